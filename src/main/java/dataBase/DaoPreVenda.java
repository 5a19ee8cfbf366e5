/*
 * Persists pre-sales (PreVenda) with their items and payment installments through Hibernate, and
 * keeps per-day MD5 integrity parameters in step with them. Each public method opens its own
 * session from HibernateUtil, runs one transaction and closes the session in finally; failures are
 * logged and turned into null, false, zero or an error Retorno instead of being thrown. gravar and
 * atualizar follow one pattern: before writing they ask Biblioteca.validarMd5Periodo about the
 * stored hashes of the emission day and of each item inclusion day. After commit they reload those
 * days' hashes and refresh only the parameters that checked out. New pre-sale numbers are assigned
 * per operation type from the current maximum.
 */
package dataBase;

import controle.Md5Controle;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import modelo.ChaveProdutoPv;
import modelo.ChavePv;
import modelo.FormaPagamentoPV;
import modelo.PreVenda;
import modelo.ProdutoPreVenda;
import modelo.Retorno;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;

import util.Biblioteca;
import util.Constante;
import util.HibernateUtil;
import util.IntegridadeMD5Dia;
import util.Mensagem;

public class DaoPreVenda implements InterfaceBD {

    static Logger log = Logger.getLogger(DaoPreVenda.class.getName());

    /**
     * Updates an existing pre-sale. With excluirFinanceiro true its payment rows are deleted and
     * the list is cleared, so the update carries no payment rows; otherwise each installment's key
     * is aligned with the pre-sale key. Returns an OK Retorno with an empty message, or an
     * exception Retorno after rollback.
     */
    public Retorno atualizar(Object objeto, Boolean excluirFinanceiro) {

        Session sessao = HibernateUtil.getSessao();

        PreVenda preVenda = (PreVenda) objeto;

        try {
            sessao.beginTransaction();

            // Integrity is checked against the rows as stored before this change, and the result
            // decides whether the emission day's parameter is refreshed after commit.
            List<String> listaMd5 = getListaMd5PreVendaPorData(preVenda.getEmissao());
            Boolean atualizarParamMd5PreVenda = Biblioteca.validarMd5Periodo(listaMd5, Constante.TIPO_MD5_PRE_VENDA, preVenda.getEmissao());

            // Item inclusion days are judged before the write as well, one flag per distinct day.
            List<IntegridadeMD5Dia> diasMD5Itens = getListaIntegridadeMD5Dia(preVenda.getProdutos());

            if (excluirFinanceiro) {

                for (FormaPagamentoPV formaPagamentoPV : preVenda.getFinanceiro()) {
                    sessao.delete(formaPagamentoPV);
                }

                preVenda.setFinanceiro(null);
            } else {
                atualizarChaveFinanceiro(preVenda);
            }

            sessao.update(preVenda);

            sessao.getTransaction().commit();

            // Runs only after commit, so the reloaded hash list already includes this update.
            if (atualizarParamMd5PreVenda) {
                Md5Controle md5Control = new Md5Controle();
                listaMd5 = getListaMd5PreVendaPorData(preVenda.getEmissao());
                md5Control.atualizarMd5(listaMd5, Constante.TIPO_MD5_PRE_VENDA, preVenda.getEmissao());
            }
            atualizarParametroMD5Itens(diasMD5Itens);
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        } catch (Exception ex) {

            log.error(ex);

            sessao.getTransaction().rollback();

            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        } finally {
            sessao.close();
        }
    }

    /**
     * Deletes every payment row stored for the pre-sale's number and operation type, in its own
     * transaction. Errors are only logged and rolled back; the caller gets no signal.
     */
    public void excluirFinanceiro(PreVenda pv) {
        Session sessao = HibernateUtil.getSessao();

        try {

            sessao.beginTransaction();

            List<FormaPagamentoPV> lista = sessao.createSQLQuery(" SELECT {P.*} "
                    + "  FROM EN0686 P "
                    + "WHERE P.A0686_01 = :id "
                    + "  AND P.A0686_02 = :tipo")
                    .addEntity("P", FormaPagamentoPV.class)
                    .setParameter("id", pv.getId().getId())
                    .setParameter("tipo", pv.getId().getTipoOperacao())
                    .list();

            for (FormaPagamentoPV formaPagamentoPV : lista) {
                sessao.delete(formaPagamentoPV);
            }

            sessao.getTransaction().commit();

        } catch (Exception ex) {

            log.error(ex);

            sessao.getTransaction().rollback();
        } finally {

            sessao.close();
        }

    }

    /**
     * Loads one pre-sale by number and operation type. Returns null when none matches, and also on
     * any error, including more than one match, which uniqueResult rejects.
     */
    public PreVenda consultarId(Integer id, String tipoPv) {

        Session sessao = HibernateUtil.getSessao();

        try {

            sessao.beginTransaction();

            PreVenda preVenda = (PreVenda) sessao
                    .createQuery("FROM PreVenda AS en WHERE en.id.id  = (:idPv) "
                            + " AND en.id.tipoOperacao = (:tipo) ")
                    .setParameter("idPv", id)
                    .setParameter("tipo", tipoPv)
                    .uniqueResult();

            sessao.getTransaction().commit();

            return preVenda;
        } catch (Exception ex) {

            log.error(ex);

            return null;
        } finally {

            sessao.close();
        }
    }

    /**
     * Reads the stored total column for the key with native SQL. Returns null when no row matches,
     * and BigDecimal.ZERO only when the query fails.
     */
    public BigDecimal obterTotalGravado(ChavePv id) {

        Session sessao = HibernateUtil.getSessao();

        try {

            sessao.beginTransaction();

            BigDecimal valor = (BigDecimal) sessao
                    .createSQLQuery("SELECT A0663_04 FROM EN0663 WHERE A0663_01 = :idPv AND A0663_38 = :tipo")
                    .setParameter("idPv", id.getId())
                    .setParameter("tipo", id.getTipoOperacao())
                    .uniqueResult();

            sessao.getTransaction().commit();

            return valor;
        } catch (Exception ex) {

            log.error(ex);

            sessao.getTransaction().rollback();

        } finally {

            sessao.close();
        }

        return BigDecimal.ZERO;
    }

    /**
     * Matches by number alone, across all operation types; setMaxResults(1) keeps uniqueResult
     * from failing when several types share the number. Errors give false.
     */
    public Boolean encontrouPv(Integer id) {

        Session sessao = HibernateUtil.getSessao();

        try {

            sessao.beginTransaction();

            PreVenda preVenda = (PreVenda) sessao
                    .createQuery("FROM PreVenda AS en WHERE en.id.id = :idPreVenda")
                    .setParameter("idPreVenda", id)
                    .setMaxResults(1)
                    .uniqueResult();

            sessao.getTransaction().commit();

            if (preVenda != null) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            log.error(e.getMessage());
            return false;
        } finally {
            sessao.close();
        }
    }

    /**
     * Copies the pre-sale key into each installment; a null list is left alone.
     */
    private void atualizarChaveFinanceiro(PreVenda preVenda) {

        if (preVenda.getFinanceiro() != null) {

            for (FormaPagamentoPV parcela : preVenda.getFinanceiro()) {

                parcela.atualizarChave(preVenda.getId());
            }
        }
    }

    /**
     * Inserts a new pre-sale with its items and installments, returning the new number as the
     * Retorno message.
     */
    @Override
    public Retorno gravar(Object objeto) {

        Session sessao = HibernateUtil.getSessao();

        PreVenda preVenda = (PreVenda) objeto;


        try {

            sessao.beginTransaction();

            // The number is one more than the highest stored for this operation type, so each type
            // counts on its own: with a maximum of 41 the new pre-sale gets 42, and with no rows
            // COALESCE yields 0 and it gets 1. The read and the insert share one transaction.
            preVenda.getId().setId(1 + ((BigDecimal) sessao.createSQLQuery("SELECT COALESCE(MAX(en.A0663_01),0) FROM EN0663 AS en"
                    + " WHERE en.A0663_38 = :tipoPv")
                    .setParameter("tipoPv", preVenda.getId().getTipoOperacao())
                    .uniqueResult())
                    .intValue());

            // Every item takes the new number into its key and into idPrevendaLancamento, and its
            // hash covers number, ordem and operation type; for number 42 and ordem 3 the input is
            // "423" followed by the type.
            for (int i = 0; i < preVenda.getProdutos().size(); i++) {

                ChaveProdutoPv pkItem = preVenda.getProdutos().get(i).getId();

                pkItem.setId(preVenda.getId().getId());

                preVenda.getProdutos().get(i).setId(pkItem);

                preVenda.getProdutos().get(i).setIdPrevendaLancamento(pkItem.getId());

                preVenda.getProdutos().get(i).setMd5(Biblioteca.gerarMd5(pkItem.getId().toString()
                        + pkItem.getOrdem().toString()
                        + preVenda.getId().getTipoOperacao()));

            }

            // Installments need the final key too, so this runs only after the number is assigned.
            atualizarChaveFinanceiro(preVenda);

            // As in atualizar, the emission day is checked before anything is saved.
            List<String> listaMd5 = getListaMd5PreVendaPorData(preVenda.getEmissao());
            Boolean atualizarParamMd5PreVenda = Biblioteca.validarMd5Periodo(listaMd5, Constante.TIPO_MD5_PRE_VENDA, preVenda.getEmissao());

            DateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            // Header hash input is identificacao, the emission and opening times formatted to the
            // second, and the operation type.
            preVenda.setMd5(Biblioteca.gerarMd5(preVenda.getIdentificacao()
                    + formato.format(preVenda.getEmissao())
                    + ""
                    + ""
                    + ""
                    + ""
                    + ""
                    + ""
                    + preVenda.getId().getTipoOperacao()
                    + ""
                    + ""
                    + formato.format(preVenda.getAbertura())));

            // Computed before save, so the item days are judged on the rows already stored.
            List<IntegridadeMD5Dia> diasMD5Itens = getListaIntegridadeMD5Dia(preVenda.getProdutos());

            sessao.save(preVenda);

            sessao.getTransaction().commit();

            if (atualizarParamMd5PreVenda) {
                Md5Controle md5Control = new Md5Controle();
                listaMd5 = getListaMd5PreVendaPorData(preVenda.getEmissao());
                md5Control.atualizarMd5(listaMd5, Constante.TIPO_MD5_PRE_VENDA, preVenda.getEmissao());
            }
            atualizarParametroMD5Itens(diasMD5Itens);

            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, preVenda.getId().getId().toString());

        } catch (Exception ex) {

            log.error(ex);

            sessao.getTransaction().rollback();

            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        } finally {

            sessao.close();
        }
    }

    /**
     * For each day whose flag is true, reloads that day's item hashes, now including the committed
     * changes, and stores them as the item parameter; days flagged false are left untouched.
     */
    private void atualizarParametroMD5Itens(List<IntegridadeMD5Dia> diasMD5) {

        for (int i = 0; i < diasMD5.size(); i++) {

            if (diasMD5.get(i).isMd5Integro()) {

                Md5Controle md5Control = new Md5Controle();
                List<String> listaMD5 = getListaMd5ItensPorData(diasMD5.get(i).getInclusao());
                md5Control.atualizarMd5(listaMD5, Constante.TIPO_MD5_PRE_VENDA_PRODUTOS, diasMD5.get(i).getInclusao());
            }
        }
    }

    /**
     * Distinct inclusion dates, sorted ascending. Distinctness uses Date.equals, so it is exact to
     * the millisecond and two times on the same day stay separate entries; items dated d2, d1, d2
     * give [d1, d2].
     */
    private List<Date> getListaDatasInclusao(List<ProdutoPreVenda> itens) {

        List<Date> listaDias = new LinkedList<>();

        for (int i = 0; i < itens.size(); i++) {

            if (!listaDias.contains(itens.get(i).getDataInclusao())) {

                listaDias.add(itens.get(i).getDataInclusao());
            }
        }
        Collections.sort(listaDias);

        return listaDias;
    }

    /**
     * Item hashes for one calendar day, ordered by the two key columns so the sequence is the same
     * between calls. On error the empty list is returned, never null.
     */
    private List<String> getListaMd5ItensPorData(Date dataInclusao) {
        List<String> listaMD5 = new LinkedList<>();
        Session sessao = HibernateUtil.getSessao();
        try {
            sessao.beginTransaction();

            listaMD5 = sessao.createSQLQuery("SELECT A0664_16 FROM EN0664 WHERE CAST(A0664_07 AS DATE) = :dataInclusao ORDER BY A0664_01, A0664_02")
                    .setParameter("dataInclusao", dataInclusao)
                    .list();

            sessao.getTransaction().commit();

            return listaMD5;
        } catch (Exception ex) {
            log.error(ex);

            return listaMD5;
        } finally {

            sessao.close();
        }
    }

    /**
     * Header hashes for the emission day, ordered by number; returns null on error.
     */
    private List<String> getListaMd5PreVendaPorData(Date emissao) {

        Session sessao = HibernateUtil.getSessao();
        try {
            sessao.beginTransaction();

            List<String> listaMd5 = sessao.createSQLQuery("SELECT A0663_51 FROM EN0663 WHERE CAST(A0663_03 AS DATE) = :dataEmissao ORDER BY A0663_01 ")
                    .setParameter("dataEmissao", emissao)
                    .list();

            sessao.getTransaction().commit();

            return listaMd5;
        } catch (Exception ex) {
            log.error(ex);

            return null;
        } finally {

            sessao.close();
        }
    }

    /**
     * Builds one IntegridadeMD5Dia per distinct inclusion day, pairing the day with its validation
     * result, and each day costs its own query. On an exception the entries built so far are
     * returned.
     */
    private List<IntegridadeMD5Dia> getListaIntegridadeMD5Dia(List<ProdutoPreVenda> itens) {
        List<IntegridadeMD5Dia> listaIntegridadeMD5 = new LinkedList<>();

        try {

            List<Date> dias = getListaDatasInclusao(itens);

            for (int i = 0; i < dias.size(); i++) {
                IntegridadeMD5Dia integridadeDia = new IntegridadeMD5Dia(dias.get(i),
                        Biblioteca.validarMd5Periodo(getListaMd5ItensPorData(dias.get(i)), Constante.TIPO_MD5_PRE_VENDA_PRODUTOS, dias.get(i)));

                listaIntegridadeMD5.add(integridadeDia);
            }

            return listaIntegridadeMD5;
        } catch (Exception ex) {
            log.error(ex);

            return listaIntegridadeMD5;
        }
    }

    /**
     * True when some pre-sale with this identificacao has a status other than 'F'; rows whose
     * status is null fail the comparison and do not count. Errors give false.
     */
    public Boolean encontrouPvPorIdentificacao(String identificacao) {

        Session sessao = HibernateUtil.getSessao();

        try {

            sessao.beginTransaction();

            Query query = sessao.createQuery("FROM PreVenda AS en WHERE en.identificacao = :identificacao and not en.status = 'F'");

            query.setParameter("identificacao", identificacao);

            query.setMaxResults(1);

            PreVenda preVenda = (PreVenda) query.uniqueResult();

            sessao.getTransaction().commit();

            return preVenda != null;

        } catch (Exception ex) {

            log.error(ex);

            return false;
        } finally {

            sessao.close();
        }
    }
}

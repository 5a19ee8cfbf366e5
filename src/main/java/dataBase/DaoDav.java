package dataBase;

import controle.Md5Controle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modelo.Dav;
import modelo.Retorno;

import org.apache.log4j.Logger;
import org.hibernate.Session;

import util.Biblioteca;
import util.Constante;
import util.HibernateUtil;
import util.Mensagem;

/**
 * Each method opens its own session and closes it in finally, so the MD5 helpers called from
 * gravar run in separate sessions and transactions.
 */
public class DaoDav implements InterfaceBD {

    static Logger log = Logger.getLogger(DaoDav.class.getName());

    /**
     * Atualiza a data de impressao da Dav fiscal gravada no banco de dados.
     *
     * @param objeto Dav contendo o id e a nova data de impressao
     * @return status da atualização
     */
    public Retorno atualizar(Object objeto) {
        // Pega a sessao da fabrica
        Session sessao = HibernateUtil.getSessao();
        Dav dav = (Dav) objeto;
        try {
            sessao.beginTransaction();
            // If no Dav has this id, davBd is null and the resulting exception comes back as a
            // failure Retorno. Only dataImpressao is copied from the argument.
            Dav davBd = (Dav) sessao.createQuery("FROM Dav AS en WHERE en.id = :idDav")
                    .setParameter("idDav", dav.getId())
                    .uniqueResult();
            davBd.setDataImpressao(dav.getDataImpressao());
            sessao.update(davBd);
            sessao.getTransaction().commit();
            return (Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, ""));
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            sessao.getTransaction().rollback();
            return (Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO,
                    ex.getCause() + " - " + ex.getMessage()));
        } finally {
            sessao.close();
        }
    }

    /**
     * Pega o registro da Dav fiscal.
     *
     * @param id
     * @return Registro da Dav encontrado ou null.
     */
    public Dav consultarId(Integer id) {
        // Pega a sessao da fabrica
        Session sessao = HibernateUtil.getSessao();
        try {
            sessao.beginTransaction();
            // Returns null both when no row matches and on error. Duplicate ids make uniqueResult
            // throw.
            Dav dav = (Dav) sessao.createQuery("FROM Dav AS en WHERE en.id  = :idDav")
                    .setParameter("idDav", id)
                    .uniqueResult();
            sessao.getTransaction().commit();
            return dav;
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            sessao.getTransaction().rollback();
            return null;
        } finally {
            sessao.close();
        }
    }

    /**
     * Compares emissao exactly, time included, unlike the MD5 queries below that match only the
     * day. Returns null on error.
     */
    public List<Dav> consultarDavsPorData(Date emissao) {
        Session sessao = HibernateUtil.getSessao();
        try {
            sessao.beginTransaction();
            List<Dav> listaDav = sessao.createQuery("FROM Dav AS en WHERE en.emissao  = :dataEmissao")
                    .setParameter("dataEmissao", emissao)
                    .list();
            sessao.getTransaction().commit();
            return (listaDav);
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            return null;
        } finally {
            sessao.close();
        }
    }

    /**
     * Verifica a existência da Dav fiscal.
     *
     * @param id
     * @return Se o registro foi encontrado ou não.
     */
    public Boolean encontrouDav(Integer id) {
        // Pega a sessao da fabrica
        Session sessao = HibernateUtil.getSessao();
        try {
            sessao.beginTransaction();
            Dav dav = (Dav) sessao.createQuery("FROM Dav en WHERE en.id  = :idDav")
                    .setParameter("idDav", id)
                    .uniqueResult();
            sessao.getTransaction().commit();
            // False both when the id is absent and when the query fails.
            return (null != dav);
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            return false;
        } finally {
            sessao.close();
        }
    }

    /**
     * Busca no banco de dados as Dav(s) fiscal relativas a uma determinada
     * data.
     *
     * @param emissao
     * @return lista contendo o MD5 de cada dav fiscal emitida na respectiva
     * data ou null em caso de erro.
     */
    public List<String> getListaMd5DavPorData(Date emissao) {
        Session sessao = HibernateUtil.getSessao();
        try {
            sessao.beginTransaction();
            // The CAST to DATE makes every DAV issued that day match regardless of time. ORDER BY
            // A0612_01 gives the same sequence on every call. Returns null on error.
            List<String> listaMd5 = sessao.createSQLQuery("SELECT A0612_36 FROM EN0612 WHERE CAST(A0612_03 AS DATE) = :dataEmissao ORDER BY A0612_01 ")
                    .setParameter("dataEmissao", emissao)
                    .list();
            sessao.getTransaction().commit();
            return (listaMd5);
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            return null;
        } finally {
            sessao.close();
        }
    }

    /**
     * Busca itens da Dav fiscal no banco de dados relativas a uma determinada
     * data.
     *
     * @param emissao
     * @return lista contendo o MD5 de cada item por dav fiscal emitida na
     * respectiva data ou uma lista vazia.
     */
    public List<String> getListaMd5ItensPorData(Date emissao) {
        Session sessao = HibernateUtil.getSessao();
        // Set up in advance so an error returns an empty list instead of null, unlike
        // getListaMd5DavPorData.
        List<String> listaMd5 = new ArrayList<String>();
        try {
            sessao.beginTransaction();
            // Joins items to their DAV on A0612_01 = A0616_01 and orders by A0616_01, A0616_02, so
            // items come grouped per DAV in a fixed order.
            listaMd5 = sessao.createSQLQuery("SELECT A0616_12 FROM EN0616,EN0612 WHERE A0612_01 = A0616_01 AND CAST(A0612_03 AS DATE) = :dataEmissao ORDER BY A0616_01, A0616_02 ")
                    .setParameter("dataEmissao", emissao)
                    .list();
            sessao.getTransaction().commit();
            return (listaMd5);
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            return (listaMd5);
        } finally {
            sessao.close();
        }
    }

    /**
     * Grava uma nova DAV fiscal, gerando o MD5 da DAV e dos seus itens, com
     * posterior atualização dos MD5 do periodo.
     *
     * @param objeto - dav a ser gravada
     * @return objeto do tipo Retorno
     * 	retorna se a gravação foi bem sucedida ou não.
     * 	Em caso de falha retorna a mensagem de erro correspondente.
     *
     */
    @Override
    public Retorno gravar(Object objeto) {
        // Pega a sessao da fabrica
        Session sessao = HibernateUtil.getSessao();
        Dav dav = (Dav) objeto;
        try {
            sessao.beginTransaction();
            // The next id is MAX(id)+1, and COALESCE makes the first id 1 on an empty table. For
            // example, existing ids 1..7 give 8. That id is then copied into every product and,
            // when present, every financial entry.
            int id = 1 + (Integer) sessao.createQuery("SELECT COALESCE(MAX(id),0) FROM Dav AS en")
                    .uniqueResult();
            dav.setId(id);
            // getProdutos() is used without a null check, so the DAV must carry a product list,
            // though it may be empty. financeiro may be null.
            for (int i = 0; i < dav.getProdutos().size(); i++) {
                dav.getProdutos().get(i).setIdDav(id);
            }
            if (null != dav.getFinanceiro()) {
                for (int i = 0; i < dav.getFinanceiro().size(); i++) {
                    dav.getFinanceiro().get(i).setIdDav(id);
                }
            }
            // The day's list is read before this DAV is saved, so validarMd5Periodo sees only the
            // hashes already stored for that date.
            List<String> listaMd5 = getListaMd5DavPorData(dav.getEmissao());
            Boolean atualizarParamMd5Dav = Biblioteca.validarMd5Periodo(listaMd5, Constante.TIPO_MD5_DAV, dav.getEmissao());
            // Gera o MD5 da DAV fiscal.
            DateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            // The hash input is this exact concatenation, with emissao formatted as dd/MM/yyyy
            // HH:mm:ss. Changing the order, the format or the empty segments changes every new
            // hash, and it no longer compares with stored ones.
            dav.setMd5(Biblioteca.gerarMd5(dav.getId().toString() + formato.format(dav.getEmissao())
                    + Biblioteca.decimalMd5(dav.getValor()) + dav.getCpf() + dav.getNome()
                    + "" + "" + "" + "" + "" + "" + Biblioteca.decimalMd5(dav.getDesconto())
                    + Biblioteca.decimalMd5(dav.getTotalDosProdutos())));
            // Busca o md5 atual e formar um novo md5 para os itens.
            List<String> listaMd5Itens = getListaMd5ItensPorData(dav.getEmissao());
            Boolean atualizarParamMd5Itens = Biblioteca.validarMd5Periodo(listaMd5Itens, Constante.TIPO_MD5_DAV_PRODUTOS, dav.getEmissao());
            // Gera e armazena os MD5s dos itens.
            for (int i = 0; i < dav.getProdutos().size(); i++) {
                // Each item hash joins DAV id, ordem, idProduto, quantity, value, emissao, status
                // and table price in this order. ordem and idProduto must not be null.
                dav.getProdutos().get(i).setMd5(Biblioteca.gerarMd5(dav.getId().toString() + dav.getProdutos().get(i).getOrdem().toString()
                        + dav.getProdutos().get(i).getIdProduto().toString() + Biblioteca.decimalMd5(dav.getProdutos().get(i).getQuantidade())
                        + Biblioteca.decimalMd5(dav.getProdutos().get(i).getValor()) + formato.format(dav.getEmissao())
                        + dav.getProdutos().get(i).getStatus() + ""
                        + Biblioteca.decimalMd5(dav.getProdutos().get(i).getValorTabelaPreco())) + "" + "" + "");

            }
            sessao.save(dav);
            sessao.getTransaction().commit();
            // Atualiza os parametros MD5 da Dav no banco de dados.
            if (atualizarParamMd5Dav) {
                Md5Controle md5Control = new Md5Controle();
                listaMd5 = getListaMd5DavPorData(dav.getEmissao());
                md5Control.atualizarMd5(listaMd5, Constante.TIPO_MD5_DAV, dav.getEmissao());
            }
            // Atualiza os parametros MD5 DOS ITENS da Dav no banco de dados.
            if (atualizarParamMd5Itens) {
                Md5Controle md5Control = new Md5Controle();
                listaMd5Itens = getListaMd5ItensPorData(dav.getEmissao());
                md5Control.atualizarMd5(listaMd5Itens, Constante.TIPO_MD5_DAV_PRODUTOS, dav.getEmissao());
            }
            return (Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, dav.getId().toString()));
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            sessao.getTransaction().rollback();
            return (Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage()));
        } finally {
            sessao.close();
        }
    }
}

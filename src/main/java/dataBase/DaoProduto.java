/*
 * Reads and saves products through Hibernate, each call in its own session and transaction. gravar
 * hashes the product's descriptive and tax fields into its md5 column, saves the product, then
 * clears its kit rows in a separate transaction. A table-wide parameter holds a hash of all
 * product hashes: gravar checks it before writing and, only if it matched, recomputes it
 * afterwards so that it covers the new row. Lookups return null or zero on failure, except
 * consultaRef, which rethrows.
 */
package dataBase;

import controle.ParametroControle;

import java.math.BigDecimal;
import java.util.List;

import modelo.Parametro;
import modelo.Produto;
import modelo.Retorno;

import org.apache.log4j.Logger;
import org.hibernate.Session;

import util.Biblioteca;
import util.Constante;
import util.HibernateUtil;
import util.Mensagem;

public class DaoProduto implements InterfaceBD {

    static Logger log = Logger.getLogger(DaoProduto.class.getName());

    /**
     * Returns null both when no product has this id and when the query fails.
     */
    public Produto consultarProduto(String idProduto) {

        Session sessao = HibernateUtil.getSessao();

        try {
            sessao.beginTransaction();

            Produto produto = (Produto) sessao
                    .createQuery("FROM Produto AS en WHERE en.id = :idProduto")
                    .setParameter("idProduto", idProduto)
                    .uniqueResult();

            sessao.getTransaction().commit();

            return produto;
        } catch (Exception ex) {
            log.error(ex);

            sessao.getTransaction().rollback();
            return null;
        } finally {
            sessao.close();
        }
    }

    /**
     * Finds the product whose code equals the trimmed input or, failing that, the first product
     * code linked to the input in EN0627, so a linked reference resolves to its product. The left
     * join adds no filter; when several rows come back the first is used. Errors are rolled back
     * and rethrown wrapped.
     */
    public Produto consultaRef(String idProduto) throws Exception {

        Session sessao = HibernateUtil.getSessao();

        try {
            sessao.beginTransaction();

            List<Produto> lista = sessao
                    .createSQLQuery(" SELECT {P.*} "
                            + "  FROM EN0601 P "
                            + "LEFT JOIN EN0627 R "
                            + "ON R.A0627_01 = P.A0601_01 "
                            + " AND R.A0627_02 = :id "
                            + " WHERE (P.A0601_01 = :id) "
                            + "OR (P.A0601_01 = ( "
                            + "SELECT FIRST(1)A0627_01 "
                            + " FROM EN0627 "
                            + " WHERE A0627_02 = :id))")
                    .addEntity("P", Produto.class)
                    .setParameter("id", idProduto.trim())
                    .list();

            sessao.getTransaction().commit();

            if (lista.isEmpty()) {
                return null;
            } else {
                return lista.get(0);
            }

        } catch (Exception ex) {
            sessao.getTransaction().rollback();
            throw new Exception(ex);
        } finally {
            sessao.close();
        }

    }

    /**
     * Prices a kit through the CALCULAR_KIT database procedure. The quantity first passes through
     * strParaDecimal with the quantity decimal places and zero as its fallback. Returns
     * BigDecimal.ZERO on failure.
     */
    public BigDecimal consultaValorKit(String idProduto, String tabelaPreco, BigDecimal quantidade) {
        Session sessao = HibernateUtil.getSessao();

        try {
            sessao.beginTransaction();

            quantidade = Biblioteca.strParaDecimal(quantidade.toString(), Constante.QUANT_CASAS_QUANTIDADE, BigDecimal.ZERO);

            BigDecimal valor = (BigDecimal) sessao
                    .createSQLQuery(" SELECT TOTAL "
                            + " FROM CALCULAR_KIT(:id,:tabela,:quant)")
                    .setParameter("id", idProduto)
                    .setParameter("tabela", tabelaPreco)
                    .setParameter("quant", quantidade)
                    .uniqueResult();

            sessao.getTransaction().commit();

            return valor;

        } catch (Exception ex) {
            log.error(ex);

            sessao.getTransaction().rollback();

            return BigDecimal.ZERO;
        } finally {
            sessao.close();
        }
    }

    /**
     * Stores a hash of the ordered list of all product hashes as the PARAM_MD5_EN0601 parameter.
     */
    private void atualizarMD5Tabela() {

        Parametro parametro = new Parametro();
        parametro.setId(Constante.PARAM_MD5_EN0601);
        parametro.setValor(Biblioteca.gerarMd5Lista(getListaMd5()));
        new ParametroControle().setParametro(parametro);
    }

    /**
     * True when the stored parameter still equals a fresh hash of the product hash list, that is,
     * when the table matches the last refresh.
     */
    private Boolean validarAtualizacaoMD5() {
        String md5601 = new ParametroControle().getValorParametro(Constante.PARAM_MD5_EN0601);
        return md5601.equals(Biblioteca.gerarMd5Lista(getListaMd5()));
    }

    /**
     * All product hashes ordered by product code, so the combined hash can be reproduced; null on
     * error.
     */
    private List<String> getListaMd5() {
        Session sessao = HibernateUtil.getSessao();
        try {
            sessao.beginTransaction();

            List<String> listaMd5 = sessao.createSQLQuery("SELECT A0601_18 FROM EN0601 ORDER BY A0601_01 ")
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
     * Removes the product's rows from EN0679 in its own transaction; failures are logged and
     * rolled back without reaching the caller.
     */
    private void excluirKits(String idProduto) {
        Session sessao = HibernateUtil.getSessao();
        try {
            sessao.beginTransaction();

            sessao.createSQLQuery("DELETE FROM EN0679 WHERE A0679_01 = :idProduto")
                    .setParameter("idProduto", idProduto)
                    .executeUpdate();

            sessao.getTransaction().commit();

        } catch (Exception ex) {
            log.error(ex);

            sessao.getTransaction().rollback();
        } finally {

            sessao.close();
        }
    }

    /**
     * Inserts or updates a product and returns its id in the Retorno message.
     */
    @Override
    public Retorno gravar(Object objeto) {

        // Evaluated before the write: only a table that matched its parameter gets the parameter
        // refreshed afterwards.
        Boolean atualizarMD5 = validarAtualizacaoMD5();
        Session sessao = HibernateUtil.getSessao();

        Produto produto = (Produto) objeto;

        try {

            sessao.beginTransaction();

            // A null aliquota is left out of the hash input instead of being formatted.
            String aliquota = "";

            if (produto.getAliquota() != null) {
                aliquota = Biblioteca.decimalMd5(produto.getAliquota());
            }

            produto.setMd5(Biblioteca.gerarMd5(produto.getId()
                    + produto.getDescricao()
                    + produto.getUnidade()
                    + produto.getComplemento1()
                    + produto.getComplemento2()
                    + produto.getComplemento3()
                    + produto.getSituacaoTributaria()
                    + produto.getTributacao()
                    + aliquota
                    + produto.getOrigem()));

            sessao.saveOrUpdate(produto);

            sessao.getTransaction().commit();

            // Runs after the commit, so a failure here leaves the saved product in place.
            excluirKits(produto.getId());

            if (atualizarMD5) {
                atualizarMD5Tabela();
            }

            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, produto.getId());

        } catch (Exception ex) {
            log.error(ex);

            sessao.getTransaction().rollback();

            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        } finally {
            sessao.close();
        }
    }

}

/*
 * Answers promotion questions about a product from ProgramaPromocional rows, each method in its
 * own session and transaction. A product takes part when it is either the main or the promotional
 * product of a row. Wholesale discounts are rows of type "A" keyed by the main product, and
 * packages are rows keyed by the promotional product. Failures are rolled back and rethrown
 * wrapped, except in consultaProgramaPromocional.
 */
package dataBase;

import java.util.List;

import modelo.ProgramaPromocional;

import org.hibernate.Session;

import util.HibernateUtil;

public class DaoProgramaPromocional {

    /**
     * True when at least one row names the product on either side.
     */
    public Boolean participaProgramaPromocional(String idProduto) throws Exception {
        Session sessao = HibernateUtil.getSessao();

        try {
            sessao.beginTransaction();

            List<ProgramaPromocional> produtos = sessao
                    .createQuery("FROM ProgramaPromocional AS en"
                            + " WHERE en.idProduto = :idProduto OR en.idProdutoPromocional = :idProdutoPromocional")
                    .setParameter("idProduto", idProduto)
                    .setParameter("idProdutoPromocional", idProduto)
                    .list();

            sessao.getTransaction().commit();
            return (produtos != null && !produtos.isEmpty());

        } catch (Exception ex) {
            sessao.getTransaction().rollback();
            throw new Exception(ex);
        } finally {
            sessao.close();
        }
    }

    /**
     * Returns the first match on either side; a query failure also yields an empty object instead
     * of an exception.
     */
    public ProgramaPromocional consultaProgramaPromocional(String idProduto) {
        Session sessao = HibernateUtil.getSessao();

        try {
            sessao.beginTransaction();

            List<ProgramaPromocional> produtos = sessao
                    .createQuery("FROM ProgramaPromocional AS en"
                            + " WHERE en.idProduto = :idProduto OR en.idProdutoPromocional = :idProdutoPromocional")
                    .setParameter("idProduto", idProduto)
                    .setParameter("idProdutoPromocional", idProduto)
                    .list();

            sessao.getTransaction().commit();
            // Sem programa cadastrado devolve um objeto vazio
            return produtos.isEmpty() ? new ProgramaPromocional() : produtos.get(0);

        } catch (Exception ex) {
            sessao.getTransaction().rollback();

            return new ProgramaPromocional();
        } finally {
            sessao.close();
        }
    }

    /**
     * Looks up the type "A" row in which the product is the main one. Returns null when there is
     * none; more than one match makes uniqueResult fail, and that failure is rethrown.
     */
    public ProgramaPromocional ConsultarDescontoAtacado(String idProduto) throws Exception {
        Session sessao = HibernateUtil.getSessao();

        try {
            sessao.beginTransaction();

            ProgramaPromocional programa = (ProgramaPromocional) sessao
                    .createQuery("FROM ProgramaPromocional AS en WHERE en.idProduto = :idProduto"
                            + " and en.tipoDesconto = :tipoDesconto")
                    .setParameter("idProduto", idProduto)
                    .setParameter("tipoDesconto", "A")
                    .uniqueResult();

            sessao.getTransaction().commit();
            return programa;

        } catch (Exception ex) {
            sessao.getTransaction().rollback();
            throw new Exception(ex);
        } finally {
            sessao.close();
        }
    }

    /**
     * All rows in which the product is the promotional one; the list is empty when there are none.
     */
    public List<ProgramaPromocional> ConsultarPacotePromocional(String idProduto) throws Exception {
        Session sessao = HibernateUtil.getSessao();

        try {
            sessao.beginTransaction();

            List<ProgramaPromocional> programa = sessao
                    .createQuery("FROM ProgramaPromocional AS en WHERE en.idProdutoPromocional = :idProduto")
                    .setParameter("idProduto", idProduto)
                    .list();

            sessao.getTransaction().commit();
            return programa;

        } catch (Exception ex) {
            sessao.getTransaction().rollback();
            throw new Exception(ex);
        } finally {
            sessao.close();
        }
    }
}

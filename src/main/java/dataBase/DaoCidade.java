/*
 * Looks up a single Cidade by IBGE code inside its own session and transaction, returning null
 * when no row matches and wrapping any failure in a checked Exception after rollback.
 */
package dataBase;

import modelo.Cidade;

import org.hibernate.Session;

import util.HibernateUtil;

public class DaoCidade {

    public Cidade consultar(String codigoIBGE) throws Exception {
        // Pega a sessao da fabrica
        Session sessao = HibernateUtil.getSessao();
        try {
            sessao.beginTransaction();
            // uniqueResult fails if more than one city shares the same code.
            Cidade cidade = (Cidade) sessao.createQuery("FROM Cidade AS en WHERE en.codigoIBGE = :codigoIBGE")
                    .setParameter("codigoIBGE", codigoIBGE)
                    .uniqueResult();
            sessao.getTransaction().commit();
            return cidade;
        } catch (Exception ex) {
            sessao.getTransaction().rollback();
            throw new Exception(ex);
        } finally {
            sessao.close();
        }
    }
}

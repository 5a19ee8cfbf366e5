/*
 * Fetches one FormaPagamento by id in a dedicated session and transaction, returning null when it
 * is absent and rolling back, then rethrowing any failure wrapped in a checked Exception.
 */
package dataBase;

import modelo.FormaPagamento;

import org.apache.log4j.Logger;
import org.hibernate.Session;

import util.HibernateUtil;

public class DaoFormaPagamento {

    static Logger log = Logger.getLogger(DaoFormaPagamento.class.getName());

    public FormaPagamento consultaForma(Integer idForma) throws Exception {
        Session sessao = HibernateUtil.getSessao();
        FormaPagamento formaPagto;
        try {
            sessao.beginTransaction();
            formaPagto = (FormaPagamento) sessao.createQuery("FROM FormaPagamento AS en WHERE en.id = :idFormaPagamento")
                    .setParameter("idFormaPagamento", idForma)
                    .uniqueResult();
            sessao.getTransaction().commit();
            return formaPagto;
        } catch (Exception ex) {
            sessao.getTransaction().rollback();
            // Wrapping keeps the original exception as the cause, so callers must unwrap it to see
            // the Hibernate error.
            throw new Exception(ex);
        } finally {
            sessao.close();
        }
    }
}

/*
 * Looks up one Vendedor by id inside a transaction opened here, returning null when no row
 * matches. On any failure it rolls back and rethrows the cause wrapped in an Exception, and the
 * finally block closes the session in every case.
 */
package dataBase;

import modelo.Vendedor;

import org.hibernate.Session;

import util.HibernateUtil;

public class DaoVendedor {
    
    public Vendedor consultaId(String idVendedor) throws Exception{
        Session sessao = HibernateUtil.getSessao();
        Vendedor vendedor;
        try {
            sessao.beginTransaction();
            vendedor = (Vendedor) sessao.createQuery( "FROM Vendedor AS en WHERE en.id = :idVendedor" ).setParameter( "idVendedor", idVendedor ).uniqueResult();
            sessao.getTransaction().commit();
            return vendedor;
        } catch (Exception ex) {
            sessao.getTransaction().rollback();
            throw new Exception(ex);
        } finally {
            sessao.close();
        }
    }
}

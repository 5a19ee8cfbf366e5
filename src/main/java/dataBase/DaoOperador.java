/*
 * Finds the Operador whose login equals the given string, in its own session and transaction,
 * returning null for an unknown login.
 */
package dataBase;

import modelo.Operador;

import org.hibernate.Session;

import util.HibernateUtil;

public class DaoOperador {
    public Operador consultaUsuario(String login) throws Exception {
        Session sessao = HibernateUtil.getSessao();
        Operador operador;
        try{
            sessao.beginTransaction();
            operador = (Operador) sessao.createQuery("FROM Operador AS en WHERE en.login = :loginOperador")
                    .setParameter("loginOperador", login)
                    .uniqueResult();
            sessao.getTransaction().commit();
            return operador;
        }catch (Exception ex){
            // Any failure, including two operators sharing a login, rolls back and reaches the
            // caller as a wrapped Exception.
            sessao.getTransaction().rollback();
            throw new Exception(ex);
        }
        finally{
            sessao.close();
        }
    }
}

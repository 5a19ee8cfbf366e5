/*
 * Reads a Cliente by id and saves one, with each call opening its own session and transaction and
 * closing it in finally. Lookups rethrow failures wrapped in Exception, while saves report success
 * or failure through a Retorno instead of throwing.
 */
package dataBase;

import modelo.Cliente;
import modelo.Retorno;

import org.hibernate.Session;

import util.Biblioteca;
import util.HibernateUtil;
import util.Mensagem;

public class DaoCliente implements InterfaceBD {

    public DaoCliente() {

    }

    public Cliente consultaId(String idCliente)
            throws Exception {
        Session sessao = HibernateUtil.getSessao();
        try {
            sessao.beginTransaction();
            // The id is bound as a String, and the result is null when no client matches.
            Cliente cliente = (Cliente) sessao.createQuery("FROM Cliente AS en WHERE en.id = :idCliente")
                    .setParameter("idCliente", idCliente).uniqueResult();
            sessao.getTransaction().commit();
            return cliente;
        } catch (Exception ex) {
            sessao.getTransaction().rollback();
            throw new Exception(ex);
        } finally {
            sessao.close();
        }
    }

    @Override
    public Retorno gravar(Object objeto) {
        Session sessao = HibernateUtil.getSessao();
        Cliente cliente = (Cliente) objeto;
        try {
            sessao.beginTransaction();
            // saveOrUpdate inserts or updates depending on the entity's identifier state, so one
            // method serves both new and existing clients.
            sessao.saveOrUpdate(cliente);
            sessao.getTransaction().commit();
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, cliente.getId());
        } catch (Exception ex) {
            // Logs through the logger held by DaoDav.
            DaoDav.log.error(ex.getCause() + " - " + ex.getMessage());
            sessao.getTransaction().rollback();
            return (Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO,
                    ex.getCause() + " - " + ex.getMessage()));
        } finally {
            sessao.close();
        }
    }
}

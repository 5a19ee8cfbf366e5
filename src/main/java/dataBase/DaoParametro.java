/*
 * Reads and writes Parametro rows by integer id, with each call using its own session and
 * transaction. Reads never return null, while writes report their outcome through a Retorno.
 */
package dataBase;

import modelo.Parametro;
import modelo.Retorno;

import org.hibernate.Session;

import util.Biblioteca;
import util.HibernateUtil;
import util.Mensagem;

public class DaoParametro implements InterfaceBD {

    public Parametro getParametro(Integer index) throws Exception {
        Session sessao = HibernateUtil.getSessao();
        Parametro parametro;
        try {
            sessao.beginTransaction();
            parametro = (Parametro) sessao
                    .createQuery("FROM Parametro AS en WHERE en.id = :index")
                    .setParameter("index", index).uniqueResult();
            sessao.getTransaction().commit();
            // A missing row yields a new, unsaved Parametro carrying the requested id, so callers
            // need no null check.
            if (parametro == null) {
                parametro = new Parametro();
                parametro.setId(index);
            }
            // A null value becomes an empty string and any other value is trimmed, so " S "
            // becomes "S". This runs after commit, so this call does not write the trimmed value
            // back.
            if (parametro.getValor() == null) {
                parametro.setValor("");
            } else {
                parametro.setValor(parametro.getValor().trim());
            }
            return parametro;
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
        Parametro parametro = (Parametro) objeto;
        try {
            sessao.beginTransaction();
            sessao.saveOrUpdate(parametro);
            sessao.getTransaction().commit();
            return (Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, ""));
        } catch (Exception ex) {
            sessao.getTransaction().rollback();
            // Errors are returned rather than thrown, with the cause and message joined into one
            // text.
            return (Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage()));
        } finally {
            sessao.close();
        }
    }

}

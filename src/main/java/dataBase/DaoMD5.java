package dataBase;

import java.util.ArrayList;
import java.util.List;

import modelo.Md5;
import modelo.Retorno;

import org.hibernate.Session;

import util.Biblioteca;
import util.HibernateUtil;
import util.Mensagem;

public class DaoMD5 implements InterfaceBD {

    /**
     * Obtem uma String contendo o MD5 de um determinado tipo de registro por
     * periodo (dia).
     *
     * @param tipoRegistro
     * @param idPeriodo
     * @return md5 do periodo ou vazio em caso de erro
     */
    public String getMd5PorData(Integer tipoRegistro, String idPeriodo) {
        Session sessao = HibernateUtil.getSessao();
        String md5;

        try {
            sessao.beginTransaction();
            // Returns null when no row matches tipoRegistro and idPeriodo, but an empty string on
            // any error. More than one match also yields the empty string, because uniqueResult
            // throws.
            md5 = (String) sessao.createQuery("SELECT md5 FROM Md5 AS en WHERE en.tipoRegistro = :tipo AND en.idPeriodo = :periodo")
                    .setParameter("tipo", tipoRegistro)
                    .setParameter("periodo", idPeriodo)
                    .uniqueResult();
            sessao.getTransaction().commit();
            return md5;
        } catch (Exception ex) {
            return ("");
        } finally {
            sessao.close();
        }
    }

    /**
     * Monta uma lista contendo o MD5 de todos os periodos de um determinado
     * tipo de registro.
     *
     * @param tipoRegistro
     * @return list
     */
    public List<String> getListaMd5PorTipo(Integer tipoRegistro) {
        Session sessao = HibernateUtil.getSessao();
        List<String> listaMd5 = new ArrayList<String>();

        try {
            sessao.beginTransaction();
            // The inner query casts A0678_02 to DATE, so rows are ordered by day and then by
            // A0678_04. On error the empty list created above is returned.
            listaMd5 = sessao.createSQLQuery("SELECT A0678_03 FROM(SELECT A0678_01, CAST(A0678_02 AS DATE) DATA, A0678_03, A0678_04 FROM EN0678 WHERE A0678_01 = :tipo) ORDER BY A0678_01,DATA,A0678_04")
                    .setParameter("tipo", tipoRegistro)
                    .list();
            sessao.getTransaction().commit();
            return (listaMd5);
        } catch (Exception ex) {
            return (listaMd5);
        } finally {
            sessao.close();
        }
    }

    @Override
    public Retorno gravar(Object objeto) {
        Session sessao = HibernateUtil.getSessao();
        Md5 md5 = (Md5) objeto;
        try {
            sessao.beginTransaction();
            // saveOrUpdate inserts or updates depending on the identifier, so one call serves both
            // new and existing Md5 records.
            sessao.saveOrUpdate(md5);
            sessao.getTransaction().commit();
            return (Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, ""));
        } catch (Exception ex) {
            sessao.getTransaction().rollback();
            return (Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage()));
        } finally {
            sessao.close();
        }
    }
}

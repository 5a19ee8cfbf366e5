/*
 * Maintains links between a product and alternative reference codes stored as ReferenciaVinculada
 * rows. Depending on the record's realizarExclusao flag, gravar either deletes the link named by
 * product and reference or saves the record stamped with the current time. The lookup for the
 * delete runs inside gravar's own session and transaction. referenciaUnica finds a link by
 * reference alone.
 */
package dataBase;

import java.util.Date;

import modelo.ReferenciaVinculada;
import modelo.Retorno;

import org.apache.log4j.Logger;
import org.hibernate.Session;

import util.Biblioteca;
import util.HibernateUtil;
import util.Mensagem;

public class DaoReferenciaVinculada implements InterfaceBD {

    static Logger log = Logger.getLogger(DaoReferenciaVinculada.class.getName());

    /**
     * With realizarExclusao equal to "S" the matching stored row is deleted, and a missing row is
     * not an error; any other value, null included, saves or updates the record with dataRegistro
     * set to now.
     */
    @Override
    public Retorno gravar(Object objeto) {

        Session sessao = HibernateUtil.getSessao();

        ReferenciaVinculada referencia = (ReferenciaVinculada) objeto;

        try {
            sessao.beginTransaction();

            if (referencia.getRealizarExclusao() != null && "S".equals(referencia.getRealizarExclusao())) {
                
                ReferenciaVinculada aExcluir = pesquisar(referencia.getIdProduto(), referencia.getReferenciaVinculada(), sessao);
                
                if(aExcluir != null){
                    sessao.delete(aExcluir);
                }

            } else {
                referencia.setDataRegistro(new Date());
                sessao.saveOrUpdate(referencia);
            }

            sessao.getTransaction().commit();

            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");

        } catch (Exception ex) {
            log.error(ex);

            sessao.getTransaction().rollback();

            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        } finally {
            sessao.close();
        }
    }

    /**
     * Uses the caller's session and transaction; on failure it rolls that transaction back and
     * rethrows wrapped, so the caller's catch takes over.
     */
    private ReferenciaVinculada pesquisar(String idProduto, String referenciaVinculada, Session sessao) throws Exception {

        try {

            ReferenciaVinculada tabela = (ReferenciaVinculada) sessao.createQuery(""
                    + "FROM ReferenciaVinculada AS en "
                    + "WHERE en.idProduto = :idProduto "
                    + "and en.referenciaVinculada = :referenciaVinculada ")
                    .setParameter("idProduto", idProduto)
                    .setParameter("referenciaVinculada", referenciaVinculada)
                    .uniqueResult();

            return tabela;
        } catch (Exception ex) {
            sessao.getTransaction().rollback();

            throw new Exception(ex);
        }

    }

    /**
     * Returns the link for this reference, or null when there is none, when several rows share it,
     * or when the query fails.
     */
    public ReferenciaVinculada referenciaUnica(String referenciaVinculada) {

        Session sessao = HibernateUtil.getSessao();

        try {
            sessao.beginTransaction();

            ReferenciaVinculada referencia = (ReferenciaVinculada) sessao.createQuery(""
                    + "FROM ReferenciaVinculada AS en "
                    + "WHERE en.referenciaVinculada = :referenciaVinculada ")
                    .setParameter("referenciaVinculada", referenciaVinculada)
                    .uniqueResult();

            sessao.getTransaction().commit();

            return referencia;

        } catch (Exception e) {
            sessao.getTransaction().rollback();
            return null;
        } finally {
            sessao.close();
        }
    }
}

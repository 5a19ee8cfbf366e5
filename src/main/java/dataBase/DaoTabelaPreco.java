package dataBase;

import java.util.Date;
import java.util.List;

import modelo.ChaveTabelaPreco;
import modelo.Retorno;
import modelo.TabelaDePreco;

import org.apache.log4j.Logger;
import org.hibernate.Session;

import util.Biblioteca;
import util.HibernateUtil;
import util.Mensagem;

/**
 * Hibernate DAO for price table rows keyed by product and table. Each method opens its own session
 * and closes it in finally, so returned entities come back detached.
 */
public class DaoTabelaPreco implements InterfaceBD {

    static Logger log = Logger.getLogger(DaoTabelaPreco.class.getName());

    /**
     * Consulta o preco de um produto em uma tabela de preco.
     *
     * @param idProduto Recebe o id do produto a ser consultado
     * @param tabelaPreco recebe a tabela de preco que sera consultada
     * @return o registro encontrado ou null caso nao exista.
     * @throws Exception em caso de falha na consulta.
     */
    public TabelaDePreco consultarProduto(String idProduto, String tabelaPreco) throws Exception {
        Session sessao = HibernateUtil.getSessao();
        TabelaDePreco tabela;
        ChaveTabelaPreco chaveTabela = new ChaveTabelaPreco(idProduto, tabelaPreco);
        try {
            sessao.beginTransaction();
            // uniqueResult gives null when no row matches and throws if more than one does. The
            // match compares the whole embedded key, both product and table.
            tabela = (TabelaDePreco) sessao.createQuery("FROM TabelaDePreco AS en WHERE en.id = :chaveTabela ").setParameter("chaveTabela", chaveTabela).uniqueResult();
            sessao.getTransaction().commit();
            return tabela;
        } catch (Exception ex) {
            sessao.getTransaction().rollback();
            // Wrapped after the rollback, so callers always get a checked Exception with the
            // Hibernate failure as its cause.
            throw new Exception(ex);
        } finally {
            sessao.close();
        }

    }

    /**
     * Metodo que ira gravar a classe TabelaDePreco no Banco de Dados
     *
     * @param objeto
     * @return o resultado da operacao.
     */
    @Override
    public Retorno gravar(Object objeto) {

        Session sessao = HibernateUtil.getSessao();
        // objeto must be a TabelaDePreco. The cast sits before the try, so a wrong type throws
        // instead of returning a Retorno.
        TabelaDePreco tabelaDePreco = (TabelaDePreco) objeto;
        
        try {
            sessao.beginTransaction();
            // The date and hash are set inside the transaction and before saveOrUpdate, so they
            // are written together with the value they describe.
            tabelaDePreco.setDataAtualizacao( new Date() );
            tabelaDePreco.setMd5( Biblioteca.gerarMd5( Biblioteca.decimalMd5(  tabelaDePreco.getValor() ) ) );
            
            sessao.saveOrUpdate(tabelaDePreco);
            sessao.getTransaction().commit();
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        } catch (Exception ex) {
            log.error(ex);
            sessao.getTransaction().rollback();
            // Failures are reported through the returned Retorno and are never thrown to the
            // caller.
            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        } finally {
            sessao.close();
        }
    }

    public List<TabelaDePreco> listar(String idProduto) throws Exception {
        Session sessao = HibernateUtil.getSessao();
        List<TabelaDePreco> tabelas;
        try {
            sessao.beginTransaction();
            // Filters on only one part of the key, so one row per price table comes back. The list
            // is empty when the product has none.
            tabelas = sessao.createQuery( "FROM TabelaDePreco AS en WHERE en.id.idProduto = :idProduto" ).setParameter( "idProduto", idProduto ).list();
            sessao.getTransaction().commit();
            return tabelas;
        } catch (Exception ex) {
            sessao.getTransaction().rollback();
            throw new Exception(ex);
        } finally {
            sessao.close();
        }

    }
}

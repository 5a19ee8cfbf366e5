/*
 * Keeps a per-type record of MD5 hashes together with a parameter that holds a hash over all of
 * them. atualizarMd5 hashes the given list and stores it as a new record tagged with a period
 * derived from the date. It then rewrites that type's parameter with a hash over every stored
 * hash, but only if the parameter matched the stored records before the write. The two getters
 * read stored hashes by period or by type and return null on failure. ParametroControle supplies
 * and persists the parameter value.
 */
package controle;

import dataBase.DaoMD5;

import java.util.Date;
import java.util.List;

import modelo.Md5;
import modelo.Parametro;
import modelo.Retorno;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;

public class Md5Controle {
    
    static Logger log = Logger.getLogger(Md5Controle.class.getName());
    
    public Retorno atualizarMd5(List<String> listaMd5, Integer tipoRegistro, Date data){
        
        Integer indexParametro;
        
        // Each of the three named types maps to its own parameter; any other value falls to
        // PARAM_MD5_PRODUTOS_PRE_VENDA.
        switch (tipoRegistro){
            case Constante.TIPO_MD5_DAV:
                indexParametro = Constante.PARAM_MD5_DAV;
                break;
            case Constante.TIPO_MD5_DAV_PRODUTOS:
                indexParametro = Constante.PARAM_MD5_PRODUTOS_DAV;
                break;
            case Constante.TIPO_MD5_PRE_VENDA:
                indexParametro = Constante.PARAM_MD5_PRE_VENDA;
                break;
            default:
                indexParametro = Constante.PARAM_MD5_PRODUTOS_PRE_VENDA;
                break;
        }
        
        ParametroControle parametro = new ParametroControle();
        // getValorParametro returns an empty string, never null, when the parameter is unset or
        // unreadable, so the equals call below cannot throw.
        String md5Parametro = parametro.getValorParametro(indexParametro);
        String md5 = Biblioteca.gerarMd5Lista(listaMd5);
        
        try {
            
            DaoMD5 dao = new DaoMD5();
            // Computed before gravar, so it covers only the records that existed when the
            // parameter was last written, which is what md5Parametro is compared against.
            String md5Geral = Biblioteca.gerarMd5Lista(dao.getListaMd5PorTipo(tipoRegistro));
            Md5 registroMd5 = new Md5();
            
            registroMd5.setIdPeriodo(Biblioteca.dataMd5(data));
            registroMd5.setMd5(md5);
            // Records written here always carry ECF number 0.
            registroMd5.setNumeroEcf(0);
            registroMd5.setTipoRegistro(tipoRegistro);
            
            Retorno retorno = dao.gravar(registroMd5);
            
            if(!retorno.getStatus().equals(Constante.STATUS_OK)){
                return retorno;
            }
            
            // On a mismatch the new record is still saved but the parameter is left untouched, so
            // the mismatch remains.
            if(md5Parametro.equals(md5Geral)){
                
                Parametro parametroMd5 = new Parametro();
                
                parametroMd5.setId(indexParametro);
                // The list is read again after gravar instead of reusing md5Geral, so the value
                // reflects the table as it stands after the insert.
                parametroMd5.setValor(Biblioteca.gerarMd5Lista(dao.getListaMd5PorTipo(tipoRegistro)));
                
                retorno = parametro.setParametro(parametroMd5);
                
                if(!retorno.getStatus().equals(Constante.STATUS_OK)){
                    return retorno;
                }
                
            }
            
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
            
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        }
        
    }
    
    /**
     * Returns the stored hash for one type and period as a single string; null when idPeriodo is
     * blank or the lookup throws.
     */
    public String getListaMd5PorData(Integer tipoRegistro, String idPeriodo){
        
        if(!Biblioteca.preencheu(idPeriodo)){
            return null;
        }
        
        DaoMD5 dao = new DaoMD5();
        
        try {
            return dao.getMd5PorData(tipoRegistro, idPeriodo);
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            return null;
        }
    }
    
    /**
     * Null, not an empty list, signals a failed read, so callers must check before iterating.
     */
    public List<String> getListaMd5PorTipo(Integer tipoRegistro){
        
        try {
            DaoMD5 dao = new DaoMD5();
            return dao.getListaMd5PorTipo(tipoRegistro);
            
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            return null;
        }  
    }
    
}

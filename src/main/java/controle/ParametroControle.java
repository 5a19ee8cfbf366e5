/*
 * Reads and writes system parameters through DaoParametro without letting failures reach callers.
 * Reads fall back to an empty value, and writes report a failure inside a Retorno. An index of
 * null or 0 means no parameter and never reaches the DAO.
 */
package controle;

import dataBase.DaoParametro;

import modelo.Parametro;
import modelo.Retorno;

import util.Biblioteca;
import util.Mensagem;

public class ParametroControle {
    
    /**
     * The value is trimmed; a null or 0 index, a blank value, or any exception all give an empty
     * string, so callers never receive null.
     */
    public String getValorParametro(Integer indexParametro){
        
         if(indexParametro == null || indexParametro.equals(0)){
            return "";
         }
         
         try {
                        
            DaoParametro dao = new DaoParametro();
            
            String valor = (dao.getParametro(indexParametro).getValor());
            
            return Biblioteca.preencheu(valor) ? valor.trim() : "";
            
        } catch (Exception ex) {
             return "";
        }
     }

    /**
     * Unlike getValorParametro, a found Parametro is returned untrimmed; each fallback is a new
     * Parametro with the requested index and an empty value.
     */
    public Parametro getParametro(Integer indexParametro){

        if(indexParametro == null || indexParametro.equals(0)){
           return new Parametro(indexParametro, "");
        }

        try {

           DaoParametro dao = new DaoParametro();
           return (dao.getParametro(indexParametro));

       } catch (Exception ex) {
            return new Parametro(indexParametro, "");
       }

    }
    
    /**
     * True only for "S" in either case after trimming; blank or unreadable parameters read as
     * false.
     */
    public Boolean validarParametroAtivo(Integer indexParametro){
        
        String valorParametro = getValorParametro(indexParametro);
        
        return "S".equalsIgnoreCase(valorParametro);
    }
    
    /**
     * Exceptions from gravar become an exception Retorno carrying cause and message, so callers
     * check the status instead of catching.
     */
    public Retorno setParametro(Parametro parametro){
        
        try {
           
            DaoParametro dao = new DaoParametro();
            dao.gravar(parametro);
            
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
            
        } catch (Exception ex) {
            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        }
    }
    
    
}

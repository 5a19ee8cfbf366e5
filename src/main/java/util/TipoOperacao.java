/*
 * Three operations: updating or saving a DAV, and GRAVAR_PV.
 */
package util;

public enum TipoOperacao {
        
    ATUALIZAR_DAV, GRAVAR_DAV, GRAVAR_PV;
    
}

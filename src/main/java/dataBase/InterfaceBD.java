/*
 * Save contract that takes any Object and reports the outcome as a Retorno.
 */
package dataBase;

import modelo.Retorno;

public interface InterfaceBD {
    public Retorno gravar(Object objeto);
    
}

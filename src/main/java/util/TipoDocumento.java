/*
 * Six document kinds as constants, including DAV, PRE_VENDA and CLIENTE.
 */
package util;

public enum TipoDocumento {
    
    DAV, PRE_VENDA, CLIENTE, PRODUTO, PRECO, REFERENCIA_VINCULADA;

}

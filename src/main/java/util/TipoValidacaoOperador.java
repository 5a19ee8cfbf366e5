/*
 * Three cases in which an operator is validated, named as constants.
 */
package util;

public enum TipoValidacaoOperador {
    
    VENDA_CLIENTE_INATIVO, LANCAMENTO_DOCUMENTO, CANCELAMENTO_ITEM;

}

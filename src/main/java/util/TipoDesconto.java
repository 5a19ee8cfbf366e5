/*
 * Tells apart a discount on the whole coupon and a per-product discount.
 */
package util;

public enum TipoDesconto {
    
    DESCONTO_CUPOM, DESCONTO_PRODUTO;

}

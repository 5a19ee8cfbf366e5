/*
 * Holds two operator names, a base amount and a percentage in memory, with no persistence mapping.
 */
package modelo;

import java.math.BigDecimal;

import util.Biblioteca;

public class DescontoAcrescimo  {

    /**
     * These fields are package-private, so other classes in modelo can assign them directly and
     * bypass the setters.
     */
    String operador;
    String operadorAutorizou;
    BigDecimal valorOperacao;
    BigDecimal percentualAlteracao;

    public String getOperador() {
        return operador;
    }

    public void setOperador( String operador ) {
        this.operador = operador;
    }

    public String getOperadorAutorizou() {
        return operadorAutorizou;
    }

    public void setOperadorAutorizou( String operadorAutorizou ) {
        this.operadorAutorizou = operadorAutorizou;
    }

    public BigDecimal getPercentualAlteracao() {
        return percentualAlteracao;
    }

    /**
     * Reads valorOperacao, so setValorOperacao must be called first. The stored value is what
     * Biblioteca.getPercentual returns for that base and the argument, not the argument itself.
     */
    public void setPercentualAlteracao( BigDecimal percentualAlteracao ) {
        this.percentualAlteracao = Biblioteca.getPercentual( valorOperacao, percentualAlteracao );
    }


    public BigDecimal getValorOperacao() {
        return valorOperacao;
    }

    public void setValorOperacao( BigDecimal valorOperacao ) {
        this.valorOperacao = valorOperacao;
    }
    public void setValorAlteracao( BigDecimal valorAlteracao ) {
        this.percentualAlteracao = valorAlteracao;
    }
    


}

/*
 * Represents one installment of a payment plan as text fields, built from a FormaPagamentoPV and
 * ordered by its ordem number.
 */
package xml;

import modelo.FormaPagamentoPV;

import util.Biblioteca;

public class ParcelaXml implements Comparable<ParcelaXml> {

    String idForma;
    int ordem;
    String valor;
    String dataVencimento;

    public ParcelaXml() {

    }

    /**
     * The id and amount are converted with toString, so a null form, id or amount throws
     * NullPointerException; the due date is formatted with the month first.
     */
    public ParcelaXml(int ordem, FormaPagamentoPV formaPagamentoPV) {
        this.ordem = ordem;
        this.idForma = formaPagamentoPV.getIdFormaPagamento().toString();
        this.valor = formaPagamentoPV.getValorFormaPagamento().toString();
        String dt = Biblioteca.dateToString(formaPagamentoPV.getDataVencimento(), "MM/dd/yyyy");
        this.dataVencimento = dt;
    }

    public String getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(String dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public String getIdForma() {
        return idForma;
    }

    public void setIdForma(String idForma) {
        this.idForma = idForma;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    /**
     * Sorts in ascending ordem using comparisons rather than subtraction, so extreme int values
     * cannot overflow. For example, ordem 1 against 3 gives -1, and equal orders give 0.
     */
    @Override
    public int compareTo(ParcelaXml o) {
        if (this.ordem < o.ordem) {
            return -1;
        }
        if (this.ordem > o.ordem) {
            return 1;
        }
        return 0;
    }

}

/*
 * Unmapped holder for a document's computed totals: value, discount, operator and authorizing
 * operator, price table, the items as ProdutoXml, and kit codes as plain strings. It carries no
 * annotations, so nothing here is stored, and every field is open through a getter and setter
 * pair.
 */
package modelo;

import java.math.BigDecimal;
import java.util.List;

import xml.ProdutoXml;

public class TotalDocumento {

    /**
     * Value and discount as BigDecimal keep exact amounts; nothing here checks that the discount
     * stays below the value.
     */
    private BigDecimal valor;
    private BigDecimal desconto;
    private String operador;
    private String operadorAutorizou;
    private String tabelaPreco;
    private List<ProdutoXml> produtos;
    private List<String> produtosKit;

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public String getOperador() {
        return operador;
    }

    public void setOperador(String operador) {
        this.operador = operador;
    }

    public String getOperadorAutorizou() {
        return operadorAutorizou;
    }

    public void setOperadorAutorizou(String operadorAutorizou) {
        this.operadorAutorizou = operadorAutorizou;
    }

    public String getTabelaPreco() {
        return tabelaPreco;
    }

    public void setTabelaPreco(String tabelaPreco) {
        this.tabelaPreco = tabelaPreco;
    }

    public List<ProdutoXml> getProdutos() {
        return produtos;
    }

    /**
     * The list is kept as passed, not copied, so later changes made by the caller show up here
     * too.
     */
    public void setProdutos(List<ProdutoXml> produtos) {
        this.produtos = produtos;
    }

    public List<String> getProdutosKit() {
        return produtosKit;
    }

    public void setProdutosKit(List<String> produtosKit) {
        this.produtosKit = produtosKit;
    }
}

/*
 * Maps one item line keyed by idDav and ordem to table EN0616. It holds the product id, quantity,
 * value, list price, grouping, status and inclusion date, plus the operators who authorized a
 * discount or a surcharge. Unlike ProdutoPreVenda it has no relationship field and no equals or
 * hashCode, and it refers to its product only through the plain idProduto value. Every method is a
 * direct getter or setter.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "EN0616")

public class ProdutoDav implements Serializable {

    @Id
    @Column(name = "A0616_01")
    private Integer idDav;
    @Id
    @Column(name = "A0616_02")
    private Integer ordem;
    /**
     * Holds the product id as text, matching Produto's String key; no association is mapped, so
     * the product is not loaded with the line.
     */
    @Column(name = "A0616_03")
    private String idProduto;
    @Column(name = "A0616_04")
    private BigDecimal quantidade;
    /**
     * Stored separately from valorTabelaPreco; nothing here derives one from the other or checks
     * that they agree.
     */
    @Column(name = "A0616_05")
    private BigDecimal valor;
    @Column(name = "A0616_06")
    private String agrupamento;
    @Column(name = "A0616_07")
    private String referenciaVinculada;
    /**
     * Only the calendar date is persisted.
     */
    @Column(name = "A0616_08")
    @Temporal(TemporalType.DATE)
    private Date dataInclusao;
    @Column(name = "A0616_09")
    private String status;
    @Column(name = "A0616_11")
    private BigDecimal valorTabelaPreco;
    @Column(name = "A0616_12")
    private String md5;
    /**
     * Kept as text with no mapped link to an operator record, so any value is accepted; the same
     * applies to operadorAutorizouAcrescimo.
     */
    @Column(name = "A0616_13")
    private String operadorAutorizouDesconto;
    @Column(name = "A0616_17")
    private String operadorAutorizouAcrescimo;

    public String getAgrupamento() {
        return agrupamento;
    }

    public void setAgrupamento(String agrupamento) {
        this.agrupamento = agrupamento;
    }

    public Date getDataInclusao() {
        return dataInclusao;
    }

    public void setDataInclusao(Date dataInclusao) {
        this.dataInclusao = dataInclusao;
    }

    public Integer getIdDav() {
        return idDav;
    }

    public void setIdDav(Integer idDav) {
        this.idDav = idDav;
    }

    public String getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(String idProduto) {
        this.idProduto = idProduto;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getOperadorAutorizouDesconto() {
        return operadorAutorizouDesconto;
    }

    public void setOperadorAutorizouDesconto(String operadorAutorizouDesconto) {
        this.operadorAutorizouDesconto = operadorAutorizouDesconto;
    }

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getReferenciaVinculada() {
        return referenciaVinculada;
    }

    public void setReferenciaVinculada(String referenciaVinculada) {
        this.referenciaVinculada = referenciaVinculada;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getValorTabelaPreco() {
        return valorTabelaPreco;
    }

    public void setValorTabelaPreco(BigDecimal valorTabelaPreco) {
        this.valorTabelaPreco = valorTabelaPreco;
    }

    public String getOperadorAutorizouAcrescimo() {
        return operadorAutorizouAcrescimo;
    }

    public void setOperadorAutorizouAcrescimo(String operadorAutorizouAcrescimo) {
        this.operadorAutorizouAcrescimo = operadorAutorizouAcrescimo;
    }

}

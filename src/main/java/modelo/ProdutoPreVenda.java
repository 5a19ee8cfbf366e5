/*
 * Maps one item line of a PreVenda to table EN0664, keyed by an embedded ChaveProdutoPv and tied
 * to its PreVenda through a read-only many-to-one join on two columns. Besides product, quantity
 * and value, it records status, inclusion date, attendant, discount and surcharge with the
 * operators who authorized them, and an md5 text. equals and hashCode use only the embedded key,
 * so two objects with equal keys count as the same line whatever their other fields hold.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "EN0664")

public class ProdutoPreVenda implements Serializable {

    /**
     * This key drives equals and hashCode, so changing it while the object sits in a HashSet or
     * HashMap leaves the object under its old hash, and lookups for it there fail.
     */
    @EmbeddedId
    private ChaveProdutoPv id;
    @Column(name = "A0664_03")
    private String idProduto;
    @Column(name = "A0664_04")
    private BigDecimal quantidade;
    @Column(name = "A0664_05")
    private BigDecimal valor;
    @Column(name = "A0664_06")
    private String status;
    @Column(name = "A0664_07")
    @Temporal(TemporalType.DATE)
    private Date dataInclusao;
    @Column(name = "A0664_10")
    private String atendente;
    @Column(name = "A0664_11")
    private String referenciaVinculada;
    /**
     * desconto and acrescimo are stored as given; nothing here applies them to valor or checks
     * that an authorizing operator is set.
     */
    @Column(name = "A0664_13")
    private BigDecimal desconto;
    @Column(name = "A0664_14")
    private String operadorAutorizouDesconto;
    @Column(name = "A0664_15")
    private BigDecimal acrescimo;
    @Column(name = "A0664_16")
    private String md5;
    @Column(name = "A0664_17")
    private Integer idPrevendaLancamento;
    @Column(name = "A0664_18")
    private String operadorAutorizouAcrescimo;

    //gestão de relacionamentos
    @JoinColumns({
        // Both join columns are neither insertable nor updatable, so A0664_01 and A0664_12 are
        // never written through preVenda. optional=false declares that every line has a PreVenda.
        @JoinColumn(name = "A0664_01", referencedColumnName = "A0663_01", updatable = false, insertable = false),
        @JoinColumn(name = "A0664_12", referencedColumnName = "A0663_38", updatable = false, insertable = false)})
    @ManyToOne(optional = false)
    private PreVenda preVenda;

    public String getAtendente() {
        return atendente;
    }

    public void setAtendente(String atendente) {
        this.atendente = atendente;
    }

    public Date getDataInclusao() {
        return dataInclusao;
    }

    public void setDataInclusao(Date dataInclusao) {
        this.dataInclusao = dataInclusao;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public ChaveProdutoPv getId() {
        return id;
    }

    public void setId(ChaveProdutoPv id) {
        this.id = id;
    }

    public String getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(String idProduto) {
        this.idProduto = idProduto;
    }

    public String getOperadorAutorizouDesconto() {
        return operadorAutorizouDesconto;
    }

    public void setOperadorAutorizouDesconto(String operadorAutorizouDesconto) {
        this.operadorAutorizouDesconto = operadorAutorizouDesconto;
    }

    public PreVenda getPreVenda() {
        return preVenda;
    }

    public void setPreVenda(PreVenda preVenda) {
        this.preVenda = preVenda;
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

    public BigDecimal getAcrescimo() {
        return acrescimo;
    }

    public void setAcrescimo(BigDecimal acrescimo) {
        this.acrescimo = acrescimo;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Integer getIdPrevendaLancamento() {
        return idPrevendaLancamento;
    }

    public void setIdPrevendaLancamento(Integer idPrevendaLancamento) {
        this.idPrevendaLancamento = idPrevendaLancamento;
    }

    public String getOperadorAutorizouAcrescimo() {
        return operadorAutorizouAcrescimo;
    }

    public void setOperadorAutorizouAcrescimo(String operadorAutorizouAcrescimo) {
        this.operadorAutorizouAcrescimo = operadorAutorizouAcrescimo;
    }

    @Override
    public boolean equals(Object obj) {
        // There is no identity shortcut, so comparing an object with itself still goes through the
        // key comparison; the result is true because Objects.equals returns true for the same
        // reference.
        if (obj == null) {
            return false;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals a plain ProdutoPreVenda, even with the same key.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ProdutoPreVenda other = (ProdutoPreVenda) obj;
        // Two lines whose ids are both null count as equal, since Objects.equals(null, null) is
        // true.
        return Objects.equals(this.id, other.id);
    }

    @Override
    public int hashCode() {
        // With a null id this gives 37 * 5 + 0 = 185; otherwise it is 185 plus the key's own hash
        // code, wrapping on int overflow.
        int hash = 5;
        hash = 37 * hash + Objects.hashCode(this.id);
        return hash;
    }
}

/*
 * Maps one component row of a product kit to table EN0679 with a quantity and a value. It is keyed
 * by an embedded ChaveKit and joined to the owning Produto, whose kits list is the inverse side of
 * this join.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name="EN0679")

public class Kit implements Serializable{

    @EmbeddedId
    private ChaveKit id;
    
    @Column(name="A0679_03")
    private BigDecimal quantidade;
    
    @Column(name="A0679_04")
    private BigDecimal valor;
    
    //gestão de relacionamentos
    @JoinColumn(name = "A0679_01", referencedColumnName = "A0601_01", updatable = false, insertable = false)
    @ManyToOne(optional=false)
    private Produto produtoPrincipal;

    public ChaveKit getId() {
        return id;
    }

    public void setId(ChaveKit id) {
        this.id = id;
    }

    public Produto getProdutoPrincipal() {
        return produtoPrincipal;
    }

    /**
     * The join column A0679_01 is neither insertable nor updatable, so calling this setter alone
     * never writes that column; the value saved there must come from another mapping.
     */
    public void setProdutoPrincipal(Produto produtoPrincipal) {
        this.produtoPrincipal = produtoPrincipal;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
    
}

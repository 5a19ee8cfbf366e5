/*
 * Maps one payment row of a PreVenda to table EN0686, keyed by an embedded ChaveFormaPagamentoPv
 * and linked back to its PreVenda by a read-only many-to-one join. atualizarChave copies id and
 * tipoOperacao from a ChavePv into the existing key. equals and hashCode depend only on that key,
 * so the key must be set before the object goes into a hash-based collection and should not change
 * while it is there.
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
@Table(name="EN0686")

public class FormaPagamentoPV implements Serializable{


    @EmbeddedId
    private ChaveFormaPagamentoPv id;
    
    @Column(name="A0686_04")
    private Integer idFormaPagamento;
    
    @Column(name="A0686_05")
    private BigDecimal valorFormaPagamento;
    
    @Column(name="A0686_06")
    @Temporal(TemporalType.DATE)
    private Date dataVencimento;
    
    //gestão de relacionamentos
    @JoinColumns({
        // Because insertable and updatable are false, JPA never writes A0686_01 or A0686_02
        // through preVenda, and assigning a different PreVenda alone leaves the row's columns
        // unchanged.
        @JoinColumn(name = "A0686_01", referencedColumnName = "A0663_01", updatable = false, insertable = false),
        @JoinColumn(name = "A0686_02", referencedColumnName = "A0663_38", updatable = false, insertable = false)})
    @ManyToOne(optional=false)
    private PreVenda preVenda;
    
    /**
     * Leaves id null, so atualizarChave throws NullPointerException until setId or the other
     * constructor supplies a key.
     */
    public FormaPagamentoPV(){
        
    }
    
    public FormaPagamentoPV(ChaveFormaPagamentoPv chave){
        id = chave;
    }

    public Integer getIdFormaPagamento() {
        return idFormaPagamento;
    }

    public void setIdFormaPagamento(Integer idFormaPagamento) {
        this.idFormaPagamento = idFormaPagamento;
    }

    public BigDecimal getValorFormaPagamento() {
        return valorFormaPagamento;
    }

    public void setValorFormaPagamento(BigDecimal valorFormaPagamento) {
        this.valorFormaPagamento = valorFormaPagamento;
    }

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public ChaveFormaPagamentoPv getId() {
        return id;
    }

    public void setId(ChaveFormaPagamentoPv id) {
        this.id = id;
    }

    public PreVenda getPreVenda() {
        return preVenda;
    }

    public void setPreVenda(PreVenda preVenda) {
        this.preVenda = preVenda;
    }
    
    /**
     * Mutates the key object in place rather than replacing it, so any other holder of the same
     * ChaveFormaPagamentoPv sees the change and this entity's hash code shifts.
     */
    public void atualizarChave(ChavePv chave){
        id.setId(chave.getId());
        id.setTipoOperacao(chave.getTipoOperacao());
    }

    @Override
    public int hashCode() {
        // With a null id Objects.hashCode gives 0, so the result is 17 * 3 + 0 = 51.
        int hash = 3;
        hash = 17 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FormaPagamentoPV other = (FormaPagamentoPV) obj;
        return Objects.equals(this.id, other.id);
    }
}

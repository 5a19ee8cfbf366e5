/*
 * Maps one row of table EN0628 through JPA field annotations, holding a payment-form id, an amount
 * and a due date for an idDav. Instances are plain mutable holders: no method validates or derives
 * anything, so callers own the consistency of the values they set.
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
@Table(name="EN0628")

public class FormaPagamentoDav implements Serializable{

    @Id
    @Column(name="A0628_01")
    private Integer idDav;
    
    @Id
    @Column(name="A0628_02")
    private Integer ordemParcela;
    
    @Column(name="A0628_03")
    private Integer idFormaPagamento;
    
    @Column(name="A0628_04")
    private BigDecimal valorFormaPagamento;
    
    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day set here is not stored.
     */
    @Column(name="A0628_05")
    @Temporal(TemporalType.DATE)
    private Date dataVencimento;

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }
    
    public Integer getIdDav() {
        return idDav;
    }

    public void setIdDav(Integer idDav) {
        this.idDav = idDav;
    }

    public Integer getIdFormaPagamento() {
        return idFormaPagamento;
    }

    public void setIdFormaPagamento(Integer idFormaPagamento) {
        this.idFormaPagamento = idFormaPagamento;
    }

    public Integer getOrdemParcela() {
        return ordemParcela;
    }

    public void setOrdemParcela(Integer ordemParcela) {
        this.ordemParcela = ordemParcela;
    }

    public BigDecimal getValorFormaPagamento() {
        return valorFormaPagamento;
    }

    public void setValorFormaPagamento(BigDecimal valorFormaPagamento) {
        this.valorFormaPagamento = valorFormaPagamento;
    }
}

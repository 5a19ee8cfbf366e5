/*
 * Linked reference row of table EN0627 holding a product id, its stock and a registration time. It
 * also has a non-persistent realizarExclusao text that only has a getter.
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
import javax.persistence.Transient;

@Entity
@Table(name = "EN0627")
public class ReferenciaVinculada implements Serializable {

    @Column(name = "A0627_01")
    private String idProduto;

    /**
     * The key is the reference text, not the product id, so each reference belongs to one product
     * while one product can carry many references.
     */
    @Id
    @Column(name = "A0627_02")
    private String referenciaVinculada;

    @Column(name = "A0627_03")
    private BigDecimal estoque;

    @Column(name = "A0627_04")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataRegistro;

    /**
     * Transient, so it is never written to or read from EN0627 and is null on any row loaded from
     * the database.
     */
    @Transient
    private String realizarExclusao;

    public String getIdProduto() {
        return idProduto;
    }

    public String getReferenciaVinculada() {
        return referenciaVinculada;
    }

    public BigDecimal getEstoque() {
        return estoque;
    }

    public void setEstoque(BigDecimal estoque) {
        this.estoque = estoque;
    }

    public void setDataRegistro(Date dataRegistro) {
        this.dataRegistro = dataRegistro;
    }

    public String getRealizarExclusao() {
        return realizarExclusao;
    }
}

/*
 * Price row of table EN0617 under a ChaveTabelaPreco composite key, with the price, an update
 * timestamp and an md5 text. Key and price can only be read, while the timestamp and md5 only have
 * setters, so this class lets callers change just those two columns.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "EN0617")
public class TabelaDePreco implements Serializable {

    @EmbeddedId
    private ChaveTabelaPreco id;

    @Column(name = "A0617_03")
    private BigDecimal valor;

    @Column(name = "A0617_04")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataAtualizacao;

    @Column(name = "A0617_05")
    private String md5;

    public ChaveTabelaPreco getId() {
        return id;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setDataAtualizacao(Date dataAtualizacao) {
        this.dataAtualizacao = dataAtualizacao;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}

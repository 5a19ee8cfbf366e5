/*
 * Embedded id of PreVenda, made of its id and operation type columns. Equality and hashing are by
 * value over both fields, which lets the persistence context match a loaded row with a key built
 * by hand.
 */
package modelo;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ChavePv implements Serializable {

    @Column(name = "A0663_01")
    private Integer id;

    @Column(name = "A0663_38")
    private String tipoOperacao;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(String tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, tipoOperacao);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ChavePv other = (ChavePv) obj;
        // A key with the same id but another operation type is a different pre-sale.
        return Objects.equals(id, other.id) && Objects.equals(tipoOperacao, other.tipoOperacao);
    }
}

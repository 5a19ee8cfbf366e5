/*
 * Composite key of a pre-sale item, embedded as three columns of its owner's table. equals and
 * hashCode both use id, ordem and tipoOperacao, so two keys built separately with the same three
 * values match and hash alike.
 */
package modelo;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ChaveProdutoPv implements Serializable {

    @Column(name = "A0664_01")
    private Integer id;

    @Column(name = "A0664_02")
    private Integer ordem;

    @Column(name = "A0664_12")
    private String tipoOperacao;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    public void setTipoOperacao(String tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    // Igual por valor: atualizarPv localiza os itens já gravados com indexOf
    @Override
    public int hashCode() {
        return Objects.hash(id, ordem, tipoOperacao);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals a plain ChaveProdutoPv.
        final ChaveProdutoPv other = (ChaveProdutoPv) obj;
        // Objects.equals counts two nulls as equal, so keys with unset fields still match each
        // other.
        return Objects.equals(id, other.id) && Objects.equals(ordem, other.ordem)
                && Objects.equals(tipoOperacao, other.tipoOperacao);
    }
}

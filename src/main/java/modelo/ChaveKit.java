/*
 * Embeddable pair of an Integer and a String mapped to columns A0679_01 and A0679_02, for use
 * inside an entity mapping; it has only accessors.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ChaveKit implements Serializable {

    @Column( name = "A0679_01" )
    private Integer id;

    @Column( name = "A0679_02" )
    private String referenciaComposicao;

    public Integer getId() {
        return id;
    }

    public void setId( Integer id ) {
        this.id = id;
    }


    public String getReferenciaComposicao() {
        return referenciaComposicao;
    }

    public void setReferenciaComposicao( String referenciaComposicao ) {
        this.referenciaComposicao = referenciaComposicao;
    }

}

/*
 * Read-only mapping of table EN0606, keyed by the IBGE code held as text. It has only getters, so
 * name and state are read through it but never written via this class.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "EN0606")
public class Cidade implements Serializable {

    @Id
    @Column(name = "A0606_01")
    private String codigoIBGE;

    @Column(name = "A0606_02")
    private String nome;

    @Column(name = "A0606_03")
    private String uf;

    public String getCodigoIBGE() {
        return codigoIBGE;
    }

    public String getNome() {
        return nome;
    }

    public String getUf() {
        return uf;
    }
}

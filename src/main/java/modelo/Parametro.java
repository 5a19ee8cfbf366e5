/*
 * Numbered setting row of table EN0607: an Integer id picks the setting and valor holds its value
 * as text.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "EN0607")
public class Parametro implements Serializable {

    @Id
    @Column(name = "A0607_01")
    private Integer id;

    @Column(name = "A0607_02")
    private String valor;

    /**
     * JPA needs this no-argument constructor to build instances when loading rows.
     */
    public Parametro() {
    }

    public Parametro(Integer id, String valor) {
        this.id = id;
        this.valor = valor;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}

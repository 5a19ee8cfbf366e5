/*
 * Read-only operator row of table EN0604, keyed by login, exposing the level as BigDecimal and the
 * status as text through getters only.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "EN0604")
public class Operador implements Serializable {

    @Id
    @Column(name = "A0604_01")
    private String login;

    /**
     * Compare levels with compareTo, because BigDecimal.equals also weighs scale.
     */
    @Column(name = "A0604_02")
    private BigDecimal nivel;

    @Column(name = "A0604_03")
    private String status;

    public String getLogin() {
        return login;
    }

    public BigDecimal getNivel() {
        return nivel;
    }

    public String getStatus() {
        return status;
    }
}

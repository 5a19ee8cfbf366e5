/*
 * Read-only salesperson row of table EN0605 with a text id and status; PreVenda refers to it
 * through column A0663_15.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "EN0605")
public class Vendedor implements Serializable {

    @Id
    @Column(name = "A0605_01")
    private String id;

    @Column(name = "A0605_02")
    private String status;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}

/*
 * Promotion row of table EN0608 linking a product id to a promotional product id, with a discount
 * type and amount. Only the discount has a getter, so the other columns are loaded but not exposed
 * by this class.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "EN0608")
public class ProgramaPromocional implements Serializable {

    @Id
    @Column(name = "A0608_01")
    private Integer id;

    @Column(name = "A0608_02")
    private String idProduto;

    @Column(name = "A0608_03")
    private String idProdutoPromocional;

    @Column(name = "A0608_04")
    private String tipoDesconto;

    @Column(name = "A0608_05")
    private BigDecimal desconto;

    public BigDecimal getDesconto() {
        return desconto;
    }
}

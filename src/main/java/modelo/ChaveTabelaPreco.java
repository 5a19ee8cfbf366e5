/*
 * Composite key of two strings, product id and price table, embedded in an entity mapping.
 * DaoTabelaPreco builds one to fetch a single TabelaDePreco by key, and it queries on id.idProduto
 * to list every table for one product. Equality and hash use both strings, nulls included, so two
 * keys match only when both parts are equal.
 */
package modelo;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ChaveTabelaPreco implements Serializable {

    @Column(name = "A0617_01")
    private String idProduto;

    @Column(name = "A0617_02")
    private String tabelaPreco;
    
    public ChaveTabelaPreco() {

    }

    public ChaveTabelaPreco(String idProduto, String tabelaPreco) {

        this.idProduto = idProduto;
        this.tabelaPreco = tabelaPreco;
    }

    public String getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(String idProduto) {
        this.idProduto = idProduto;
    }

    public String getTabelaPreco() {
        return tabelaPreco;
    }

    public void setTabelaPreco(String tabelaPreco) {
        this.tabelaPreco = tabelaPreco;
    }

    @Override
    public int hashCode() {
        // With both parts null the hash is 7*97 = 679, then 679*97 = 65863.
        int hash = 7;
        hash = 97 * hash + Objects.hashCode(this.idProduto);
        hash = 97 * hash + Objects.hashCode(this.tabelaPreco);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ChaveTabelaPreco other = (ChaveTabelaPreco) obj;
        if (!Objects.equals(this.idProduto, other.idProduto)) {
            return false;
        }
        if (!Objects.equals(this.tabelaPreco, other.tabelaPreco)) {
            return false;
        }
        return true;
    }

}

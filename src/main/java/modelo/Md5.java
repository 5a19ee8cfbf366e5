/*
 * Maps a row of table EN0678 that stores an md5 text for one combination of tipoRegistro,
 * idPeriodo and numeroEcf, the three fields marked @Id. It has no logic beyond getters and
 * setters.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="EN0678")

public class Md5 implements Serializable{
    
    @Id
    @Column(name="A0678_01")
    private Integer tipoRegistro;
    
    @Id
    @Column(name="A0678_02")
    private String idPeriodo;
    
    /**
     * This is the only column outside the key, so storing a new value for the same three key
     * values changes just this field.
     */
    @Column(name="A0678_03")
    private String md5;
    
    @Id
    @Column(name="A0678_04")
    private Integer numeroEcf;

    public String getIdPeriodo() {
        return idPeriodo;
    }

    public void setIdPeriodo(String idPeriodo) {
        this.idPeriodo = idPeriodo;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Integer getNumeroEcf() {
        return numeroEcf;
    }

    public void setNumeroEcf(Integer numeroEcf) {
        this.numeroEcf = numeroEcf;
    }

    public Integer getTipoRegistro() {
        return tipoRegistro;
    }

    public void setTipoRegistro(Integer tipoRegistro) {
        this.tipoRegistro = tipoRegistro;
    }
}

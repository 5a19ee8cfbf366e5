/*
 * Maps one row of table EN0603 to an entity with an assigned Integer key. It holds text columns
 * for type, condition, status and two customer requirement settings, plus an Integer installment
 * limit. All accessors read or write fields directly, so any rule tied to these values lives in
 * the code that reads them.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table( name = "EN0603" )
public class FormaPagamento implements Serializable {

    /* ATRIBUTOS */
    @Id
    @Column( name = "A0603_01" )
    private Integer id;

    @Column( name = "A0603_04" )
    private String tipo;

    @Column( name = "A0603_05" )
    private String condicao;

    /**
     * Null when the column is null, so unboxing it to int directly throws NullPointerException.
     */
    @Column( name = "A0603_06" )
    private Integer numeroMaximoParcelas;

    @Column( name = "A0603_08" )
    private String status;

    /**
     * Both requirement settings are Strings, not booleans, so callers must compare them against
     * the codes the column stores.
     */
    @Column( name = "A0603_12" )
    private String exigeClienteCadastrado;

    @Column( name = "A0603_13" )
    private String exigeClienteAtivo;

    /* GETTERS AND SETTERS */
    public String getCondicao() {
        return condicao;
    }

    public void setCondicao( String condicao ) {
        this.condicao = condicao;
    }

    public String getExigeClienteAtivo() {
        return exigeClienteAtivo;
    }

    public void setExigeClienteAtivo( String exigeClienteAtivo ) {
        this.exigeClienteAtivo = exigeClienteAtivo;
    }

    public String getExigeClienteCadastrado() {
        return exigeClienteCadastrado;
    }

    public void setExigeClienteCadastrado( String exigeClienteCadastrado ) {
        this.exigeClienteCadastrado = exigeClienteCadastrado;
    }

    public Integer getId() {
        return id;
    }

    public void setId( Integer id ) {
        this.id = id;
    }

    public Integer getNumeroMaximoParcelas() {
        return numeroMaximoParcelas;
    }

    public void setNumeroMaximoParcelas( Integer numeroMaximoParcelas ) {
        this.numeroMaximoParcelas = numeroMaximoParcelas;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus( String status ) {
        this.status = status;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo( String tipo ) {
        this.tipo = tipo;
    }

}

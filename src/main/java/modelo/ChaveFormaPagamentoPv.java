/*
 * Composite key of three columns: an Integer id, a String operation type and an Integer
 * installment order, for embedding in an entity mapping. Equals and hashCode both use all three
 * values, so they stay consistent for hash-based collections and for identity inside a Hibernate
 * session.
 */
package modelo;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ChaveFormaPagamentoPv implements Serializable{
    
     @Column(name = "A0686_01")
     private Integer idPv;
     @Column(name = "A0686_02")
     private String tipoOperacao;
     @Column(name = "A0686_03")
     private Integer ordemParcela;
     
     /**
      * JPA needs this no-argument constructor to create instances when reading rows.
      */
     public ChaveFormaPagamentoPv(){

    }
     
     /**
      * Sets only the installment order; idPv and tipoOperacao stay null until their setters are
      * called.
      */
     public ChaveFormaPagamentoPv( Integer ordemParcela ){
        this.ordemParcela = ordemParcela;
    }

     public ChaveFormaPagamentoPv( Integer idPv, String tipoOperacao, Integer ordemParcela ){
        
        this.idPv = idPv;
        this.tipoOperacao = tipoOperacao;
        this.ordemParcela = ordemParcela;
        
    }
    
    @Override
    public int hashCode() {
        // Int arithmetic wraps on overflow without error; with all three parts null the result
        // goes 7, then 427, then 26047, then 1588867.
        int hash = 7;
        hash = 61 * hash + Objects.hashCode( this.idPv );
        hash = 61 * hash + Objects.hashCode( this.tipoOperacao );
        hash = 61 * hash + Objects.hashCode( this.ordemParcela );
        return hash;
    }

    @Override
    public boolean equals( Object obj ) {
        if ( this == obj ) {
            return true;
        }
        if ( obj == null ) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass never equals an instance of this
        // class.
        if ( getClass() != obj.getClass() ) {
            return false;
        }
        final ChaveFormaPagamentoPv other = (ChaveFormaPagamentoPv) obj;
        if ( !Objects.equals( this.tipoOperacao, other.tipoOperacao ) ) {
            return false;
        }
        if ( !Objects.equals( this.idPv, other.idPv ) ) {
            return false;
        }
        if ( !Objects.equals( this.ordemParcela, other.ordemParcela ) ) {
            return false;
        }
        return true;
    }

    public Integer getIdPv() {
        return idPv;
    }

    public void setId( Integer idPv ) {
        this.idPv = idPv;
    }


    public String getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao( String tipoOperacao ) {
        this.tipoOperacao = tipoOperacao;
    }

    public Integer getOrdem() {
        return ordemParcela;
    }

    public void setOrdemParcela( Integer ordemParcela ) {
        this.ordemParcela = ordemParcela;
    }
    
}

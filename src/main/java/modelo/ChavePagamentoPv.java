package modelo;

import java.io.Serializable;
import java.util.Objects;

public class ChavePagamentoPv implements Serializable{
    
     private Integer idPv;
     private String tipoOperacao;
     private Integer ordemParcela;
     
     public ChavePagamentoPv(){

    }
     
     public ChavePagamentoPv( Integer idPv, String tipoOperacao, Integer ordemParcela ){
        
        this.idPv = idPv;
        this.tipoOperacao = tipoOperacao;
        this.ordemParcela = ordemParcela;
        
    }
    
    @Override
    public int hashCode() {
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
        if ( getClass() != obj.getClass() ) {
            return false;
        }
        final ChavePagamentoPv other = (ChavePagamentoPv) obj;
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

    public void setIdPv( Integer idPv ) {
        this.idPv = idPv;
    }


    public String getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao( String tipoOperacao ) {
        this.tipoOperacao = tipoOperacao;
    }

    public Integer getOrdemParcela() {
        return ordemParcela;
    }

    public void setOrdemParcela( Integer ordemParcela ) {
        this.ordemParcela = ordemParcela;
    }
    
}

package util;

import java.util.Date;

/**
 * Pairs an inclusion date with whether its MD5 check passed. md5Integro may be null, and unboxing
 * a null isMd5Integro() in a condition throws NullPointerException.
 */
public class IntegridadeMD5Dia {
    
    private Date inclusao;
    private Boolean md5Integro;

    /**
     * Construtor da Classe IntegridadeMD5Dia 
     * @param inclusao
     * @param md5Integro 
     */
    public IntegridadeMD5Dia(Date inclusao, Boolean md5Integro) {
        this.inclusao = inclusao;
        this.md5Integro = md5Integro;
    }

    /**
     * Método que retorna a inclusão
     */
    public Date getInclusao() {
        return inclusao;
    }

    /**
     * Método que seta a inclusão
     * @param inclusao 
     */
    public void setInclusao(Date inclusao) {
        this.inclusao = inclusao;
    }

    /**
     * Método que retorna um boolean com a situação de integridade do MD5
     * @return 
     */
    public Boolean isMd5Integro() {
        return md5Integro;
    }

    /**
     * Método que seta a situação de integridade do MD5
     * @param md5Integro 
     */
    public void setMd5Integro(Boolean md5Integro) {
        this.md5Integro = md5Integro;
    }

}

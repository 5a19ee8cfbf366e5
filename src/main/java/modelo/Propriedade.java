/*
 * Holds, in memory only, the address and port of a service and the location, user and password of
 * a database. All of them are plain strings set and read through getters and setters.
 */
package modelo;

public class Propriedade {
    // Dados de acesso ao serviço e ao banco de dados.
    
    private String ipServico;
    /**
     * Kept as text; nothing here parses it or checks its range.
     */
    private String portaServico;
    private String ipBd;
    private String caminhoBd;
    private String usuarioBd;
    /**
     * Returned exactly as stored; this class applies no encoding to it.
     */
    private String senhaBd;

    public String getCaminhoBd() {
        return caminhoBd;
    }

    public void setCaminhoBd(String caminhoBd) {
        this.caminhoBd = caminhoBd;
    }

    public String getIpBd() {
        return ipBd;
    }

    public void setIpBd(String ipBd) {
        this.ipBd = ipBd;
    }

    public String getIpServico() {
        return ipServico;
    }

    public void setIpServico(String ipServico) {
        this.ipServico = ipServico;
    }
    
    public String getPortaServico() {
        return portaServico;
    }

    public void setPortaServico(String portaServico) {
        this.portaServico = portaServico;
    }

    public String getSenhaBd() {
        return senhaBd;
    }

    public void setSenhaBd(String senhaBd) {
        this.senhaBd = senhaBd;
    }

    public String getUsuarioBd() {
        return usuarioBd;
    }

    public void setUsuarioBd(String usuarioBd) {
        this.usuarioBd = usuarioBd;
    }
}

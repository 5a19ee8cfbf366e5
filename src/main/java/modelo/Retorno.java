/*
 * Plain result object of the service operations, with a numeric status and code, a message and a
 * linked-record text. The test rebuilds it with XStream from the text of the SOAP response's
 * return element and checks the status against Constante.STATUS_EXCEPTION, along with the message.
 */
package modelo;

public class Retorno {

    private Integer status;
    private Integer codigo;
    private String mensagem;
    private String registroVinculado;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getRegistroVinculado() {
        return registroVinculado;
    }

    public void setRegistroVinculado(String registroVinculado) {
        this.registroVinculado = registroVinculado;
    }
}

/*
 * Immutable pair of a numeric id and a text, both final and set once by the constructor. toString
 * returns only the text, so the id never appears when the object is shown.
 */
package util;

public class MensagemRetorno {

    private final Integer id;
    private final String mensagem;

    public MensagemRetorno(Integer id, String mensagem) {
        this.id = id;
        this.mensagem = mensagem;
    }

    public Integer getId() {
        return id;
    }

    public String getMensagem() {
        return mensagem;
    }

    // Exibida diretamente pelo JOptionPane
    @Override
    public String toString() {
        return mensagem;
    }
}

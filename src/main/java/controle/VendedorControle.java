/*
 * Checks that a salesperson id exists and is active, returning the outcome as a Retorno instead of
 * throwing.
 */
package controle;

import dataBase.DaoVendedor;

import modelo.Retorno;
import modelo.Vendedor;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Mensagem;

public class VendedorControle {

    static Logger log = Logger.getLogger(VendedorControle.class.getName());

    public Retorno validarVendedor(String idVendedor) {
        try {
            DaoVendedor dao = new DaoVendedor();
            Vendedor vendedor = dao.consultaId(idVendedor);
            if (vendedor == null) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VENDEDOR_NAO_CADASTRADO, "");
            }
            // Only status "A" counts as active; any other value, including null, gives the
            // inactive error with the salesperson id.
            if (!"A".equals(vendedor.getStatus())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VENDEDOR_INATIVO, vendedor.getId());
            }
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        } catch (Exception ex) {
            // Database failures are logged and returned as an exception Retorno built from the
            // cause and message.
            log.error(ex.getCause() + " - " + ex.getMessage());
            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        }

    }
}

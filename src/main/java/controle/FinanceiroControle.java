/*
 * Validates the payment installments of a document. validarFinanceiro first rejects a null or
 * empty list. It then checks that each installment has a form id from 1 to 99 and that the order
 * values pass Biblioteca.validarOrdem. Only after that does validarParcelas look up each form and
 * apply its rules: registered, active, customer requirements, TEF availability, a per-form
 * installment cap and a total cap on TEF installments. The first failure is returned as a Retorno.
 */
package controle;

import dataBase.DaoFormaPagamento;

import java.util.LinkedList;
import java.util.List;

import modelo.Cliente;
import modelo.FormaPagamento;
import modelo.Retorno;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;

import xml.ParcelaXml;

public class FinanceiroControle {

    static Logger log = Logger.getLogger(FinanceiroControle.class.getName());

    /**
     * Looks up the payment form of each installment in list order and returns on the first broken
     * rule. Exceptions are caught and returned as an exception Retorno.
     */
    private Retorno validarParcelas(List<ParcelaXml> parcelas, Cliente cliente) {
        try {
            Integer quantidadeTef = 0;
            List<Integer> formasValidadas = new LinkedList<>();
            ParametroControle parametro = new ParametroControle();
            // The TEF type is read once and used both for the per-form TEF check and for the total
            // TEF cap after the loop.
            String tipoTef = parametro.getValorParametro(Constante.PARAM_TIPO_TEF);
            
            DaoFormaPagamento dao = new DaoFormaPagamento();
            for (int i = 0; i < parcelas.size(); i++) {
                // An id that does not parse becomes 0 and is looked up as 0. When this method is
                // called through validarFinanceiro, validarCodigoOrdemParcelas has already
                // rejected 0.
                FormaPagamento forma = dao.consultaForma(Biblioteca.strParaInt(parcelas.get(i).getIdForma(), 0));
                if (forma == null) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_FORMA_PAGAMENTO_NAO_CADASTRADA, parcelas.get(i).getIdForma());
                }
                if (!"A".equals(forma.getStatus())) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_FORMA_PAGAMENTO_INATIVA, forma.getId().toString());
                }
                // A form that demands a registered customer needs a customer with an id. The
                // active-customer rule is checked only when that first rule holds.
                if ("S".equals(forma.getExigeClienteCadastrado())) {
                    if (cliente == null || !Biblioteca.preencheu(cliente.getId())) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_FORMA_PAGAMENTO_EXIGE_CLIENTE_CADASTRADO, forma.getId().toString());
                    } else if ("S".equals(forma.getExigeClienteAtivo()) && !"A".equals(cliente.getStatus())) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_FORMA_PAGAMENTO_EXIGE_CLIENTE_ATIVO, forma.getId().toString());
                    }
                }

                // Counted for every installment, not per form, so three TEF installments of the
                // same form count as 3.
                if ("T".equals(forma.getTipo())) {
                    quantidadeTef++;
                }
                // Each distinct form is checked once: its first appearance adds it to
                // formasValidadas and counts all installments that use it, and later appearances
                // skip this block. Example: forms 2, 2, 5 give a count of 2 for form 2 and 1 for
                // form 5.
                if (formasValidadas.isEmpty() || !formasValidadas.contains(forma.getId())) {
                    formasValidadas.add(forma.getId());
                    Integer quantidade = 0;
                    for (int j = 0; j < parcelas.size(); j++) {
                        if (forma.getId().equals(Biblioteca.strParaInt(parcelas.get(j).getIdForma(), 0))) {
                            quantidade++;
                        }
                    }
                    // TEF forms are accepted only when the TEF type parameter is DISC, DEDI or
                    // SCOP.
                    if (forma.getTipo().equals("T") && !tipoTef.equals("DISC") && !tipoTef.equals("DEDI") && !tipoTef.equals("SCOP")) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_MODULO_TEF_NAO_HABILITADO, forma.getId().toString());
                    }
                    // A maximum of 0 or less means no cap. With a cap of 3, four installments of
                    // the same form fail.
                    if ((forma.getNumeroMaximoParcelas() > 0) && (quantidade > forma.getNumeroMaximoParcelas())) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_QUANTIDADE_MAXIMA_PARCELAS, forma.getId().toString());
                    }
                }
            }
            // More TEF installments than QUANT_PARCELAS_SCOPE always fail. Exactly that many pass
            // only with TEF type SCOP, so every other type must stay below it.
            if (quantidadeTef > Constante.QUANT_PARCELAS_SCOPE) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_QUANTIDADE_MAXIMA_PARCELAS_TEF, quantidadeTef.toString());
            }
            if (quantidadeTef.equals(Constante.QUANT_PARCELAS_SCOPE) && !tipoTef.equals("SCOP")) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_QUANTIDADE_MAXIMA_PARCELAS_TEF, quantidadeTef.toString());
            }
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        } catch (Exception ex) {
            log.error(ex);
            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        }
    }

    private Retorno validarCodigoOrdemParcelas(List<ParcelaXml> parcelas) {
        List<Integer> listaOrdem = new LinkedList<>();

        for (ParcelaXml parcela : parcelas) {
            Integer idForma = Biblioteca.strParaInt(parcela.getIdForma(), 0);
            // 0 covers both a missing and a non-numeric id, since strParaInt defaults to 0 here.
            // Ids above 99 are rejected with the same message.
            if (idForma.equals(0) || idForma > 99) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ID_FORMA_PAGAMENTO_NAO_INFORMADO, "");
            }
            listaOrdem.add(Integer.valueOf(parcela.getOrdem()));
        }
        return Biblioteca.validarOrdem(listaOrdem);
    }

    public Retorno validarFinanceiro(List<ParcelaXml> financeiro, Cliente cliente) {
        if (financeiro == null || financeiro.isEmpty()) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_FINANCEIRO_DOCUMENTO_SEM_PARCELAS, "");
        }

        Retorno retorno = validarCodigoOrdemParcelas(financeiro);
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }

        return validarParcelas(financeiro,cliente);
    }
}

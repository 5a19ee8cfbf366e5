/*
 * Checks a sales document total against its items. It validates the document value and discount,
 * then recomputes the products total from the non-cancelled items. It checks the discount against
 * that total and, when enabled, against the operator's discount limit, and finally requires total
 * minus discount to equal the declared value. The atualizacaoPv flag relaxes two checks for
 * updates. The first failing check returns an error Retorno; on success the detail carries the
 * supervisor reference from the limit check, or an empty string.
 */
package controle;

import java.math.BigDecimal;
import java.math.RoundingMode;

import modelo.DescontoAcrescimo;
import modelo.Retorno;
import modelo.TotalDocumento;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;
import util.TipoDesconto;

public class TotalDocumentoControle {

    /**
     * With atualizacaoPv set, a zero or negative document value is allowed here, though the final
     * comparison with the products total still applies.
     */
    public Retorno validarTotalDocumento(TotalDocumento totalDocumento, boolean atualizacaoPv) {
        //Valida se o valor total e maior que zero
        if (!atualizacaoPv && Biblioteca.menorOuIgual(totalDocumento.getValor(), BigDecimal.ZERO)) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VALOR_DOCUMENTO, totalDocumento.getValor().toString());
        }
        //Valida se o desconto foi informado
        if (totalDocumento.getDesconto() == null) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DESCONTO_DOCUMENTO_NAO_INFORMADO, "");
        }
        //Valida se o desconto contem valor negativo
        if (Biblioteca.menor(totalDocumento.getDesconto(), BigDecimal.ZERO)) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DESCONTO_DOCUMENTO_INVALIDO, totalDocumento.getDesconto().toString());
        }

        BigDecimal totalProdutos = BigDecimal.ZERO;
        ItemControle produto = new ItemControle();
        ParametroControle parametro = new ParametroControle();
        BigDecimal valorProd;

        // The null check sits in the loop condition, so a document without a product list yields a
        // products total of zero. Items with status "C" are left out of the sum.
        for (int i = 0; totalDocumento.getProdutos() != null && i < totalDocumento.getProdutos().size(); i++) {
            //Valida se o status e diferente de cancelado
            if (!"C".equals(totalDocumento.getProdutos().get(i).getStatus())) {
                //Se e kit, obtem o valor do kit
                if (totalDocumento.getProdutosKit().contains(totalDocumento.getProdutos().get(i).getIdProduto())) {
                    // Kit items are priced by ItemControle.getValorKit from the document's price
                    // table and the parsed quantity. They are added without the DOWN truncation
                    // applied to other items.
                    valorProd = produto.getValorKit(
                            totalDocumento.getProdutos().get(i).getIdProduto(),
                            totalDocumento.getTabelaPreco(),
                            Biblioteca.strParaDecimal(totalDocumento.getProdutos().get(i).getQuantidade(),
                                    Biblioteca.strParaInt(parametro.getValorParametro(Constante.PARAM_CASAS_QUANTIDADE), Constante.QUANT_CASAS_QUANTIDADE), BigDecimal.ZERO));
                    totalProdutos = totalProdutos.add(valorProd);
                } else {

                    // Quantity text is parsed with the decimal places read from
                    // PARAM_CASAS_QUANTIDADE, falling back to QUANT_CASAS_QUANTIDADE. Item
                    // discount and surcharge are per unit, so each is multiplied by that quantity.
                    BigDecimal valorDescProd = Biblioteca.strParaDecimal(totalDocumento.getProdutos().get(i).getQuantidade(),
                            Biblioteca.strParaInt(parametro.getValorParametro(Constante.PARAM_CASAS_QUANTIDADE), Constante.QUANT_CASAS_QUANTIDADE), BigDecimal.ZERO).multiply(Biblioteca.strParaDecimal(totalDocumento.getProdutos().get(i).getDesconto(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO)).setScale(Constante.QUANT_CASAS_VALOR, RoundingMode.DOWN);
                    BigDecimal valorAcresCProd = Biblioteca.strParaDecimal(totalDocumento.getProdutos().get(i).getQuantidade(),
                            Biblioteca.strParaInt(parametro.getValorParametro(Constante.PARAM_CASAS_QUANTIDADE), Constante.QUANT_CASAS_QUANTIDADE), BigDecimal.ZERO).multiply(Biblioteca.strParaDecimal(totalDocumento.getProdutos().get(i).getAcrescimo(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO)).setScale(Constante.QUANT_CASAS_VALOR, RoundingMode.DOWN);
                    valorProd = Biblioteca.strParaDecimal(totalDocumento.getProdutos().get(i).getQuantidade(),
                            Biblioteca.strParaInt(parametro.getValorParametro(Constante.PARAM_CASAS_QUANTIDADE), Constante.QUANT_CASAS_QUANTIDADE), BigDecimal.ZERO).multiply(Biblioteca.strParaDecimal(totalDocumento.getProdutos().get(i).getTabelaPreco().getValor().toString(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO)).setScale(Constante.QUANT_CASAS_VALOR, RoundingMode.DOWN);
                    // Each item adds quantity times price, minus quantity times discount, plus
                    // quantity times surcharge, with each part cut by RoundingMode.DOWN. For
                    // example, quantity 3, price 10.00, unit discount 0.50 and no surcharge add
                    // 28.50.
                    totalProdutos = totalProdutos.add(valorProd.subtract(valorDescProd).add(valorAcresCProd)).setScale(Constante.QUANT_CASAS_VALOR, RoundingMode.DOWN);
                }
            }
        }

        //Valida se o desconto informado e maior que o total do documento
        if (atualizacaoPv) {
            // For an update, the discount check is skipped when the products total is zero or
            // less. Otherwise, in both modes, a discount equal to or above the total is rejected,
            // e.g. a discount of 28.50 on 28.50 of products.
            if (Biblioteca.maior(totalProdutos, BigDecimal.ZERO) && Biblioteca.maiorOuIgual(totalDocumento.getDesconto(), totalProdutos)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DESCONTO_MAIOR_TOTAL_DOCUMENTO, totalDocumento.getDesconto().toString());
            }
        } else if (Biblioteca.maiorOuIgual(totalDocumento.getDesconto(), totalProdutos)) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DESCONTO_MAIOR_TOTAL_DOCUMENTO, totalDocumento.getDesconto().toString());
        }

        String supervisorAutorizou = "";

        //Se o parametro Controlar Desconto Venda por Operador estiver ativo
        if ("S".equals(parametro.getValorParametro(Constante.PARAM_VERIFICA_DESCONTO_CUPOM))
                && Biblioteca.maior(totalDocumento.getDesconto(), BigDecimal.ZERO)) {
            //Obtem os dados do operador e da transacao
            DescontoAcrescimo desconto = new DescontoAcrescimo();
            // The limit check receives the products total before discount as the operation value
            // and the document discount as the alteration amount.
            desconto.setOperador(totalDocumento.getOperador());
            desconto.setOperadorAutorizou(totalDocumento.getOperadorAutorizou());
            desconto.setValorOperacao(totalProdutos);
            desconto.setPercentualAlteracao(totalDocumento.getDesconto());
            //valida o limite de desconto do operador
            OperadorControle operador = new OperadorControle();
            Retorno retorno = operador.validarLimiteDesconto(desconto, TipoDesconto.DESCONTO_CUPOM, null);
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
            // The linked record returned by the limit check is kept and becomes the detail of the
            // final OK result.
            supervisorAutorizou = retorno.getRegistroVinculado();
        }

        //Obtem o valor total dos produtos com o desconto
        totalProdutos = totalProdutos.subtract(totalDocumento.getDesconto());
        //Valida se o valor do documento diverge do total dos produtos
        if (!Biblioteca.igual(totalProdutos, totalDocumento.getValor())) {
            // Reached when products total minus discount differs from the declared value: 28.50 of
            // products with a 3.50 discount requires a document value of 25.00.
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VALOR_DOCUMENTO_DIVERGE_TOTAL_PRODUTOS, "Total produtos: " + totalProdutos.toString() + " - Total documento: " + totalDocumento.getValor().toString());
        }

        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, supervisorAutorizou);
    }
}

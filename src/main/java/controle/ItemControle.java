/*
 * Validates the product lines of a DAV or pre-sale document and prepares them for saving.
 * validarListaProdutos walks the items in order. For each item it checks code and quantity, then
 * calls validarProduto for registration, status, linked reference, multiple and fractional rules.
 * It then checks order, item status, value, kit price, discount and surcharge against fixed rules,
 * the price table and operator permissions. Kit product ids are collected in the kit list of
 * DavControle or PreVendaControle, chosen by document type and cleared at the start of each call.
 * Items are changed in place: the price table, authorising operators and, for DAV, the net value
 * are written back, and the first failure is returned.
 */
package controle;

import dataBase.DaoProduto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import modelo.DescontoAcrescimo;
import modelo.Produto;
import modelo.Retorno;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;
import util.TipoDesconto;
import util.TipoDocumento;

import xml.ProdutoXml;

public class ItemControle {

    static Logger log = Logger.getLogger(ItemControle.class.getName());

    /**
     * Looks up the product by the trimmed code. When the product found has a different id, the
     * code was a linked reference, and it is stored on the product exactly as given, without
     * trimming.
     */
    public Produto getReferenciaVinculada(String id) {
        Produto produto = new ProdutoControle().consultarCodigoReferencia(id.trim());
        if (!produto.getId().equals(id.trim())) {
            produto.setReferenciaVinculada(id);
        }
        return produto;
    }

    /**
     * Delegates to DaoProduto.consultaValorKit for the kit value at the given price table and
     * quantity.
     */
    public BigDecimal getValorKit(String idProduto, String tabelaPreco, BigDecimal quantidade) {
        DaoProduto daoProd = new DaoProduto();
        BigDecimal valorKit = daoProd.consultaValorKit(idProduto, tabelaPreco, quantidade);
        return valorKit;
    }

    /**
     * An order that is missing, non-numeric or 0 fails at once. The collected orders are then
     * checked together by Biblioteca.validarOrdem, and its failure is reported as an invalid
     * product order carrying the record it points to.
     */
    public Retorno validarOrdemProdutos(List<ProdutoXml> produtos) {
        List<Integer> listaOrdem = new ArrayList<>();
        for (ProdutoXml produto : produtos) {
            if (Biblioteca.strParaInt(produto.getOrdem(), 0).equals(0)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ORDEM_PRODUTO_INVALIDA, produto.getOrdem());
            }
            listaOrdem.add(Biblioteca.strParaInt(produto.getOrdem(), 0));
        }
        Retorno retorno = Biblioteca.validarOrdem(listaOrdem);
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ORDEM_PRODUTO_INVALIDA, retorno.getRegistroVinculado());
        }
        return retorno;
    }

    /**
     * On success the product's kit type is returned as the linked record, which
     * validarListaProdutos reads as "S" for a kit.
     */
    public Retorno validarProduto(String idProduto, String quantidadeXml) {
        try {
            DaoProduto dao = new DaoProduto();
            Produto produto = dao.consultaRef(idProduto);
            if (produto == null) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_NAO_CADASTRADO, idProduto);
            }
            if (!"A".equals(produto.getStatus())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_INATIVO, idProduto);
            }
            ParametroControle parametro = new ParametroControle();
            // When the parameter is "S", the code sent must be a linked reference. If consultaRef
            // returns a product whose own id equals the code, the sale is rejected.
            if ("S".equals(parametro.getValorParametro(Constante.PARAM_REF_VINCULADA_OBRIGATORIA_NA_VENDA))) {
                if (produto.getId().equals(idProduto)) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_REF_VINCULADA_OBRIGATORIA, idProduto);
                }
            }
            // The quantity may use a comma as decimal separator, so "2,5" becomes 2.5.
            BigDecimal quantidadeConvertida = BigDecimal.valueOf(Double.parseDouble(quantidadeXml.replace(",", ".")));
            // Only a positive multiple is enforced, using its integer part: with multiple 6,
            // quantity 12 passes and 13 fails.
            if (produto.getMultiplo() != null && produto.getMultiplo().intValue() > 0) {
                if (quantidadeConvertida.remainder(BigDecimal.valueOf(produto.getMultiplo().intValue())).compareTo(BigDecimal.ZERO) != 0) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_MULTIPLO_QUANTIDADE_INVALIDA, idProduto);
                }
            }
            if (!produto.getPermiteQuantidadeFracionada() && Biblioteca.possuiQuantidadeFracionada(quantidadeXml)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_QUANTIDADE_FRACIONADA_NAO_PERMITIDA, idProduto);
            }
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, produto.getTipoKit());
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        }
    }

    public Retorno validarListaProdutos(List<ProdutoXml> produtos, String tabelaPreco, TipoDocumento tipoDocumento, String operador, Boolean bClienteFidelidade) {
        if (produtos == null || produtos.isEmpty()) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_DOCUMENTO, "");
        }

        ParametroControle parametro = new ParametroControle();
        boolean verificaPermissaoCancelamentoItem;
        // The kit list for this document type is emptied here, so it ends up holding only the kits
        // of this call's items. The cancellation-permission flag is read once for the whole list.
        if (TipoDocumento.DAV.equals(tipoDocumento)) {
            DavControle.produtosKit.get().clear();
            verificaPermissaoCancelamentoItem = "S".equals(parametro.getValorParametro(Constante.PARAM_DAV_VERIFICA_CANCELAMENTO_ITEM));
        } else {
            PreVendaControle.produtosKit.get().clear();
            verificaPermissaoCancelamentoItem = "S".equals(parametro.getValorParametro(Constante.PARAM_PRE_VENDA_VERIFICA_CANCELAMENTO_ITEM));
        }

        for (int i = 0; i < produtos.size(); i++) {
            Retorno retorno;
            String supervisorAutorizou = "";
            // The code normalised by valorPadraoString is used for every later check and message,
            // except the reference lookup further down, which takes the raw code.
            String idProduto = Biblioteca.valorPadraoString(produtos.get(i).getIdProduto(), 20);
            if (!Biblioteca.preencheu(idProduto)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CODIGO_PRODUTO_NAO_INFORMADO, "");
            }
            if (!Biblioteca.validarQuantidadeEcf(produtos.get(i).getQuantidade())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_QUANTIDADE_PRODUTO_INVALIDA, idProduto);
            }
            retorno = validarProduto(idProduto, produtos.get(i).getQuantidade());
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
            // validarProduto returned the product's kit type as its linked record.
            final boolean produtoTipoKit = "S".equals(retorno.getRegistroVinculado());

            if (Biblioteca.strParaInt(produtos.get(i).getOrdem(), 0).equals(0)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ORDEM_PRODUTO_INVALIDA, idProduto);
            }
            // A null status is an error, an empty status means a normal item, and any non-empty
            // status other than "C" is invalid. A "C" item also needs the cancelling operator's
            // authorisation when the parameter read above is on.
            if (produtos.get(i).getStatus() == null) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_STATUS_PRODUTO_NAO_INFORMADO, idProduto);
            }
            if (Biblioteca.preencheu(produtos.get(i).getStatus())) {
                if (!"C".equals(produtos.get(i).getStatus())) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_STATUS_PRODUTO_INVALIDO, idProduto);
                } else if (verificaPermissaoCancelamentoItem) {
                    OperadorControle op = new OperadorControle();
                    retorno = op.validarCancelamentoItem(operador, produtos.get(i).getOperadorAutorizouCancelamento());
                    if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                        return retorno;
                    }
                }
            }
            // A missing or unparsable value defaults to zero, so it fails the zero check.
            BigDecimal valorProduto = Biblioteca.strParaDecimal(produtos.get(i).getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO);
            if (Biblioteca.igual(valorProduto, BigDecimal.ZERO)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VALOR_PRODUTO_INVALIDO, idProduto);
            }
            if (produtoTipoKit) {
                DaoProduto daoProd = new DaoProduto();
                // The kit's unit value from the price table must be positive, which shows it has a
                // composition, and must equal the value sent. Only then is the id added, once, to
                // this document type's kit list.
                BigDecimal valorKitUnit = daoProd.consultaValorKit(idProduto, tabelaPreco, BigDecimal.ONE);
                if (Biblioteca.menorOuIgual(valorKitUnit, BigDecimal.ZERO)) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_KIT_SEM_COMPOSICAO, idProduto);
                }
                if (!Biblioteca.igual(valorKitUnit, valorProduto)) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VALOR_PRODUTO_KIT_DIVERGE_TABELA_PRECO, idProduto);
                } else if (TipoDocumento.DAV.equals(tipoDocumento)) {
                    if (!DavControle.produtosKit.get().contains(idProduto)) {
                        DavControle.produtosKit.get().add(idProduto);
                    }
                } else if (!PreVendaControle.produtosKit.get().contains(idProduto)) {
                    PreVendaControle.produtosKit.get().add(idProduto);
                }
            }
            Produto produto = new ProdutoControle().consultarCodigoReferencia(produtos.get(i).getIdProduto());
            BigDecimal descontoFidelidade = produto.getDescontoFidelidade();
            if (produtos.get(i).getDesconto() == null) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DESCONTO_PRODUTO_NAO_INFORMADO, idProduto);
            }
            if (produtos.get(i).getAcrescimo() == null) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ACRESCIMO_PRODUTO_NAO_INFORMADO, idProduto);
            }
            // Defaulting to -1 makes an unparsable discount fail the negative check, while a real
            // 0 passes. The surcharge below is parsed the same way.
            BigDecimal valorDesconto = Biblioteca.strParaDecimal(produtos.get(i).getDesconto(), Constante.QUANT_CASAS_VALOR, new BigDecimal("-1"));
            if (Biblioteca.menor(valorDesconto, BigDecimal.ZERO)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DESCONTO_PRODUTO_INVALIDO, idProduto);
            }
            // Kits accept no discount and, below, no surcharge.
            if (produtoTipoKit && !Biblioteca.igual(valorDesconto, BigDecimal.ZERO)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DESCONTO_KIT, idProduto);
            }
            // For a fidelity customer buying a product with a positive fidelity discount, the
            // discount sent must equal that discount exactly.
            if (bClienteFidelidade && Biblioteca.maior(descontoFidelidade, BigDecimal.ZERO) && !Biblioteca.igual(valorDesconto, descontoFidelidade)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DESCONTO_PRODUTO_DIFERENTE_PROGRAMA_FIDELIDADE, idProduto);
            }

            BigDecimal valorAcrescimo = Biblioteca.strParaDecimal(produtos.get(i).getAcrescimo(), Constante.QUANT_CASAS_VALOR, new BigDecimal("-1"));
            if (Biblioteca.menor(valorAcrescimo, BigDecimal.ZERO)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ACRESCIMO_PRODUTO_INVALIDO, idProduto);
            }
            if (produtoTipoKit && !Biblioteca.igual(valorAcrescimo, BigDecimal.ZERO)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ACRESCIMO_KIT, idProduto);
            }
            // A discount or surcharge equal to or above the item value fails: with a value of
            // 10.00, a discount of 10.00 fails and 9.99 passes.
            if (Biblioteca.maiorOuIgual(valorDesconto, valorProduto)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DESCONTO_MAIOR_TOTAL_PRODUTO, idProduto);
            }
            if (Biblioteca.maiorOuIgual(valorAcrescimo, valorProduto)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ACRESCIMO_MAIOR_TOTAL_PRODUTO, idProduto);
            }

            TabelaDePrecoControle tabela = new TabelaDePrecoControle();
            // The price found in the table is stored on the item, where null means the product has
            // no price there. The value sent must then equal that price.
            produtos.get(i).setTabelaPreco(tabela.validarPrecoProduto(idProduto, tabelaPreco));
            if (produtos.get(i).getTabelaPreco() == null) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_SEM_PRECO_DEFINIDO, idProduto);
            }
            if (!Biblioteca.igual(valorProduto, produtos.get(i).getTabelaPreco().getValor())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DIVERGENCIA_VALOR_PRODUTO_TABELA_PRECO, idProduto);
            }
            // Fidelity discounts skip the operator limit check and store an empty authoriser.
            // Otherwise, when the discount check parameter is on, a positive discount must pass
            // validarLimiteDesconto, whose linked record becomes the authorising operator, and a
            // zero discount clears the authoriser.
            if (bClienteFidelidade && Biblioteca.maior(descontoFidelidade, BigDecimal.ZERO)) {
                produtos.get(i).setOperadorAutorizouDesconto(supervisorAutorizou);
            } else if ("S".equals(parametro.getValorParametro(Constante.PARAM_VERIFICA_DESCONTO_PRODUTO))) {
                if (Biblioteca.maior(Biblioteca.strParaDecimal(produtos.get(i).getDesconto(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO), BigDecimal.ZERO)) {
                    DescontoAcrescimo desconto = new DescontoAcrescimo();
                    desconto.setOperador(operador);
                    desconto.setOperadorAutorizou(produtos.get(i).getOperadorAutorizouDesconto());
                    desconto.setValorOperacao(Biblioteca.strParaDecimal(produtos.get(i).getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
                    desconto.setValorAlteracao(Biblioteca.strParaDecimal(produtos.get(i).getDesconto(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
                    OperadorControle operadorControle = new OperadorControle();
                    retorno = operadorControle.validarLimiteDesconto(desconto, TipoDesconto.DESCONTO_PRODUTO, produto.getDescontoDiferenciado());
                    if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                        return retorno;
                    }
                    produtos.get(i).setOperadorAutorizouDesconto(retorno.getRegistroVinculado());
                } else {
                    produtos.get(i).setOperadorAutorizouDesconto("");
                }
            }
            // Surcharges follow the same pattern. A positive surcharge must pass
            // validarLiberacaoAcrescimo, which also receives the operator named on the item, and
            // its linked record is stored as the authoriser; a zero surcharge clears it.
            if ("S".equals(parametro.getValorParametro(Constante.PARAM_VERIFICA_ACRESCIMO_PRODUTO))) {
                if (Biblioteca.maior(Biblioteca.strParaDecimal(produtos.get(i).getAcrescimo(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO), BigDecimal.ZERO)) {
                    OperadorControle operadorControle = new OperadorControle();
                    retorno = operadorControle.validarLiberacaoAcrescimo(operador, produtos.get(i).getOperadorAutorizouAcrescimo());
                    if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                        return retorno;
                    }
                    produtos.get(i).setOperadorAutorizouAcrescimo(retorno.getRegistroVinculado());
                } else {
                    produtos.get(i).setOperadorAutorizouAcrescimo("");
                }
            }
            // Only DAV items get the net value written back, and only after every check that
            // compares the gross value: 10.00 with a discount of 1.00 and a surcharge of 0.50
            // becomes 9.50. Pre-sale items keep the gross value.
            if (TipoDocumento.DAV.equals(tipoDocumento)) {
                valorProduto = valorProduto.subtract(valorDesconto);
                valorProduto = valorProduto.add(valorAcrescimo);
            }
            produtos.get(i).setValor(valorProduto.toString());
        }
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }
}

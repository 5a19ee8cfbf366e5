/*
 * Validates and saves pre-sale documents received as ArquivoXml, either creating one (gerarPv) or
 * changing an existing one (atualizarPv). Both entry points run the same chain: establishment
 * header check, validarPv, validarDados, item and parcel checks, then validarTotalPv. The chain
 * stops at the first Retorno whose status is not Constante.STATUS_OK and hands that Retorno back
 * to the caller. Several validators write back into the incoming PreVendaXml (registered client,
 * city, authorizing operators, merged parcels), so later steps and the final DaoPreVenda call read
 * those updated values, and the order of calls matters. A per-thread list of kit product codes is
 * passed to the total check and emptied there.
 */
package controle;

import dataBase.DaoPreVenda;
import dataBase.DaoProduto;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import modelo.ChaveFormaPagamentoPv;
import modelo.ChaveProdutoPv;
import modelo.ChavePv;
import modelo.Cidade;
import modelo.Cliente;
import modelo.FormaPagamentoPV;
import modelo.PreVenda;
import modelo.Produto;
import modelo.ProdutoPreVenda;
import modelo.Retorno;
import modelo.TotalDocumento;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;
import util.TipoDocumento;
import util.TipoOperacao;

import xml.ArquivoXml;
import xml.ParcelaXml;
import xml.PreVendaXml;
import xml.ProdutoXml;

public class PreVendaControle {

    /**
     * Receives every exception caught in this class; after logging, each catch falls back to a
     * value (null, the current date, or an MSG_EXP_PADRAO error) instead of rethrowing.
     */
    static Logger log = Logger.getLogger(PreVendaControle.class.getName());
    /**
     * Per-thread list read by validarTotalPv and passed into TotalDocumento as the kit products.
     * It starts as an empty LinkedList for each thread and is cleared only when validarTotalPv
     * reaches its success return, so a failure earlier in that method leaves its contents for the
     * next call on the same thread.
     */
    public static final ThreadLocal<List<String>> produtosKit = ThreadLocal.withInitial(LinkedList::new);

    /**
     * Updates an existing pre-sale. The XML must carry its numeric id, and only pre-sales not in
     * status C, F or T may change. Existing items may only be given status C, new ordem values
     * become new items, and parcels are merged with the stored ones before DaoPreVenda.atualizar
     * writes the entity. Returns the first failing validation or the DAO's Retorno.
     */
    public Retorno atualizarPv(ArquivoXml arquivoXml) {
        // Set from the registered client's fidelidade flag and passed to the item list check, so
        // it stays false when the XML has no client id.
        Boolean bClienteFidelidade = false;
        EstabelecimentoControle empresa = new EstabelecimentoControle();
        /*Validar cabecalho*/
        Retorno retorno = empresa.validarCabecalho(arquivoXml.getEstabelecimento(), TipoDocumento.PRE_VENDA);
        // Each step returns the failing Retorno unchanged, so the caller sees the message of the
        // first rule broken.
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        /*validar Pv*/
        retorno = validarPv(arquivoXml, "A");
        // The "A" passed above skips the creation-only checks in validarPv (document number,
        // identificação, tipo and duplicate lookup); the price table, CPF and service-rate checks
        // still run.
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        /*validar outros dados */
        retorno = validarDados(arquivoXml, true);
        // With true, validarDados checks the item list only when the update sends items, since an
        // update may carry none.
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }

        // The id arrives as text and strParaInt falls back to 0, so a non-numeric id such as "abc"
        // reaches the invalid-id error just like "0".
        if (!Biblioteca.preencheu(arquivoXml.getPv().getId())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERR_ID_PRE_VENDA_NAO_INFORMADO, "");
        }
        if (Biblioteca.strParaInt(arquivoXml.getPv().getId(), 0).equals(0)) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ID_PRE_VENDA_INVALIDO, arquivoXml.getPv().getId());
        }
        // Restaurant mode (parameter "S") stores pre-sales under tipoOperacao "C", otherwise "P";
        // the lookup must use the same value gravarPv put into the key or the record is not found.
        String tipoOperacao;
        ParametroControle parametro = new ParametroControle();
        if (parametro.getValorParametro(Constante.PARAM_RESTAURANTE).equals("S")) {
            tipoOperacao = "C";
        } else {
            tipoOperacao = "P";
        }
        // consultar returns null both when the id does not exist and when the DAO throws, so both
        // cases end in the not-registered error.
        PreVenda pv = consultar(Biblioteca.strParaInt(arquivoXml.getPv().getId(), 0), tipoOperacao);
        if (pv == null) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRE_VENDA_NAO_CADASTRADA, arquivoXml.getPv().getId());
        }
        // Statuses C, F and T block any update; the message constants name them as cancelled,
        // invoiced and transferred.
        if (pv.getStatus().equals("C")) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PV_CANCELADA, pv.getId().toString());
        }
        if (pv.getStatus().equals("F")) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PV_FATURADA, pv.getId().toString());
        }
        if (pv.getStatus().equals("T")) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PV_TRASNFERIDA, pv.getId().toString());
        }

        // Header fields from the XML overwrite the stored ones; an unparseable discount becomes
        // zero and operator names go through valorPadraoString with a size of 15.
        pv.setDesconto(Biblioteca.strParaDecimal(arquivoXml.getPv().getDesconto(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
        pv.setOperador(Biblioteca.valorPadraoString(arquivoXml.getPv().getOperador(), 15));
        pv.setOperadorAutorizou(Biblioteca.valorPadraoString(arquivoXml.getPv().getOperadorAutorizouDesconto(), 15));
        pv.setOperadorLiberouClienteInativo(Biblioteca.valorPadraoString(arquivoXml.getPv().getOperadorAutorizouClienteInativo(), 15));
        // Client data is copied only when the XML has a client block; without it the stored client
        // fields stay as they were.
        if (arquivoXml.getPv().getCliente() != null) {
            // validarDados already swapped in the registered client; this lookup is repeated here
            // to read its fidelidade flag into bClienteFidelidade before the item check.
            if (Biblioteca.preencheu(arquivoXml.getPv().getCliente().getId())) {
                ClienteControle clienteControle = new ClienteControle();
                Cliente cliente = clienteControle.consultar(arquivoXml.getPv().getCliente().getId());
                if (cliente == null) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CLIENTE_NAO_CADASTRADO, arquivoXml.getPv().getCliente().getId());
                }
                bClienteFidelidade = "S".equals(cliente.getFidelidade());
                arquivoXml.getPv().setCliente(cliente);
            }
            // A filled CPF/CNPJ must pass Biblioteca.validarCnpjCpf; an empty one is accepted here
            // because the mandatory rules are applied in validarPv and validarDados.
            if (Biblioteca.preencheu(arquivoXml.getPv().getCliente().getCpf()) && !Biblioteca.validarCnpjCpf(arquivoXml.getPv().getCliente().getCpf())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CNPJ_CPF_INVALIDO, arquivoXml.getPv().getCliente().getCpf());
            }
            // Without an IBGE code the city and UF come as typed in the XML; with one they come
            // from the registered city, and an unknown code stops the update. The code set in
            // either branch is recomputed from the XML text further down.
            if (!Biblioteca.preencheu(arquivoXml.getPv().getCliente().getCodigoIBGECidade())) {
                pv.setCodigoIBGECidade(null);
                pv.setCidade(Biblioteca.valorPadraoString(arquivoXml.getPv().getCliente().getCidade(), Constante.TAM_CIDADE));
                pv.setUf(Biblioteca.valorPadraoString(arquivoXml.getPv().getCliente().getUf(), Constante.TAM_UF));
            } else {
                ClienteControle clienteControle = new ClienteControle();
                Cidade cidade = clienteControle.consultarCidade(arquivoXml.getPv().getCliente().getCodigoIBGECidade());
                if (cidade == null) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CIDADE_NAO_ENCONTRADA,
                            arquivoXml.getPv().getCliente().getCodigoIBGECidade());
                }
                pv.setCodigoIBGECidade(Biblioteca.strParaInt(cidade.getCodigoIBGE(), 0));
                pv.setCidade(Biblioteca.valorPadraoString(cidade.getNome(), Constante.TAM_CIDADE));
                pv.setUf(Biblioteca.valorPadraoString(cidade.getUf(), Constante.TAM_UF));
            }
            pv.setIdCliente(arquivoXml.getPv().getCliente().getId());
            pv.setBairro(Biblioteca.valorPadraoString(arquivoXml.getPv().getCliente().getBairro(), Constante.TAM_BAIRRO));
            pv.setComplemento1(Biblioteca.valorPadraoString(arquivoXml.getPv().getCliente().getComplemento1(), Constante.TAM_DADO_COMPLEMENTAR_01_02));
            pv.setComplemento2(Biblioteca.valorPadraoString(arquivoXml.getPv().getCliente().getComplemento2(), Constante.TAM_DADO_COMPLEMENTAR_01_02));
            pv.setComplemento3(Biblioteca.valorPadraoString(arquivoXml.getPv().getCliente().getComplemento3(), Constante.TAM_DADO_COMPLEMENTAR_03_04));
            pv.setComplemento4(Biblioteca.valorPadraoString(arquivoXml.getPv().getCliente().getComplemento4(), Constante.TAM_DADO_COMPLEMENTAR_03_04));
            pv.setCpf(Biblioteca.valorPadraoString(arquivoXml.getPv().getCliente().getCpf(), Constante.TAM_CPF_CNPJ));
            pv.setEndereco(Biblioteca.valorPadraoString(arquivoXml.getPv().getCliente().getEndereco(), Constante.TAM_ENDERECO));
            pv.setNome(Biblioteca.valorPadraoString(arquivoXml.getPv().getCliente().getNome(), Constante.TAM_NOME));
            pv.setTelefone(Biblioteca.valorPadraoString(arquivoXml.getPv().getCliente().getTelefone(), Constante.TAM_TELEFONE));
            pv.setEmail(Biblioteca.valorPadraoString(arquivoXml.getPv().getCliente().getEmail(), Constante.TAM_EMAIL));
            // Recomputes the IBGE code from the XML text: empty or unparseable text gives 0 and,
            // like any value not above zero, is stored as null.
            pv.setCodigoIBGECidade(Biblioteca.strParaInt(arquivoXml.getPv().getCliente().getCodigoIBGECidade(), 0));
            if (pv.getCodigoIBGECidade() <= 0) {
                pv.setCodigoIBGECidade(null);
            }
        }

        // Items start from the stored list; existing ordens are updated in place and new ordens
        // are appended to this list.
        List<ProdutoPreVenda> produtos = pv.getProdutos();
        // Item processing runs only when the update sends items, so a header-only or parcel-only
        // update leaves the stored items untouched.
        if (arquivoXml.getPv().getProdutos() != null && !arquivoXml.getPv().getProdutos().isEmpty()) {
            ItemControle controle = new ItemControle();
            /* Validar produtos*/
            retorno = controle.validarListaProdutos(arquivoXml.getPv().getProdutos(), arquivoXml.getPv().getTabelaPreco(), TipoDocumento.PRE_VENDA, arquivoXml.getPv().getOperador(), bClienteFidelidade);
            // The list was checked once in validarDados; it is checked again here with the flag
            // read above before any item is built.
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
            DaoProduto daoProduto = new DaoProduto();
            // Each incoming item is keyed by pre-sale id, ordem and the stored tipoOperacao; that
            // key decides whether it changes an existing item or adds a new one.
            for (int i = 0; i < arquivoXml.getPv().getProdutos().size(); i++) {
                ProdutoPreVenda produto = new ProdutoPreVenda();
                ChaveProdutoPv pkItem = new ChaveProdutoPv();
                pkItem.setId(Biblioteca.strParaInt(arquivoXml.getPv().getId(), 0));
                // An ordem of 0, or text that does not parse, is rejected before the key is built.
                if (Biblioteca.strParaInt(arquivoXml.getPv().getProdutos().get(i).getOrdem(), 0).equals(0)) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ORDEM_PRODUTO_INVALIDA, arquivoXml.getPv().getProdutos().get(i).getIdProduto());
                }
                pkItem.setOrdem(Biblioteca.strParaInt(arquivoXml.getPv().getProdutos().get(i).getOrdem(), 0));
                pkItem.setTipoOperacao(pv.getId().getTipoOperacao());
                produto.setId(pkItem);
                // The probe has only its key set, so whether it matches a stored item is decided
                // by ProdutoPreVenda.equals from that key.
                Integer index = pv.getProdutos().indexOf(produto);
                if (!index.equals(-1)) {
                    // An existing item can only be changed to status "C"; any other status, empty
                    // included, is refused.
                    if (!"C".equals(arquivoXml.getPv().getProdutos().get(i).getStatus())) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_STATUS_PRODUTO_INVALIDO_ATUALIZACAO, arquivoXml.getPv().getProdutos().get(i).getIdProduto());
                    }
                    // The sent code must resolve to the stored product either directly or through
                    // its referência vinculada; otherwise the ordem is treated as pointing at
                    // another product.
                    Produto prod = controle.getReferenciaVinculada(arquivoXml.getPv().getProdutos().get(i).getIdProduto());
                    if (!pv.getProdutos().get(index).getIdProduto().equals(prod.getId())
                            && !pv.getProdutos().get(index).getIdProduto().equals(prod.getReferenciaVinculada())) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ORDEM_PRODUTO_INVALIDA, arquivoXml.getPv().getProdutos().get(i).getIdProduto());
                    }
                    // Only an item whose stored status is empty may change, so an item that
                    // already has a status cannot be changed a second time.
                    if (!pv.getProdutos().get(index).getStatus().equals("")) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_STATUS_PRODUTO_INVALIDO_ATUALIZACAO, pv.getProdutos().get(index).getIdProduto());
                    }
                    pv.getProdutos().get(index).setStatus(arquivoXml.getPv().getProdutos().get(i).getStatus());
                    pv.getProdutos().get(index).setReferenciaVinculada(prod.getReferenciaVinculada());
                    // The MD5 is recomputed from pre-sale id, ordem and tipoOperacao joined as
                    // text; for example id 15, ordem 3 and type "P" hash the string "153P".
                    pv.getProdutos().get(index).setMd5(Biblioteca.gerarMd5(pv.getProdutos().get(index).getId().getId().toString() + pv.getProdutos().get(index).getId().getOrdem().toString() + pv.getId().getTipoOperacao()));

                } else {
                    // New items resolve the sent code through getReferenciaVinculada, so the
                    // product id and the linked reference are stored in separate fields.
                    Produto prod = controle.getReferenciaVinculada(arquivoXml.getPv().getProdutos().get(i).getIdProduto());
                    produto.setIdProduto(prod.getId());
                    produto.setReferenciaVinculada(Biblioteca.valorPadraoString(prod.getReferenciaVinculada(), Constante.TAM_REFERENCIA_VINCULADA));
                    produto.setAtendente(Biblioteca.valorPadraoString(arquivoXml.getPv().getProdutos().get(i).getAtendente(), Constante.TAM_ATENDENTE));
                    produto.setDataInclusao(new Date());
                    // The quantity scale comes from PARAM_CASAS_QUANTIDADE, or
                    // Constante.QUANT_CASAS_QUANTIDADE when the parameter does not parse;
                    // unparseable quantity, value, discount and increase all become zero.
                    produto.setQuantidade(Biblioteca.strParaDecimal(arquivoXml.getPv().getProdutos().get(i).getQuantidade(), Biblioteca.strParaInt(parametro.getValorParametro(Constante.PARAM_CASAS_QUANTIDADE), Constante.QUANT_CASAS_QUANTIDADE), BigDecimal.ZERO));
                    produto.setStatus(Biblioteca.valorPadraoString(arquivoXml.getPv().getProdutos().get(i).getStatus(), Constante.TAM_STATUS));
                    produto.setValor(Biblioteca.strParaDecimal(arquivoXml.getPv().getProdutos().get(i).getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
                    produto.setDesconto(Biblioteca.strParaDecimal(arquivoXml.getPv().getProdutos().get(i).getDesconto(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
                    produto.setOperadorAutorizouDesconto(Biblioteca.valorPadraoString(arquivoXml.getPv().getProdutos().get(i).getOperadorAutorizouDesconto(), 15));
                    produto.setAcrescimo(Biblioteca.strParaDecimal(arquivoXml.getPv().getProdutos().get(i).getAcrescimo(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
                    // Records the pre-sale id that received this item during the update; the hash
                    // uses the same id, ordem and type text as for existing items.
                    produto.setIdPrevendaLancamento(pkItem.getId());
                    produto.setMd5(Biblioteca.gerarMd5(pkItem.getId().toString() + pkItem.getOrdem().toString() + pv.getId().getTipoOperacao()));

                    // The cost lookup first tries the code as a reference (consultaRef), then as a
                    // product id. A DAO exception is logged and leaves produtoConsulta null, which
                    // skips the cost check.
                    Produto produtoConsulta = null;
                    try {
                        produtoConsulta = daoProduto.consultaRef(produto.getIdProduto());
                        if (produtoConsulta == null) {
                            produtoConsulta = daoProduto.consultarProduto(produto.getIdProduto());
                        }
                    } catch (Exception ex) {
                        log.error(ex);
                    }
                    // With PARAM_PRECO_VENDA_INFERIOR_PRECO_CUSTO set to "N", the item value minus
                    // the item discount must not fall below cost. For example, cost 10.00 against
                    // value 12.00 and discount 3.00 gives 10.00 > 9.00 and stops the update. The
                    // increase is not part of this comparison.
                    if (parametro.getValorParametro(Constante.PARAM_PRECO_VENDA_INFERIOR_PRECO_CUSTO).equals("N") && produtoConsulta != null && produtoConsulta.getPrecoCusto().compareTo(produto.getValor().subtract(produto.getDesconto())) == 1) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRECO_TOTAL_INFERIOR_PRECO_CUSTO, produto.getIdProduto());
                    }
                    // The discount authorizer is kept only when the cost rule is "N" and
                    // PARAM_VERIFICA_DESCONTO_PRODUTO is "S"; otherwise it is blanked, replacing
                    // the value assigned a few lines up.
                    if (parametro.getValorParametro(Constante.PARAM_PRECO_VENDA_INFERIOR_PRECO_CUSTO).equals("N") && parametro.getValorParametro(Constante.PARAM_VERIFICA_DESCONTO_PRODUTO).equals("S")) {
                        produto.setOperadorAutorizouDesconto(Biblioteca.valorPadraoString(arquivoXml.getPv().getProdutos().get(i).getOperadorAutorizouDesconto(), 15));
                    } else {
                        produto.setOperadorAutorizouDesconto("");
                    }
                    // Same rule for the increase authorizer, which here also requires the cost
                    // rule to be "N"; gravarPv checks only PARAM_VERIFICA_ACRESCIMO_PRODUTO.
                    if (parametro.getValorParametro(Constante.PARAM_PRECO_VENDA_INFERIOR_PRECO_CUSTO).equals("N") && parametro.getValorParametro(Constante.PARAM_VERIFICA_ACRESCIMO_PRODUTO).equals("S")) {
                        produto.setOperadorAutorizouAcrescimo(Biblioteca.valorPadraoString(arquivoXml.getPv().getProdutos().get(i).getOperadorAutorizouAcrescimo(), 15));
                    } else {
                        produto.setOperadorAutorizouAcrescimo("");
                    }

                    produtos.add(produto);
                }
            }
            // Collects the ordens of the whole list, stored and new, and hands them to
            // Biblioteca.validarOrdem, which decides whether the resulting sequence is acceptable.
            List<Integer> listaOrdem = new LinkedList<Integer>();
            for (int i = 0; i < produtos.size(); i++) {
                listaOrdem.add(produtos.get(i).getId().getOrdem());
            }
            retorno = Biblioteca.validarOrdem(listaOrdem);
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }

        }

        // Parcels are handled only when the update sends some. The sent parcels are first merged
        // into the stored ones, so the sum check compares the complete plan with the sent valor
        // plus the total already recorded, as returned by DaoPreVenda.obterTotalGravado.
        if (arquivoXml.getPv().getFinanceiro() != null && !arquivoXml.getPv().getFinanceiro().isEmpty()) {
            ValidarAtualizarFinanceiro(arquivoXml, pv);
            retorno = validarFinanceiroPV(arquivoXml, new DaoPreVenda().obterTotalGravado(pv.getId()));
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
            FinanceiroControle financeiro = new FinanceiroControle();
            retorno = financeiro.validarFinanceiro(arquivoXml.getPv().getFinanceiro(), arquivoXml.getPv().getCliente());
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
            // The merged parcel list, now validated, replaces the stored financeiro on the entity.
            pv.setFinanceiro(GerarFinanceiroPV(arquivoXml.getPv().getFinanceiro()));
        }

        /* Validar Total*/
        retorno = validarTotalPv(arquivoXml.getPv(), true);
        // With true, validarTotalPv skips its own parcel sum, which validarFinanceiroPV covered
        // above, sets the document-discount authorizer on the XML and empties produtosKit.
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }

        // Observations overwrite the stored text only when filled, so an empty field in the XML
        // keeps the previous observation.
        if (Biblioteca.preencheu(arquivoXml.getPv().getObservacao1())) {
            pv.setObservacao1(Biblioteca.valorPadraoString(arquivoXml.getPv().getObservacao1(), Constante.TAM_OBSERVACAO));
        }
        if (Biblioteca.preencheu(arquivoXml.getPv().getObservacao2())) {
            pv.setObservacao2(Biblioteca.valorPadraoString(arquivoXml.getPv().getObservacao2(), Constante.TAM_OBSERVACAO));
        }
        if (Biblioteca.preencheu(arquivoXml.getPv().getObservacao3())) {
            pv.setObservacao3(Biblioteca.valorPadraoString(arquivoXml.getPv().getObservacao3(), Constante.TAM_OBSERVACAO));
        }
        if (Biblioteca.preencheu(arquivoXml.getPv().getObservacao4())) {
            pv.setObservacao4(Biblioteca.valorPadraoString(arquivoXml.getPv().getObservacao4(), Constante.TAM_OBSERVACAO));
        }
        if (Biblioteca.preencheu(arquivoXml.getPv().getObservacao5())) {
            pv.setObservacao5(Biblioteca.valorPadraoString(arquivoXml.getPv().getObservacao5(), Constante.TAM_OBSERVACAO));
        }
        pv.setProdutos(produtos);
        // Only an exact "S" enables automatic invoicing; null or any other text stores "N".
        pv.setFaturamentoAutomatico("S".equals(arquivoXml.getPv().getFaturamentoAutomatico()) ? "S" : "N");
        // Receipt observations are limited to 25 characters by tratarTamanhoString, with null as
        // its fallback argument.
        pv.setObservacaoCupom1(Biblioteca.tratarTamanhoString(arquivoXml.getPv().getObservacaoCupom1(), 25, null));
        pv.setObservacaoCupom2(Biblioteca.tratarTamanhoString(arquivoXml.getPv().getObservacaoCupom2(), 25, null));
        DaoPreVenda dao = new DaoPreVenda();
        // The second argument tells DaoPreVenda.atualizar whether the XML arrived without a
        // financeiro list.
        return dao.atualizar(pv, arquivoXml.getPv().getFinanceiro() == null);
    }

    /**
     * Builds the complete parcel list for an update. Stored parcels are wrapped as ParcelaXml
     * keyed by their ordem, each sent parcel replaces the one with the same ordem or is appended,
     * and the sorted result replaces the XML's financeiro list. For example, stored ordens 1 and 2
     * plus sent ordens 2 and 3 give 1, then 2 with the sent forma, valor and due date, then 3.
     */
    private void ValidarAtualizarFinanceiro(ArquivoXml pvXml, PreVenda pv) {
        List<ParcelaXml> financeiro = new LinkedList<ParcelaXml>();

        if (pv.getFinanceiro() != null) {
            for (FormaPagamentoPV parcela : pv.getFinanceiro()) {
                financeiro.add(new ParcelaXml(parcela.getId().getOrdem(), parcela));
            }
        }

        for (ParcelaXml parcela : pvXml.getPv().getFinanceiro()) {
            ValidarInclusaoParcela(financeiro, parcela);
        }
        // Sorting uses ParcelaXml's natural ordering, so the list handed on follows that order
        // whatever order the parcels arrived in.
        Collections.sort(financeiro);
        pvXml.getPv().setFinanceiro(financeiro);
    }

    /**
     * Matches on ordem and copies forma, valor and due date into the existing entry. The first
     * match wins and ends the search; only an ordem not present is appended as a new entry.
     */
    private void ValidarInclusaoParcela(List<ParcelaXml> financeiro, ParcelaXml parcela) {
        for (ParcelaXml parcelaXml : financeiro) {
            if (parcelaXml.getOrdem() == parcela.getOrdem()) {
                parcelaXml.setIdForma(parcela.getIdForma());
                parcelaXml.setValor(parcela.getValor());
                parcelaXml.setDataVencimento(parcela.getDataVencimento());
                return;
            }
        }
        financeiro.add(parcela);
    }

    /**
     * Converts XML parcels into FormaPagamentoPV entities keyed by ordem, keeping list order. An
     * unparseable valor becomes zero and an unparseable form id becomes 0.
     */
    private List<FormaPagamentoPV> GerarFinanceiroPV(List<ParcelaXml> financeiro) {
        List<FormaPagamentoPV> parcelas = new LinkedList<FormaPagamentoPV>();
        for (ParcelaXml parcela : financeiro) {
            FormaPagamentoPV pagamento = new FormaPagamentoPV(new ChaveFormaPagamentoPv(parcela.getOrdem()));
            pagamento.setValorFormaPagamento(Biblioteca.strParaDecimal(parcela.getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
            pagamento.setIdFormaPagamento(Biblioteca.strParaInt(parcela.getIdForma(), 0));
            try {
                // Due dates are read as month/day/year; text that fails to parse is logged and
                // replaced by the current date instead of rejecting the parcel.
                DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                pagamento.setDataVencimento(formatter.parse(parcela.getDataVencimento()));
            } catch (Exception ex) {
                log.error(ex);
                pagamento.setDataVencimento(new Date());
            }
            parcelas.add(pagamento);
        }
        return parcelas;
    }

    /**
     * Wraps DaoPreVenda.consultarId so that any exception is logged and turned into null, the same
     * result as a missing record.
     */
    private PreVenda consultar(Integer id, String tipoPv) {

        try {
            DaoPreVenda dao = new DaoPreVenda();
            return dao.consultarId(id, tipoPv);
        } catch (Exception ex) {
            log.error(ex);
        }
        return null;
    }

    /**
     * Creates a pre-sale. Unlike an update it requires at least one item and runs validarPv with
     * "S" for the creation-only checks. It validates parcels only when a list is present, then
     * checks item ordem sequence and totals, and finally builds and saves the entity in gravarPv.
     */
    public Retorno gerarPv(final ArquivoXml arquivoXml) {
        Retorno retorno;
        EstabelecimentoControle empresa = new EstabelecimentoControle();
        /*Validar cabecalho*/
        retorno = empresa.validarCabecalho(arquivoXml.getEstabelecimento(), TipoDocumento.PRE_VENDA);
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        /*validar Pv*/
        retorno = validarPv(arquivoXml, "S");
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        // A missing or empty item list is refused here, before validarDados, whose item check
        // would otherwise receive it.
        if (arquivoXml.getPv().getProdutos() == null || arquivoXml.getPv().getProdutos().isEmpty()) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_DOCUMENTO, "");
        }

        /*validar outros dados */
        retorno = validarDados(arquivoXml, false);
        // With false, validarDados always validates the item list and, when a client id is given,
        // replaces the client with the registered record, which gravarPv then copies.
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }

        // Only null skips the financial validation; an empty list is still passed to
        // FinanceiroControle.
        if (arquivoXml.getPv().getFinanceiro() != null) {
            FinanceiroControle financeiro = new FinanceiroControle();
            retorno = financeiro.validarFinanceiro(arquivoXml.getPv().getFinanceiro(), arquivoXml.getPv().getCliente());
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
        }

        ItemControle prod = new ItemControle();
        // Creation checks the ordem sequence through ItemControle.validarOrdemProdutos on the XML
        // items, whereas updates build their own ordem list.
        retorno = prod.validarOrdemProdutos(arquivoXml.getPv().getProdutos());
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }

        // With false, validarTotalPv also compares the parcel sum with the total, and it writes
        // the discount authorizer that gravarPv then stores.
        retorno = validarTotalPv(arquivoXml.getPv(), false);
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }

        return gravarPv(arquivoXml.getPv());
    }

    /**
     * Builds a new PreVenda from the validated XML and saves it with DaoPreVenda.gravar. Emission
     * and opening share one timestamp, status starts as "P", and the key gets only tipoOperacao
     * here.
     */
    private Retorno gravarPv(PreVendaXml pvXml) {
        PreVenda pv = new PreVenda();
        pv.setEmissao(new Date());
        // Opening uses the same Date object as emission, so both record the same instant.
        pv.setAbertura(pv.getEmissao());

        // validarPv has already checked that the external document number parses as a non-zero
        // long.
        pv.setIdPvSg(Biblioteca.strParaLong(pvXml.getIdDocSg(), 0L));
        pv.setDesconto(Biblioteca.strParaDecimal(pvXml.getDesconto(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
        pv.setOperador(Biblioteca.valorPadraoString(pvXml.getOperador(), 15));
        // Reads the authorizer that validarTotalPv wrote from TotalDocumentoControle's result, not
        // the raw text sent in the XML.
        pv.setOperadorAutorizou(Biblioteca.valorPadraoString(pvXml.getOperadorAutorizouDesconto(), 15));
        pv.setIdentificacao(Biblioteca.valorPadraoString(pvXml.getIdentificacao(), Constante.TAM_IDENTIFICACAO_PV));
        ChavePv pk = new ChavePv();
        ParametroControle parametro = new ParametroControle();
        // Restaurant mode keeps the number of people and the service rate and uses type "C";
        // otherwise both are zeroed and the type is "P", matching the lookup in atualizarPv.
        if ("S".equals(parametro.getValorParametro(Constante.PARAM_RESTAURANTE))) {
            pv.setNumeroPessoas(Biblioteca.strParaInt(pvXml.getNumeroPessoas(), 0));
            pv.setTaxaServico(Biblioteca.strParaDecimal(pvXml.getTaxaServico(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
            pk.setTipoOperacao("C");
        } else {
            pv.setNumeroPessoas(0);
            pv.setTaxaServico(BigDecimal.ZERO);
            pk.setTipoOperacao("P");
        }
        pv.setId(pk);
        pv.setStatus("P");
        // validarPv has already required the price table to be filled before this trim.
        pv.setTabelaPreco(pvXml.getTabelaPreco().trim());
        pv.setTipoPrevenda(pvXml.getTipoPrevenda());
        // The seller is stored only when its id is filled; validarDados has checked that id
        // through VendedorControle.
        if (pvXml.getVendedor() != null && Biblioteca.preencheu(pvXml.getVendedor().getId())) {
            pv.setVendedor(pvXml.getVendedor());
        }
        // After validarDados this block holds the registered record when an id was sent, and city
        // and UF were already taken from the IBGE table when a code was given. An IBGE code that
        // is empty, unparseable or not above zero is stored as null.
        if (pvXml.getCliente() != null) {
            if (Biblioteca.preencheu(pvXml.getCliente().getId())) {
                pv.setIdCliente(pvXml.getCliente().getId());
            }
            pv.setBairro(Biblioteca.valorPadraoString(pvXml.getCliente().getBairro(), Constante.TAM_BAIRRO));
            pv.setCidade(Biblioteca.valorPadraoString(pvXml.getCliente().getCidade(), Constante.TAM_CIDADE));
            pv.setComplemento1(Biblioteca.valorPadraoString(pvXml.getCliente().getComplemento1(), Constante.TAM_DADO_COMPLEMENTAR_01_02));
            pv.setComplemento2(Biblioteca.valorPadraoString(pvXml.getCliente().getComplemento2(), Constante.TAM_DADO_COMPLEMENTAR_01_02));
            pv.setComplemento3(Biblioteca.valorPadraoString(pvXml.getCliente().getComplemento3(), Constante.TAM_DADO_COMPLEMENTAR_03_04));
            pv.setComplemento4(Biblioteca.valorPadraoString(pvXml.getCliente().getComplemento4(), Constante.TAM_DADO_COMPLEMENTAR_03_04));
            pv.setCpf(Biblioteca.valorPadraoString(pvXml.getCliente().getCpf(), Constante.TAM_CPF_CNPJ));
            pv.setEndereco(Biblioteca.valorPadraoString(pvXml.getCliente().getEndereco(), Constante.TAM_ENDERECO));
            pv.setNome(Biblioteca.valorPadraoString(pvXml.getCliente().getNome(), Constante.TAM_NOME));
            pv.setTelefone(Biblioteca.valorPadraoString(pvXml.getCliente().getTelefone(), Constante.TAM_TELEFONE));
            pv.setUf(Biblioteca.valorPadraoString(pvXml.getCliente().getUf(), Constante.TAM_UF));
            pv.setEmail(Biblioteca.valorPadraoString(pvXml.getCliente().getEmail(), Constante.TAM_EMAIL));
            pv.setCodigoIBGECidade(Biblioteca.strParaInt(pvXml.getCliente().getCodigoIBGECidade(), 0));
            if (pv.getCodigoIBGECidade() <= 0) {
                pv.setCodigoIBGECidade(null);
            }
        }
        // Copied without size handling; validarDados has set it to blank or to the operator
        // returned by validarVendaClienteInativo.
        pv.setOperadorLiberouClienteInativo(pvXml.getOperadorAutorizouClienteInativo());
        List<ProdutoPreVenda> produtos = new ArrayList<ProdutoPreVenda>();
        ProdutoControle controle = new ProdutoControle();
        DaoProduto daoProduto = new DaoProduto();
        // Each item gets a key with its ordem and the document type; the ordens were checked
        // earlier by validarOrdemProdutos.
        for (int i = 0; i < pvXml.getProdutos().size(); i++) {
            ProdutoPreVenda produto = new ProdutoPreVenda();
            ChaveProdutoPv pkItem = new ChaveProdutoPv();
            pkItem.setOrdem(Biblioteca.strParaInt(pvXml.getProdutos().get(i).getOrdem(), 0));
            pkItem.setTipoOperacao(pk.getTipoOperacao());
            produto.setId(pkItem);

            // The sent code may be a product id or a reference. When the lookup returns the same
            // id, it is stored as the product with an empty reference; otherwise the found id is
            // stored and the sent code is kept as referência vinculada, so a sent "ABC" that
            // resolves to product "123" stores "123" and "ABC".
            Produto p = controle.consultarCodigoReferencia(pvXml.getProdutos().get(i).getIdProduto().trim());
            if (p.getId().equals(pvXml.getProdutos().get(i).getIdProduto().trim())) {
                produto.setIdProduto(pvXml.getProdutos().get(i).getIdProduto().trim());
                produto.setReferenciaVinculada("");
            } else {
                produto.setIdProduto(p.getId());
                produto.setReferenciaVinculada(pvXml.getProdutos().get(i).getIdProduto().trim());
            }
            produto.setAtendente(Biblioteca.valorPadraoString(pvXml.getProdutos().get(i).getAtendente(), Constante.TAM_ATENDENTE));
            produto.setDataInclusao(new Date());
            produto.setQuantidade(Biblioteca.strParaDecimal(pvXml.getProdutos().get(i).getQuantidade(), Biblioteca.strParaInt(parametro.getValorParametro(Constante.PARAM_CASAS_QUANTIDADE), Constante.QUANT_CASAS_QUANTIDADE), BigDecimal.ZERO));
            produto.setStatus(Biblioteca.valorPadraoString(pvXml.getProdutos().get(i).getStatus(), Constante.TAM_STATUS));
            produto.setValor(Biblioteca.strParaDecimal(pvXml.getProdutos().get(i).getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
            produto.setDesconto(Biblioteca.strParaDecimal(pvXml.getProdutos().get(i).getDesconto(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
            produto.setAcrescimo(Biblioteca.strParaDecimal(pvXml.getProdutos().get(i).getAcrescimo(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));

            // Same cost lookup and cost rule as in atualizarPv: reference first, then product id,
            // and a DAO failure only skips the check.
            Produto produtoConsulta = null;
            try {
                produtoConsulta = daoProduto.consultaRef(produto.getIdProduto());
                if (produtoConsulta == null) {
                    produtoConsulta = daoProduto.consultarProduto(produto.getIdProduto());
                }
            } catch (Exception ex) {
                log.error(ex);
            }
            if (parametro.getValorParametro(Constante.PARAM_PRECO_VENDA_INFERIOR_PRECO_CUSTO).equals("N") && produtoConsulta != null && produtoConsulta.getPrecoCusto().compareTo(produto.getValor().subtract(produto.getDesconto())) == 1) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRECO_TOTAL_INFERIOR_PRECO_CUSTO, produto.getIdProduto());
            }
            if (parametro.getValorParametro(Constante.PARAM_PRECO_VENDA_INFERIOR_PRECO_CUSTO).equals("N") && parametro.getValorParametro(Constante.PARAM_VERIFICA_DESCONTO_PRODUTO).equals("S")) {
                produto.setOperadorAutorizouDesconto(Biblioteca.valorPadraoString(pvXml.getProdutos().get(i).getOperadorAutorizouDesconto(), 15));
            } else {
                produto.setOperadorAutorizouDesconto("");
            }
            // The increase authorizer here depends only on PARAM_VERIFICA_ACRESCIMO_PRODUTO.
            if (parametro.getValorParametro(Constante.PARAM_VERIFICA_ACRESCIMO_PRODUTO).equals("S")) {
                produto.setOperadorAutorizouAcrescimo(Biblioteca.valorPadraoString(pvXml.getProdutos().get(i).getOperadorAutorizouAcrescimo(), 15));
            } else {
                produto.setOperadorAutorizouAcrescimo("");
            }
            produtos.add(produto);
        }
        // Without a financeiro list the entity gets an empty parcel list rather than null.
        if (pvXml.getFinanceiro() != null) {
            pv.setFinanceiro(GerarFinanceiroPV(pvXml.getFinanceiro()));
        } else {
            pv.setFinanceiro(new LinkedList<FormaPagamentoPV>());
        }

        if (Biblioteca.preencheu(pvXml.getObservacao1())) {
            pv.setObservacao1(Biblioteca.valorPadraoString(pvXml.getObservacao1(), Constante.TAM_OBSERVACAO));
        }
        if (Biblioteca.preencheu(pvXml.getObservacao2())) {
            pv.setObservacao2(Biblioteca.valorPadraoString(pvXml.getObservacao2(), Constante.TAM_OBSERVACAO));
        }
        if (Biblioteca.preencheu(pvXml.getObservacao3())) {
            pv.setObservacao3(Biblioteca.valorPadraoString(pvXml.getObservacao3(), Constante.TAM_OBSERVACAO));
        }
        if (Biblioteca.preencheu(pvXml.getObservacao4())) {
            pv.setObservacao4(Biblioteca.valorPadraoString(pvXml.getObservacao4(), Constante.TAM_OBSERVACAO));
        }
        if (Biblioteca.preencheu(pvXml.getObservacao5())) {
            pv.setObservacao5(Biblioteca.valorPadraoString(pvXml.getObservacao5(), Constante.TAM_OBSERVACAO));
        }
        pv.setProdutos(produtos);
        pv.setFaturamentoAutomatico("S".equals(pvXml.getFaturamentoAutomatico()) ? "S" : "N");
        pv.setObservacaoCupom1(Biblioteca.tratarTamanhoString(pvXml.getObservacaoCupom1(), 25, null));
        pv.setObservacaoCupom2(Biblioteca.tratarTamanhoString(pvXml.getObservacaoCupom2(), 25, null));
        DaoPreVenda dao = new DaoPreVenda();
        return dao.gravar(pv);
    }

    /**
     * Header-level checks shared by both operations: the price table must be filled and
     * registered, creation-only fields are checked when operacao is "S", and the mandatory
     * CPF/CNPJ and service-rate rules apply for the current mode. Any exception becomes an
     * MSG_EXP_PADRAO error carrying the cause and message.
     */
    private Retorno validarPv(ArquivoXml arquivoXml, String operacao) {
        try {
            if (!Biblioteca.preencheu(arquivoXml.getPv().getTabelaPreco())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TABELA_PRECO_NAO_INFORMADA, "");
            }
            TabelaDePrecoControle tabela = new TabelaDePrecoControle();
            if (!tabela.validarTabelaPreco(arquivoXml.getPv().getTabelaPreco())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TABELA_PRECO_NAO_CADASTRADA, arquivoXml.getPv().getTabelaPreco());
            }

            // Only creation ("S") requires document number, identificação and tipo, and refuses a
            // second pre-sale with the same identificação.
            if ("S".equals(operacao)) {
                if (!Biblioteca.preencheu(arquivoXml.getPv().getIdDocSg())) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_NUMERO_DOCUMENTO_SG_NAO_INFORMADO, "");
                }
                if (!Biblioteca.preencheu(arquivoXml.getPv().getIdentificacao())) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_IDENTIFICACAO_PRE_VENDA_NAO_INFORMADA, "");
                }
                if (!Biblioteca.preencheu(arquivoXml.getPv().getTipoPrevenda())) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TIPO_PRE_VENDA_NAO_INFORMADO, "");
                }
                Retorno retorno = validarTipoPv(arquivoXml.getPv().getTipoPrevenda());
                if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                    return retorno;
                }

                // strParaLong falls back to 0, so non-numeric text and "0" both fail here.
                if (Biblioteca.strParaLong(arquivoXml.getPv().getIdDocSg(), 0L).equals(0L)) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_NUMERO_DOCUMENTO_SG_INVALIDO, arquivoXml.getPv().getIdDocSg());
                }
                DaoPreVenda dao = new DaoPreVenda();
                if (dao.encontrouPvPorIdentificacao(arquivoXml.getPv().getIdentificacao())) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRE_VENDA_GRAVACAO_DUPLICADA, arquivoXml.getPv().getIdentificacao());
                }
            }
            // This mandatory-CPF check reads the client block as sent; validarDados repeats it
            // after replacing the client with the registered record.
            if ("S".equals(new ParametroControle().getValorParametro(Constante.PARAM_CPF_CNPJ_OBRIGATORIO_CADASTRO)) && !Biblioteca.preencheu(arquivoXml.getPv().getCliente().getCpf())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CNPJ_CPF_NAO_INFORMADO, "");
            }

            ParametroControle parametro = new ParametroControle();
            // In restaurant mode the service rate is mandatory and is compared against zero with
            // Biblioteca.menor; unparseable text falls back to -1 so it is compared as a negative
            // number. Outside restaurant mode any filled rate is refused.
            if ("S".equals(parametro.getValorParametro(Constante.PARAM_RESTAURANTE))) {
                if (!Biblioteca.preencheu(arquivoXml.getPv().getTaxaServico())) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TAXA_SERVICO_NAO_INFORMADA, "");
                }
                if (Biblioteca.menor(Biblioteca.strParaDecimal(arquivoXml.getPv().getTaxaServico(), Constante.QUANT_CASAS_VALOR, new BigDecimal("-1")), BigDecimal.ZERO)) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VALOR_TAXA_SERVICO_INVALIDA, arquivoXml.getPv().getTaxaServico());
                }
            } else if (Biblioteca.preencheu(arquivoXml.getPv().getTaxaServico())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TAXA_SERVICO_INFORMADA_PRE_VENDA, "");
            }

        } catch (Exception ex) {
            log.error(ex);
            return Biblioteca.retornoErro(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        }

        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }

    /**
     * Validates operator, permissions, automatic invoicing, quantity decimals, client, seller and
     * item list. It writes back into the XML: the client becomes the registered record, city and
     * UF come from the IBGE table, and the inactive-client authorizer is set or blanked.
     */
    private Retorno validarDados(ArquivoXml arquivoXml, boolean atualizacaoPv) {
        Boolean bClienteFidelidade = false;
        try {
            /*Validar Operador*/
            OperadorControle operador = new OperadorControle();
            Retorno retorno = operador.validarOperador(arquivoXml.getPv().getOperador());
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }

            ParametroControle parametro = new ParametroControle();
            // When pre-sales are limited to supervisors, the operator also needs the GRAVAR_PV
            // permission.
            if ("S".equals(parametro.getValorParametro(Constante.PARAM_PRE_VENDA_LIMITADO_SUPERVISOR))) {
                retorno = operador.validarPermissoesDocumento(arquivoXml.getPv().getOperador(), "", TipoOperacao.GRAVAR_PV);
                if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                    return retorno;
                }
            }

            // A request for automatic invoicing is refused unless the installation enables it
            // through PARAM_UTILIZA_FATURAMENTO_AUTOMATICO_DAV_PV.
            if ("S".equals(arquivoXml.getPv().getFaturamentoAutomatico()) && !"S".equals(parametro.getValorParametro(Constante.PARAM_UTILIZA_FATURAMENTO_AUTOMATICO_DAV_PV))) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_FATURAMENTO_AUTOMATICO_NAO_HABILITADO, "");
            }

            // Allowed decimal places for quantity: the parameter value, or
            // Constante.QUANT_CASAS_QUANTIDADE when it does not parse.
            int nCasas = Biblioteca.strParaInt(parametro.getValorParametro(Constante.PARAM_CASAS_QUANTIDADE), Constante.QUANT_CASAS_QUANTIDADE);
            //verificar numero de casas decimais para quantidade 
            PreVendaXml pre = arquivoXml.getPv();
            for (int i = 0; pre.getProdutos() != null && i < pre.getProdutos().size(); i++) {
                // Decimals are counted as the characters after the dot: "1.234" gives 5 - 1 - 1 =
                // 3. With no dot, or with the dot first as in ".5", the expression gives -1 and
                // passes any non-negative limit; a null quantity throws and ends in the generic
                // exception error.
                int casasDecimais = pre.getProdutos().get(i).getQuantidade().length() - (pre.getProdutos().get(i).getQuantidade().indexOf(".") > 0 ? pre.getProdutos().get(i).getQuantidade().indexOf(".") : pre.getProdutos().get(i).getQuantidade().length()) - 1;

                if (casasDecimais > nCasas) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_NUMERO_DECIMAIS_QUANTIDADE_INVALIDO, pre.getProdutos().get(i).getIdProduto());
                }
            }
            boolean dadosClienteObrigatorio = "S".equals(parametro.getValorParametro(Constante.PARAM_DADOS_CLIENTE_OBRIGATORIO));

            // A missing client block fails only when client data is mandatory.
            if (arquivoXml.getPv().getCliente() == null) {
                if (dadosClienteObrigatorio) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CLIENTE_OBRIGATORIO_NAO_INFORMADO, "");
                }
            } else {
                // A client without an id is kept as typed and needs no inactive-client
                // authorization.
                if (!Biblioteca.preencheu(arquivoXml.getPv().getCliente().getId())) {
                    arquivoXml.getPv().setOperadorAutorizouClienteInativo("");
                } else {
                    ClienteControle clienteControle = new ClienteControle();
                    Cliente cliente = clienteControle.consultar(arquivoXml.getPv().getCliente().getId());
                    if (cliente == null) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CLIENTE_NAO_CADASTRADO, "");
                    }
                    // An inactive client (status other than "A") needs authorization only when
                    // PARAM_VERIFICA_CLIENTE_ATIVO is "S"; the operator returned in
                    // registroVinculado becomes the authorizer stored later.
                    if (!"A".equals(cliente.getStatus()) && "S".equals(parametro.getValorParametro(Constante.PARAM_VERIFICA_CLIENTE_ATIVO))) {
                        OperadorControle operadorControle = new OperadorControle();
                        retorno = operadorControle.validarVendaClienteInativo(arquivoXml.getPv().getOperador(), arquivoXml.getPv().getOperadorAutorizouClienteInativo());
                        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                            return retorno;
                        }
                        arquivoXml.getPv().setOperadorAutorizouClienteInativo(retorno.getRegistroVinculado());
                    } else {
                        arquivoXml.getPv().setOperadorAutorizouClienteInativo("");
                    }
                    bClienteFidelidade = "S".equals(cliente.getFidelidade());
                    // From here on the XML holds the registered client, so the CPF and name checks
                    // below test the registered data.
                    arquivoXml.getPv().setCliente(cliente);

                }

                if ("S".equals(new ParametroControle().getValorParametro(Constante.PARAM_CPF_CNPJ_OBRIGATORIO_CADASTRO)) && !Biblioteca.preencheu(arquivoXml.getPv().getCliente().getCpf())) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CNPJ_CPF_NAO_INFORMADO, "");
                }

                // When client data is mandatory, both CPF/CNPJ and name must be filled.
                if (dadosClienteObrigatorio && (!Biblioteca.preencheu(arquivoXml.getPv().getCliente().getCpf()) || !Biblioteca.preencheu(arquivoXml.getPv().getCliente().getNome()))) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CLIENTE_OBRIGATORIO_NAO_INFORMADO, "");
                }
                if (Biblioteca.preencheu(arquivoXml.getPv().getCliente().getCpf()) && !Biblioteca.validarCnpjCpf(arquivoXml.getPv().getCliente().getCpf())) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CNPJ_CPF_INVALIDO, arquivoXml.getPv().getCliente().getCpf());
                }
                // A filled IBGE code must exist; its name and UF replace whatever city and UF the
                // client block had.
                if (Biblioteca.preencheu(arquivoXml.getPv().getCliente().getCodigoIBGECidade())) {
                    ClienteControle clienteControle = new ClienteControle();
                    Cidade cidade = clienteControle.consultarCidade(arquivoXml.getPv().getCliente().getCodigoIBGECidade());
                    if (cidade == null) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CIDADE_NAO_ENCONTRADA, arquivoXml.getPv().getCliente().getCodigoIBGECidade());
                    }
                    arquivoXml.getPv().getCliente().setCidade(cidade.getNome());
                    arquivoXml.getPv().getCliente().setUf(cidade.getUf());
                }

            }

            // A mandatory seller needs both a vendedor block and its id; any filled id is checked
            // by VendedorControle whatever the parameter says.
            if ("S".equals(parametro.getValorParametro(Constante.PARAM_VENDEDOR_OBRIGATORIO))) {
                if (arquivoXml.getPv().getVendedor() == null) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VENDEDOR_OBRIGATORIO_NAO_INFORMADO, "");
                }
                if (!Biblioteca.preencheu(arquivoXml.getPv().getVendedor().getId())) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ID_VENDEDOR_OBRIGATORIO_NAO_INFORMADO, "");
                }
            }

            if (arquivoXml.getPv().getVendedor() != null && Biblioteca.preencheu(arquivoXml.getPv().getVendedor().getId())) {
                VendedorControle vendedor = new VendedorControle();
                retorno = vendedor.validarVendedor(arquivoXml.getPv().getVendedor().getId());
                if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                    return retorno;
                }
            }
            // Creation always checks the item list; an update checks it only when items are sent.
            if (!atualizacaoPv || (pre.getProdutos() != null && !pre.getProdutos().isEmpty())) {
                ItemControle produtoControl = new ItemControle();
                retorno = produtoControl.validarListaProdutos(arquivoXml.getPv().getProdutos(), arquivoXml.getPv().getTabelaPreco(), TipoDocumento.PRE_VENDA, arquivoXml.getPv().getOperador(), bClienteFidelidade);
                if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                    return retorno;
                }
            }

        } catch (Exception ex) {
            // Any exception in these checks, such as one from a null quantity, is logged and
            // returned as MSG_EXP_PADRAO.
            log.error(ex);
            return Biblioteca.retornoErro(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        }
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }

    /**
     * Accepts only the codes B, E, F, M and P; outside restaurant mode only P is allowed. Callers
     * must pass a non-null tipo, which validarPv ensures by checking the field is filled first.
     */
    private Retorno validarTipoPv(String tipo) {
        if (!tipo.equals("B") && !tipo.equals("E") && !tipo.equals("F") && !tipo.equals("M") && !tipo.equals("P")) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TIPO_PRE_VENDA_INVALIDO, tipo);
        } else {
            ParametroControle parametro = new ParametroControle();
            if (!"S".equals(parametro.getValorParametro(Constante.PARAM_RESTAURANTE)) && !"P".equals(tipo)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TIPO_PRE_VENDA_SOMENTE_RESTAURANTES, tipo);
            }
        }
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }

    /**
     * Update-side parcel check: every parcel must be non-zero, and a non-zero sum must equal the
     * sent valor plus the stored total, plus the service rate in restaurant mode. For example, a
     * stored 100.00, a sent valor of 20.00 and a rate of 5.00 require parcels summing to 125.00.
     */
    private Retorno validarFinanceiroPV(ArquivoXml arqXml, BigDecimal totalPVGravado) {
        BigDecimal somaParcelas = BigDecimal.ZERO;
        BigDecimal valorParcela;
        BigDecimal totalPV = Biblioteca.strParaDecimal(arqXml.getPv().getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO).add(totalPVGravado);
        if ("S".equals(new ParametroControle().getValorParametro(Constante.PARAM_RESTAURANTE))) {
            totalPV = totalPV.add(Biblioteca.strParaDecimal(arqXml.getPv().getTaxaServico(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
        }
        for (ParcelaXml parcela : arqXml.getPv().getFinanceiro()) {
            valorParcela = Biblioteca.strParaDecimal(parcela.getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO);
            if (Biblioteca.igual(valorParcela, BigDecimal.ZERO)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VALOR_PARCELA_INVALIDO, "");
            }
            somaParcelas = somaParcelas.add(valorParcela);
        }

        // BigDecimal.equals also compares scale, so 125.0 and 125.00 differ; the values parsed
        // here use QUANT_CASAS_VALOR places.
        if (!somaParcelas.equals(BigDecimal.ZERO) && !somaParcelas.equals(totalPV)) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TOTAL_FINANCEIRO_DIFERE_DOCUMENTO, "");
        }

        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }

    /**
     * Feeds discount, operator, items, kit list, price table and valor into
     * TotalDocumentoControle. On creation it also checks the parcel sum against valor plus the
     * service rate. On success it writes the authorizer returned by the total check into the XML
     * and empties produtosKit for the thread.
     */
    private Retorno validarTotalPv(PreVendaXml pvXml, boolean atualizacaoPv) {
        TotalDocumento totalDocumento = new TotalDocumento();
        // A null discount is an error, while an unparseable one becomes zero below.
        if (pvXml.getDesconto() == null) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DESCONTO_DOCUMENTO_NAO_INFORMADO, "");
        }
        totalDocumento.setDesconto(Biblioteca.strParaDecimal(pvXml.getDesconto(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
        totalDocumento.setOperador(pvXml.getOperador());
        totalDocumento.setOperadorAutorizou(pvXml.getOperadorAutorizouDesconto());
        totalDocumento.setProdutos(pvXml.getProdutos());
        totalDocumento.setProdutosKit(produtosKit.get());
        totalDocumento.setTabelaPreco(pvXml.getTabelaPreco());
        totalDocumento.setValor(Biblioteca.strParaDecimal(pvXml.getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));

        ParametroControle parametro = new ParametroControle();
        // A document discount above zero needs PARAM_UTILIZA_DESCONTO_TOTAL_VENDA set to "S".
        if (Biblioteca.maior(totalDocumento.getDesconto(), BigDecimal.ZERO) && !"S".equals(parametro.getValorParametro(Constante.PARAM_UTILIZA_DESCONTO_TOTAL_VENDA))) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DESCONTO_VENDA_NAO_PERMITIDO, pvXml.getDesconto());
        }

        TotalDocumentoControle totalControle = new TotalDocumentoControle();
        Retorno retorno = totalControle.validarTotalDocumento(totalDocumento, atualizacaoPv);
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        BigDecimal totalPv = totalDocumento.getValor();
        if ("S".equals(new ParametroControle().getValorParametro(Constante.PARAM_RESTAURANTE))) {
            totalPv = totalPv.add(Biblioteca.strParaDecimal(pvXml.getTaxaServico(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
        }
        BigDecimal somaParcelas = BigDecimal.ZERO;
        // Runs only on creation; updates compare parcels in validarFinanceiroPV, where the stored
        // total is included.
        if (!atualizacaoPv && pvXml.getFinanceiro() != null) {
            for (int i = 0; i < pvXml.getFinanceiro().size(); i++) {
                somaParcelas = somaParcelas.add(Biblioteca.strParaDecimal(pvXml.getFinanceiro().get(i).getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
            }

            // A zero sum skips the comparison; otherwise it must equal the total exactly, scale
            // included, as BigDecimal.equals is used.
            if (!somaParcelas.equals(BigDecimal.ZERO) && !somaParcelas.equals(totalPv)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TOTAL_FINANCEIRO_DIFERE_DOCUMENTO, "");
            }
        }
        // retorno still holds the validarTotalDocumento result, whose registroVinculado is the
        // authorizer written here.
        pvXml.setOperadorAutorizouDesconto(retorno.getRegistroVinculado());

        // Clearing is the last step before success, so the next check on this thread starts from
        // an empty kit list.
        produtosKit.get().clear();
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }

}

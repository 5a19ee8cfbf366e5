package controle;

import dataBase.DaoDav;
import dataBase.DaoProduto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import modelo.Cidade;
import modelo.Cliente;
import modelo.Dav;
import modelo.FormaPagamentoDav;
import modelo.Produto;
import modelo.ProdutoDav;
import modelo.Retorno;
import modelo.TotalDocumento;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;
import util.TipoDocumento;
import util.TipoOperacao;

import xml.ArquivoXml;
import xml.DavXml;
import xml.ParcelaXml;
import xml.ProdutoXml;

/**
 * Receives Dav requests from an XML file. atualizarDav records the print date of an existing Dav.
 * gerarDav validates a new Dav and writes it. Each step returns the first Retorno whose status is
 * not STATUS_OK.
 */
public class DavControle {
    
    static Logger log = Logger.getLogger(DavControle.class.getName());    
    /**
     * Kit products are held per thread so that concurrent requests do not share one list.
     * validarTotalDav passes the list to the total check and clears it only after that check
     * succeeds.
     */
    public static final ThreadLocal<List<String>> produtosKit = ThreadLocal.withInitial(ArrayList::new);
    
    String valorParametro;
    
    /**
     * The order matters: the header, the print module parameter, the id and date, the operator,
     * the Dav's existence, the permissions, the billed status and then the printed status. Each
     * check returns on its first failure, before anything is written.
     */
    public Retorno atualizarDav(ArquivoXml arquivoXml) {
        
       /////////////////////////////////////////////
      // Verificar se o estabelecimneto é valido //
      ////////////////////////////////////////////      
        
        EstabelecimentoControle empresa = new EstabelecimentoControle();
        Retorno retorno = empresa.validarCabecalho(arquivoXml.getEstabelecimento(), TipoDocumento.DAV);
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        
      //////////////////////////////////////////
     // Verificar de Dav PAF está habilitado //
    //////////////////////////////////////////
        
        ParametroControle parametro = new ParametroControle();
        valorParametro = parametro.getValorParametro(Constante.PARAM_DAV_IMPRESSAO_NAO_FISCAL);
                
        // Permitir imprimir Dav PAF e NF
        if (!"S".equals(valorParametro)) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_MODULO_IMPRESSAO_DAV_NF, valorParametro);
        }
        
      ///////////////////////////
     // Verificar Id do Dav   //
    ///////////////////////////
        
        // Id do pedido não foi informado
        if (!Biblioteca.preencheu(arquivoXml.getDav().getId())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ID_DAV_NAO_INFORMADO, "");
        }
        
      ///////////////////////////////////////
     // Verificar Data de Impressão do Dav //
    ///////////////////////////////////////
        
        // a data de impressão do DAV não foi informada no pedido
        if (!Biblioteca.preencheu(arquivoXml.getDav().getDataImpressao())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DATA_IMPRESSAO_DAV_NAO_INFORMADA, "");
        }
        
        // data informada no pedido é invalida
        Date data = Biblioteca.formatarData(arquivoXml.getDav().getDataImpressao(), "dd/MM/yyyy");
        // Rejects an unparseable date and any date later than now.
        if (data == null || data.compareTo(new Date()) > 0) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DATA_INVALIDA, arquivoXml.getDav().getDataImpressao());
        }
        
      ///////////////////////////
     // Verificar Operador    //
    ///////////////////////////
        
        // operador não foi informado
        if (!Biblioteca.preencheu(arquivoXml.getDav().getOperador())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_OPERADOR_NAO_INFORMADO, "");
        }
        
        // verificar se o operador é valido
        OperadorControle operador = new OperadorControle();
        retorno = operador.validarOperador(arquivoXml.getDav().getOperador());
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        
      ///////////////////////////
     // Verificar ID do Dav   //
    ///////////////////////////
        
        retorno = validarIdDav(arquivoXml.getDav().getId(), "P");
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        
      //////////////////////////////////////////////
     // Verificar as permissões do operador      //
    //////////////////////////////////////////////
        
        // verificar operador e operador autorizou para atualizar o Dav
        if ("S".equals(parametro.getValorParametro(Constante.PARAM_ALTERACAO_DAV_NAO_IMPRESSO))) {
            retorno = operador.validarPermissoesDocumento(arquivoXml.getDav().getOperador(), arquivoXml.getDav().getOperadorAutorizouAlterarDav(), TipoOperacao.ATUALIZAR_DAV);
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
        }
        
      //////////////////////////////////
     // Verificar se o Dav foi faturado //
    //////////////////////////////////
            
        DaoDav dao = new DaoDav();
        // The id was already shown to be a non-zero number that exists, by validarIdDav above.
        Dav dav = dao.consultarId(Biblioteca.strParaInt(arquivoXml.getDav().getId(), 0));
        // A Dav with status "F" is never updated.
        if ("F".equals(dav.getStatus())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DAV_FATURADO, dav.getStatus());
        }
        
      ////////////////////////////////////////////////////////
     // Armazenar a data de impressão do Dav no Banco de Dados //
    ////////////////////////////////////////////////////////
        
     
        // o dav já foi impresso
        if (dav.getDataImpressao() != null && dav.getCOOImpressao() != null) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DAV_IMPRESSO, dav.getDataImpressao().toString());
        }
        
        // Only the print date changes. Every other field is saved back as it was loaded.
        dav.setDataImpressao(data);
        return dao.atualizar(dav);
                
    }

    /**
     * The products are validated before their order is checked, and nothing is written unless both
     * steps pass.
     */
    public Retorno gerarDav(ArquivoXml arquivoXml) {
        
      ///////////////////////////////
     // Verificar Empresa         //
    ///////////////////////////////
        
        EstabelecimentoControle empresa = new EstabelecimentoControle();
        Retorno retorno = empresa.validarCabecalho(arquivoXml.getEstabelecimento(), TipoDocumento.DAV);
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        
      ///////////////////////////
     // Validar Dados para Dav //
    ///////////////////////////
        
        retorno = validarDados(arquivoXml);
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        
      ///////////////////////////
     // Validar Ordem Produtos //
    ///////////////////////////
        
        ItemControle prod = new ItemControle();
        retorno = prod.validarOrdemProdutos(arquivoXml.getDav().getProdutos());
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        
      /////////////////
     // Grava o Dav //
    /////////////////
              
        return gravarDav(arquivoXml.getDav());
                
    }
    
    /**
     * Builds the Dav and its items from the XML, which validarDados has already checked and in
     * part replaced with stored client data. An error inside the item loop or in the financial sum
     * returns before anything is saved.
     */
    private Retorno gravarDav(DavXml davXml) {
        
        // Seta os valores no Dav
        Dav dav = new Dav();
        dav.setIdDavOrigem(Biblioteca.strParaInt(davXml.getIdDavOrigem(), 0));
        dav.setIdDocSg(Biblioteca.strParaLong(davXml.getIdDocSg(), 0L));
        dav.setOperador(Biblioteca.valorPadraoString(davXml.getOperador(), 15));
        dav.setOperadorAutorizou(Biblioteca.valorPadraoString(davXml.getOperadorAutorizouDesconto(), 15));

        dav.setObservacao1(Biblioteca.valorPadraoString(davXml.getObservacao1(), Constante.TAM_OBSERVACAO));
        dav.setObservacao2(Biblioteca.valorPadraoString(davXml.getObservacao2(), Constante.TAM_OBSERVACAO));
        dav.setObservacao3(Biblioteca.valorPadraoString(davXml.getObservacao3(), Constante.TAM_OBSERVACAO));
        dav.setObservacao4(Biblioteca.valorPadraoString(davXml.getObservacao4(), Constante.TAM_OBSERVACAO));
        dav.setObservacao5(Biblioteca.valorPadraoString(davXml.getObservacao5(), Constante.TAM_OBSERVACAO));
        
        // A new Dav always starts with status "P".
        dav.setStatus("P");
        dav.setTabelaPreco(davXml.getTabelaPreco().trim());
        dav.setTitulo(davXml.getTitulo().trim());
        dav.setValor(Biblioteca.strParaDecimal(davXml.getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
        dav.setDesconto(Biblioteca.strParaDecimal(davXml.getDesconto(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
        // The products total is the net value plus the total discount. For example, a value of
        // 90.00 with a discount of 10.00 stores 100.00.
        BigDecimal totalProdutos = Biblioteca.strParaDecimal(davXml.getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO);
        totalProdutos = totalProdutos.add(Biblioteca.strParaDecimal(davXml.getDesconto(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
        dav.setTotalDosProdutos(totalProdutos);

        // vendedor do dav
        if (davXml.getVendedor() != null && Biblioteca.preencheu(davXml.getVendedor().getId())) {
            dav.setVendedor(davXml.getVendedor());
        }
        
        // adicionar os dados se foi informado os dados de O.S
        if (davXml.getTipo().equals("S")) {
            dav.setTipo("S");
            if (davXml.getDavOs() != null) {
                dav.setAnoFabricacao(davXml.getDavOs().getAnoFabricacao());
                dav.setIdFabricacao(Biblioteca.valorPadraoString(davXml.getDavOs().getIdFabricacao(), Constante.TAM_ID_FABRICACAO));
                dav.setMarca(Biblioteca.valorPadraoString(davXml.getDavOs().getMarca(), Constante.TAM_MARCA));
                dav.setModelo(Biblioteca.valorPadraoString(davXml.getDavOs().getModelo(), Constante.TAM_MODELO));
                dav.setPlaca(Biblioteca.valorPadraoString(davXml.getDavOs().getPlaca(), Constante.TAM_PLACA));
                dav.setRenavam(Biblioteca.valorPadraoString(davXml.getDavOs().getRenavam(), Constante.TAM_RENAVAM));
                dav.setKm(Biblioteca.strParaDecimal(davXml.getDavOs().getKm(), 2, BigDecimal.ZERO));
            }
        }

        // Seta os valores do cliente no dav
        if (Biblioteca.preencheu(davXml.getCliente().getId())) {
            dav.setIdCliente(davXml.getCliente().getId());
        }
        
        dav.setBairro(Biblioteca.valorPadraoString(davXml.getCliente().getBairro(), Constante.TAM_BAIRRO));
        dav.setCidade(Biblioteca.valorPadraoString(davXml.getCliente().getCidade(), Constante.TAM_CIDADE));
        dav.setComplemento1(Biblioteca.valorPadraoString(davXml.getCliente().getComplemento1(), Constante.TAM_DADO_COMPLEMENTAR_01_02));
        dav.setComplemento2(Biblioteca.valorPadraoString(davXml.getCliente().getComplemento2(), Constante.TAM_DADO_COMPLEMENTAR_01_02));
        dav.setComplemento3(Biblioteca.valorPadraoString(davXml.getCliente().getComplemento3(), Constante.TAM_DADO_COMPLEMENTAR_03_04));
        dav.setComplemento4(Biblioteca.valorPadraoString(davXml.getCliente().getComplemento4(), Constante.TAM_DADO_COMPLEMENTAR_03_04));
        dav.setCpf(davXml.getCliente().getCpf().trim());
        dav.setEndereco(Biblioteca.valorPadraoString(davXml.getCliente().getEndereco(), Constante.TAM_ENDERECO));
        dav.setNome(Biblioteca.valorPadraoString(davXml.getCliente().getNome(), Constante.TAM_NOME));
        dav.setTelefone(Biblioteca.valorPadraoString(davXml.getCliente().getTelefone(), Constante.TAM_TELEFONE));
        dav.setUf(Biblioteca.valorPadraoString(davXml.getCliente().getUf(), Constante.TAM_UF));
        dav.setOperadorAutorizouClienteInativo(davXml.getOperadorAutorizouClienteInativo());
        dav.setEmail(Biblioteca.valorPadraoString(davXml.getCliente().getEmail(), Constante.TAM_EMAIL));
        dav.setCodigoIBGECidade(Biblioteca.strParaInt(davXml.getCliente().getCodigoIBGECidade(), 0));
        // Zero or a code that is not a number is stored as null rather than 0.
        if (dav.getCodigoIBGECidade() <= 0) {
            dav.setCodigoIBGECidade(null);
        }
        // Seta os valores dos produtos no Dav
        List<ProdutoDav> produtos = new ArrayList<ProdutoDav>();
        ProdutoControle controle = new ProdutoControle();
        ParametroControle parametro = new ParametroControle();
        DaoProduto daoProduto = new DaoProduto();
        
        for (int i = 0; i < davXml.getProdutos().size(); i++) {

            ProdutoDav produto = new ProdutoDav();
            produto.setAgrupamento(Biblioteca.valorPadraoString(davXml.getProdutos().get(i).getAgrupamento(), Constante.TAM_AGRUPAMENTO));
            produto.setDataInclusao(new Date());
            Produto p = controle.consultarCodigoReferencia(davXml.getProdutos().get(i).getIdProduto().trim());
            // consultarCodigoReferencia can return a product whose id differs from the code sent.
            // In that case the real id is stored and the code sent is kept as the linked
            // reference. When both match, the linked reference is blank.
            if (p.getId().equals(davXml.getProdutos().get(i).getIdProduto().trim())) {
                produto.setIdProduto(davXml.getProdutos().get(i).getIdProduto().trim());
                produto.setReferenciaVinculada("");
            }
            else {
                produto.setIdProduto(p.getId());
                produto.setReferenciaVinculada(davXml.getProdutos().get(i).getIdProduto().trim());
            }
            // When the item gives no order, its position in the list is used.
            produto.setOrdem(Biblioteca.strParaInt(davXml.getProdutos().get(i).getOrdem(), i));
            // The quantity scale follows PARAM_CASAS_QUANTIDADE, the same limit that validarDados
            // checked against the text.
            produto.setQuantidade(Biblioteca.strParaDecimal(davXml.getProdutos().get(i).getQuantidade(), Biblioteca.strParaInt(parametro.getValorParametro(Constante.PARAM_CASAS_QUANTIDADE), Constante.QUANT_CASAS_QUANTIDADE), BigDecimal.ZERO));
            produto.setStatus(Biblioteca.valorPadraoString(davXml.getProdutos().get(i).getStatus(), Constante.TAM_STATUS));
            produto.setValor(Biblioteca.strParaDecimal(davXml.getProdutos().get(i).getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
            produto.setValorTabelaPreco(davXml.getProdutos().get(i).getTabelaPreco().getValor());

            Produto produtoConsulta = null;
            // A failed lookup is only logged, and the item is saved without the cost check.
            try {
                produtoConsulta = daoProduto.consultaRef(produto.getIdProduto());
                if(produtoConsulta == null) 
                    produtoConsulta = daoProduto.consultarProduto(produto.getIdProduto());
            } catch (Exception ex){
                log.error(ex);
            }
            // "N" means a price below cost is not allowed, so the cost check runs only then.
            if (parametro.getValorParametro(Constante.PARAM_PRECO_VENDA_INFERIOR_PRECO_CUSTO).equals("N")) {
                // verificar preço total do item
                if (produtoConsulta != null) {
                    // Rejects the item when its cost is greater than the unit value minus the item
                    // discount, which is read with 3 decimals. For example, a cost of 10.00, a
                    // value of 12.00 and a discount of 3.000 give 9.000, so the item is rejected.
                    if (produtoConsulta.getPrecoCusto().compareTo(produto.getValor().subtract(Biblioteca.strParaDecimal(davXml.getProdutos().get(i).getDesconto(), 3, BigDecimal.ZERO))) == 1) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRECO_TOTAL_INFERIOR_PRECO_CUSTO, produto.getIdProduto());
                    }
                }
            }

            // adicionar operador que autorizou o desconto se for obrigatorio
            if (parametro.getValorParametro(Constante.PARAM_PRECO_VENDA_INFERIOR_PRECO_CUSTO).equals("N") && parametro.getValorParametro(Constante.PARAM_VERIFICA_DESCONTO_PRODUTO).equals("S")) {
                produto.setOperadorAutorizouDesconto(Biblioteca.valorPadraoString(davXml.getProdutos().get(i).getOperadorAutorizouDesconto(), 15));
            }
            else {
                produto.setOperadorAutorizouDesconto("");
            }

            // verificar se a quantidade do produto é multipla do multiplo cadastrado
            if (p.getMultiplo() != null && p.getMultiplo() > 0) { 
                // The quantity must be an exact multiple of the product's multiplo. With a
                // multiplo of 6, a quantity of 18 passes, while 12.5 leaves 0.5 and returns an
                // error. A null or zero multiplo skips the check.
                if (produto.getQuantidade().remainder(BigDecimal.valueOf(p.getMultiplo())).compareTo(BigDecimal.ZERO) != 0) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_MULTIPLO_QUANTIDADE_INVALIDA, produto.getIdProduto());
                }
            }
            
            ///////////////////////////////////////////////////////////
           // Adiciona operador que autorizou desconto se obrigatório //
          ///////////////////////////////////////////////////////////
            
            // adicionar operador que autorizou o desconto se for obrigatorio
            if (parametro.getValorParametro(Constante.PARAM_VERIFICA_DESCONTO_PRODUTO).equals("S")) {
                produto.setOperadorAutorizouDesconto(Biblioteca.valorPadraoString(davXml.getProdutos().get(i).getOperadorAutorizouDesconto(), 15));
            }
            else {
                produto.setOperadorAutorizouDesconto("");
            }
            
          /////////////////////////////////////////////////////////////
         // Adiciona operador que autorizou aplicar acrescimo se obrigatório //
        /////////////////////////////////////////////////////////////
            
            // adicionar operador que autorizou o aplicar acrescimo se for obrigatorio
            if (parametro.getValorParametro(Constante.PARAM_VERIFICA_ACRESCIMO_PRODUTO).equals("S")) {
                produto.setOperadorAutorizouAcrescimo(Biblioteca.valorPadraoString(davXml.getProdutos().get(i).getOperadorAutorizouAcrescimo(), 15));
            }
            else {
                produto.setOperadorAutorizouAcrescimo("");
            }
                    
            produtos.add(produto);
            
        }
        dav.setProdutos(produtos);
        
        // adicionar financeiro se informado
        if (davXml.getFinanceiro() != null) {
            List<FormaPagamentoDav> financeiro = new ArrayList<FormaPagamentoDav>();
            for (int i = 0; i < davXml.getFinanceiro().size(); i++) {
                FormaPagamentoDav formaPagamento = new FormaPagamentoDav();
                formaPagamento.setDataVencimento(Biblioteca.formatarData(davXml.getFinanceiro().get(i).getDataVencimento(), "dd/MM/yyyy"));
                // When no form of payment is given, id 1 is used.
                formaPagamento.setIdFormaPagamento(Biblioteca.strParaInt(davXml.getFinanceiro().get(i).getIdForma(), 1));
                formaPagamento.setOrdemParcela(davXml.getFinanceiro().get(i).getOrdem());
                formaPagamento.setValorFormaPagamento(Biblioteca.strParaDecimal(davXml.getFinanceiro().get(i).getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
                financeiro.add(formaPagamento);
            }
            dav.setFinanceiro(financeiro);
        }
        
        //verificar a soma das formas de pagamento
        Retorno retorno = validarFinanceiroDAV(davXml);
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        
        dav.setEmissao(new Date());
        // Anything other than "S" is stored as "N".
        dav.setFaturamentoAutomatico(("S".equals(davXml.getFaturamentoAutomatico()) ? "S" : "N"));
        
      /////////////////
     // OBSERVAÇÃO //
    /////////////////
        
        // limitar as observações do cupom a 25 caracteres
        dav.setObservacaoCupom1(Biblioteca.tratarTamanhoString(davXml.getObservacaoCupom1(), 25, null));
        dav.setObservacaoCupom2(Biblioteca.tratarTamanhoString(davXml.getObservacaoCupom2(), 25, null));
                 
      /////////////////////////
     // GRAVA O DAV NO BANCO //
    /////////////////////////
        
        DaoDav dao = new DaoDav();
        return dao.gravar(dav);
        
    }

    /**
     * Validates the whole request before it is written. Any exception is logged and returned as an
     * exception Retorno instead of being thrown.
     */
    private Retorno validarDados(ArquivoXml arquivoXml) {
        Boolean bClienteFidelidade = false;
        try {
            
          // verificar as informações do dav (informações obrigatórias, tabela de preço, tipo, título, Id do Dav Origem, Operador)
            Retorno retorno = validarDav(arquivoXml);
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno; 
            }
            
            // Verificar se vendedor foi informado caso seja obrigatorio
            ParametroControle parametro = new ParametroControle();
            // With PARAM_VENDEDOR_OBRIGATORIO set to "S", a missing seller and a seller without an
            // id give different errors.
            if ("S".equals(parametro.getValorParametro(Constante.PARAM_VENDEDOR_OBRIGATORIO))) {
                if (arquivoXml.getDav().getVendedor() == null) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VENDEDOR_OBRIGATORIO_NAO_INFORMADO, "");
                }
                else {
                    if (!Biblioteca.preencheu(arquivoXml.getDav().getVendedor().getId())) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ID_VENDEDOR_OBRIGATORIO_NAO_INFORMADO, "");
                    }
                }
            }
            
            // Verificar se o pedido foi para faturamento automatico (deve ser verificar somente quando o valor for S)
            if ("S".equals(arquivoXml.getDav().getFaturamentoAutomatico())) {
                // verificar se o faturamento automatico está habilitado
                if (!"S".equals(parametro.getValorParametro(Constante.PARAM_UTILIZA_FATURAMENTO_AUTOMATICO_DAV_PV))) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_FATURAMENTO_AUTOMATICO_NAO_HABILITADO, "");
                }
            }
            else {
                arquivoXml.getDav().setFaturamentoAutomatico("N");
            }
            
            // caso o vendedor seja informado deve verificar se o mesmo é válido
            if (arquivoXml.getDav().getVendedor() != null && Biblioteca.preencheu(arquivoXml.getDav().getVendedor().getId())) {
                VendedorControle vendedor = new VendedorControle();
                retorno = vendedor.validarVendedor(arquivoXml.getDav().getVendedor().getId());
                if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                    return retorno;
                }
            }
            
            // Verificar se as informações sobre o cliente foram passadas (OBRIGATÓRIO)
            if (arquivoXml.getDav().getCliente() == null) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CLIENTE_NAO_INFORMADO, "");
            }
            
            // Obter numero de casa decimal por quantidade parametro
            int nCasas = Biblioteca.strParaInt(parametro.getValorParametro(Constante.PARAM_CASAS_QUANTIDADE), Constante.QUANT_CASAS_QUANTIDADE);
            int casasDecimais = 0;
            
            // Verificar numero de cada decimal por quantidade do produto
            DavXml dav = arquivoXml.getDav();
            for (int i = 0; i < dav.getProdutos().size(); i++) {
                // Counts the characters after the first dot in the raw quantity text: "12.345"
                // gives 6 - 2 - 1 = 3 decimals. Without a dot the result is -1, so whole numbers
                // always pass.
                casasDecimais = dav.getProdutos().get(i).getQuantidade().length() - (dav.getProdutos().get(i).getQuantidade().indexOf(".") > 0 ? dav.getProdutos().get(i).getQuantidade().indexOf(".") : dav.getProdutos().get(i).getQuantidade().length()) - 1;
                if (casasDecimais > nCasas) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_NUMERO_DECIMAIS_QUANTIDADE_INVALIDO, dav.getProdutos().get(i).getIdProduto());
                }
            }
                        
            // verificar o cliente
            if (!Biblioteca.preencheu(arquivoXml.getDav().getCliente().getId())) { 
                // o ID do cliente não foi informado, usar os dados do cliente informados no Dav
                arquivoXml.getDav().setOperadorAutorizouClienteInativo("");
            }
            else {
                ClienteControle clienteControle = new ClienteControle();
                Cliente cliente = clienteControle.consultar(arquivoXml.getDav().getCliente().getId());
                if (cliente == null) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CLIENTE_NAO_CADASTRADO, arquivoXml.getDav().getCliente().getId());
                }
                
                // verificar se o cliente está inativo e autorizar se configurado
                if (!"A".equals(cliente.getStatus()) && "S".equals(parametro.getValorParametro(Constante.PARAM_VERIFICA_CLIENTE_ATIVO))) {
                    // verificar se está autorizado a vender para clientes inativos
                    OperadorControle op = new OperadorControle();
                    retorno = op.validarVendaClienteInativo(arquivoXml.getDav().getOperador(), arquivoXml.getDav().getOperadorAutorizouClienteInativo());
                    if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                        return retorno; // retorna erro se o operador não estiver autorizado a vender para clientes inativos
                    }
                    else {
                        arquivoXml.getDav().setOperadorAutorizouClienteInativo(retorno.getRegistroVinculado()); // operador que autorizou a venda para clientes inativos
                    }
                }
                else {
                    // cliente ativo ou não necessita autorizar
                    arquivoXml.getDav().setOperadorAutorizouClienteInativo("");
                }
                
                // tratar o cliente com dados de fidelidade
                bClienteFidelidade = "S".equals(cliente.getFidelidade());
                
                // From here on the client is the stored record, not the XML data. The CPF, name,
                // city and fidelity checks below, and gravarDav, all read from it.
                arquivoXml.getDav().setCliente(cliente);
            }
            
            // Verificar se o CPF foi informado
            if (!Biblioteca.preencheu(arquivoXml.getDav().getCliente().getCpf())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CNPJ_CPF_NAO_INFORMADO, "");
            }
            
            // Verificar se o NOME do cliente foi informado
            if (!Biblioteca.preencheu(arquivoXml.getDav().getCliente().getNome())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_NOME_CLIENTE_NAO_INFORMADO, arquivoXml.getDav().getCliente().getCpf());
            }

            // Verificar se o CPF é válido
            if (!Biblioteca.validarCnpjCpf(arquivoXml.getDav().getCliente().getCpf())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CNPJ_CPF_INVALIDO, arquivoXml.getDav().getCliente().getCpf());
            }
            
            // Verificar o código IBGE da cidade
            if (Biblioteca.preencheu(arquivoXml.getDav().getCliente().getCodigoIBGECidade())) {
                ClienteControle clienteControle = new ClienteControle();
                Cidade cidade = clienteControle.consultarCidade(arquivoXml.getDav().getCliente().getCodigoIBGECidade());
                if (cidade == null) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CIDADE_NAO_ENCONTRADA, arquivoXml.getDav().getCliente().getCodigoIBGECidade());
                }
                arquivoXml.getDav().getCliente().setCidade(cidade.getNome());
                arquivoXml.getDav().getCliente().setUf(cidade.getUf());
            }
    
            // Verificar se os produtos foram passados e se os mesmos podem ser vendidos
            ItemControle produtoControl = new ItemControle();
            retorno = produtoControl.validarListaProdutos(arquivoXml.getDav().getProdutos(), arquivoXml.getDav().getTabelaPreco(), TipoDocumento.DAV, arquivoXml.getDav().getOperador(), bClienteFidelidade);
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
            
            // Verificar financeiro (caso exista)
            if (arquivoXml.getDav().getFinanceiro() != null) {
                FinanceiroControle financeiro = new FinanceiroControle();
                retorno = financeiro.validarFinanceiro(arquivoXml.getDav().getFinanceiro(), arquivoXml.getDav().getCliente());
                if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                    return retorno;
                }
            }

            // Verificar se soma dos produtos é IGUAL o total da venda
            retorno = validarTotalDav(arquivoXml.getDav());
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
            
            // Todos os dados foram validados
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        }
        catch (Exception ex) {
            log.error(ex);
            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        }
    }

    /**
     * Checks the Dav's own fields, the origin Dav, the operator and the permissions, in that
     * order. The client and the products are validated by validarDados.
     */
    private Retorno validarDav(ArquivoXml arquivoXml) {
        try {
            
            // Verificar se todas as informações obrigatórias estão presentes
            Retorno retorno = validarInformacoesObrigatorias(arquivoXml);
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }

            // Obter numero de casa decimal por quantidade parametro
            Integer nCasas = Biblioteca.strParaInt(new ParametroControle().getValorParametro(Constante.PARAM_CASAS_QUANTIDADE), Constante.QUANT_CASAS_QUANTIDADE);
            int casasDecimais = 0;
            
            // Verificar numero de cada decimal por quantidade do produto
            DavXml dav = arquivoXml.getDav();
            for (int i = 0; i < dav.getProdutos().size(); i++) {
                // Same count as in validarDados: "1.50" gives 4 - 1 - 1 = 2 decimals, which fails
                // when the parameter allows only 1. Without a dot the result is -1.
                casasDecimais = dav.getProdutos().get(i).getQuantidade().length() - (dav.getProdutos().get(i).getQuantidade().indexOf(".") > 0 ? dav.getProdutos().get(i).getQuantidade().indexOf(".") : dav.getProdutos().get(i).getQuantidade().length()) - 1;
                if (casasDecimais > nCasas) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_NUMERO_DECIMAIS_QUANTIDADE_INVALIDO, dav.getProdutos().get(i).getIdProduto());
                }
            }

            // Verificar Tabela de Preços
            TabelaDePrecoControle tabela = new TabelaDePrecoControle();
            if (!tabela.validarTabelaPreco(arquivoXml.getDav().getTabelaPreco())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TABELA_PRECO_NAO_CADASTRADA, arquivoXml.getDav().getTabelaPreco());
            }
            
            // verificar o tipo de Dav se é Dav e Dav O.S
            if (!arquivoXml.getDav().getTipo().trim().equals("D") && !arquivoXml.getDav().getTipo().trim().equals("S")) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TIPO_DAV_INVALIDO, arquivoXml.getDav().getTipo().trim());
            }
            
            // verificar titulo do Dav
            if (!validarTituloDav(arquivoXml.getDav().getTitulo())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TITULO_DAV_NAO_CADASTRADO, arquivoXml.getDav().getTitulo());
            }
            
            // título do DAV fixo "ORDEM DE SERVIÇO" e parâmetro ativado
            if ("ORDEM DE SERVIÇO".equals(arquivoXml.getDav().getTitulo().trim())) {
                // validar parametro para permitir DAV de O.S
                ParametroControle parametro = new ParametroControle();
                if (!parametro.getValorParametro(Constante.PARAM_UTILIZA_DAV_OS).equals("S")) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_MODULO_DAV_OS_NAO_HABILITADO, "");
                }
            }
            
            // validar Dav OS
            retorno = validarDavOs(arquivoXml.getDav());
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
                
            // verificar o id do sistema integrado
            if (Biblioteca.strParaLong(arquivoXml.getDav().getIdDocSg(), 0L).equals(0L)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_NUMERO_DOCUMENTO_SG_INVALIDO, arquivoXml.getDav().getIdDocSg());
            }
            
            // verificar o id do pedido origem se tiver algum pedido origem 
            if (Biblioteca.preencheu(arquivoXml.getDav().getIdDavOrigem())) {
                retorno = validarIdDav(arquivoXml.getDav().getIdDavOrigem(), "O");            
                if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                    return retorno;
                }
            }
            
            // verificar se o operador é valido
            OperadorControle op = new OperadorControle();
            retorno = op.validarOperador(arquivoXml.getDav().getOperador());
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
            
            // verificar as permissões do operador para gerar o dav
            ParametroControle parametro = new ParametroControle();
            // The supervisor permission check runs only when PARAM_DAV_LIMITADO_SUPERVISOR is "S".
            // No authorizing operator is passed.
            if ("S".equals(parametro.getValorParametro(Constante.PARAM_DAV_LIMITADO_SUPERVISOR))) {
                retorno = op.validarPermissoesDocumento(arquivoXml.getDav().getOperador(), "", TipoOperacao.GRAVAR_DAV);
                if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                    return retorno;
                }
            }
            
            // Todos os dados foram verificados
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        }
        catch (Exception ex) {
            log.error(ex);
            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        }
    }

    /**
     * The type and the title must agree. Type "S" requires the O.S title, and any other type must
     * use neither that title nor the O.S block.
     */
    private Retorno validarDavOs(DavXml davXml) {
        // validar DAVOS
        String tituloDav = davXml.getTitulo().trim();
        if ("S".equals(davXml.getTipo())) {
            // validar se o titulo informado é de O.S
            if (!"ORDEM DE SERVIÇO".equals(tituloDav.toUpperCase())) { 
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TITULO_DAV_OS, tituloDav); // o título informado no não é de DAV OS, porém o tipo de Dav informado é DAV de OS
            }
            // validar campos do DAV de O.S
            if (davXml.getDavOs() != null) {
                // validar ano de fabricação se preenchido
                if (Biblioteca.preencheu(davXml.getDavOs().getAnoFabricacao())) {
                    Integer anoAtual = Calendar.getInstance().get(Calendar.YEAR);
                    Integer anoFab = Biblioteca.strParaInt(davXml.getDavOs().getAnoFabricacao(), 0);
                    // The year must fall between 1900 and the current calendar year. Zero, which
                    // is also the result for text that is not a number, is rejected.
                    if (anoFab.equals(0) || anoFab > anoAtual || anoFab < 1900) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ANO_FABRICACAO_DAV_OS, anoFab.toString());
                    }
                }
                // validar a quilometragem se preenchido
                if (Biblioteca.preencheu(davXml.getDavOs().getKm())) {
                    // An unparseable km falls back to -1, so it fails the negative check instead
                    // of passing as zero.
                    BigDecimal km = Biblioteca.strParaDecimal(davXml.getDavOs().getKm(), 1, new BigDecimal("-1"));
                    if (Biblioteca.menor(km, BigDecimal.ZERO)) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_QUILOMETRAGEM_INVALIDA, davXml.getDavOs().getKm());
                    }
                }
            }
        }
        else {
            // validar se o tipo de Dav não é S porem o titulo é de um DAV de O.S
            if ("ORDEM DE SERVIÇO".equals(tituloDav.toUpperCase())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TITULO_DAV_NAO_PERMITIDO, tituloDav);
            }
            // validar campos do DAV de O.S
            if (davXml.getDavOs() != null) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DAV_OS_NAO_PERMITIDO, "");
            }
        }            
        
        // todos os campos foram validados
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        
    }

    private Retorno validarTotalDav(DavXml davXml) {
        TotalDocumento totalDocumento = new TotalDocumento();
        totalDocumento.setDesconto(Biblioteca.strParaDecimal(davXml.getDesconto(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
        totalDocumento.setOperador(davXml.getOperador());
        totalDocumento.setOperadorAutorizou(davXml.getOperadorAutorizouDesconto());
        totalDocumento.setProdutos(davXml.getProdutos());
        totalDocumento.setProdutosKit(produtosKit.get());
        totalDocumento.setTabelaPreco(davXml.getTabelaPreco());
        totalDocumento.setValor(Biblioteca.strParaDecimal(davXml.getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
        
        // validar desconto se é maior que 0 e se a configuração aceitar
        ParametroControle parametro = new ParametroControle();
        // Any total discount above zero requires PARAM_UTILIZA_DESCONTO_TOTAL_VENDA to be "S".
        if (Biblioteca.maior(totalDocumento.getDesconto(), BigDecimal.ZERO)) {
            if (!"S".equals(parametro.getValorParametro(Constante.PARAM_UTILIZA_DESCONTO_TOTAL_VENDA))) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DESCONTO_VENDA_NAO_PERMITIDO, davXml.getDesconto());
            }
        }
        
        TotalDocumentoControle totalControle = new TotalDocumentoControle();
        Retorno retorno = totalControle.validarTotalDocumento(totalDocumento, false);
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
         
        // The operator returned by the total check replaces the discount authorizer from the XML.
        // gravarDav then stores this value as the Dav's operadorAutorizou.
        davXml.setOperadorAutorizouDesconto(retorno.getRegistroVinculado());
        
        // dados validado com sucesso
        produtosKit.get().clear();
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }

    private Boolean validarTituloDav(String tituloDav) {
        
        // o título informado é fixo (Ordem de Serviço)
        if ("ORDEM DE SERVIÇO".equals(tituloDav.trim())) {
            return true;
        }
        // verificar se o titulo informado está entre os títulos do parametro
        return Biblioteca.encontrouStringParametro(Constante.PARAM_TITULO_DAV, tituloDav);
        
    }
    
    /**
     * TipoIdDav "O" chooses the messages for the origin Dav, and any other value chooses the
     * messages for the Dav itself. An id of 0 or text that is not a number never reaches the
     * database.
     */
    private Retorno validarIdDav(String idDav, String TipoIdDav) {
        
        // verificar se o ID é um número
        if (Biblioteca.strParaInt(idDav, 0).equals(0)) {
            // o id do dav não é um número valido ou não foi informado
            if (TipoIdDav.equals("O")) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ID_DAV_ORIGEM_INVALIDO, idDav);
            }
            else {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ID_DAV_INVALIDO, idDav);
            }
        }
        else {
            // verificar se existe o ID do dav no banco de dados
            DaoDav dao = new DaoDav();
            if (!dao.encontrouDav(Biblioteca.strParaInt(idDav, 0))) {
                if (TipoIdDav.equals("O")) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DAV_ORIGEM_NAO_ENCONTRADO, idDav);
                }
                else {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DAV_NAO_ENCONTRADO, idDav);
                }
            }
            else {
                // ID valido
                return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
            }
        }
        
    }
    
    /**
     * Checks only that the fields are present. Their content is checked by validarDav.
     */
    private Retorno validarInformacoesObrigatorias(ArquivoXml arquivoXml) {
        
        // não possui as tags de DAV ou DAV não possui tag
        if (arquivoXml.getDav() == null) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_DAV_NAO_INFORMADO, "");
        }
        
        // o id de documento sistema integrado não foi informado
        if (!Biblioteca.preencheu(arquivoXml.getDav().getIdDocSg())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_NUMERO_DOCUMENTO_SG_NAO_INFORMADO, "");
        }
        
        // o Id da tabela de preços não foi informado
        if (!Biblioteca.preencheu(arquivoXml.getDav().getTabelaPreco())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TABELA_PRECO_NAO_INFORMADA, "");
        }
        
        // o tipo de Dav não foi informado
        if (!Biblioteca.preencheu(arquivoXml.getDav().getTipo())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TIPO_DAV_NAO_INFORMADO, "");
        }
        
        // tipo de Dav não informado
        if (!Biblioteca.preencheu(arquivoXml.getDav().getTipo())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TIPO_DAV_NAO_INFORMADO, "");
        }

        // titulo do Dav não informado
        if (!Biblioteca.preencheu(arquivoXml.getDav().getTitulo())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TITULO_DAV_NAO_INFORMADO, "");
        }
        
        // titulo do Dav não informado
        if (!Biblioteca.preencheu(arquivoXml.getDav().getTitulo())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TITULO_DAV_NAO_INFORMADO, "");
        }
        
        // o valor do Dav não foi informado
        if (!Biblioteca.preencheu(arquivoXml.getDav().getValor())) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VALOR_DAV_NAO_INFORMADO, "");
        }
       
        // Todos os dados obrigatórios foram verificados
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }

    private Retorno validarFinanceiroDAV(DavXml davXml) {
        BigDecimal somaParcelas = BigDecimal.ZERO;
            
        // verificar total financeiro se diferente do valor da venda
        if (davXml.getFinanceiro() != null) {
            for (ParcelaXml pagamento : davXml.getFinanceiro()) {
                somaParcelas = somaParcelas.add(Biblioteca.strParaDecimal(pagamento.getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO));
            }
            // somaParcelas == 0: nenhuma parcela informada
            // somaParcelas != 0: a soma das parcelas deve ser igual ao valor do Dav
            if (!somaParcelas.equals(BigDecimal.ZERO) && !somaParcelas.equals(Biblioteca.strParaDecimal(davXml.getValor(), Constante.QUANT_CASAS_VALOR, BigDecimal.ZERO))) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TOTAL_FINANCEIRO_DIFERE_DOCUMENTO, "");
            }
        }
        
        // soma dos valores foi ok
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }
    
}

/*
 * Validates and stores product records from an imported XML document, and looks up single products
 * by code or by reference. gravarProdutos first checks the establishment header for the product
 * document type. It then runs each product through code validation, field validation and saving,
 * stopping at the first non-OK Retorno. Field validation chains general checks, tax checks that
 * read the company tax-regime parameter, and loyalty-discount checks that consult promotional
 * programs and price tables. Some checks write back into the Produto, such as clearing the rate or
 * defaulting the differentiated discount, so later steps and the save see the adjusted values.
 */
package controle;

import dataBase.DaoProduto;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import modelo.Produto;
import modelo.Retorno;
import modelo.TabelaDePreco;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;
import util.TipoDocumento;

import xml.ArquivoXml;

public class ProdutoControle {

  /**
   * Returns the first non-OK Retorno met, or an OK one once every product has been validated and
   * saved. Products earlier in the list have already been passed to gravar when a later one fails.
   */
  public Retorno gravarProdutos(ArquivoXml arquivoXml) {

    EstabelecimentoControle empresa = new EstabelecimentoControle();
    Retorno retorno = empresa.validarCabecalho(arquivoXml.getEstabelecimento(), TipoDocumento.PRODUTO);

    if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
      return retorno;
    }

    List<Produto> produtos = arquivoXml.getProdutos();
    // A null or empty list is rejected before anything is stored.
    if ((produtos == null) || produtos.isEmpty()) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTOS_NAO_INFORMADO, "");
    }

    for (Produto produto : produtos) {

      retorno = validarCodigoProduto(produto.getId());
      if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
        return retorno;
      }

      retorno = validarDados(produto);
      if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
        // Prefixes the product id to any detail the failing check left. For example, id "123" with
        // detail "UN" gives "Produto:123 - UN", and a blank detail gives just "Produto:123".
        String detalhamento = Biblioteca.preencheu(retorno.getRegistroVinculado()) ? " - " + retorno.getRegistroVinculado() : "";
        retorno.setRegistroVinculado("Produto:" + produto.getId() + detalhamento);
        return retorno;
      }

      retorno = gravar(produto);
      if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
        String detalhamento = Biblioteca.preencheu(retorno.getRegistroVinculado()) ? " - " + retorno.getRegistroVinculado() : "";
        retorno.setRegistroVinculado("Produto:" + produto.getId() + detalhamento);
        return retorno;
      }

    }

    return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
  }

  /**
   * Puts every optional field through valorPadraoString with its size constant, or through
   * valorPadraoDecimal, stamps the current date, and hands the product to the DAO, whose Retorno
   * is returned unchanged. It expects validarDados to have passed already.
   */
  private Retorno gravar(Produto produto) {

    produto.setCodigoNCM(Biblioteca.valorPadraoString(produto.getCodigoNCM(), Constante.TAM_NCM));
    produto.setComplemento1(Biblioteca.valorPadraoString(produto.getComplemento1(), Constante.TAM_PRODUTO_COMPLEMENTO));
    produto.setComplemento2(Biblioteca.valorPadraoString(produto.getComplemento2(), Constante.TAM_PRODUTO_COMPLEMENTO));
    produto.setComplemento3(Biblioteca.valorPadraoString(produto.getComplemento3(), Constante.TAM_PRODUTO_COMPLEMENTO));
    produto.setDataAtualizacao(new Date());
    produto.setDescricao(Biblioteca.valorPadraoString(produto.getDescricao(), Constante.TAM_PRODUTO_DESCRICAO));
    produto.setUnidade(Biblioteca.valorPadraoString(produto.getUnidade(), Constante.TAM_PRODUTO_UNIDADE));
    // The boolean service flag is stored as the text "S", or as an empty string when false.
    produto.setTipoServico(produto.getTipoServico() ? "S" : "");
    produto.setPrecoCusto(Biblioteca.valorPadraoDecimal(produto.getPrecoCusto()));
    produto.setDescontoFidelidade(Biblioteca.valorPadraoDecimal(produto.getDescontoFidelidade()));
    // Every saved product is marked "N", and validarDados has already rejected a kit flag of "S".
    produto.setTipoKit("N");
    produto.setTributacaoISSQN(Biblioteca.valorPadraoString(produto.getTributacaoISSQN(), Constante.TAM_TRIBUTACAO_ISSQN));
    produto.setDescontoDiferenciado(Biblioteca.valorPadraoDecimal(produto.getDescontoDiferenciado()));

    DaoProduto dao = new DaoProduto();
    return dao.gravar(produto);
  }

  /**
   * Checks run in a fixed order and the first failure wins, so a product with both a blank
   * description and a bad unit reports only the description. The tax step may rewrite the rate,
   * and the loyalty step may default the differentiated discount on the product.
   */
  public Retorno validarDados(Produto produto) {

    if (!Biblioteca.preencheu(produto.getDescricao())) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_DESCRICAO_NAO_INFORMADA, "");
    }

    if (!Biblioteca.preencheu(produto.getUnidade()) || !Biblioteca.stringAlfaNumerica(produto.getUnidade())) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_UNIDADE_INVALIDA, produto.getUnidade());
    }

    if (!"A".equals(produto.getStatus()) && !"I".equals(produto.getStatus())) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_STATUS_INVALIDO, produto.getStatus());
    }

    Retorno retorno = validarDadosTributarios(produto);
    if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
      return retorno;
    }

    // IPPT must be exactly "P" or "T". Cost must be present and not negative; zero passes.
    if (!Biblioteca.contido(produto.getIppt(), new String[]{"P", "T"})) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_IPPT_INVALIDO, produto.getIppt());
    }

    if ((produto.getPrecoCusto() == null) || Biblioteca.menor(produto.getPrecoCusto(), BigDecimal.ZERO)) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_IPPT_INVALIDO, "");
    }

    if (!Biblioteca.contido(produto.getTipoComercializacao(), new String[]{"S", "U"})) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_TIPO_COMERCIALIZACAO_INVALIDO, produto.getTipoComercializacao());
    }

    if (!Biblioteca.contido(produto.getTipoProduto(), new String[]{"A", "F", "I"})) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_TIPO_INVALIDO, produto.getTipoProduto());
    }

    // Origin is parsed with -1 as the fallback and must lie between the two origin constants,
    // inclusive.
    boolean origem = Biblioteca.strParaInt(produto.getOrigem(), -1) >= Integer.parseInt(Constante.PRODUTO_ORIGEM_NACIONAL);
    origem = origem && (Biblioteca.strParaInt(produto.getOrigem(), -1) <= Integer.parseInt(Constante.PRODUTO_ORIGEM_COML_CONTEUDO_IMPORTACAO));
    if (!origem) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_ORIGEM_INVALIDA, produto.getOrigem());
    }

    if ("S".equals(produto.getTipoKit())) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_TIPO_KIT, "");
    }

    // A product may not have both the loyalty discount and the differentiated discount above zero;
    // valorPadraoDecimal stands in for a null value before the comparison.
    if (Biblioteca.maior(Biblioteca.valorPadraoDecimal(produto.getDescontoFidelidade()), BigDecimal.ZERO)
      && Biblioteca.maior(Biblioteca.valorPadraoDecimal(produto.getDescontoDiferenciado()), BigDecimal.ZERO)) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_APENAS_DESCONTO_FIDELIDADE, produto.getReferenciaVinculada());
    }

    return validarDescontoFidelidade(produto);
  }

  /**
   * A zero loyalty discount, after valorPadraoDecimal, is accepted at once. Otherwise the product
   * must not be in a promotional program, and the limit depends on whether the item-discount
   * parameter is "S" (percentage) or anything else (absolute value).
   */
  private Retorno validarDescontoFidelidade(Produto produto) {

    if (Biblioteca.igual(Biblioteca.valorPadraoDecimal(produto.getDescontoFidelidade()), BigDecimal.ZERO)) {
      return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }

    // ProdutoParticipaPrograma returns false when its lookup throws, so a failed lookup lets the
    // discount through.
    if (new ProgramaPromocionalControle().ProdutoParticipaPrograma(produto.getId())) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_INCLUIDO_PROGRAMA_PROMOCIONAL, "");
    }

    Boolean descontoPercentual = "S".equals(new ParametroControle().getValorParametro(Constante.PARAM_ACRESCIMO_DESCONTO_ITEM_PERCENTUAL));

    if (descontoPercentual) {
      // Percentage mode rejects 99.99 and above, so 99.98 is the largest accepted value.
      if (Biblioteca.maiorOuIgual(produto.getDescontoFidelidade(), new BigDecimal("99.99"))) {
        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_PERCENTUAL_DESC_FIDELIDADE_EXCEDE_PERMITIDO, produto.getDescontoFidelidade().toString());
      }
    } else {

      // Value mode rejects 9999.98 and above, and the discount must also stay below every price
      // table of the product.
      if (Biblioteca.maiorOuIgual(produto.getDescontoFidelidade(), new BigDecimal("9999.98"))) {
        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_VALOR_DESCONTO_FIDELIDADE_EXCEDE_PERMITIDO, produto.getDescontoFidelidade().toString());
      }

      Retorno retorno = validarLimiteDesconto(produto);
      if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
        return retorno;
      }
    }

    return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
  }

  /**
   * Compares both discounts with the value of each price table listed for the product id, and
   * fails on the first table whose value is not greater than the discount. For example, a discount
   * of 10 against a table value of 10 fails. With no tables the check passes.
   */
  private Retorno validarLimiteDesconto(Produto produto) {

    List<TabelaDePreco> tabelas = new TabelaDePrecoControle().listar(produto.getId());
    for (TabelaDePreco tabela : tabelas) {

      // This sits inside the loop, so a null differentiated discount is set to zero on the product
      // only when at least one table exists.
      if (produto.getDescontoDiferenciado() == null) {
        produto.setDescontoDiferenciado(BigDecimal.ZERO);
      }

      if (Biblioteca.maiorOuIgual(produto.getDescontoFidelidade(), tabela.getValor())) {
        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_DESCONTO_MAIOR_PRECO, "Tabela:" + tabela.getValor() + " - Desconto:" + produto.getDescontoFidelidade());
      }

      if (Biblioteca.maiorOuIgual(produto.getDescontoDiferenciado(), tabela.getValor())) {
        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_DESCONTO_MAIOR_PRECO, "Tabela:" + tabela.getValor() + " - Desconto:" + produto.getDescontoDiferenciado());
      }
    }
    return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
  }

  /**
   * Taxation must be filled and found in the library's taxation list before the CEST, situação
   * tributária, ISSQN and rate rules are applied in that order.
   */
  private Retorno validarDadosTributarios(Produto produto) {

    if (!Biblioteca.preencheu(produto.getTributacao())) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_TRIBUTAO_NAO_INFORMADA, "");
    }

    if (!Biblioteca.getListaTributacao().contains(produto.getTributacao())) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_TRIBUTAO_INVALIDA, produto.getTributacao());
    }

    // CEST is optional, but when filled it must be all digits and exactly 7 characters; "12345678"
    // fails on length.
    if (Biblioteca.preencheu(produto.getCest())
      && (!Biblioteca.stringNumerica(produto.getCest()) || (produto.getCest().length() != 7))) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_CODIGO_CEST_INVALIDO, produto.getCest());
    }

    Retorno retorno = validarSituacaoTributaria(produto);
    if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
      return retorno;
    }

    // An ISSQN code is allowed only on service products, and then only as "I", "N", "R" or "S".
    if (Biblioteca.preencheu(produto.getTributacaoISSQN())) {
      if (!produto.getTipoServico() || !Biblioteca.contido(produto.getTributacaoISSQN(), new String[]{"I", "N", "R", "S"})) {
        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_TRIBUTACAO_ISSQN_INVALIDA, produto.getTributacaoISSQN());
      }
    }

    // For any taxation other than "T", a positive rate is an error, and the rate is then cleared
    // to null, so a zero rate is dropped silently.
    if (!"T".equals(produto.getTributacao())) {
      if ((produto.getAliquota() != null) && Biblioteca.maior(produto.getAliquota(), BigDecimal.ZERO)) {
        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_ALIQUOTA_INVALIDA, "");
      }

      produto.setAliquota(null);
    } else {
      // With taxation "T" and no positive rate, the product passes only outside the normal regime
      // and with situação tributária "101" or "102". The regime parameter's fallback value is the
      // normal-regime constant itself.
      if (((produto.getAliquota() == null) || Biblioteca.menorOuIgual(produto.getAliquota(), BigDecimal.ZERO))) {
        String parametro = new ParametroControle().getValorParametro(Constante.PARAM_REGIME_TRIBUTARIO_EMPRESA);
        Boolean regimeNormal = Constante.REGIME_TRIBUTARIO_EMPRESA.equals(Biblioteca.strParaInt(parametro, Constante.REGIME_TRIBUTARIO_EMPRESA));

        if (regimeNormal || (!"101".equals(produto.getSituacaoTributaria()) && !"102".equals(produto.getSituacaoTributaria()))) {
          return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_ALIQUOTA_INVALIDA, "");
        }
      }
    }

    return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
  }

  /**
   * Reads the regime parameter on every call. The simple-regime list takes no argument, while the
   * normal-regime list is fetched for the product's taxation code.
   */
  private Retorno validarSituacaoTributaria(Produto produto) {

    ParametroControle parametro = new ParametroControle();
    Boolean regimeNormal = Constante.REGIME_TRIBUTARIO_EMPRESA.equals(Biblioteca.strParaInt(parametro.getValorParametro(Constante.PARAM_REGIME_TRIBUTARIO_EMPRESA), Constante.REGIME_TRIBUTARIO_EMPRESA));

    if (!regimeNormal) {
      if (!Biblioteca.getListaSituacaoTributariaRegimeSimples().contains(produto.getSituacaoTributaria())) {
        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_SITUACAO_TRIBUTARIA_INVALIDA, produto.getSituacaoTributaria());
      }
    } else {
      if (!Biblioteca.getListaSituacaoTributariaRegimeNormal(produto.getTributacao()).contains(produto.getSituacaoTributaria())) {
        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_SITUACAO_TRIBUTARIA_INVALIDA, produto.getSituacaoTributaria());
      }
    }

    return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
  }

  /**
   * Also used by ReferenciaVinculadaControle for reference product ids. Only the exact text "0"
   * hits the zero check, so "00" passes it. Length is measured after trimming and may be at most
   * 14.
   */
  public Retorno validarCodigoProduto(String codigo) {

    if (!Biblioteca.preencheu(codigo)) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CODIGO_PRODUTO_NAO_INFORMADO, "");
    }

    if (codigo.equals("0")) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CODIGO_PRODUTO_ZERO, "");
    }

    if (!Biblioteca.stringAlfaNumerica(codigo)) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_CODIGO_INVALIDO, codigo);
    }

    if (codigo.trim().length() > 14) {
      return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_CODIGO_EXCEDE_TAMANHO_MAXIMO, codigo);
    }

    return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
  }

  /**
   * Trims the id before the reference lookup. A blank id, or an exception logged through
   * ItemControle's logger, yields null.
   */
  public Produto consultarCodigoReferencia(String id) {
    if (Biblioteca.preencheu(id)) {
      DaoProduto dao = new DaoProduto();
      try {
        return dao.consultaRef(id.trim());
      } catch (Exception ex) {
        ItemControle.log.error(ex);
      }
    }
    return null;
  }

  /**
   * Trims the id before the lookup by code. A blank id, or an exception logged through
   * ItemControle's logger, yields null.
   */
  public Produto consultarCodigo(String id) {
    if (Biblioteca.preencheu(id)) {
      DaoProduto dao = new DaoProduto();
      try {
        return dao.consultarProduto(id.trim());
      } catch (Exception ex) {
        ItemControle.log.error(ex);
      }
    }
    return null;
  }

}

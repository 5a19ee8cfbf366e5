/*
 * Manages product price tables: it checks whether a table name is registered, looks up and lists
 * table prices, and imports prices from an XML document. gravarPrecos validates the header once,
 * then runs each price item through a fixed chain of checks and writes it with DaoTabelaPreco
 * before moving on. The chain covers product code, table name, value range, product existence, kit
 * flag, discount floors and cost price. Table names are kept as a list inside the
 * PARAM_TABELA_PRECO parameter, and during import an unknown name can be appended there when
 * PARAM_PERMITE_INCLUSAO_TABELA_PRECO_REMESSA is active. The import reports failures as Retorno
 * objects built by Biblioteca, while the two lookup methods log exceptions and return null.
 */
package controle;

import dataBase.DaoProduto;
import dataBase.DaoTabelaPreco;

import java.math.BigDecimal;
import java.util.List;

import modelo.Parametro;
import modelo.Produto;
import modelo.ProgramaPromocional;
import modelo.Retorno;
import modelo.TabelaDePreco;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;
import util.TipoDocumento;

import xml.ArquivoXml;

public class TabelaDePrecoControle {

    static Logger log = Logger.getLogger(TabelaDePrecoControle.class.getName());

    /**
     * Registers a new table name and returns the save result from ParametroControle. The stored
     * parameter value is first passed through validarUltimoCaracter with the ';' separator, and
     * the upper-cased name is appended to it.
     */
    private Retorno incluirTabelaPreco(String tabelaDePreco) {
        ParametroControle pc = new ParametroControle();
        Parametro parametro = pc.getParametro(Constante.PARAM_TABELA_PRECO);
        parametro.setValor(
                Biblioteca.validarUltimoCaracter(parametro.getValor(), ";")
                + tabelaDePreco.toUpperCase());
        return pc.setParametro(parametro);
    }

    /**
     * Membership test delegated to Biblioteca.encontrouStringParametro over the PARAM_TABELA_PRECO
     * list; gravarPrecos uses it to decide whether a table must be registered first.
     */
    public Boolean validarTabelaPreco(String tabelaDePreco) {
        return Biblioteca.encontrouStringParametro(Constante.PARAM_TABELA_PRECO, tabelaDePreco);
    }

    public TabelaDePreco validarPrecoProduto(String idProduto, String tabelaDePreco) {
        try {
            DaoProduto daoProduto = new DaoProduto();
            // The incoming id is resolved through consultaRef, and the found product's own id
            // drives the price query. If no product is found, produto.getId() throws, the catch
            // logs it and the method returns null, the same result as any database failure.
            Produto produto = daoProduto.consultaRef(idProduto);
            DaoTabelaPreco dao = new DaoTabelaPreco();
            return dao.consultarProduto(produto.getId(), tabelaDePreco);
        } catch (Exception ex) {
            log.error(ex);
            return null;
        }
    }

    public List<TabelaDePreco> listar(String idProduto) {
        try {
            // Returns null on any exception, so callers must tell a failed query apart from an
            // empty list.
            return new DaoTabelaPreco().listar(idProduto);
        } catch (Exception ex) {
            log.error(ex);
            return null;
        }
    }

    public Retorno gravarPrecos(ArquivoXml arquivoXml) {
        EstabelecimentoControle empresa = new EstabelecimentoControle();
        Retorno retorno = empresa.validarCabecalho(arquivoXml.getEstabelecimento(), TipoDocumento.PRECO);
        // The header check runs once for the whole file, and a non-OK result is returned
        // unchanged.
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        List<TabelaDePreco> precos = arquivoXml.getPrecos();
        if (precos == null || precos.isEmpty()) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_REGISTRO_PRECO_NAO_INFORMADO, "");
        }
        // Each item is validated and written before the next one is examined, so an error stops
        // the loop after earlier items have already been passed to gravar.
        for (TabelaDePreco preco : precos) {
            if (preco.getId() == null) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CHAVE_TABELA_PRECO_NAO_INFORMADA, "");
            }
            retorno = new ProdutoControle().validarCodigoProduto(preco.getId().getIdProduto());
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
            // An unregistered table name is accepted only when the inclusion parameter is active
            // and the name has at most 10 characters. It is then registered before the item's
            // price is checked.
            if (!this.validarTabelaPreco(preco.getId().getTabelaPreco())) {
                if (!new ParametroControle().validarParametroAtivo(Constante.PARAM_PERMITE_INCLUSAO_TABELA_PRECO_REMESSA)) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TABELA_PRECO_NAO_CADASTRADA, "Código:" + preco.getId().getIdProduto() + " - " + preco.getId().getTabelaPreco());
                }
                if (preco.getId().getTabelaPreco().length() > 10) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_TAMANHO_TABELA_PRECO, preco.getId().getTabelaPreco());
                }
                retorno = this.incluirTabelaPreco(preco.getId().getTabelaPreco());
                if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_INSERIR_TABELA_PRECO, preco.getId().getTabelaPreco());
                }
            }
            // The value must be above zero and no greater than 999999.99: 0 and 1000000.00 are
            // rejected, while 0.01 and 999999.99 pass.
            if (Biblioteca.menorOuIgual(preco.getValor(), BigDecimal.ZERO)
                    || Biblioteca.maior(preco.getValor(), new BigDecimal("999999.99"))) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRECO_INVALIDO, "Código:" + preco.getId().getIdProduto() + " - " + preco.getValor());
            }
            Produto produto = new ProdutoControle().consultarCodigo(preco.getId().getIdProduto());
            if (produto == null) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_NAO_CADASTRADO, "Código:" + preco.getId().getIdProduto());
            }

            // Kit products cannot carry their own table price; any tipoKit other than exactly "S"
            // continues.
            if ("S".equals(produto.getTipoKit())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRECO_INFORMADO_PRODUTO_KIT, "Código:" + preco.getId().getIdProduto());
            }
            //Valida se o preco do produto e maior que os descontos do produto
            retorno = this.validarPrecoMinimoProduto(preco, produto);
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }

            // Only the exact parameter value "N" forbids selling below cost. With it set, a cost
            // of 12.00 against a price of 10.00 is rejected, while equal cost and price pass.
            if (new ParametroControle().getValorParametro(Constante.PARAM_PRECO_VENDA_INFERIOR_PRECO_CUSTO)
                    .equals("N")
                    && Biblioteca.maior(produto.getPrecoCusto(), preco.getValor())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRECO_CUSTO_MAIOR_PRECO_VENDA, "Código:" + preco.getId().getIdProduto());
            }
            retorno = new DaoTabelaPreco().gravar(preco);
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
        }
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }

    /**
     * Checks that the price stays above each discount the product carries. When
     * PARAM_ACRESCIMO_DESCONTO_ITEM_PERCENTUAL is "S", all these checks are skipped and OK is
     * returned.
     */
    private Retorno validarPrecoMinimoProduto(TabelaDePreco tabela, Produto produto) {
        boolean descontoPercentual = "S".equals(new ParametroControle().getValorParametro(Constante.PARAM_ACRESCIMO_DESCONTO_ITEM_PERCENTUAL));
        if (descontoPercentual) {
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        } else {
            //Valida se o preco do produto e maior que desconto fidelidade
            if (!Biblioteca.maior(tabela.getValor(), produto.getDescontoFidelidade())) {
                // Reached when the price is equal to or below the fidelity discount, because a
                // strictly greater price is required; the differentiated discount below follows
                // the same strict rule.
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRECO_INFERIOR_DESCONTO_FIDELIDADE, "Código:" + tabela.getId().getIdProduto());
            }
            //Valida se o preco do produto e maior que desconto diferenciado
            if (!Biblioteca.maior(tabela.getValor(), produto.getDescontoDiferenciado())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRECO_INFERIOR_DESCONTO_DIFERENCIADO, "Código:" + tabela.getId().getIdProduto());
            }
            //Valida se o preco do produto e maior que desconto atacado
            ProgramaPromocionalControle controle = new ProgramaPromocionalControle();
            // A wholesale program, when found, is the only program checked. Otherwise every
            // promotional package of the product is checked, and the first one whose discount is
            // equal to or above the price fails the item.
            ProgramaPromocional programa = controle.ConsultarDescontoAtacado(produto.getId());
            if (programa != null) {
                if (Biblioteca.menorOuIgual(tabela.getValor(), programa.getDesconto())) {
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRECO_INFERIOR_DESCONTO_PROGRAMAS_PROMOCIONAIS, "Código:" + tabela.getId().getIdProduto());
                }
            } else {
                List<ProgramaPromocional> programas = controle.ConsultarPacotePromocinal(produto.getId());
                for (ProgramaPromocional item : programas) {
                    if (Biblioteca.menorOuIgual(tabela.getValor(), item.getDesconto())) {
                        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRECO_INFERIOR_DESCONTO_PROGRAMAS_PROMOCIONAIS, "Código:" + tabela.getId().getIdProduto());
                    }
                }
            }
        }

        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }
}

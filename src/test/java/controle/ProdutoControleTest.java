/*
 * Runs ProdutoControle's per-product steps against the seeded sales database, using products
 * parsed from an XML string. Each product goes through code validation, then data validation, then
 * the private gravar, and the run stops at the first non-OK Retorno. One test checks the stored
 * row, its MD5 and parameter 280, and checks that rewriting kit 3001 drops its composition. The
 * other test changes one field of the template at a time and expects the matching error code, then
 * repeats some checks under parameter 279. cenarioVenda runs before each test, so rows written by
 * one test never reach the next.
 */
package controle;

import static org.junit.Assert.assertEquals;
import static util.BancoTeste.espera;
import static util.BancoTeste.ler;
import static util.BancoTeste.linhas;
import static util.BancoTeste.md5Lista;
import static util.BancoTeste.parametro;
import static util.BancoTeste.passo;
import static util.BancoTeste.valor;

import java.util.Arrays;

import modelo.Produto;
import modelo.Retorno;

import org.junit.Before;
import org.junit.Test;

import util.BancoTeste;
import util.Biblioteca;
import util.Constante;
import util.Mensagem;

/** Passos de ProdutoControle.gravarProdutos que vêm depois de validarCabecalho. */
public class ProdutoControleTest {

    /**
     * This single-product template is valid under the default regime. Tests derive their cases
     * from it with String.replace, so each replaced fragment must appear in it exactly as written.
     */
    static final String PRODUTO = "<xml.ArquivoXml><produtos><modelo.Produto>"
            + "<id>2001</id><descricao>CADERNO</descricao><unidade>UN</unidade><status>A</status>"
            + "<situacaoTributaria>00</situacaoTributaria><tributacao>T</tributacao><aliquota>18.00</aliquota><ippt>T</ippt>"
            + "<precoCusto>2.00</precoCusto><tipoComercializacao>U</tipoComercializacao><tipoProduto>F</tipoProduto><origem>0</origem>"
            + "</modelo.Produto></produtos></xml.ArquivoXml>";

    /**
     * One controller instance is created per test. JUnit builds a new test object for every test
     * method.
     */
    private final ProdutoControle controle = new ProdutoControle();

    /**
     * cenarioVenda first empties the listed tables, so a test sees only the seeded rows plus what
     * it writes itself.
     */
    @Before
    public void preparar() {
        BancoTeste.cenarioVenda();
    }

    /** Para cada produto: validarCodigoProduto, validarDados e gravar. */
    private Retorno gravar(String xml) {
        // gravar starts from an OK result, so XML with no products returns OK without calling the
        // controller.
        Retorno retorno = Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        for (Produto produto : ler(xml).getProdutos()) {
            // A failed code check skips validarDados, and the next check returns that failure.
            retorno = controle.validarCodigoProduto(produto.getId());
            if (Constante.STATUS_OK.equals(retorno.getStatus())) {
                retorno = controle.validarDados(produto);
            }
            // The first product with a non-OK result ends the loop before gravar runs, so later
            // products in the same XML are never written.
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
            // gravar is reached through reflection because passo also finds non-public methods.
            retorno = (Retorno) passo(controle, "gravar", produto);
        }
        return retorno;
    }

    /**
     * The product MD5 column is read in id order. Both sides of the parameter-280 comparison use
     * this same query, so they hash the rows in the same sequence.
     */
    private static final String MD5_PRODUTOS = "SELECT A0601_18 FROM EN0601 ORDER BY A0601_01";

    @Test
    public void gravarProdutoGravaMd5ParametroELimpaKit() {
        // Parameter 280 is seeded with the chained MD5 from before the write. The later assertion
        // recomputes it over a table that now includes 2001, so it passes only if gravar refreshed
        // the parameter.
        parametro(280, md5Lista(MD5_PRODUTOS));
        espera(Mensagem.MSG_OK_STATUS, gravar(PRODUTO));
        // The expected per-row MD5 is taken over the literal concatenation shown here. Any change
        // in which fields gravar hashes, or how it formats them, makes this assertion fail.
        assertEquals(Arrays.asList("CADERNO", "N", Biblioteca.gerarMd5("2001CADERNOUN00T180")),
                Arrays.asList((Object[]) valor("SELECT A0601_02, A0601_22, A0601_18 FROM EN0601 WHERE A0601_01 = '2001'")));
        assertEquals(md5Lista(MD5_PRODUTOS), valor("SELECT A0607_02 FROM EN0607 WHERE A0607_01 = 280"));

        // o kit 3001 regravado pela integração perde a composição
        espera(Mensagem.MSG_OK_STATUS, gravar(PRODUTO.replace(">2001<", ">3001<")));
        // cenarioVenda seeds 3001 with tipoKit 'S' in A0601_22 and two EN0679 component rows.
        // After the rewrite, both component rows are gone and the flag reads "N".
        assertEquals(0, linhas("SELECT A0679_02 FROM EN0679 WHERE A0679_01 = '3001'").size());
        assertEquals("N", valor("SELECT A0601_22 FROM EN0601 WHERE A0601_01 = '3001'"));
    }

    @Test
    public void regrasDoProduto() {
        espera(Mensagem.MSG_ERRO_PRODUTO_CODIGO_INVALIDO, gravar(PRODUTO.replace(">2001<", ">20-01<")));
        // The code here is 15 digits long, which goes past the accepted length.
        espera(Mensagem.MSG_ERRO_PRODUTO_CODIGO_EXCEDE_TAMANHO_MAXIMO, gravar(PRODUTO.replace(">2001<", ">200100000000001<")));
        espera(Mensagem.MSG_ERRO_CODIGO_PRODUTO_ZERO, gravar(PRODUTO.replace(">2001<", ">0<")));
        espera(Mensagem.MSG_ERRO_PRODUTO_DESCRICAO_NAO_INFORMADA, gravar(PRODUTO.replace("CADERNO", "")));
        espera(Mensagem.MSG_ERRO_PRODUTO_UNIDADE_INVALIDA, gravar(PRODUTO.replace(">UN<", ">U.N<")));
        espera(Mensagem.MSG_ERRO_PRODUTO_STATUS_INVALIDO, gravar(PRODUTO.replace("<status>A<", "<status>X<")));
        espera(Mensagem.MSG_ERRO_PRODUTO_TRIBUTAO_INVALIDA, gravar(PRODUTO.replace("<tributacao>T<", "<tributacao>Z<")));
        // Situation 40 combined with tributacao T fails at the situation check.
        espera(Mensagem.MSG_ERRO_PRODUTO_SITUACAO_TRIBUTARIA_INVALIDA, gravar(PRODUTO.replace(">00<", ">40<")));
        espera(Mensagem.MSG_ERRO_PRODUTO_ALIQUOTA_INVALIDA, gravar(PRODUTO.replace("<aliquota>18.00</aliquota>", "")));
        // With tributacao I, situation 40 passes the situation check. The 18.00 rate that is still
        // present then fails the rate check.
        espera(Mensagem.MSG_ERRO_PRODUTO_ALIQUOTA_INVALIDA, gravar(PRODUTO.replace("<tributacao>T<", "<tributacao>I<").replace(">00<", ">40<")));
        espera(Mensagem.MSG_ERRO_PRODUTO_IPPT_INVALIDO, gravar(PRODUTO.replace("<ippt>T<", "<ippt>X<")));
        espera(Mensagem.MSG_ERRO_PRODUTO_TIPO_COMERCIALIZACAO_INVALIDO, gravar(PRODUTO.replace("<tipoComercializacao>U<", "<tipoComercializacao>X<")));
        espera(Mensagem.MSG_ERRO_PRODUTO_TIPO_INVALIDO, gravar(PRODUTO.replace("<tipoProduto>F<", "<tipoProduto>X<")));
        espera(Mensagem.MSG_ERRO_PRODUTO_ORIGEM_INVALIDA, gravar(PRODUTO.replace("<origem>0<", "<origem>9<")));
        // An empty origem is rejected with the same code as an out-of-range value such as 9.
        espera(Mensagem.MSG_ERRO_PRODUTO_ORIGEM_INVALIDA, gravar(PRODUTO.replace("<origem>0<", "<origem><")));
        // A product sent with tipoKit S is rejected.
        espera(Mensagem.MSG_ERRO_PRODUTO_TIPO_KIT, gravar(PRODUTO.replace("</origem>", "</origem><tipoKit>S</tipoKit>")));
        // Sending both a fidelity discount and a differentiated discount is rejected with the code
        // for "only the fidelity discount".
        espera(Mensagem.MSG_ERRO_APENAS_DESCONTO_FIDELIDADE, gravar(PRODUTO.replace("</origem>",
                "</origem><descontoFidelidade>1</descontoFidelidade><descontoDiferenciado>1</descontoDiferenciado>")));

        // regime do Simples (parâmetro 279): situações tributárias do Simples
        parametro(279, "1");
        // Under parameter 279 set to "1", the default template's situation 00 is no longer
        // accepted.
        espera(Mensagem.MSG_ERRO_PRODUTO_SITUACAO_TRIBUTARIA_INVALIDA, gravar(PRODUTO));
        espera(Mensagem.MSG_OK_STATUS, gravar(PRODUTO.replace(">00<", ">102<")));
        // The Simples situation code is stored as sent, in A0601_09.
        assertEquals("102", valor("SELECT A0601_09 FROM EN0601 WHERE A0601_01 = '2001'"));
        // tributado sem alíquota: aceito no Simples com as situações 101 e 102
        espera(Mensagem.MSG_OK_STATUS, gravar(PRODUTO.replace(">00<", ">102<").replace("<aliquota>18.00</aliquota>", "")));
    }
}

/*
 * Runs TabelaDePrecoControle's price-import steps one price at a time, with products seeded by
 * cenarioVenda. For each price the steps are: validate the product code; add the table to
 * parameter 50 if it is unknown; check the price against the product's discounts; then write it
 * with DaoTabelaPreco. The first non-OK Retorno ends the loop. One test checks the stored value,
 * date and MD5, and the registration of a new table; the other covers the discount limits.
 */
package controle;

import static org.junit.Assert.assertEquals;
import static util.BancoTeste.espera;
import static util.BancoTeste.executar;
import static util.BancoTeste.ler;
import static util.BancoTeste.parametro;
import static util.BancoTeste.passo;
import static util.BancoTeste.valor;

import dataBase.DaoTabelaPreco;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;

import modelo.Retorno;
import modelo.TabelaDePreco;

import org.junit.Before;
import org.junit.Test;

import util.BancoTeste;
import util.Biblioteca;
import util.Constante;
import util.Mensagem;

/** Passos de TabelaDePrecoControle.gravarPrecos que vêm depois de validarCabecalho. */
public class TabelaDePrecoControleTest {

    private final TabelaDePrecoControle controle = new TabelaDePrecoControle();

    @Before
    public void preparar() {
        BancoTeste.cenarioVenda();
        // This call must come after cenarioVenda, because limpar clears EN0607 and would erase
        // parameter 361.
        parametro(361, "S");
    }

    /**
     * The helper builds XML for a single price, keyed by product and table, with the value as
     * text.
     */
    private static String preco(String produto, String tabela, String valor) {
        return "<xml.ArquivoXml><precos><modelo.TabelaDePreco><id><idProduto>" + produto + "</idProduto><tabelaPreco>" + tabela
                + "</tabelaPreco></id><valor>" + valor + "</valor></modelo.TabelaDePreco></precos></xml.ArquivoXml>";
    }

    /** Para cada preço: código, tabela (incluída no parâmetro 50), preço mínimo e gravação. */
    private Retorno gravar(String xml) {
        // An XML with no prices returns this OK result.
        Retorno retorno = Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        for (TabelaDePreco preco : ler(xml).getPrecos()) {
            retorno = new ProdutoControle().validarCodigoProduto(preco.getId().getIdProduto());
            // incluirTabelaPreco runs only for a table that validarTabelaPreco does not know, and
            // only after the product code has passed.
            if (Constante.STATUS_OK.equals(retorno.getStatus()) && !controle.validarTabelaPreco(preco.getId().getTabelaPreco())) {
                retorno = (Retorno) passo(controle, "incluirTabelaPreco", preco.getId().getTabelaPreco());
            }
            if (Constante.STATUS_OK.equals(retorno.getStatus())) {
                // The minimum-price check receives both the price and the product as read by
                // consultarCodigo. The discount columns it compares against therefore come from
                // the database row.
                retorno = (Retorno) passo(controle, "validarPrecoMinimoProduto", preco,
                        new ProdutoControle().consultarCodigo(preco.getId().getIdProduto()));
            }
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
            // The price is written only after all checks return OK.
            retorno = new DaoTabelaPreco().gravar(preco);
        }
        return retorno;
    }

    @Test
    public void gravarPrecoGravaValorDataEMd5EIncluiTabelaNova() {
        espera(Mensagem.MSG_OK_STATUS, gravar(preco("1001", "T1", "11.90")));
        // 11.90 is stored as a decimal, but its MD5 is taken over "11,9", with a comma and no
        // trailing zero. The date column holds today.
        assertEquals(Arrays.asList(new BigDecimal("11.90"), Biblioteca.gerarMd5("11,9"), java.sql.Date.valueOf(LocalDate.now())),
                Arrays.asList((Object[]) valor("SELECT A0617_03, A0617_05, CAST(A0617_04 AS DATE) FROM EN0617"
                        + " WHERE A0617_01 = '1001' AND A0617_02 = 'T1'")));

        espera(Mensagem.MSG_OK_STATUS, gravar(preco("1002", "t3", "4.00")));
        // Table "t3" is recorded in parameter 50 in upper case, appended as T1;T2 becomes
        // T1;T2;T3, while the price row keeps "t3" as its key.
        assertEquals("T1;T2;T3", valor("SELECT A0607_02 FROM EN0607 WHERE A0607_01 = 50"));
        assertEquals(new BigDecimal("4.00"), valor("SELECT A0617_03 FROM EN0617 WHERE A0617_01 = '1002' AND A0617_02 = 't3'"));

        // MD5 de "168" começa com o byte zero: os 32 dígitos
        espera(Mensagem.MSG_OK_STATUS, gravar(preco("1002", "T1", "168.00")));
        // The stored hash is upper-case hexadecimal, padded to full length.
        assertEquals("006F52E9102A8D3BE2FE5614F42BA989", valor("SELECT A0617_05 FROM EN0617 WHERE A0617_01 = '1002' AND A0617_02 = 'T1'"));
    }

    @Test
    public void precoNaoFicaAbaixoDosDescontosDoProduto() {
        // A0601_30 is set to 5 for 1001 and A0601_34 to 4 for 1002. The error codes below show
        // these act as the fidelity and differentiated discounts.
        executar("UPDATE EN0601 SET A0601_30 = 5 WHERE A0601_01 = '1001'");
        executar("UPDATE EN0601 SET A0601_34 = 4 WHERE A0601_01 = '1002'");
        // Promotion rows give 1003 a value of 6, and give 1002 a value of 7 through its second
        // product column.
        executar("INSERT INTO EN0608 VALUES (1, '1003', NULL, 'A', 6)");
        executar("INSERT INTO EN0608 VALUES (2, '1001', '1002', 'P', 7)");
        // A price equal to the discount is rejected: 5.00 against 5 here, and 4.00 against 4 on
        // the next line.
        espera(Mensagem.MSG_ERRO_PRECO_INFERIOR_DESCONTO_FIDELIDADE, gravar(preco("1001", "T1", "5.00")));
        espera(Mensagem.MSG_ERRO_PRECO_INFERIOR_DESCONTO_DIFERENCIADO, gravar(preco("1002", "T1", "4.00")));
        espera(Mensagem.MSG_ERRO_PRECO_INFERIOR_DESCONTO_PROGRAMAS_PROMOCIONAIS, gravar(preco("1003", "T1", "6.00")));
        // For 1002, 7.00 clears its differentiated discount of 4 but equals the promotion's 7, so
        // 7.01 is the first accepted value.
        espera(Mensagem.MSG_ERRO_PRECO_INFERIOR_DESCONTO_PROGRAMAS_PROMOCIONAIS, gravar(preco("1002", "T1", "7.00")));
        espera(Mensagem.MSG_OK_STATUS, gravar(preco("1002", "T1", "7.01")));
        // com desconto percentual (parâmetro 142) o valor do desconto não limita o preço
        parametro(142, "S");
        // With parameter 142 set to S, the same 5.00 for 1001 that failed above is accepted.
        espera(Mensagem.MSG_OK_STATUS, gravar(preco("1001", "T1", "5.00")));
    }
}

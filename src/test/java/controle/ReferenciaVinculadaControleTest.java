/*
 * Walks the steps used to link a product reference, using product 1002 and the fixed reference
 * 7891000100103. It validates the product code, confirms the product exists, confirms the
 * reference is free, then writes the link through DaoReferenciaVinculada. It then checks that item
 * validation, lookup by reference and the T1 price all resolve through that reference, and that
 * writing the same reference with realizarExclusao S removes the link.
 */
package controle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static util.BancoTeste.espera;
import static util.BancoTeste.ler;
import static util.BancoTeste.valor;

import dataBase.DaoProduto;
import dataBase.DaoReferenciaVinculada;

import java.math.BigDecimal;

import modelo.ReferenciaVinculada;
import modelo.Retorno;

import org.junit.Before;
import org.junit.Test;

import util.BancoTeste;
import util.Mensagem;

/** Passos de ReferenciaVinculadaControle.gravarReferencias que vêm depois de validarCabecalho. */
public class ReferenciaVinculadaControleTest {

    @Before
    public void preparar() {
        BancoTeste.cenarioVenda();
    }

    /**
     * The reference number is fixed, so every ReferenciaVinculada built here differs only in its
     * product id and the exclusion flag. The XML is parsed with the service's own reader.
     */
    private static ReferenciaVinculada referencia(String produto, String exclusao) {
        return ler("<xml.ArquivoXml><referencias><modelo.ReferenciaVinculada><idProduto>" + produto + "</idProduto>"
                + "<referenciaVinculada>7891000100103</referenciaVinculada><realizarExclusao>" + exclusao + "</realizarExclusao>"
                + "</modelo.ReferenciaVinculada></referencias></xml.ArquivoXml>").getReferencias().get(0);
    }

    @Test
    public void gravarReferenciaVinculaEExcluiAReferencia() {
        ReferenciaVinculada referencia = referencia("1002", "N");
        espera(Mensagem.MSG_OK_STATUS, new ProdutoControle().validarCodigoProduto(referencia.getIdProduto()));
        assertEquals("1002", new DaoProduto().consultarProduto(referencia.getIdProduto()).getId());
        // referenciaUnica returns null while no product owns the reference.
        assertNull(new DaoReferenciaVinculada().referenciaUnica(referencia.getReferenciaVinculada()));
        espera(Mensagem.MSG_OK_STATUS, new DaoReferenciaVinculada().gravar(referencia));
        assertEquals("1002", valor("SELECT A0627_01 FROM EN0627 WHERE A0627_02 = '7891000100103'"));

        // DAV e pré-venda passam a aceitar o produto pela referência
        Retorno retorno = new ItemControle().validarProduto("7891000100103", "1");
        espera(Mensagem.MSG_OK_STATUS, retorno);
        assertEquals("1002", new ProdutoControle().consultarCodigoReferencia("7891000100103").getId());
        // 5.50 is the T1 price that cenarioVenda seeds for 1002, reached here through the
        // reference.
        assertEquals(new BigDecimal("5.50"), new TabelaDePrecoControle().validarPrecoProduto("7891000100103", "T1").getValor());

        // já vinculada a 1002: gravarReferencias recusa vinculá-la a 1001
        assertEquals("1002", new DaoReferenciaVinculada().referenciaUnica("7891000100103").getIdProduto());

        // The same reference with realizarExclusao "S" deletes the row. The table then has no
        // rows, so valor returns null.
        espera(Mensagem.MSG_OK_STATUS, new DaoReferenciaVinculada().gravar(referencia("1002", "S")));
        assertNull(valor("SELECT A0627_01 FROM EN0627"));
        espera(Mensagem.MSG_ERRO_PRODUTO_NAO_CADASTRADO, new ItemControle().validarProduto("7891000100103", "1"));
    }

    @Test
    public void referenciaComCodigoDeProdutoInvalidoOuDesconhecido() {
        // A hyphen in the code is rejected before any database lookup, while a well-formed code
        // with no row simply yields null.
        espera(Mensagem.MSG_ERRO_PRODUTO_CODIGO_INVALIDO, new ProdutoControle().validarCodigoProduto("10-02"));
        assertNull(new DaoProduto().consultarProduto("9999"));
    }
}

/*
 * Tests the pre-sale steps of PreVendaControle that follow header validation: creating through
 * gerar, updating step by step, and the restaurant comanda variant. The gerar helper chains
 * validarPv, validarDados, FinanceiroControle.validarFinanceiro (only when installments are
 * present), ItemControle.validarOrdemProdutos, validarTotalPv and gravarPv. Each step runs only
 * while the previous Retorno is OK. Updates are driven by hand: the PreVenda from consultar is
 * given new items and installments and then saved with DaoPreVenda.atualizar. Rows are read from
 * EN0663 for headers, EN0664 for items and EN0686 for installments.
 */
package controle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static util.BancoTeste.espera;
import static util.BancoTeste.esperaMd5DoDia;
import static util.BancoTeste.ler;
import static util.BancoTeste.linhas;
import static util.BancoTeste.parametro;
import static util.BancoTeste.passo;
import static util.BancoTeste.valor;

import dataBase.DaoPreVenda;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import modelo.ChaveProdutoPv;
import modelo.FormaPagamentoPV;
import modelo.PreVenda;
import modelo.ProdutoPreVenda;
import modelo.Retorno;

import org.junit.Before;
import org.junit.Test;

import util.BancoTeste;
import util.Biblioteca;
import util.Constante;
import util.Mensagem;

import xml.ArquivoXml;

/** Passos de PreVendaControle.gerarPv e atualizarPv que vêm depois de validarCabecalho. */
public class PreVendaControleTest {

    /**
     * The header total of 25.50 equals 2 × 10.00 + 1 × 5.50 and the single installment.
     * Installment dates are written month first, so 12/20/2026 is read back as 2026-12-20. The
     * identification MESA 1 must change before a second save, or it is refused as a duplicate.
     */
    static final String PV = "<xml.ArquivoXml><pv>"
            + "<idDocSg>700</idDocSg><identificacao>MESA 1</identificacao><tipoPrevenda>P</tipoPrevenda><tabelaPreco>T1</tabelaPreco>"
            + "<valor>25.50</valor><desconto>0</desconto><operador>OPERADOR</operador>"
            + "<cliente><cpf>52998224725</cpf><nome>JOSE DA SILVA</nome></cliente>"
            + "<vendedor><id>V1</id></vendedor>"
            + "<produtos>"
            + "<xml.ProdutoXml><idProduto>1001</idProduto><ordem>1</ordem><quantidade>2</quantidade><valor>10.00</valor>"
            + "<desconto>0</desconto><acrescimo>0</acrescimo><status></status></xml.ProdutoXml>"
            + "<xml.ProdutoXml><idProduto>1002</idProduto><ordem>2</ordem><quantidade>1</quantidade><valor>5.50</valor>"
            + "<desconto>0</desconto><acrescimo>0</acrescimo><status></status></xml.ProdutoXml>"
            + "</produtos>"
            + "<financeiro><xml.ParcelaXml><idForma>1</idForma><ordem>1</ordem><valor>25.50</valor>"
            + "<dataVencimento>12/20/2026</dataVencimento></xml.ParcelaXml></financeiro>"
            + "</pv></xml.ArquivoXml>";

    // Atualização da pré-venda 1: acrescenta o item 3 e a parcela 2
    static final String ACRESCIMO = "<xml.ArquivoXml><pv>"
            + "<id>1</id><tabelaPreco>T1</tabelaPreco><valor>5.50</valor><desconto>0</desconto><operador>OPERADOR</operador>"
            + "<produtos><xml.ProdutoXml><idProduto>1002</idProduto><ordem>3</ordem><quantidade>1</quantidade><valor>5.50</valor>"
            + "<desconto>0</desconto><acrescimo>0</acrescimo><status></status></xml.ProdutoXml></produtos>"
            + "<financeiro><xml.ParcelaXml><idForma>1</idForma><ordem>2</ordem><valor>5.50</valor>"
            + "<dataVencimento>01/15/2027</dataVencimento></xml.ParcelaXml></financeiro>"
            + "</pv></xml.ArquivoXml>";

    private final PreVendaControle controle = new PreVendaControle();

    @Before
    public void preparar() {
        BancoTeste.cenarioVenda();
    }

    /** gerarPv depois do cabeçalho: validarPv, validarDados, validarFinanceiro, validarOrdemProdutos, validarTotalPv e gravarPv. */
    private Retorno gerar(String xml) {
        ArquivoXml arquivo = ler(xml);
        // gerar passes S to validarPv and false to validarDados and validarTotalPv; the update
        // test passes A and true to the same steps.
        Retorno retorno = (Retorno) passo(controle, "validarPv", arquivo, "S");
        if (Constante.STATUS_OK.equals(retorno.getStatus())) {
            retorno = (Retorno) passo(controle, "validarDados", arquivo, false);
        }
        // A pre-sale without a financeiro element skips installment validation.
        if (Constante.STATUS_OK.equals(retorno.getStatus()) && arquivo.getPv().getFinanceiro() != null) {
            retorno = new FinanceiroControle().validarFinanceiro(arquivo.getPv().getFinanceiro(), arquivo.getPv().getCliente());
        }
        if (Constante.STATUS_OK.equals(retorno.getStatus())) {
            retorno = new ItemControle().validarOrdemProdutos(arquivo.getPv().getProdutos());
        }
        if (Constante.STATUS_OK.equals(retorno.getStatus())) {
            retorno = (Retorno) passo(controle, "validarTotalPv", arquivo.getPv(), false);
        }
        if (Constante.STATUS_OK.equals(retorno.getStatus())) {
            retorno = (Retorno) passo(controle, "gravarPv", arquivo.getPv());
        }
        return retorno;
    }

    @Test
    public void gravarPvGravaPreVendaItensParcelasEMd5() {
        Retorno retorno = gerar(PV);
        espera(Mensagem.MSG_OK_STATUS, retorno);
        // The first pre-sale gets id 1. The first column, A0663_38, holds P here, while the
        // comanda test finds its row by C in that column.
        assertEquals("1", retorno.getRegistroVinculado());
        assertEquals(Arrays.asList("P", "MESA 1", "P", "JOSE DA SILVA", "52998224725", "V1", new BigDecimal("25.50")),
                Arrays.asList((Object[]) valor("SELECT A0663_38, A0663_02, A0663_06, A0663_17, A0663_18, A0663_15, A0663_04"
                        + " FROM EN0663 WHERE A0663_01 = 1")));
        // Each item's MD5 input joins pre-sale id 1, the item order and P, the same fields that
        // item() puts in the key: 11P for order 1 and 12P for order 2.
        assertEquals(Arrays.asList("1001:2.000:10.00:" + Biblioteca.gerarMd5("11P"), "1002:1.000:5.50:" + Biblioteca.gerarMd5("12P")),
                linhas("SELECT A0664_03 || ':' || A0664_04 || ':' || A0664_05 || ':' || A0664_16 FROM EN0664 ORDER BY A0664_02"));
        assertEquals("25.50:2026-12-20", valor("SELECT A0686_05 || ':' || A0686_06 FROM EN0686 WHERE A0686_01 = 1 AND A0686_03 = 1"));

        // Changing only the identification lets the same content save again, as id 2.
        assertEquals("2", gerar(PV.replace("MESA 1", "MESA 2")).getRegistroVinculado());
        // cliente sem CPF; desconto de 5,00 por unidade que deixa o item acima do custo (1,00), com o parâmetro 390
        assertEquals("3", gerar(PV.replace("MESA 1", "MESA 3").replace("<cpf>52998224725</cpf>", "")).getRegistroVinculado());
        parametro(390, "N");
        // Taking 5.00 off each of the two units of 1001 gives items of 2 × 5.00 + 5.50 = 15.50.
        // Replacing every 25.50 sets both the header and the installment to 15.50.
        assertEquals("4", gerar(PV.replace("MESA 1", "MESA 4").replace(">25.50<", ">15.50<")
                .replaceFirst("<desconto>0</desconto><acrescimo>", "<desconto>5.00</desconto><acrescimo>")).getRegistroVinculado());
        esperaMd5DoDia(8, 332, "SELECT A0663_51 FROM EN0663 ORDER BY A0663_01");
        esperaMd5DoDia(9, 333, "SELECT A0664_16 FROM EN0664 ORDER BY A0664_01, A0664_02");
    }

    @Test
    public void atualizarPvAcrescentaItemEParcelaECancelaItem() {
        gerar(PV);
        // The update names pre-sale 1 and carries only item order 3 and installment order 2.
        ArquivoXml arquivo = ler(ACRESCIMO);
        espera(Mensagem.MSG_OK_STATUS, passo(controle, "validarPv", arquivo, "A"));
        espera(Mensagem.MSG_OK_STATUS, passo(controle, "validarDados", arquivo, true));
        PreVenda pv = (PreVenda) passo(controle, "consultar", 1, "P");
        // Before the update, consultar returns the two items saved by gerar.
        assertEquals(2, pv.getProdutos().size());
        // o item novo, como atualizarPv o monta a partir do XML
        ProdutoPreVenda novo = item(3);
        novo.setIdProduto("1002");
        novo.setQuantidade(BigDecimal.ONE);
        novo.setValor(new BigDecimal("5.50"));
        novo.setDesconto(BigDecimal.ZERO);
        novo.setAcrescimo(BigDecimal.ZERO);
        novo.setStatus("");
        novo.setDataInclusao(new Date());
        // Order 3 gives MD5 input 13P, following the pattern of the saved items.
        novo.setMd5(Biblioteca.gerarMd5("13P"));
        pv.getProdutos().add(novo);
        // This step's Retorno is not checked; it runs on the loaded PreVenda before the
        // installment checks.
        passo(controle, "ValidarAtualizarFinanceiro", arquivo, pv);
        // The new installments are checked against the total already saved for pre-sale 1, read
        // through obterTotalGravado.
        espera(Mensagem.MSG_OK_STATUS, passo(controle, "validarFinanceiroPV", arquivo, new DaoPreVenda().obterTotalGravado(pv.getId())));
        espera(Mensagem.MSG_OK_STATUS, new FinanceiroControle().validarFinanceiro(arquivo.getPv().getFinanceiro(), arquivo.getPv().getCliente()));
        @SuppressWarnings("unchecked")
        List<FormaPagamentoPV> financeiro = (List<FormaPagamentoPV>) passo(controle, "GerarFinanceiroPV", arquivo.getPv().getFinanceiro());
        // The installments built from the XML replace the PreVenda's financeiro list before the
        // save.
        pv.setFinanceiro(financeiro);
        espera(Mensagem.MSG_OK_STATUS, passo(controle, "validarTotalPv", arquivo.getPv(), true));
        // With false, the saved installment is kept and the new one is added, as the checks below
        // show; the cancel further down passes true.
        espera(Mensagem.MSG_OK_STATUS, new DaoPreVenda().atualizar(pv, false));

        assertEquals(Arrays.asList("1001", "1002", "1002"), linhas("SELECT A0664_03 FROM EN0664 ORDER BY A0664_02"));
        // a parcela 1 já gravada mantém o vencimento; a 2 é acrescentada
        assertEquals(Arrays.asList("1:25.50:2026-12-20", "2:5.50:2027-01-15"),
                linhas("SELECT A0686_03 || ':' || A0686_05 || ':' || A0686_06 FROM EN0686 ORDER BY A0686_03"));
        // The header total becomes 25.50 + 5.50 = 31.00.
        assertEquals(new BigDecimal("31.00"), valor("SELECT A0663_04 FROM EN0663"));
        esperaMd5DoDia(9, 333, "SELECT A0664_16 FROM EN0664 ORDER BY A0664_01, A0664_02");

        // item já gravado enviado com status "C" é cancelado; sem financeiro no XML, as parcelas são excluídas
        pv = (PreVenda) passo(controle, "consultar", 1, "P");
        // indexOf finds the saved item only if ProdutoPreVenda equality matches on the key that
        // item(1) fills: id 1, order 1, type P.
        pv.getProdutos().get(pv.getProdutos().indexOf(item(1))).setStatus("C");
        espera(Mensagem.MSG_OK_STATUS, new DaoPreVenda().atualizar(pv, true));
        assertEquals(Arrays.asList("C", "", ""), linhas("SELECT A0664_06 FROM EN0664 ORDER BY A0664_02"));
        assertEquals(0, linhas("SELECT A0686_01 FROM EN0686").size());
        // Cancelling item 1, worth 2 × 10.00, leaves 31.00 − 20.00 = 11.00.
        assertEquals(new BigDecimal("11.00"), valor("SELECT A0663_04 FROM EN0663"));

        // só o cabeçalho, sem a lista de produtos
        arquivo = ler("<xml.ArquivoXml><pv><id>1</id><tabelaPreco>T1</tabelaPreco><valor>0</valor><desconto>0</desconto>"
                + "<operador>OPERADOR</operador></pv></xml.ArquivoXml>");
        // A header with a total of 0 and no products passes both update checks.
        espera(Mensagem.MSG_OK_STATUS, passo(controle, "validarDados", arquivo, true));
        espera(Mensagem.MSG_OK_STATUS, passo(controle, "validarTotalPv", arquivo.getPv(), true));
    }

    /**
     * Builds an item that carries only its key: pre-sale 1, type P and the given order. It is used
     * both to add a new item and to look up a saved one.
     */
    private static ProdutoPreVenda item(int ordem) {
        ChaveProdutoPv chave = new ChaveProdutoPv();
        chave.setId(1);
        chave.setOrdem(ordem);
        chave.setTipoOperacao("P");
        ProdutoPreVenda item = new ProdutoPreVenda();
        item.setId(chave);
        return item;
    }

    @Test
    public void atualizarPvRecusaFinanceiroQueNaoFechaEPreVendaDesconhecida() {
        gerar(PV);
        // A 6.00 installment does not match the 5.50 item being added, so the check against the
        // saved total fails.
        ArquivoXml arquivo = ler(ACRESCIMO.replace("<valor>5.50</valor><dataVencimento>", "<valor>6.00</valor><dataVencimento>"));
        PreVenda pv = (PreVenda) passo(controle, "consultar", 1, "P");
        passo(controle, "ValidarAtualizarFinanceiro", arquivo, pv);
        espera(Mensagem.MSG_ERRO_TOTAL_FINANCEIRO_DIFERE_DOCUMENTO, passo(controle, "validarFinanceiroPV", arquivo, new DaoPreVenda().obterTotalGravado(pv.getId())));
        arquivo = ler(ACRESCIMO.replace("<valor>5.50</valor><dataVencimento>", "<valor>0</valor><dataVencimento>"));
        // A zero installment is refused as an invalid value even when compared with a zero total.
        espera(Mensagem.MSG_ERRO_VALOR_PARCELA_INVALIDO, passo(controle, "validarFinanceiroPV", arquivo, BigDecimal.ZERO));
        // An unknown id makes consultar return null.
        assertNull(passo(controle, "consultar", 9, "P"));
    }

    @Test
    public void regrasDaPreVenda() {
        espera(Mensagem.MSG_OK_STATUS, gerar(PV));
        // Resending the same MESA 1 pre-sale is refused as a duplicate, so the later cases use
        // MESA 2 to keep this rule from masking theirs.
        espera(Mensagem.MSG_ERRO_PRE_VENDA_GRAVACAO_DUPLICADA, gerar(PV));
        String outra = PV.replace("MESA 1", "MESA 2");
        // Tipo M is refused here; restauranteNumeraComandasEGravaTaxaDeServico accepts it after
        // parametro(304, "S").
        espera(Mensagem.MSG_ERRO_TIPO_PRE_VENDA_SOMENTE_RESTAURANTES, gerar(outra.replace("<tipoPrevenda>P<", "<tipoPrevenda>M<")));
        espera(Mensagem.MSG_ERRO_TIPO_PRE_VENDA_INVALIDO, gerar(outra.replace("<tipoPrevenda>P<", "<tipoPrevenda>X<")));
        // replaceFirst hits the header total, the first valor element, so the service fee is
        // placed in the header.
        espera(Mensagem.MSG_ERRO_TAXA_SERVICO_INFORMADA_PRE_VENDA, gerar(outra.replaceFirst("</valor>", "</valor><taxaServico>1</taxaServico>")));
        espera(Mensagem.MSG_ERRO_CNPJ_CPF_INVALIDO, gerar(outra.replace("52998224725", "52998224724")));
        espera(Mensagem.MSG_ERRO_VENDEDOR_NAO_CADASTRADO, gerar(outra.replace(">V1<", ">V9<")));
        espera(Mensagem.MSG_ERRO_VENDEDOR_INATIVO, gerar(outra.replace(">V1<", ">V2<")));
        espera(Mensagem.MSG_ERRO_TOTAL_FINANCEIRO_DIFERE_DOCUMENTO, gerar(outra.replace("<valor>25.50</valor><dataVencimento>",
                "<valor>20.00</valor><dataVencimento>")));
        espera(Mensagem.MSG_ERRO_DIVERGENCIA_VALOR_PRODUTO_TABELA_PRECO, gerar(outra.replace(">5.50<", ">5.00<")));
        espera(Mensagem.MSG_ERRO_VALOR_DOCUMENTO_DIVERGE_TOTAL_PRODUTOS, gerar(outra.replace("<valor>25.50</valor><desconto>",
                "<valor>25.00</valor><desconto>")));
        // replaceFirst sets a negative surcharge on the first item only.
        espera(Mensagem.MSG_ERRO_ACRESCIMO_PRODUTO_INVALIDO, gerar(outra.replaceFirst("<acrescimo>0<", "<acrescimo>-1<")));
        // desconto no documento acima do limite do supervisor (parâmetro 10), autorizado por um supervisor
        parametro(84, "S");
        parametro(9, "1");
        parametro(10, "2");
        // With 3.00 off, about 11.8% of 25.50, the header drops to 22.50, and every other 25.50,
        // the installment, becomes 22.50 as well.
        espera(Mensagem.MSG_ERRO_OPERADOR_GERENTE_DESCONTO_CUPOM_NECESSARIO, gerar(outra.replace(">25.50<", ">22.50<").replace(
                "<desconto>0</desconto><operador>OPERADOR</operador>",
                "<desconto>3.00</desconto><operador>OPERADOR</operador><operadorAutorizouDesconto>SUPERVISOR</operadorAutorizouDesconto>")));
        // Only the first MESA 1 pre-sale was written.
        assertEquals(1, linhas("SELECT A0663_01 FROM EN0663").size());
    }

    @Test
    public void restauranteNumeraComandasEGravaTaxaDeServico() {
        espera(Mensagem.MSG_OK_STATUS, gerar(PV));
        parametro(304, "S");
        String comanda = PV.replace("MESA 1", "MESA 2").replace("<tipoPrevenda>P<", "<tipoPrevenda>M<");
        // In this mode a comanda must carry a service fee, and a negative fee is refused.
        espera(Mensagem.MSG_ERRO_TAXA_SERVICO_NAO_INFORMADA, gerar(comanda));
        espera(Mensagem.MSG_ERRO_VALOR_TAXA_SERVICO_INVALIDA, gerar(comanda.replaceFirst("</valor>", "</valor><taxaServico>-1</taxaServico>")));
        // as parcelas cobrem o valor mais a taxa de serviço
        comanda = comanda.replaceFirst("</valor>", "</valor><taxaServico>2.55</taxaServico><numeroPessoas>2</numeroPessoas>")
                .replace("<valor>25.50</valor><dataVencimento>", "<valor>28.05</valor><dataVencimento>");
        // The fee of 2.55 is 10% of 25.50, and the installment of 25.50 + 2.55 = 28.05 covers
        // both.
        Retorno retorno = gerar(comanda);
        espera(Mensagem.MSG_OK_STATUS, retorno);
        assertEquals("1", retorno.getRegistroVinculado());
        // The first comanda gets id 1 with type M, a fee of 2.55 and two people, and is found by
        // filtering A0663_38 on C.
        assertEquals(Arrays.asList("M", new BigDecimal("2.55"), 2),
                Arrays.asList((Object[]) valor("SELECT A0663_14, A0663_13, A0663_12 FROM EN0663 WHERE A0663_01 = 1 AND A0663_38 = 'C'")));
        // o id 1 existe como pré-venda e como comanda
        assertTrue(new DaoPreVenda().encontrouPv(1));
    }
}

/*
 * Tests the DAV generation and update steps of DavControle that follow header validation. The
 * gerar helper runs validarDados, ItemControle.validarOrdemProdutos and gravarDav on a parsed copy
 * of the fixture and returns the first non-OK Retorno. Each rule test therefore edits one field
 * and expects one message. Saved documents are read back from EN0612, items from EN0616 and
 * installments from EN0628, and within a test the ids are assigned 1, 2, 3 in save order. The
 * update tests call validarIdDav, OperadorControle and DaoDav directly.
 */
package controle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static util.BancoTeste.espera;
import static util.BancoTeste.esperaMd5DoDia;
import static util.BancoTeste.executar;
import static util.BancoTeste.ler;
import static util.BancoTeste.linhas;
import static util.BancoTeste.parametro;
import static util.BancoTeste.passo;
import static util.BancoTeste.valor;

import dataBase.DaoDav;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import modelo.Dav;
import modelo.Retorno;

import org.junit.Before;
import org.junit.Test;

import util.BancoTeste;
import util.Biblioteca;
import util.Constante;
import util.Mensagem;

import xml.ArquivoXml;

/** Passos de DavControle.gerarDav e atualizarDav que vêm depois de validarCabecalho. */
public class DavControleTest {

    /**
     * A valid document: the header total of 25.50 equals the items, 2 × 10.00 + 1 × 5.50, and also
     * the single installment. Dates are written day first. Values such as 25.50 appear in more
     * than one element, so replacements include neighbouring tags when only one occurrence must
     * change.
     */
    static final String DAV = "<xml.ArquivoXml><dav>"
            + "<idDocSg>500</idDocSg><tipo>D</tipo><titulo>PEDIDO</titulo><tabelaPreco>T1</tabelaPreco>"
            + "<valor>25.50</valor><desconto>0</desconto><operador>OPERADOR</operador>"
            + "<cliente><cpf>52998224725</cpf><nome>JOSE DA SILVA</nome><codigoIBGECidade>3550308</codigoIBGECidade></cliente>"
            + "<vendedor><id>V1</id></vendedor>"
            + "<produtos>"
            + "<xml.ProdutoXml><idProduto>1001</idProduto><ordem>1</ordem><quantidade>2</quantidade><valor>10.00</valor>"
            + "<desconto>0</desconto><acrescimo>0</acrescimo><status></status></xml.ProdutoXml>"
            + "<xml.ProdutoXml><idProduto>1002</idProduto><ordem>2</ordem><quantidade>1</quantidade><valor>5.50</valor>"
            + "<desconto>0</desconto><acrescimo>0</acrescimo><status></status></xml.ProdutoXml>"
            + "</produtos>"
            + "<financeiro><xml.ParcelaXml><idForma>1</idForma><ordem>1</ordem><valor>25.50</valor>"
            + "<dataVencimento>20/12/2026</dataVencimento></xml.ParcelaXml></financeiro>"
            + "</dav></xml.ArquivoXml>";

    private final DavControle controle = new DavControle();

    @Before
    public void preparar() {
        BancoTeste.cenarioVenda();
    }

    /** gerarDav depois do cabeçalho: validarDados, validarOrdemProdutos e gravarDav. */
    private Retorno gerar(String xml) {
        ArquivoXml arquivo = ler(xml);
        // validarDados receives the whole ArquivoXml, while the later steps get only the DAV or
        // its product list. A failure at any step returns before gravarDav, so rejected cases
        // write nothing.
        Retorno retorno = (Retorno) passo(controle, "validarDados", arquivo);
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        retorno = new ItemControle().validarOrdemProdutos(arquivo.getDav().getProdutos());
        if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
            return retorno;
        }
        return (Retorno) passo(controle, "gravarDav", arquivo.getDav());
    }

    @Test
    public void gravarDavGravaDavItensParcelasEMd5DoDia() {
        Retorno retorno = gerar(DAV);
        espera(Mensagem.MSG_OK_STATUS, retorno);
        // The first saved document gets id 1, which is returned as the linked record.
        assertEquals("1", retorno.getRegistroVinculado());

        Object[] dav = (Object[]) valor("SELECT A0612_04, A0612_05, A0612_06, A0612_09, A0612_10, A0612_12, A0612_37, A0612_36"
                + " FROM EN0612 WHERE A0612_01 = 1");
        // Only the first seven columns are compared; the eighth, A0612_36, is checked at the end
        // with esperaMd5DoDia. SAO PAULO and SP are derived from IBGE code 3550308, since the
        // client carries no city name.
        assertEquals(Arrays.asList(new BigDecimal("25.50"), "52998224725", "JOSE DA SILVA", "SAO PAULO", "SP", "P", "V1"),
                Arrays.asList(dav).subList(0, 7));
        List<Object> itens = linhas("SELECT A0616_03 || ':' || A0616_04 || ':' || A0616_05 FROM EN0616 WHERE A0616_01 = 1 ORDER BY A0616_02");
        // Items come back in order, with quantities at three decimals and values at two.
        assertEquals(Arrays.asList("1001:2.000:10.00", "1002:1.000:5.50"), itens);
        // Both items hold a 32-character value, the length of an MD5 hex digest.
        assertEquals(2, linhas("SELECT A0616_12 FROM EN0616 WHERE CHAR_LENGTH(A0616_12) = 32").size());
        assertEquals(new BigDecimal("25.50"), valor("SELECT A0628_04 FROM EN0628 WHERE A0628_01 = 1 AND A0628_02 = 1"));

        // A second save of the same fixture is accepted as id 2, so two documents and four item
        // rows are present for the checks that follow.
        assertEquals("2", gerar(DAV).getRegistroVinculado());
        esperaMd5DoDia(6, 281, "SELECT A0612_36 FROM EN0612 ORDER BY A0612_01");
        esperaMd5DoDia(7, 282, "SELECT A0616_12 FROM EN0616 ORDER BY A0616_01, A0616_02");
    }

    @Test
    public void atualizarDavGravaADataDeImpressao() {
        // This save is expected to produce id 1; its Retorno is not checked here.
        gerar(DAV);
        espera(Mensagem.MSG_OK_STATUS, new OperadorControle().validarOperador("OPERADOR"));
        espera(Mensagem.MSG_OK_STATUS, passo(controle, "validarIdDav", "1", "P"));
        DaoDav dao = new DaoDav();
        Dav dav = dao.consultarId(1);
        // A newly generated DAV has no print date. The date set next is parsed day first and read
        // back as 2026-12-09.
        assertNull(dav.getDataImpressao());
        dav.setDataImpressao(Biblioteca.formatarData("09/12/2026", "dd/MM/yyyy"));
        espera(Mensagem.MSG_OK_STATUS, dao.atualizar(dav));
        assertEquals(java.sql.Date.valueOf("2026-12-09"), valor("SELECT A0612_57 FROM EN0612 WHERE A0612_01 = 1"));
    }

    @Test
    public void atualizarDavRecusaIdEOperadorInvalidos() {
        // Id 0 fails the format check and id 99 fails the lookup. The same id with type O gives a
        // different not-found message.
        espera(Mensagem.MSG_ERRO_ID_DAV_INVALIDO, passo(controle, "validarIdDav", "0", "P"));
        espera(Mensagem.MSG_ERRO_DAV_NAO_ENCONTRADO, passo(controle, "validarIdDav", "99", "P"));
        espera(Mensagem.MSG_ERRO_DAV_ORIGEM_NAO_ENCONTRADO, passo(controle, "validarIdDav", "99", "O"));
        espera(Mensagem.MSG_ERRO_OPERADOR_NAO_CADASTRADO, new OperadorControle().validarOperador("NINGUEM"));
    }

    @Test
    public void regrasDoCabecalhoDoDav() {
        // The title ORDEM DE SERVIÇO is refused here, and tipo S with any other title is refused
        // too. After parametro(302, "S") in produtoPorReferenciaKitEDavOs, that title is accepted.
        espera(Mensagem.MSG_ERRO_TABELA_PRECO_NAO_CADASTRADA, gerar(DAV.replace(">T1<", ">T9<")));
        espera(Mensagem.MSG_ERRO_TITULO_DAV_NAO_CADASTRADO, gerar(DAV.replace(">PEDIDO<", ">NOTA<")));
        espera(Mensagem.MSG_ERRO_TIPO_DAV_INVALIDO, gerar(DAV.replace("<tipo>D<", "<tipo>X<")));
        espera(Mensagem.MSG_ERRO_MODULO_DAV_OS_NAO_HABILITADO, gerar(DAV.replace(">PEDIDO<", ">ORDEM DE SERVIÇO<")));
        espera(Mensagem.MSG_ERRO_TITULO_DAV_OS, gerar(DAV.replace("<tipo>D<", "<tipo>S<")));
        espera(Mensagem.MSG_ERRO_NUMERO_DOCUMENTO_SG_INVALIDO, gerar(DAV.replace(">500<", ">0<")));
        espera(Mensagem.MSG_ERRO_OPERADOR_NAO_CADASTRADO, gerar(DAV.replace(">OPERADOR<", ">NINGUEM<")));
        espera(Mensagem.MSG_ERRO_VENDEDOR_INATIVO, gerar(DAV.replace(">V1<", ">V2<")));
        // No EN0612 row means every rejected header stopped before gravarDav.
        assertEquals(0, linhas("SELECT A0612_01 FROM EN0612").size());
    }

    @Test
    public void regrasDoCliente() {
        espera(Mensagem.MSG_ERRO_CNPJ_CPF_INVALIDO, gerar(DAV.replace("52998224725", "52998224724")));
        espera(Mensagem.MSG_ERRO_NOME_CLIENTE_NAO_INFORMADO, gerar(DAV.replace("JOSE DA SILVA", "")));
        espera(Mensagem.MSG_ERRO_CIDADE_NAO_ENCONTRADA, gerar(DAV.replace("3550308", "9999999")));
        // Replaces the whole cliente element with one that carries only an id, so the client data
        // must come from the register.
        String porId = DAV.replaceFirst("<cliente>.*</cliente>", "<cliente><id>C9</id></cliente>");
        espera(Mensagem.MSG_ERRO_CLIENTE_NAO_CADASTRADO, gerar(porId));

        // cliente informado pelo código: os dados gravados são os do cadastro
        espera(Mensagem.MSG_OK_STATUS, gerar(porId.replace(">C9<", ">C1<")));
        // C1's document number has 14 digits, so the same column holds CNPJs as well as CPFs.
        assertEquals(Arrays.asList("C1", "MARIA SOUZA", "11222333000181", "RUA A, 10"),
                Arrays.asList((Object[]) valor("SELECT A0612_35, A0612_06, A0612_05, A0612_07 FROM EN0612")));
    }

    @Test
    public void regrasDosProdutosEDoTotal() {
        // 9999 is unknown and 1003 is inactive. A price of 5.00 differs from T1's 5.50, and order
        // 3 after order 1 leaves a gap.
        espera(Mensagem.MSG_ERRO_PRODUTO_NAO_CADASTRADO, gerar(DAV.replace(">1002<", ">9999<")));
        espera(Mensagem.MSG_ERRO_PRODUTO_INATIVO, gerar(DAV.replace(">1002<", ">1003<")));
        espera(Mensagem.MSG_ERRO_DIVERGENCIA_VALOR_PRODUTO_TABELA_PRECO, gerar(DAV.replace(">5.50<", ">5.00<")));
        espera(Mensagem.MSG_ERRO_ORDEM_PRODUTO_INVALIDA, gerar(DAV.replace("<ordem>2</ordem>", "<ordem>3</ordem>")));
        // The replaced text includes the following discount tag, so only the header total changes,
        // to 25.00 against items summing to 25.50. The installment's 25.50 is followed by
        // dataVencimento and stays as it is.
        espera(Mensagem.MSG_ERRO_VALOR_DOCUMENTO_DIVERGE_TOTAL_PRODUTOS, gerar(DAV.replace("<valor>25.50</valor><desconto>0", "<valor>25.00</valor><desconto>0")));

        // desconto de 10% no documento, acima dos 5% do operador, sem supervisor
        parametro(84, "S");
        parametro(9, "5");
        parametro(10, "20");
        // The first replacement sets the header to 22.95 with a discount of 2.55, which is 10% of
        // 25.50. The second replacement then catches the only remaining 25.50, the installment, so
        // the financial total still matches.
        String comDesconto = DAV.replace("<valor>25.50</valor><desconto>0</desconto><operador>",
                "<valor>22.95</valor><desconto>2.55</desconto><operador>").replace(">25.50<", ">22.95<");
        espera(Mensagem.MSG_ERRO_SUPERVISOR_AUTORIZOU_DESC_CUPOM_NAO_INFORMADO, gerar(comDesconto));
        espera(Mensagem.MSG_OK_STATUS, gerar(comDesconto.replace("</operador>",
                "</operador><operadorAutorizouDesconto>SUPERVISOR</operadorAutorizouDesconto>")));
        // Stored values are net 22.95, discount 2.55 and gross 25.50, where 22.95 + 2.55 = 25.50.
        assertEquals(Arrays.asList(new BigDecimal("22.95"), new BigDecimal("2.55"), new BigDecimal("25.50")),
                Arrays.asList((Object[]) valor("SELECT A0612_04, A0612_56, A0612_58 FROM EN0612")));
    }

    @Test
    public void regrasDoFinanceiro() {
        espera(Mensagem.MSG_ERRO_TOTAL_FINANCEIRO_DIFERE_DOCUMENTO, gerar(DAV.replace("<valor>25.50</valor><dataVencimento>",
                "<valor>20.00</valor><dataVencimento>")));
        // Form 9 is unknown and form 2 is inactive; the earlier 20.00 installment fails as a
        // mismatch against 25.50.
        espera(Mensagem.MSG_ERRO_FORMA_PAGAMENTO_NAO_CADASTRADA, gerar(DAV.replace("<idForma>1<", "<idForma>9<")));
        espera(Mensagem.MSG_ERRO_FORMA_PAGAMENTO_INATIVA, gerar(DAV.replace("<idForma>1<", "<idForma>2<")));
        assertEquals(0, linhas("SELECT A0612_01 FROM EN0612").size());
    }

    @Test
    public void produtoPorReferenciaKitEDavOs() {
        // Links product 1002 to a reference code so the item can be sent by that code instead of
        // by its id.
        executar("INSERT INTO EN0627 (A0627_01, A0627_02) VALUES ('1002', '7891000100103')");
        espera(Mensagem.MSG_OK_STATUS, gerar(DAV.replace(">1002<", ">7891000100103<")));
        // The item stores product id 1002 next to the reference it was sent with.
        assertEquals("1002:7891000100103", valor("SELECT A0616_03 || ':' || A0616_07 FROM EN0616 WHERE A0616_02 = 2"));

        // kit 3001 na T1 vale 25,50 (CALCULAR_KIT)
        String kit = DAV.replaceFirst("<produtos>.*</produtos>", "<produtos><xml.ProdutoXml><idProduto>3001</idProduto>"
                + "<ordem>1</ordem><quantidade>1</quantidade><valor>25.50</valor><desconto>0</desconto><acrescimo>0</acrescimo>"
                + "<status></status></xml.ProdutoXml></produtos>");
        // A kit at 25.00 instead of 25.50 is refused and writes nothing, so the accepted kit
        // becomes document 2, after document 1 from the reference case.
        espera(Mensagem.MSG_ERRO_VALOR_PRODUTO_KIT_DIVERGE_TABELA_PRECO, gerar(kit.replace("<valor>25.50</valor><desconto>0</desconto><acrescimo>",
                "<valor>25.00</valor><desconto>0</desconto><acrescimo>")));
        espera(Mensagem.MSG_OK_STATUS, gerar(kit));
        assertEquals("3001:25.50", valor("SELECT A0616_03 || ':' || A0616_05 FROM EN0616 WHERE A0616_01 = 2"));

        // With this parameter set, the OS fixture adds vehicle data in a davOs element placed
        // before the seller.
        parametro(302, "S");
        String os = DAV.replace("<tipo>D<", "<tipo>S<").replace(">PEDIDO<", ">ORDEM DE SERVIÇO<")
                .replace("<vendedor>", "<davOs><anoFabricacao>2015</anoFabricacao><marca>FIAT</marca><modelo>UNO</modelo>"
                        + "<placa>ABC1D23</placa><renavam>12345678901</renavam><km>1500.5</km></davOs><vendedor>");
        // Year 1800 is refused. The accepted OS becomes document 3, and its km value of 1500.5 is
        // stored as 1500.50.
        espera(Mensagem.MSG_ERRO_ANO_FABRICACAO_DAV_OS, gerar(os.replace(">2015<", ">1800<")));
        espera(Mensagem.MSG_OK_STATUS, gerar(os));
        assertEquals(Arrays.asList("S", "ORDEM DE SERVIÇO", "2015", "FIAT", "UNO", "ABC1D23", "12345678901", new BigDecimal("1500.50")),
                Arrays.asList((Object[]) valor("SELECT A0612_50, A0612_02, A0612_47, A0612_45, A0612_46, A0612_48, A0612_49, A0612_61"
                        + " FROM EN0612 WHERE A0612_01 = 3")));
    }
}

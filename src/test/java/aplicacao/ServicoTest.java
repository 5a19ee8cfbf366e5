/*
 * Publishes a Principal as a JAX-WS endpoint on a free local port once for the class, then drives
 * it as a raw SOAP client. post sends an envelope or fetches the WSDL, and chamar wraps an XML
 * text as the arquivo parameter and rebuilds the Retorno. Each test starts from a cleared database
 * and sets numbered parameters one at a time to show which check the service stops at next.
 */
package aplicacao;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static util.BancoTeste.espera;
import static util.BancoTeste.parametro;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.Endpoint;

import modelo.Retorno;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import util.BancoTeste;
import util.Constante;
import util.Mensagem;

/** O serviço publicado como Servico o publica, chamado por SOAP como o ERP chama. */
public class ServicoTest {

    /**
     * Kept in alphabetical order because the first test compares it with the sorted TreeSet of
     * names read from the WSDL; an unsorted list would fail that equality.
     */
    static final List<String> OPERACOES = Arrays.asList("atualizarDav", "atualizarPv", "gravarCliente", "gravarDav",
            "gravarPrecoProduto", "gravarProduto", "gravarPv", "gravarReferenciaVinculada");

    /**
     * The tests set parameter 19 to this CNPJ and parameter 139 to 1.0 so the header matches.
     * Blanking either value in the payload triggers the missing-CNPJ or missing-version message.
     */
    static final String CABECALHO = "<estabelecimento><cnpj>11222333000181</cnpj><versaoXml>1.0</versaoXml></estabelecimento>";

    static final String CLIENTE = "<xml.ArquivoXml>" + CABECALHO + "<clientes><modelo.Cliente><id>C2</id><nome>JOAO</nome>"
            + "<cpf>52998224725</cpf><status>A</status></modelo.Cliente></clientes></xml.ArquivoXml>";

    private static Endpoint servico;
    private static String endereco;

    @BeforeClass
    public static void publicar() throws Exception {
        // Port 0 makes the OS choose a free port. The socket is closed at once so the endpoint can
        // bind that same port.
        try (ServerSocket livre = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            endereco = "http://127.0.0.1:" + livre.getLocalPort() + "/WSOPaf";
        }
        servico = Endpoint.publish(endereco, new Principal());
    }

    @AfterClass
    public static void encerrar() {
        servico.stop();
    }

    @Before
    public void preparar() {
        // Without this, parameters and rows set by one test would change which check the next test
        // reaches.
        BancoTeste.limpar();
    }

    private static Document post(String caminho, String corpo) throws Exception {
        HttpURLConnection conexao = (HttpURLConnection) new URL(endereco + caminho).openConnection();
        // A null body sends no output, so the request stays a GET, as used for ?wsdl; setting
        // doOutput switches it to POST.
        if (corpo != null) {
            conexao.setDoOutput(true);
            conexao.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conexao.getOutputStream().write(corpo.getBytes(UTF_8));
        }
        // getInputStream throws on an HTTP error status such as a SOAP fault, so a fault fails the
        // test instead of returning a document.
        try (InputStream resposta = conexao.getInputStream()) {
            DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
            fabrica.setNamespaceAware(true);
            return fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(resposta.readAllBytes()));
        }
    }

    /** Envelope SOAP com o XML no parâmetro arquivo; devolve o Retorno da resposta. */
    static Retorno chamar(String operacao, String arquivo) throws Exception {
        // The ampersand is escaped first, turning <a> into &lt;a&gt;. Escaping it last would
        // re-escape those entities into &amp;lt;a&amp;gt;.
        String texto = arquivo.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        Document resposta = post("", "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
                + "<ws:" + operacao + " xmlns:ws=\"http://aplicacao/\"><arquivo>" + texto + "</arquivo></ws:" + operacao + ">"
                + "</S:Body></S:Envelope>");
        XStream xstream = new XStream(new DomDriver());
        // Only Retorno is allowed, so any other type named in the response makes fromXML throw.
        xstream.allowTypes(new Class[]{Retorno.class});
        // The return element holds the Retorno XML as text; getTextContent undoes the escaping
        // before XStream reads it.
        return (Retorno) xstream.fromXML(resposta.getElementsByTagName("return").item(0).getTextContent());
    }

    @Test
    public void publicaAsOitoOperacoesETodaOperacaoParaNaLicenca() throws Exception {
        // Each operation appears in both the portType and the binding, so the TreeSet collapses
        // the duplicates to one name each.
        NodeList operacoes = post("?wsdl", null).getElementsByTagNameNS("http://schemas.xmlsoap.org/wsdl/", "operation");
        TreeSet<String> nomes = new TreeSet<>();
        for (int i = 0; i < operacoes.getLength(); i++) {
            nomes.add(operacoes.item(i).getAttributes().getNamedItem("name").getNodeValue());
        }
        assertEquals(OPERACOES, Arrays.asList(nomes.toArray()));

        parametro(19, "11222333000181");
        parametro(139, "1.0");
        parametro(253, "S");
        parametro(52, "1");
        parametro(23, "1");
        // With every parameter the other tests require set to a passing value, each operation
        // still ends with STATUS_EXCEPTION and the default message, and no EN0602 row is written.
        for (String operacao : OPERACOES) {
            Retorno retorno = chamar(operacao, CLIENTE);
            assertEquals(operacao, (Integer) Constante.STATUS_EXCEPTION, retorno.getStatus());
            espera(Mensagem.MSG_EXP_PADRAO, retorno);
        }
        assertEquals(0, BancoTeste.linhas("SELECT A0602_01 FROM EN0602").size());
    }

    @Test
    public void davEPreVendaExigemOConcentradorEOArquivo() throws Exception {
        // Nothing is set yet, so the concentrator-number check fails first. Each later line sets
        // one parameter and reaches the next message.
        espera(Mensagem.MSG_ERRO_NUMERO_ECF_CONCENTRADOR_INVALIDO, chamar("gravarDav", CLIENTE));
        parametro(52, "1");
        espera(Mensagem.MSG_ERRO_NUMERO_ECF_PDV_INVALIDO, chamar("gravarPv", CLIENTE));
        parametro(23, "2");
        espera(Mensagem.MSG_ERRO_BANCO_CONCENTRADOR, chamar("atualizarPv", CLIENTE));
        parametro(23, "1");
        espera(Mensagem.MSG_ERRO_XML_NAO_PREENCHIDO, chamar("atualizarDav", ""));
        // cadastros não dependem do concentrador: seguem para o cabeçalho
        parametro(52, "0");
        espera(Mensagem.MSG_ERRO_CNPJ_DIVERGENTE_EMPRESA_LIBERADA, chamar("gravarCliente", CLIENTE));
    }

    @Test
    public void xmlIlegivelECabecalhoIncompletoSaoRecusados() throws Exception {
        parametro(52, "1");
        parametro(23, "1");
        espera(Mensagem.MSG_EXP_CONVERSAO, chamar("gravarDav", "<xml.ArquivoXml><nada/></xml.ArquivoXml>"));
        // A root element naming a class other than the expected file gets the same conversion
        // message.
        espera(Mensagem.MSG_EXP_CONVERSAO, chamar("gravarProduto", "<java.lang.ProcessBuilder/>"));
        espera(Mensagem.MSG_ERRO_EMPRESA_NAO_INFORMADA, chamar("gravarPrecoProduto", "<xml.ArquivoXml/>"));
        espera(Mensagem.MSG_ERRO_CNPJ_EMPRESA_NAO_INFORMADO, chamar("gravarPv", CLIENTE.replace("11222333000181", "")));
        // Only the versaoXml element contains 1.0, so this replacement blanks just the version.
        espera(Mensagem.MSG_ERRO_VERSAO_XML_NAO_INFORMADA, chamar("gravarReferenciaVinculada", CLIENTE.replace("1.0", "")));
        parametro(19, "11222333000181");
        // Once the CNPJ matches, the version is compared; with 139 also set, the next stop is the
        // module check.
        espera(Mensagem.MSG_ERRO_VERSAO_XML_DIVERGE_VERSAO_LIBERADA, chamar("gravarCliente", CLIENTE));
        parametro(139, "1.0");
        espera(Mensagem.MSG_ERRO_MODULO_WSOPAF_NAO_HABILITADO, chamar("gravarCliente", CLIENTE));
    }
}

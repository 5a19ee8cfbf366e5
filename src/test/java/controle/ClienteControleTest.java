/*
 * Tests the client-saving steps of ClienteControle that follow header validation. Each client in
 * an XML fixture goes through validarDados and then the controller's gravar step, and the results
 * are checked against the rows in EN0602. Every test starts from BancoTeste.cenarioVenda with
 * parameter 240 set to 2.
 */
package controle;

import static org.junit.Assert.assertEquals;
import static util.BancoTeste.espera;
import static util.BancoTeste.ler;
import static util.BancoTeste.linhas;
import static util.BancoTeste.parametro;
import static util.BancoTeste.passo;

import java.util.Arrays;

import modelo.Cliente;
import modelo.Retorno;

import org.junit.Before;
import org.junit.Test;

import util.BancoTeste;
import util.Biblioteca;
import util.Constante;
import util.Mensagem;

/** Passos de ClienteControle.gravarClientes que vêm depois de validarCabecalho. */
public class ClienteControleTest {

    /**
     * Holds one valid client, C2. Each test changes one field by exact substring replacement, so
     * the replaced text must match this fixture exactly.
     */
    static final String CLIENTE = "<xml.ArquivoXml><clientes><modelo.Cliente>"
            + "<id>C2</id><nome>JOAO</nome><cpf>52998224725</cpf><status>A</status><nascimento>31/01/1980</nascimento>"
            + "<codigoIBGECidade>3550308</codigoIBGECidade><cep>01001000</cep><complemento1>1/2/2020</complemento1>"
            + "</modelo.Cliente></clientes></xml.ArquivoXml>";

    private final ClienteControle controle = new ClienteControle();

    @Before
    public void preparar() {
        BancoTeste.cenarioVenda();
        parametro(240, "2");
    }

    /** Para cada cliente: validarDados e gravar. */
    private Retorno gravar(String xml) {
        // Starting from an OK result means an XML with no clients returns OK. A failing
        // validarDados stops the loop before gravar; otherwise the result of the last client's
        // gravar is returned.
        Retorno retorno = Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        for (Cliente cliente : ler(xml).getClientes()) {
            retorno = controle.validarDados(cliente);
            if (!Constante.STATUS_OK.equals(retorno.getStatus())) {
                return retorno;
            }
            retorno = (Retorno) passo(controle, "gravar", cliente);
        }
        return retorno;
    }

    @Test
    public void gravarClienteGravaNovoEAtualizaExistente() {
        String nomeLongo = "JOAO DE OLIVEIRA SANTOS PEREIRA DA COSTA E SILVA FILHO NETO SOBRINHO";
        espera(Mensagem.MSG_OK_STATUS, gravar(CLIENTE.replace("<nome>JOAO<", "<nome>" + nomeLongo + "<")));
        // The stored name is the first 60 characters of the long name. The same row shows derived
        // values: 31/01/1980 is stored as 1980-01-31 with birthday 31/01, and 1/2/2020 becomes
        // 01/02/2020.
        assertEquals(Arrays.asList(nomeLongo.substring(0, 60), "SAO PAULO", "SP", "1980-01-31", "31/01", "01/02/2020", "N"),
                Arrays.asList((Object[]) BancoTeste.valor("SELECT A0602_02, A0602_08, A0602_09, CAST(A0602_21 AS VARCHAR(10)),"
                        + " A0602_22, A0602_15, A0602_20 FROM EN0602 WHERE A0602_01 = 'C2'")));

        // Saving C2 again with only a birthday of 5/3 updates the same row: the name goes back to
        // JOAO and the birthday is padded to 05/03.
        espera(Mensagem.MSG_OK_STATUS, gravar(CLIENTE.replace("<nascimento>31/01/1980</nascimento>", "<aniversario>5/3</aniversario>")));
        assertEquals(Arrays.asList("JOAO", "05/03"),
                Arrays.asList((Object[]) BancoTeste.valor("SELECT A0602_02, A0602_22 FROM EN0602 WHERE A0602_01 = 'C2'")));
        assertEquals(2, linhas("SELECT A0602_01 FROM EN0602").size());
    }

    @Test
    public void regrasDoCliente() {
        // Cases include the CPF's last check digit, the nonexistent 31 February, day 32, a
        // hyphenated CEP, and an IBGE code with a letter versus an all-digit unknown one.
        espera(Mensagem.MSG_ERRO_CNPJ_CPF_INVALIDO, gravar(CLIENTE.replace("52998224725", "52998224724")));
        espera(Mensagem.MSG_ERRO_NOME_CLIENTE_NAO_INFORMADO, gravar(CLIENTE.replace("<nome>JOAO</nome>", "")));
        espera(Mensagem.MSG_ERRO_CLIENTE_STATUS_INVALIDO, gravar(CLIENTE.replace("<status>A<", "<status>X<")));
        espera(Mensagem.MSG_ERRO_NASCIMENTO_CLIENTE_INVALIDO, gravar(CLIENTE.replace("31/01/1980", "31/02/1980")));
        espera(Mensagem.MSG_ERRO_ANIVERSARIO_CLIENTE_INVALIDO, gravar(CLIENTE.replace("</nascimento>", "</nascimento><aniversario>32/01</aniversario>")));
        espera(Mensagem.MSG_ERRO_CEP_INVALIDO, gravar(CLIENTE.replace("01001000", "01001-000")));
        espera(Mensagem.MSG_ERRO_CODIGO_IBGE_IVALIDO, gravar(CLIENTE.replace("3550308", "35A")));
        espera(Mensagem.MSG_ERRO_CIDADE_NAO_ENCONTRADA, gravar(CLIENTE.replace("3550308", "9999999")));
        espera(Mensagem.MSG_ERRO_CLIENTE_COMPLEMENTO_DATA_INVALIDO, gravar(CLIENTE.replace("1/2/2020", "ontem")));
        // The missing-CPF case is the only one run after parametro(402, "S").
        parametro(402, "S");
        espera(Mensagem.MSG_ERRO_CNPJ_CPF_NAO_INFORMADO, gravar(CLIENTE.replace("<cpf>52998224725</cpf>", "")));
        // A single row means none of the rejected clients was written.
        assertEquals(1, linhas("SELECT A0602_01 FROM EN0602").size());
    }
}

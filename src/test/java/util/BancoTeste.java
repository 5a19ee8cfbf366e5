/*
 * Provides the database and reflection helpers that the controller and DAO tests share. executar,
 * linhas and valor each open their own Hibernate session, run one native SQL statement with
 * positional parameters, and close the session. cenarioVenda empties the listed tables and then
 * seeds parameters, operators, products, prices, a kit and sales data that tests build on. passo
 * calls methods the tests cannot reach directly, and ler uses it to borrow the service's XML
 * reader. espera compares a Retorno's code with an expected message id.
 */
package util;

import static org.junit.Assert.assertEquals;

import aplicacao.Principal;

import com.thoughtworks.xstream.XStream;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import modelo.Retorno;

import org.hibernate.SQLQuery;
import org.hibernate.Session;

import xml.ArquivoXml;

/** Apoio dos testes: banco de teste (WSOPaf.properties), passos privados e leitura do XML. */
public final class BancoTeste {

    /**
     * limpar empties only the tables listed here. Rows a test writes to any other table survive
     * into the next test.
     */
    private static final String[] TABELAS = {"EN0601", "EN0602", "EN0603", "EN0604", "EN0605", "EN0606",
        "EN0607", "EN0608", "EN0612", "EN0616", "EN0617", "EN0627", "EN0628", "EN0663", "EN0664", "EN0678",
        "EN0679", "EN0686"};

    private BancoTeste() {
    }

    public static void limpar() {
        for (String tabela : TABELAS) {
            executar("DELETE FROM " + tabela);
        }
    }

    /**
     * Each call commits on its own, so later reads in fresh sessions see the change. The session
     * is closed even when the statement throws.
     */
    public static void executar(String sql, Object... valores) {
        Session sessao = HibernateUtil.getSessao();
        try {
            sessao.beginTransaction();
            consulta(sessao, sql, valores).executeUpdate();
            sessao.getTransaction().commit();
        } finally {
            sessao.close();
        }
    }

    /**
     * For a one-column query, Hibernate returns each row as a bare value; with several columns,
     * each row is an Object[]. That is why callers cast multi-column results.
     */
    @SuppressWarnings("unchecked")
    public static List<Object> linhas(String sql, Object... valores) {
        Session sessao = HibernateUtil.getSessao();
        try {
            return consulta(sessao, sql, valores).list();
        } finally {
            sessao.close();
        }
    }

    /**
     * valor returns null for no rows and ignores any rows after the first.
     */
    public static Object valor(String sql, Object... valores) {
        List<Object> linhas = linhas(sql, valores);
        return linhas.isEmpty() ? null : linhas.get(0);
    }

    /**
     * Values are bound in order to the "?" placeholders, starting at index 0.
     */
    private static SQLQuery consulta(Session sessao, String sql, Object... valores) {
        SQLQuery consulta = sessao.createSQLQuery(sql);
        for (int i = 0; i < valores.length; i++) {
            consulta.setParameter(i, valores[i]);
        }
        return consulta;
    }

    /**
     * Deleting first makes the call work whether or not the parameter already exists.
     */
    public static void parametro(int id, String valor) {
        executar("DELETE FROM EN0607 WHERE A0607_01 = ?", id);
        executar("INSERT INTO EN0607 (A0607_01, A0607_02) VALUES (?, ?)", id, valor);
    }

    /** Operador com o login gravado como OperadorControle o procura. */
    public static void operador(String login, int nivel, String status) {
        executar("INSERT INTO EN0604 (A0604_01, A0604_02, A0604_03) VALUES (?, ?, ?)",
                Biblioteca.criptografar(login), nivel, status);
    }

    /**
     * Seeded products have unit UN, the description "PRODUTO " followed by the id, and zero in
     * both A0601_30 and A0601_34.
     */
    public static void produto(String id, String status, String tipoKit) {
        executar("INSERT INTO EN0601 (A0601_01, A0601_02, A0601_03, A0601_08, A0601_13, A0601_22, A0601_26, A0601_30, A0601_34)"
                + " VALUES (?, ?, 'UN', ?, 1, ?, 'S', 0, 0)", id, "PRODUTO " + id, status, tipoKit);
    }

    public static void preco(String idProduto, String tabela, String valor) {
        // The text value is cast in SQL to NUMERIC(15,2), so "10.00" is stored as a two-decimal
        // number.
        executar("INSERT INTO EN0617 (A0617_01, A0617_02, A0617_03) VALUES (?, ?, CAST(? AS NUMERIC(15,2)))", idProduto, tabela, valor);
    }

    /** Parâmetros, operadores, produtos, preços, formas de pagamento, vendedores, cidade e cliente de uma venda. */
    public static void cenarioVenda() {
        // The tables are cleared first, so each run starts from the same rows whatever earlier
        // tests wrote.
        limpar();
        // Parameter 50 lists the known price tables, separated by semicolons.
        parametro(50, "T1;T2");
        parametro(62, "PEDIDO;ORCAMENTO");
        parametro(362, "3");
        parametro(363, "S");
        operador("OPERADOR", 1, "A");
        operador("SUPERVISOR", 2, "A");
        produto("1001", "A", "N");
        produto("1002", "A", "N");
        produto("1003", "I", "N");
        produto("3001", "A", "S");
        preco("1001", "T1", "10.00");
        preco("1002", "T1", "5.50");
        preco("1003", "T1", "3.00");
        preco("1001", "T2", "12.00");
        preco("1002", "T2", "6.00");
        preco("3001", "T1", "25.50");
        // Kit 3001 is made of two 1001 and one 1002. With the T1 prices above, that sums to its
        // seeded price of 25.50.
        executar("INSERT INTO EN0679 (A0679_01, A0679_02, A0679_03) VALUES ('3001', '1001', 2)");
        executar("INSERT INTO EN0679 (A0679_01, A0679_02, A0679_03) VALUES ('3001', '1002', 1)");
        executar("INSERT INTO EN0603 VALUES (1, 'D', '', 0, 'A', 'N', 'N')");
        executar("INSERT INTO EN0603 VALUES (2, 'D', '', 0, 'I', 'N', 'N')");
        executar("INSERT INTO EN0605 VALUES ('V1', 'A')");
        executar("INSERT INTO EN0605 VALUES ('V2', 'I')");
        executar("INSERT INTO EN0606 VALUES ('3550308', 'SAO PAULO', 'SP')");
        executar("INSERT INTO EN0602 (A0602_01, A0602_02, A0602_03, A0602_04, A0602_19, A0602_20)"
                + " VALUES ('C1', 'MARIA SOUZA', '11222333000181', 'RUA A, 10', 'A', 'N')");
    }

    /** Chama um passo do controle, público ou privado. */
    public static Object passo(Object alvo, String metodo, Object... argumentos) {
        // Passing a Class selects a static method, which is invoked with a null receiver.
        Class<?> classe = alvo instanceof Class ? (Class<?>) alvo : alvo.getClass();
        for (Method m : classe.getDeclaredMethods()) {
            // Only the name and argument count are matched. With overloads of the same count, the
            // first one getDeclaredMethods lists wins, in whatever order it lists them.
            if (m.getName().equals(metodo) && m.getParameterCount() == argumentos.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(alvo instanceof Class ? null : alvo, argumentos);
                } catch (InvocationTargetException ex) {
                    // The cause thrown by the invoked method is wrapped once, so the test failure
                    // shows the method's own exception.
                    throw new IllegalStateException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        throw new IllegalArgumentException(metodo);
    }

    /** Lê o XML com o leitor do próprio serviço. */
    public static ArquivoXml ler(String xml) {
        // criarLeitorXml is called statically on Principal, so test XML is parsed with the same
        // reader the service builds.
        return (ArquivoXml) ((XStream) passo(Principal.class, "criarLeitorXml")).fromXML(xml);
    }

    /** MD5 encadeado (Biblioteca.gerarMd5Lista) da primeira coluna da consulta. */
    @SuppressWarnings("unchecked")
    public static String md5Lista(String sql) {
        // The first column's values are assumed to be Strings and are passed in the order the
        // query returns them.
        return Biblioteca.gerarMd5Lista((List<String>) (List<?>) linhas(sql));
    }

    /** MD5 do dia do tipo em EN0678 e o parâmetro que o acompanha, como Md5Controle.atualizarMd5 os mantém. */
    public static void esperaMd5DoDia(int tipo, int parametro, String registros) {
        // The EN0678 row for the type and today's date must hold the chained MD5. The parameter
        // must hold the MD5 of that MD5.
        String md5 = md5Lista(registros);
        assertEquals(md5, valor("SELECT A0678_03 FROM EN0678 WHERE A0678_01 = ? AND A0678_02 = ?", tipo, Biblioteca.dataMd5(new Date())));
        assertEquals(Biblioteca.gerarMd5(md5), valor("SELECT A0607_02 FROM EN0607 WHERE A0607_01 = ?", parametro));
    }

    public static void espera(MensagemRetorno mensagem, Object retorno) {
        // Only the message id is compared with the Retorno code. The message text serves as the
        // failure description.
        assertEquals(mensagem.getMensagem(), mensagem.getId(), ((Retorno) retorno).getCodigo());
    }
}

/*
 * Opens the configuration dialog on the Swing event thread and drives its fields and buttons
 * through reflection on private fields. A background daemon thread clicks OK on each JOptionPane
 * and records its text, which unblocks the modal message shown during a button click. Before each
 * test, the properties file is saved and removed; afterwards it is restored, so the checks start
 * without a file and leave the working directory as it was. The tests cover a complete save and a
 * blank field followed by cancel.
 */
package visao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import util.Mensagem;

/** O diálogo de configuração numa tela real (Xvfb); as mensagens são fechadas como o usuário as fecha. */
public class FrmConfiguracaoModalTest {

    /**
     * The path is relative, so it resolves against the process's working directory.
     */
    private static final Path ARQUIVO = Paths.get("WSOPaf.properties");

    /**
     * Written by the watcher thread and read by the test thread. The copy-on-write list lets the
     * reader see entries without locking.
     */
    private final List<String> mensagens = new CopyOnWriteArrayList<>();
    /**
     * Holds null when no file existed before the test; fechar then deletes any file the test
     * created.
     */
    private byte[] anterior;
    private Thread vigia;
    private FrmConfiguracaoModal dialogo;

    @Before
    public void abrir() throws Exception {
        anterior = Files.exists(ARQUIVO) ? Files.readAllBytes(ARQUIVO) : null;
        // Removing the file lets a test assert that a failed save wrote nothing.
        Files.deleteIfExists(ARQUIVO);
        vigia = new Thread(this::fecharMensagens);
        // A daemon thread cannot keep the JVM alive if interrupting it fails to stop it.
        vigia.setDaemon(true);
        vigia.start();
        // The dialog is created and shown on the event thread, and setup waits until that is done.
        SwingUtilities.invokeAndWait(() -> {
            dialogo = new FrmConfiguracaoModal(null, false);
            dialogo.setVisible(true);
        });
        // como o usuário, age depois que a janela aparece e recebe o foco
        for (int i = 0; i < 100 && dialogo.getFocusOwner() == null; i++) {
            // Polling stops after at most 100 × 50 ms, that is 5 seconds. Setup continues even if
            // focus never arrives.
            Thread.sleep(50);
        }
    }

    @After
    public void fechar() throws Exception {
        vigia.interrupt();
        // The dialog is disposed on the event thread and the call waits for that to finish, so the
        // file is restored only after the dialog is gone.
        SwingUtilities.invokeAndWait(() -> dialogo.dispose());
        if (anterior == null) {
            Files.deleteIfExists(ARQUIVO);
        } else {
            Files.write(ARQUIVO, anterior);
        }
    }

    /** Clica OK em cada JOptionPane que aparece e guarda o texto que ele mostrou. */
    private void fecharMensagens() {
        // put returns null only the first time a window is seen, so each message dialog is
        // recorded and clicked once. The identity map compares window instances, not equals.
        Map<Window, Boolean> vistas = Collections.synchronizedMap(new IdentityHashMap<>());
        while (!Thread.currentThread().isInterrupted()) {
            for (Window janela : Window.getWindows()) {
                List<Component> paineis = componentes(janela, JOptionPane.class);
                // Only showing dialogs that contain a JOptionPane are handled. The main
                // configuration dialog is skipped unless it holds one.
                if (janela.isShowing() && janela instanceof JDialog && !paineis.isEmpty() && vistas.put(janela, true) == null) {
                    StringBuilder texto = new StringBuilder();
                    // The text of every non-null label is joined with nothing between, which gives
                    // the message text for a single-label message.
                    for (Component rotulo : componentes(janela, JLabel.class)) {
                        if (((JLabel) rotulo).getText() != null) {
                            texto.append(((JLabel) rotulo).getText());
                        }
                    }
                    mensagens.add(texto.toString());
                    // The first JButton found depth-first is taken to be OK.
                    JButton ok = (JButton) componentes(janela, JButton.class).get(0);
                    // The click is queued on the event thread without waiting, so this loop keeps
                    // polling.
                    SwingUtilities.invokeLater(ok::doClick);
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                // Sleep throws after clearing the interrupt flag, so the loop condition alone
                // would not stop the thread; returning here does.
                return;
            }
        }
    }

    /**
     * Searches depth-first, the root first, then each child subtree in order.
     */
    private static List<Component> componentes(Component raiz, Class<?> tipo) {
        List<Component> achados = new CopyOnWriteArrayList<>();
        if (tipo.isInstance(raiz)) {
            achados.add(raiz);
        }
        if (raiz instanceof Container) {
            for (Component filho : ((Container) raiz).getComponents()) {
                achados.addAll(componentes(filho, tipo));
            }
        }
        return achados;
    }

    /**
     * Reads a private field of the dialog by name; it fails if the form has no field with that
     * name.
     */
    private Object campo(String nome) throws Exception {
        java.lang.reflect.Field campo = FrmConfiguracaoModal.class.getDeclaredField(nome);
        campo.setAccessible(true);
        return campo.get(dialogo);
    }

    private void preencher(String... nomesEValores) throws Exception {
        // Arguments come in name-value pairs. An odd count throws when the last name has no value.
        for (int i = 0; i < nomesEValores.length; i += 2) {
            JTextComponent texto = (JTextComponent) campo(nomesEValores[i]);
            String valor = nomesEValores[i + 1];
            SwingUtilities.invokeAndWait(() -> texto.setText(valor));
        }
    }

    private void clicar(String botao) throws Exception {
        AbstractButton clicado = (AbstractButton) campo(botao);
        // invokeAndWait returns only after the action listeners finish. If a listener shows a
        // modal message, that return waits until the watcher clicks OK.
        SwingUtilities.invokeAndWait(clicado::doClick);
    }

    private String texto(String nome) throws Exception {
        return ((JTextComponent) campo(nome)).getText();
    }

    /** O campo é o dono do foco do diálogo (o tem, ou o recebe quando o diálogo volta a ter o foco). */
    private void esperaFoco(String nome) throws Exception {
        Component componente = (Component) campo(nome);
        // Polls for up to 5 seconds. The assertion below then fails with the field name if focus
        // never settled on it.
        for (int i = 0; i < 100 && dialogo.getMostRecentFocusOwner() != componente; i++) {
            Thread.sleep(50);
        }
        assertTrue(nome, dialogo.getMostRecentFocusOwner() == componente);
    }

    @Test
    public void salvarGravaAsSeisChavesEFecha() throws Exception {
        preencher("txfIpServico", "127.0.0.1", "txfPortaServico", "8095", "txfIpBd", "127.0.0.1",
                "txfCaminhoBd", "/var/lib/firebird/3.0/data/OPAF.FDB", "txfUsuarioBd", "SYSDBA", "pwfSenhaBd", "segredo");
        clicar("btnSalvar");
        Properties gravadas = new Properties();
        try (FileInputStream entrada = new FileInputStream(ARQUIVO.toFile())) {
            gravadas.load(entrada);
        }
        // The file must hold exactly these six keys and nothing else.
        assertEquals(6, gravadas.size());
        assertEquals(Arrays.asList("127.0.0.1", "8095", "127.0.0.1", "/var/lib/firebird/3.0/data/OPAF.FDB", "SYSDBA", "segredo"),
                Arrays.asList(gravadas.getProperty("ipServico"), gravadas.getProperty("portaServico"), gravadas.getProperty("ipBd"),
                        gravadas.getProperty("caminhoBd"), gravadas.getProperty("usuarioBd"), gravadas.getProperty("senhaBd")));
        // Once disposed, the dialog is no longer displayable, which shows that a successful save
        // closes it.
        assertFalse(dialogo.isDisplayable());
    }

    @Test
    public void campoVazioAvisaECancelarRestauraOsPadroes() throws Exception {
        // A single space counts as empty for the required-key check.
        preencher("txfPortaServico", " ");
        clicar("btnSalvar");
        // The message recorded last is the one the watcher closed for this save.
        assertEquals(Mensagem.MSG_ERRO_CHAVE_OBRIGATORIA.getMensagem(), mensagens.get(mensagens.size() - 1));
        esperaFoco("txfPortaServico");
        assertFalse(Files.exists(ARQUIVO));
        // The failed save leaves the dialog open.
        assertTrue(dialogo.isDisplayable());

        preencher("txfIpServico", "servidor", "txfPortaServico", "9", "txfIpBd", "banco", "txfCaminhoBd", "opaf.fdb",
                "txfUsuarioBd", "usuario", "pwfSenhaBd", "senha");
        // Cancel discards the typed values and leaves the dialog open, focused on the first field.
        clicar("btnCancelar");
        // os mesmos valores com que o diálogo abre
        assertEquals(Arrays.asList("192.168.1.1", "8080", "127.0.0.1", "C:\\OPaf\\BD\\OPAF.FDB", "SYSDBA", "masterkey"),
                Arrays.asList(texto("txfIpServico"), texto("txfPortaServico"), texto("txfIpBd"), texto("txfCaminhoBd"),
                        texto("txfUsuarioBd"), texto("pwfSenhaBd")));
        esperaFoco("txfIpServico");
        assertTrue(dialogo.isDisplayable());
    }
}

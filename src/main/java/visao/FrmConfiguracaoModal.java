/*
 * A modal Swing dialog that collects the web service's IP and port and the database's host, file
 * path, user and password, then saves them as six keys in WSOPaf.properties, resolved against the
 * working directory. The constructor builds the form with default values, centers it and applies
 * the Windows look and feel. Save runs validar and then configurar, which writes the file and
 * disposes the dialog only if the write succeeds. Cancel restores the defaults, or ends the
 * application if they are already in place, and closing the window always calls
 * Biblioteca.finalizarAplicacao. main shows the dialog on its own, under a hidden frame.
 */
package visao;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Mensagem;

public class FrmConfiguracaoModal extends JDialog {

    /**
     * Shared by every instance and by main, and used to log look-and-feel and file errors.
     */
    static Logger log = Logger.getLogger(FrmConfiguracaoModal.class.getName());

    private JButton btnCancelar;
    private JButton btnSalvar;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    /**
     * The six input fields are read directly when saving; each maps to one property key in
     * configurar, for example txfPortaServico to portaServico and pwfSenhaBd to senhaBd.
     */
    private JPasswordField pwfSenhaBd;
    private JTextField txfCaminhoBd;
    private JTextField txfIpBd;
    private JTextField txfIpServico;
    private JTextField txfPortaServico;
    private JTextField txfUsuarioBd;

    /**
     * With modal set to true, the caller's setVisible blocks until dispose runs after a successful
     * save.
     */
    public FrmConfiguracaoModal(Frame parent, boolean modal) {
        super(parent, modal);
        inicializarFormulario();
    }

    /**
     * Builds every component, fills each field with its default and lays them out; cancelar
     * compares against and restores these same six literals, so a default changed here must also
     * be changed there.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        btnSalvar = new JButton();
        btnCancelar = new JButton();
        pwfSenhaBd = new JPasswordField();
        jLabel7 = new JLabel();
        jLabel6 = new JLabel();
        txfUsuarioBd = new JTextField();
        txfIpServico = new JTextField();
        jLabel1 = new JLabel();
        jLabel5 = new JLabel();
        txfIpBd = new JTextField();
        jLabel3 = new JLabel();
        txfPortaServico = new JTextField();
        jLabel2 = new JLabel();
        txfCaminhoBd = new JTextField();
        jLabel4 = new JLabel();

        setTitle("Configurações WSOPaf");
        // Closing the window is routed to formWindowClosing instead of just hiding the dialog.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        btnSalvar.setText("Salvar");
        btnSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalvarActionPerformed(evt);
            }
        });

        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        // These initial values are the reset values used by cancelar.
        pwfSenhaBd.setText("masterkey");

        jLabel7.setFont(new Font("Tahoma", 1, 12));
        jLabel7.setText("                             Configurações webService");

        jLabel6.setFont(new Font("Tahoma", 1, 11));
        jLabel6.setText("Usuário do banco");

        txfUsuarioBd.setText("SYSDBA");

        txfIpServico.setText("192.168.1.1");

        jLabel1.setFont(new Font("Tahoma", 1, 11));
        jLabel1.setText("IP do serviço");

        jLabel5.setFont(new Font("Tahoma", 1, 11));
        jLabel5.setText("Senha do banco");

        txfIpBd.setText("127.0.0.1");

        jLabel3.setFont(new Font("Tahoma", 1, 11));
        jLabel3.setText("IP do banco ");

        txfPortaServico.setText("8080");
        // Gives the port field a fixed preferred width of 54 pixels, since port numbers are short.
        txfPortaServico.setPreferredSize(new Dimension(54, 20));

        jLabel2.setFont(new Font("Tahoma", 1, 11));
        jLabel2.setText("Porta do serviço");

        txfCaminhoBd.setText("C:\\OPaf\\BD\\OPAF.FDB");
        txfCaminhoBd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txfCaminhoBdActionPerformed(evt);
            }
        });

        jLabel4.setFont(new Font("Tahoma", 1, 11));
        jLabel4.setText("Caminho do banco");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The left column holds the service IP, database IP and user labels and fields, the right
        // column the port, path and password, 18 pixels apart, with Cancelar and Salvar
        // right-aligned and the title spanning both columns.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addComponent(btnCancelar).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnSalvar, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE).addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE).addComponent(txfUsuarioBd).addComponent(txfIpBd).addComponent(txfIpServico)).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE).addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE).addComponent(txfCaminhoBd, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE).addComponent(pwfSenhaBd).addComponent(txfPortaServico, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE).addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)))).addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
        // The vertical order is title, then three paired rows (service IP with port, database IP
        // with path, user with password), then the buttons; the bottom gap starts at 22 pixels and
        // can grow.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(jLabel7).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addComponent(jLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(txfPortaServico, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(txfIpServico, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addComponent(jLabel4).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(txfCaminhoBd, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(jLabel3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(txfIpBd, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(layout.createSequentialGroup().addComponent(jLabel5).addGap(26, 26, 26)).addGroup(layout.createSequentialGroup().addComponent(jLabel6).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(txfUsuarioBd, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addComponent(pwfSenhaBd, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(btnSalvar).addComponent(btnCancelar)).addContainerGap(22, Short.MAX_VALUE)));
        // Sizes the dialog before inicializarFormulario centers it, so the centering uses the
        // final size.
        pack();
    }

    /**
     * If validation fails, the dialog stays open with focus on the first empty field and nothing
     * is written.
     */
    private void btnSalvarActionPerformed(ActionEvent evt) {
        if (validar()) {
            configurar();
        }
    }

    private void btnCancelarActionPerformed(ActionEvent evt) {
        cancelar();
    }

    /**
     * Pressing Enter in the path field has no effect.
     */
    private void txfCaminhoBdActionPerformed(ActionEvent evt) {
    }

    /**
     * Unlike a successful save, which only disposes the dialog, closing the window hands control
     * to Biblioteca.finalizarAplicacao.
     */
    private void formWindowClosing(WindowEvent evt) {
        Biblioteca.finalizarAplicacao();
    }

    /**
     * Runs the dialog standalone, with no owning frame from the main application.
     */
    public static void main(String args[]) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {

                // Picks the first installed look and feel named Nimbus; if none matches, the
                // current one is kept. The constructor then switches to the Windows look and feel,
                // so Nimbus remains only if that switch fails.
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            // A look-and-feel failure here is only logged and startup continues.
            log.error(ex.getCause() + " - " + ex.getMessage());
        }
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // An invisible JFrame serves as owner because there is no real parent window.
                FrmConfiguracaoModal dialog = new FrmConfiguracaoModal(new javax.swing.JFrame(), true);

                // This listener is added alongside the one from initComponents, so closing runs
                // both formWindowClosing and System.exit(0).
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Works in two stages: when any field differs from its default, cancel resets all six and puts
     * focus on the service IP; when all six already hold their defaults, it calls
     * Biblioteca.finalizarAplicacao. For example, after the port is changed to 9090, the first
     * cancel restores 8080 and a second cancel ends the application.
     */
    private void cancelar() {
        // Fields already at their reset values: cancelling again closes the application
        if (txfCaminhoBd.getText().equals("C:\\OPaf\\BD\\OPAF.FDB")
                && txfIpBd.getText().equals("127.0.0.1")
                && txfIpServico.getText().equals("192.168.1.1")
                && txfPortaServico.getText().equals("8080")
                && txfUsuarioBd.getText().equals("SYSDBA")
                && new String(pwfSenhaBd.getPassword()).equals("masterkey")) {
            Biblioteca.finalizarAplicacao();
        }
        txfCaminhoBd.setText("C:\\OPaf\\BD\\OPAF.FDB");
        txfIpBd.setText("127.0.0.1");
        txfIpServico.setText("192.168.1.1");
        txfPortaServico.setText("8080");
        txfUsuarioBd.setText("SYSDBA");
        pwfSenhaBd.setText("masterkey");
        // The service IP is the first field validar checks, so focus returns to the top of the
        // form.
        txfIpServico.requestFocus();
    }

    /**
     * Builds a fresh Properties object from the six trimmed values and overwrites any existing
     * file, so keys not on this form are dropped. For example, " 8080 " is stored as 8080.
     */
    private void configurar() {
        try {
            Properties propriedades = new Properties();
            File file = new File("WSOPaf.properties");
            propriedades.setProperty("caminhoBd", txfCaminhoBd.getText().trim());
            propriedades.setProperty("ipBd", txfIpBd.getText().trim());
            propriedades.setProperty("ipServico", txfIpServico.getText().trim());
            propriedades.setProperty("portaServico", txfPortaServico.getText().trim());
            propriedades.setProperty("senhaBd", new String(pwfSenhaBd.getPassword()).trim());
            propriedades.setProperty("usuarioBd", txfUsuarioBd.getText().trim());
            FileOutputStream arquivo = new FileOutputStream(file);
            // Properties.store writes the header comment and a timestamp line first, and escapes
            // backslashes, so a Windows path is written with each backslash doubled and loads back
            // unchanged.
            propriedades.store(arquivo, "Configurações webService");
            arquivo.close();
            // Runs only after the write and close succeed; this releases a modal caller blocked in
            // setVisible.
            dispose();
        } catch (IOException ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            // With a null parent the error box is centered on the screen, and the dialog stays
            // open so the user can try again.
            JOptionPane.showMessageDialog(null, ex.getCause() + " -  " + ex.getMessage());
        }
    }

    /**
     * The components must exist before updateComponentTreeUI, inside temaVisualDaAplicacao, can
     * restyle them, and the dialog must be packed before it is centered.
     */
    private void inicializarFormulario() {
        initComponents();
        setLocationRelativeTo(null);
        temaVisualDaAplicacao("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    }

    /**
     * Declared final because the constructor calls it. It sets the look and feel for the whole
     * process but refreshes only this dialog's component tree.
     */
    public final void temaVisualDaAplicacao(String temaVisual) {
        try {
            UIManager.setLookAndFeel(temaVisual);
            SwingUtilities.updateComponentTreeUI(this);
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            log.error(ex.getCause() + " -  " + ex.getMessage());
            // The error text starts with the Mensagem constant's text, followed by the cause and
            // the message.
            JOptionPane.showMessageDialog(this, Mensagem.MSG_ERRO_TEMA_VISUAL.getMensagem() + ex.getCause() + " -  " + ex.getMessage());
        }
    }

    /**
     * Checks the fields in on-screen order (service IP, port, database IP, path, user, password)
     * and stops at the first that fails Biblioteca.preencheu, showing a message and focusing that
     * field. It passes the Mensagem constant itself, so the dialog shows its toString value. Only
     * when all six pass does it return true.
     */
    private Boolean validar() {
        if (!Biblioteca.preencheu(txfIpServico.getText())) {
            JOptionPane.showMessageDialog(null, Mensagem.MSG_ERRO_CHAVE_OBRIGATORIA);
            txfIpServico.requestFocus();
            return false;
        }
        if (!Biblioteca.preencheu(txfPortaServico.getText())) {
            JOptionPane.showMessageDialog(null, Mensagem.MSG_ERRO_CHAVE_OBRIGATORIA);
            txfPortaServico.requestFocus();
            return false;
        }
        if (!Biblioteca.preencheu(txfIpBd.getText())) {
            JOptionPane.showMessageDialog(null, Mensagem.MSG_ERRO_CHAVE_OBRIGATORIA);
            txfIpBd.requestFocus();
            return false;
        }
        if (!Biblioteca.preencheu(txfCaminhoBd.getText())) {
            JOptionPane.showMessageDialog(null, Mensagem.MSG_ERRO_CHAVE_OBRIGATORIA);
            txfCaminhoBd.requestFocus();
            return false;
        }
        if (!Biblioteca.preencheu(txfUsuarioBd.getText())) {
            JOptionPane.showMessageDialog(null, Mensagem.MSG_ERRO_CHAVE_OBRIGATORIA);
            txfUsuarioBd.requestFocus();
            return false;
        }
        // The password is turned into a String so it can go through the same check as the text
        // fields.
        if (!Biblioteca.preencheu(new String(pwfSenhaBd.getPassword()))) {
            JOptionPane.showMessageDialog(null, Mensagem.MSG_ERRO_CHAVE_OBRIGATORIA);
            pwfSenhaBd.requestFocus();
            return false;
        }

        return true;
    }
}

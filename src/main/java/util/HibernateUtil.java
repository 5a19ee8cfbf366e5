/*
 * Builds one Hibernate SessionFactory for a Firebird database when the class is first initialized,
 * combining connection settings from Biblioteca.getConfiguracao() with a fixed list of annotated
 * entity classes. getSessao then opens a new Session from that shared factory on each call. If any
 * setup step throws, class initialization fails, and after that every use of HibernateUtil in the
 * same JVM fails as well.
 */
package util;

import modelo.Cidade;
import modelo.Cliente;
import modelo.Dav;
import modelo.FormaPagamento;
import modelo.FormaPagamentoDav;
import modelo.FormaPagamentoPV;
import modelo.Kit;
import modelo.Md5;
import modelo.Operador;
import modelo.Parametro;
import modelo.PreVenda;
import modelo.Produto;
import modelo.ProdutoDav;
import modelo.ProdutoPreVenda;
import modelo.ProgramaPromocional;
import modelo.Propriedade;
import modelo.ReferenciaVinculada;
import modelo.TabelaDePreco;
import modelo.Vendedor;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.service.ServiceRegistryBuilder;

public class HibernateUtil {
    
    /**
     * Assigned exactly once, in the static block below; for a static final, the compiler requires
     * each path through that block to either assign it or throw, which is why the catch rethrows.
     */
    private static final SessionFactory fabricaDeSessoes;
        
    static {
        
        try {
            
            // Supplies the host, database path, user and password; the URL is built as
            // jdbc:firebirdsql:host:path, so an empty host or path produces a URL the driver
            // cannot resolve.
            Propriedade conf = Biblioteca.getConfiguracao();
            
            //Cria o objeto de configuração do Hibernate 
            Configuration confHibernate = new Configuration();
            //Define as propriedades
            confHibernate.setProperty("hibernate.connection.charset", "ISO8859_1").setProperty("hibernate.connection.lc_ctype", "ISO8859_1") //Layout de caracteres utilizado pela conexão
                    .setProperty("hibernate.dialect", "org.hibernate.dialect.FirebirdDialect") //Dialeto de banco de dados Firebird 
                    .setProperty("hibernate.connection.driver_class","org.firebirdsql.jdbc.FBDriver") //Driver JDBC de conexão 
                    .setProperty("hibernate.connection.url", "jdbc:firebirdsql:" + conf.getIpBd() + ":" + conf.getCaminhoBd()) //IP ou hostname e nome do banco de dados 
                    .setProperty("hibernate.connection.username", conf.getUsuarioBd()) //Usuario de conexão com o banco de dados
                    .setProperty("hibernate.connection.password", conf.getSenhaBd())//Senha de conexão com o banco de dados
                    .setProperty("hibernate.show_sql", "false")//Define se SQL irá ser mostrado na tela 
                    .addPackage("modelo")//Pacote das classes mapeadas
                    .addAnnotatedClass(Dav.class) //Adiciona as classes mapeadas,
                    .addAnnotatedClass(Cliente.class)
                    .addAnnotatedClass(FormaPagamento.class)
                    .addAnnotatedClass(FormaPagamentoDav.class)
                    .addAnnotatedClass(Kit.class)
                    .addAnnotatedClass(Md5.class)    
                    .addAnnotatedClass(Operador.class) 
                    .addAnnotatedClass(Parametro.class)
                    .addAnnotatedClass(PreVenda.class)
                    .addAnnotatedClass(FormaPagamentoPV.class)
                    .addAnnotatedClass(Produto.class)  
                    .addAnnotatedClass(ProdutoDav.class)
                    .addAnnotatedClass(ProdutoPreVenda.class)
                    .addAnnotatedClass(ReferenciaVinculada.class)
                    .addAnnotatedClass(TabelaDePreco.class)
                    .addAnnotatedClass(ProgramaPromocional.class)
                    .addAnnotatedClass(Cidade.class)
                    .addAnnotatedClass(Vendedor.class);  
            
            // The registry is built from the same properties so that its connection services
            // receive the URL and credentials set above; it must exist before buildSessionFactory
            // is called.
            ServiceRegistry registroServico = new ServiceRegistryBuilder().applySettings(confHibernate.getProperties()).buildServiceRegistry();
            
            fabricaDeSessoes = confHibernate.buildSessionFactory(registroServico);

        } catch (Exception ex) {
            System.out.println("Erro:" + ex);
            // The first access throws this error, and the JVM answers later accesses to the class
            // with NoClassDefFoundError instead of retrying the setup.
            throw new ExceptionInInitializerError(ex);
        }
    }   
    
    public static Session getSessao() {
        // Each call returns a new Session that is not bound to any thread or transaction, so the
        // caller must close it.
        return fabricaDeSessoes.openSession();
    }
}

/*
 * Exposes a SOAP web service whose operations each take an XML document as a string and return a
 * `Retorno` serialized back to XML. Each operation first turns the text into an `ArquivoXml`, then
 * hands it to one controller, and serializes whatever that controller returns. The DAV and
 * pre-sale operations use `validarArquivo`, which also checks the concentrator and rejects empty
 * input before parsing. The client, product, price and linked-reference operations use
 * `validarArquivoPDV`, which only parses. `RetornoValidacaoXML` carries the outcome between the
 * two steps: a validity flag, the error `Retorno`, and the parsed file.
 */
package aplicacao;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import controle.ClienteControle;
import controle.DavControle;
import controle.PreVendaControle;
import controle.ProdutoControle;
import controle.ReferenciaVinculadaControle;
import controle.TabelaDePrecoControle;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

import modelo.Retorno;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;

import xml.ArquivoXml;

@WebService
public class Principal {
	/**
	 * One logger is shared by every operation; it records parse failures and, on the
	 * `validarArquivo` path, the raw XML received.
	 */
	static Logger log = Logger.getLogger(Principal.class.getName());

	@WebMethod
	public String atualizarDav(@WebParam(name="arquivo") String arquivo) {
		// This instance is used only to write the reply. Incoming text is read by the restricted
		// reader from `criarLeitorXml`.
		XStream xml = new XStream(new DomDriver());
		RetornoValidacaoXML retornoValidacaoXML = validarArquivo(arquivo);

		// When invalid, `retorno` holds either the concentrator status, the empty-XML error or the
		// conversion error, and that becomes the reply.
		if(!retornoValidacaoXML.valido)
			return xml.toXML(retornoValidacaoXML.retorno);

		return xml.toXML(new DavControle().atualizarDav(retornoValidacaoXML.arquivoXml));
	}

	@WebMethod
	public String atualizarPv(@WebParam(name="arquivo") String arquivo) {
		XStream xml = new XStream(new DomDriver());
		RetornoValidacaoXML retornoValidacaoXML = validarArquivo(arquivo);

		if(!retornoValidacaoXML.valido)
			return xml.toXML(retornoValidacaoXML.retorno);

		return xml.toXML(new PreVendaControle().atualizarPv(retornoValidacaoXML.arquivoXml));
	}

	@WebMethod
	public String gravarDav(@WebParam(name="arquivo") String arquivo) {
		XStream xml = new XStream(new DomDriver());
		RetornoValidacaoXML retornoValidacaoXML = validarArquivo(arquivo);

		if(!retornoValidacaoXML.valido)
			return xml.toXML(retornoValidacaoXML.retorno);

		return xml.toXML(new DavControle().gerarDav(retornoValidacaoXML.arquivoXml));
	}

	@WebMethod
	public String gravarPv(@WebParam(name="arquivo") String arquivo) {
		XStream xml = new XStream(new DomDriver());
		RetornoValidacaoXML retornoValidacaoXML = validarArquivo(arquivo);

		if(!retornoValidacaoXML.valido)
			return xml.toXML(retornoValidacaoXML.retorno);

		return xml.toXML(new PreVendaControle().gerarPv(retornoValidacaoXML.arquivoXml));
	}

	@WebMethod
	public String gravarCliente(@WebParam(name="arquivo") String arquivo) {
		XStream xml = new XStream(new DomDriver());
		// The PDV path skips the concentrator and empty-input checks, so null or blank text
		// reaches `fromXML` and comes back as a conversion error.
		RetornoValidacaoXML retornoValidacaoXML = validarArquivoPDV(arquivo);

		if(!retornoValidacaoXML.valido)
			return xml.toXML(retornoValidacaoXML.retorno);

		return xml.toXML(new ClienteControle().gravarClientes(retornoValidacaoXML.arquivoXml));
	}

	@WebMethod
	public String gravarProduto(@WebParam(name="arquivo") String arquivo) {
		XStream xml = new XStream(new DomDriver());
		RetornoValidacaoXML retornoValidacaoXML = validarArquivoPDV(arquivo);

		if(!retornoValidacaoXML.valido)
			return xml.toXML(retornoValidacaoXML.retorno);

		return xml.toXML(new ProdutoControle().gravarProdutos(retornoValidacaoXML.arquivoXml));
	}

	@WebMethod
	public String gravarPrecoProduto(@WebParam(name="arquivo") String arquivo) {
		XStream xml = new XStream(new DomDriver());
		RetornoValidacaoXML retornoValidacaoXML = validarArquivoPDV(arquivo);

		if(!retornoValidacaoXML.valido)
			return xml.toXML(retornoValidacaoXML.retorno);

		return xml.toXML(new TabelaDePrecoControle().gravarPrecos(retornoValidacaoXML.arquivoXml));
	}

	@WebMethod
	public String gravarReferenciaVinculada(@WebParam(name="arquivo") String arquivo) {
		XStream xml = new XStream(new DomDriver());
		RetornoValidacaoXML retornoValidacaoXML = validarArquivoPDV(arquivo);

		if(!retornoValidacaoXML.valido)
			return xml.toXML(retornoValidacaoXML.retorno);

		return xml.toXML(new ReferenciaVinculadaControle().gravarReferencias(retornoValidacaoXML.arquivoXml));
	}

	/**
	 * On success `retorno` stays null; callers read it only when `valido` is false.
	 */
	private RetornoValidacaoXML validarArquivoPDV(String arquivo){

		try{
			RetornoValidacaoXML retornoValidacaoXML = new RetornoValidacaoXML();
			retornoValidacaoXML.valido = true;
			retornoValidacaoXML.arquivoXml = (ArquivoXml) criarLeitorXml().fromXML(arquivo);
			return retornoValidacaoXML;

		}catch(Exception ex){
			log.error(ex.getMessage(), ex);
			// The message joins `ex.getCause()` and the exception text; when there is no cause,
			// the text starts with "null - ".
			return new RetornoValidacaoXML(false, Biblioteca.retornoException(Mensagem.MSG_EXP_CONVERSAO, ex.getCause() + " - " +ex.getMessage()));
		}

	}

	/**
	 * The concentrator and filled-input checks run before parsing, so a rejected request is never
	 * parsed or logged.
	 */
	private RetornoValidacaoXML validarArquivo(String arquivo){
		try{
			RetornoValidacaoXML retornoValidacaoXML = validarGeracaoDocumento(arquivo);

			if(retornoValidacaoXML.valido){
				log.info("XML: "+arquivo);
				// A document whose root maps to any other allowed type fails this cast, and the
				// catch below reports it as a conversion error.
				retornoValidacaoXML.arquivoXml = (ArquivoXml) criarLeitorXml().fromXML(arquivo);
			}

			return retornoValidacaoXML;
		}catch(Exception ex){
			log.error(ex.getMessage(), ex);
			return new RetornoValidacaoXML(false, Biblioteca.retornoException(Mensagem.MSG_EXP_CONVERSAO, ex.getCause() + " - " +ex.getMessage()));
		}
	}

	/**
	 * A new reader is built per call. `setupDefaultSecurity` resets the permissions, and then only
	 * types under the `modelo` and `xml` packages and their subpackages may be created from input.
	 */
	private static XStream criarLeitorXml() {
		XStream xstream = new XStream(new DomDriver());
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] {"modelo.**", "xml.**"});
		return xstream;
	}

	/**
	 * `retorno` is always set, to the concentrator result or the empty-XML error. `valido` becomes
	 * true only when the status is OK and the text is filled.
	 */
	private RetornoValidacaoXML validarGeracaoDocumento(String arquivo) {
		RetornoValidacaoXML retornoValidacaoXML = new RetornoValidacaoXML();

		retornoValidacaoXML.retorno = Biblioteca.validarConcentrador();
		if (retornoValidacaoXML.retorno.getStatus().equals(Constante.STATUS_OK)) {

			if (!Biblioteca.preencheu(arquivo)){
				retornoValidacaoXML.retorno = Biblioteca.retornoErro(Mensagem.MSG_ERRO_XML_NAO_PREENCHIDO, "");
			}
			else{
				retornoValidacaoXML.valido = true;
			}
		}

		return retornoValidacaoXML;
	}

	/**
	 * This is an inner, non-static class, so it is created only from `Principal` instance methods.
	 * The outer class reads its private fields directly.
	 */
	private class  RetornoValidacaoXML{
		private boolean valido;
		private Retorno retorno;
		private ArquivoXml arquivoXml;

		public RetornoValidacaoXML(){}

		public RetornoValidacaoXML(boolean valido, Retorno retorno){
			this.valido = valido;
			this.retorno = retorno;
		}
	}

}

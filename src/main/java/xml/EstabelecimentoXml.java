/*
 * Holds an establishment's CNPJ and XML layout version as text, with no checks on either.
 */
package xml;

public class EstabelecimentoXml {
	private String cnpj;
	private String versaoXml;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getVersaoXml() {
		return versaoXml;
	}

	public void setVersaoXml(String versaoXml) {
		this.versaoXml = versaoXml;
	}
}

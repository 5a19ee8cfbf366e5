/*
 * Getter-only holder for the davOs block of DavXml: year and id of manufacture, marca, modelo,
 * placa, renavam and km, all as text. With no setters or constructor, only a reflection-based
 * reader can fill it.
 */
package xml;

public class DavOsXml {

	private String anoFabricacao;
	private String idFabricacao;
	private String marca;
	private String modelo;
	private String placa;
	private String renavam;
	private String km;

	public String getAnoFabricacao() {
		return anoFabricacao;
	}

	public String getIdFabricacao() {
		return idFabricacao;
	}

	public String getMarca() {
		return marca;
	}

	public String getModelo() {
		return modelo;
	}

	public String getPlaca() {
		return placa;
	}

	public String getRenavam() {
		return renavam;
	}

	public String getKm() {
		return km;
	}
}

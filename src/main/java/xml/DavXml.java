/*
 * DAV document as read from XML. It holds identifiers, type, title, price table, totals,
 * operators, dates and notes, all as text, plus an embedded Cliente and Vendedor, an optional
 * davOs block, the items and the parcels. Getters expose everything. Setters exist only for the
 * discount and inactive-client authorizing operators, faturamentoAutomatico and the client, so
 * callers can replace those after reading.
 */
package xml;

import java.util.List;

import modelo.Cliente;
import modelo.Vendedor;

public class DavXml {

	private String id;
	private String idDocSg;
	private String idDavOrigem;
	private String tipo;
	private String titulo;
	private String tabelaPreco;
	/**
	 * valor and desconto stay as the raw XML text. No number parsing happens here, so a malformed
	 * amount passes through this class unchecked.
	 */
	private String valor;
	private String desconto;
	private String operador;
	private String operadorAutorizouDesconto;
	private String operadorAutorizouClienteInativo;
	private String operadorAutorizouAlterarDav;
	/**
	 * Print date as text, with no date format enforced by this class.
	 */
	private String dataImpressao;
	private String faturamentoAutomatico;
	private String observacao1;
	private String observacao2;
	private String observacao3;
	private String observacao4;
	private String observacao5;
	private String observacaoCupom1;
	private String observacaoCupom2;
	/**
	 * Cliente and Vendedor are the persistent entity classes, reused here unattached as payload.
	 * setCliente lets a caller swap in another instance, such as one loaded from EN0602.
	 */
	private Cliente cliente;
	private Vendedor vendedor;
	private DavOsXml davOs;
	private List<ProdutoXml> produtos;
	/**
	 * Parcels are ParcelaXml here, while a stored PreVenda keeps its payments as FormaPagamentoPV,
	 * so the two lists are different types and cannot be shared.
	 */
	private List<ParcelaXml> financeiro;

	public String getId() {
		return id;
	}

	public String getIdDocSg() {
		return idDocSg;
	}

	public String getIdDavOrigem() {
		return idDavOrigem;
	}

	public String getTipo() {
		return tipo;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getTabelaPreco() {
		return tabelaPreco;
	}

	public String getValor() {
		return valor;
	}

	public String getDesconto() {
		return desconto;
	}

	public String getOperador() {
		return operador;
	}

	public String getOperadorAutorizouDesconto() {
		return operadorAutorizouDesconto;
	}

	public void setOperadorAutorizouDesconto(String operadorAutorizouDesconto) {
		this.operadorAutorizouDesconto = operadorAutorizouDesconto;
	}

	public String getOperadorAutorizouClienteInativo() {
		return operadorAutorizouClienteInativo;
	}

	public void setOperadorAutorizouClienteInativo(String operadorAutorizouClienteInativo) {
		this.operadorAutorizouClienteInativo = operadorAutorizouClienteInativo;
	}

	public String getOperadorAutorizouAlterarDav() {
		return operadorAutorizouAlterarDav;
	}

	public String getDataImpressao() {
		return dataImpressao;
	}

	public String getFaturamentoAutomatico() {
		return faturamentoAutomatico;
	}

	public void setFaturamentoAutomatico(String faturamentoAutomatico) {
		this.faturamentoAutomatico = faturamentoAutomatico;
	}

	public String getObservacao1() {
		return observacao1;
	}

	public String getObservacao2() {
		return observacao2;
	}

	public String getObservacao3() {
		return observacao3;
	}

	public String getObservacao4() {
		return observacao4;
	}

	public String getObservacao5() {
		return observacao5;
	}

	public String getObservacaoCupom1() {
		return observacaoCupom1;
	}

	public String getObservacaoCupom2() {
		return observacaoCupom2;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public Vendedor getVendedor() {
		return vendedor;
	}

	public DavOsXml getDavOs() {
		return davOs;
	}

	public List<ProdutoXml> getProdutos() {
		return produtos;
	}

	public List<ParcelaXml> getFinanceiro() {
		return financeiro;
	}
}

/*
 * Aggregates what one exchange file carries: a single establishment, one DAV, one pre-sale, and
 * lists of clients, products, price tables and linked references. Each property is a plain field
 * with a getter and setter, and nothing is computed or validated, so each value stays null until
 * its setter is called.
 */
package xml;

import java.util.List;

import modelo.Cliente;
import modelo.Estabelecimento;
import modelo.Produto;
import modelo.ReferenciaVinculada;
import modelo.TabelaDePreco;

public class ArquivoXml {
	private Estabelecimento estabelecimento;
	private DavXml dav;
	private PreVendaXml pv;
	/**
	 * The setters keep the list that is passed in rather than a copy, so later changes the caller
	 * makes to that list show through the getter.
	 */
	private List<Cliente> clientes;
	private List<Produto> produtos;
	private List<TabelaDePreco> precos;
	private List<ReferenciaVinculada> referencias;

	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}

	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public DavXml getDav() {
		return dav;
	}

	public void setDav(DavXml dav) {
		this.dav = dav;
	}

	public PreVendaXml getPv() {
		return pv;
	}

	public void setPv(PreVendaXml pv) {
		this.pv = pv;
	}

	public List<Cliente> getClientes() {
		return clientes;
	}

	public void setClientes(List<Cliente> clientes) {
		this.clientes = clientes;
	}

	public List<Produto> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<Produto> produtos) {
		this.produtos = produtos;
	}

	public List<TabelaDePreco> getPrecos() {
		return precos;
	}

	public void setPrecos(List<TabelaDePreco> precos) {
		this.precos = precos;
	}

	public List<ReferenciaVinculada> getReferencias() {
		return referencias;
	}

	public void setReferencias(List<ReferenciaVinculada> referencias) {
		this.referencias = referencias;
	}
}

/*
 * Carries one pre-sale: header data such as identification, operator, customer, seller, totals,
 * price table, service fee and free-text notes, plus its product lines and installments. Amounts,
 * counts and codes are held as strings rather than numbers, so any formatting or parsing happens
 * outside this class. The accessors read and write the fields directly, except for the two
 * operator-authorization getters, which pass their value through Biblioteca.valorPadraoString with
 * 15 before returning it.
 */
package xml;

import java.util.List;

import modelo.Cliente;
import modelo.Estabelecimento;
import modelo.Vendedor;

import util.Biblioteca;

public class PreVendaXml {
	private Estabelecimento estabelecimento;
	private String id;
	private String identificacao;
	private Cliente cliente;
	private String idDocSg;
	private String operador;
	private String operadorAutorizouDesconto;
	private String operadorAutorizouClienteInativo;
	/**
	 * valor, desconto, taxaServico and numeroPessoas are text, and nothing here checks that they
	 * hold numbers, so an empty or malformed string passes through unchanged.
	 */
	private String valor;
	private String desconto;
	private String tabelaPreco;
	private String numeroPessoas;
	private Vendedor vendedor;
	private String tipoPrevenda;
	private String taxaServico;
	/**
	 * These are five general notes, kept apart from the two coupon notes below, and each is stored
	 * and returned as given.
	 */
	private String observacao1;
	private String observacao2;
	private String observacao3;
	private String observacao4;
	private String observacao5;

	/**
	 * Holds the product lines of the pre-sale, one ProdutoXml per item; the list reference itself
	 * is kept, not copied.
	 */
	private List<ProdutoXml> produtos;

	/**
	 * Holds the installments. ParcelaXml is Comparable by ordem, so Collections.sort can put this
	 * list in payment order, though this class never sorts it.
	 */
	private List<ParcelaXml> financeiro;
	private String faturamentoAutomatico;

	private String observacaoCupom1;
	private String observacaoCupom2;

	public String getObservacao1() {
		return observacao1;
	}

	public void setObservacao1(String observacao1) {
		this.observacao1 = observacao1;
	}

	public String getObservacao2() {
		return observacao2;
	}

	public void setObservacao2(String observacao2) {
		this.observacao2 = observacao2;
	}

	public String getObservacao3() {
		return observacao3;
	}

	public void setObservacao3(String observacao3) {
		this.observacao3 = observacao3;
	}

	public String getObservacao4() {
		return observacao4;
	}

	public void setObservacao4(String observacao4) {
		this.observacao4 = observacao4;
	}

	public String getObservacao5() {
		return observacao5;
	}

	public void setObservacao5(String observacao5) {
		this.observacao5 = observacao5;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public void setCliente(Cliente cliente) {
		this.cliente = cliente;
	}

	public String getDesconto() {
		return desconto;
	}

	public void setDesconto(String desconto) {
		this.desconto = desconto;
	}

	public Estabelecimento getEstabelecimento() {
		return estabelecimento;
	}

	public void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdDocSg() {
		return idDocSg;
	}

	public void setIdDocSg(String idDocSg) {
		this.idDocSg = idDocSg;
	}

	public String getIdentificacao() {
		return identificacao;
	}

	public void setIdentificacao(String identificacao) {
		this.identificacao = identificacao;
	}

	public String getNumeroPessoas() {
		return numeroPessoas;
	}

	public void setNumeroPessoas(String numeroPessoas) {
		this.numeroPessoas = numeroPessoas;
	}

	public String getOperador() {
		return operador;
	}

	public void setOperador(String operador) {
		this.operador = operador;
	}

	/**
	 * Unlike the plain getters, this one builds a new Biblioteca on each call and returns
	 * valorPadraoString applied to the stored value with 15, so the result can differ from what
	 * the setter received.
	 */
	public String getOperadorAutorizouDesconto() {
		return new Biblioteca().valorPadraoString(operadorAutorizouDesconto, 15);
	}

	/**
	 * Stores the value as given; the adjustment happens only on read, so the field keeps the raw
	 * text.
	 */
	public void setOperadorAutorizouDesconto(String operadorAutorizouDesconto) {
		this.operadorAutorizouDesconto = operadorAutorizouDesconto;
	}

	/**
	 * Gets the same treatment as getOperadorAutorizouDesconto: the stored value goes through
	 * valorPadraoString with 15 on every read.
	 */
	public String getOperadorAutorizouClienteInativo() {
		return new Biblioteca().valorPadraoString(operadorAutorizouClienteInativo, 15);
	}

	public void setOperadorAutorizouClienteInativo(String operadorAutorizouClienteInativo) {
		this.operadorAutorizouClienteInativo = operadorAutorizouClienteInativo;
	}

	public List<ProdutoXml> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<ProdutoXml> produtos) {
		this.produtos = produtos;
	}

	public String getTabelaPreco() {
		return tabelaPreco;
	}

	public void setTabelaPreco(String tabelaPreco) {
		this.tabelaPreco = tabelaPreco;
	}

	public String getTaxaServico() {
		return taxaServico;
	}

	public void setTaxaServico(String taxaServico) {
		this.taxaServico = taxaServico;
	}

	public String getTipoPrevenda() {
		return tipoPrevenda;
	}

	public void setTipoPrevenda(String tipoPrevenda) {
		this.tipoPrevenda = tipoPrevenda;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public Vendedor getVendedor() {
		return vendedor;
	}

	public void setVendedor(Vendedor vendedor) {
		this.vendedor = vendedor;
	}

	public List<ParcelaXml> getFinanceiro() {
		return financeiro;
	}

	public void setFinanceiro(List<ParcelaXml> financeiro) {
		this.financeiro = financeiro;
	}

	public String getFaturamentoAutomatico() {
		return faturamentoAutomatico;
	}

	public void setFaturamentoAutomatico(String faturamentoAutomatico) {
		this.faturamentoAutomatico = faturamentoAutomatico;
	}

	public String getObservacaoCupom1() {
		return observacaoCupom1;
	}

	public void setObservacaoCupom1(String observacaoCupom1) {
		this.observacaoCupom1 = observacaoCupom1;
	}

	public String getObservacaoCupom2() {
		return observacaoCupom2;
	}

	public void setObservacaoCupom2(String observacaoCupom2) {
		this.observacaoCupom2 = observacaoCupom2;
	}
}

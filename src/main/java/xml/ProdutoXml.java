/*
 * Describes one product line of a pre-sale: product id, position, quantity, value, discount and
 * surcharge, the operators who authorized discount, surcharge or cancellation, grouping, status,
 * attendant and the price table used. Every field is text except tabelaPreco, which holds a
 * TabelaDePreco object, and the accessors only read and write fields with no checks.
 */
package xml;

import modelo.TabelaDePreco;

public class ProdutoXml {
	private String idProduto;
	/**
	 * ordem is a String here, unlike the int in ParcelaXml, and the class is not Comparable, so
	 * sorting by position needs parsing first; compared as text, "10" sorts before "2".
	 */
	private String ordem;
	private String quantidade;
	private String valor;
	private String desconto;
	private String operadorAutorizouDesconto;
	private String operadorAutorizouCancelamento;
	private String acrescimo;
	private String operadorAutorizouAcrescimo;
	private String agrupamento;
	private String status;
	private String atendente;
	/**
	 * Holds the TabelaDePreco object itself, so a change made to it through one line is seen by
	 * every holder of the same reference.
	 */
	private TabelaDePreco tabelaPreco;

	public String getAgrupamento() {
		return agrupamento;
	}

	public void setAgrupamento(String agrupamento) {
		this.agrupamento = agrupamento;
	}
	
	public String getAtendente() {
		return atendente;
	}

	public void setAtendente(String atendente) {
		this.atendente = atendente;
	}

	public String getDesconto() {
		return desconto;
	}

	public void setDesconto(String desconto) {
		this.desconto = desconto;
	}

	public String getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}

	public String getOperadorAutorizouDesconto() {
		return operadorAutorizouDesconto;
	}

	public void setOperadorAutorizouDesconto(String operadorAutorizouDesconto) {
		this.operadorAutorizouDesconto = operadorAutorizouDesconto;
	}

	public String getOrdem() {
		return ordem;
	}

	public void setOrdem(String ordem) {
		this.ordem = ordem;
	}

	public String getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(String quantidade) {
		this.quantidade = quantidade;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public TabelaDePreco getTabelaPreco() {
		return tabelaPreco;
	}

	public void setTabelaPreco(TabelaDePreco tabelaPreco) {
		this.tabelaPreco = tabelaPreco;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getOperadorAutorizouCancelamento() {
		return operadorAutorizouCancelamento;
	}

	public void setOperadorAutorizouCancelamento(String operadorAutorizouCancelamento) {
		this.operadorAutorizouCancelamento = operadorAutorizouCancelamento;
	}

	public String getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(String acrescimo) {
		this.acrescimo = acrescimo;
	}

	public String getOperadorAutorizouAcrescimo() {
		return operadorAutorizouAcrescimo;
	}

	public void setOperadorAutorizouAcrescimo(String operadorAutorizouAcrescimo) {
		this.operadorAutorizouAcrescimo = operadorAutorizouAcrescimo;
	}
}

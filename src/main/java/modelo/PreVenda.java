/*
 * Pre-sale header row of table EN0663, identified by the ChavePv pair of id and operation type.
 * Besides totals, operators and notes, it keeps its own copy of the customer's name, CPF, address
 * and contact columns next to the plain idCliente text, so later changes to a Cliente row do not
 * alter a stored pre-sale. Its items and payments live in child tables owned by each child's
 * preVenda field. Cascade ALL makes saving, merging or removing the header reach both lists, and
 * both lists load eagerly with the header.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "EN0663")
public class PreVenda implements Serializable {

    /**
     * The key's operation type occupies column A0663_38, which is why the header columns jump from
     * A0663_37 to A0663_39 between observacaoCupom1 and observacaoCupom2.
     */
    @EmbeddedId
    private ChavePv id;

    @Column(name = "A0663_02")
    private String identificacao;

    @Column(name = "A0663_03")
    @Temporal(TemporalType.TIMESTAMP)
    private Date emissao;

    @Column(name = "A0663_05")
    private BigDecimal desconto;

    @Column(name = "A0663_06")
    private String status;

    @Column(name = "A0663_07")
    private String tabelaPreco;

    /**
     * Long here while the key id is an Integer, so values above Integer.MAX_VALUE fit in this
     * column but not in the key.
     */
    @Column(name = "A0663_08")
    private Long idPvSg;

    @Column(name = "A0663_09")
    private String operador;

    @Column(name = "A0663_10")
    private String operadorAutorizou;

    @Column(name = "A0663_11")
    private String operadorLiberouClienteInativo;

    @Column(name = "A0663_12")
    private Integer numeroPessoas;

    @Column(name = "A0663_13")
    private BigDecimal taxaServico;

    @Column(name = "A0663_14")
    private String tipoPrevenda;

    /**
     * No cascade is set on this link, so the Vendedor must already be a stored row; the pre-sale
     * only writes its id into A0663_15. Being many-to-one, it loads eagerly by JPA default.
     */
    @ManyToOne
    @JoinColumn(name = "A0663_15")
    private Vendedor vendedor;

    /**
     * Plain text, not a relation to Cliente: nothing in the mapping checks that a client with this
     * id exists.
     */
    @Column(name = "A0663_16")
    private String idCliente;

    /**
     * The customer snapshot columns A0663_17 to A0663_24 have setters but no getters, so they are
     * only written through this class.
     */
    @Column(name = "A0663_17")
    private String nome;

    @Column(name = "A0663_18")
    private String cpf;

    @Column(name = "A0663_19")
    private String endereco;

    @Column(name = "A0663_20")
    private String bairro;

    @Column(name = "A0663_21")
    private String cidade;

    @Column(name = "A0663_22")
    private String uf;

    @Column(name = "A0663_23")
    private String telefone;

    @Column(name = "A0663_24")
    private String email;

    /**
     * Integer here while Cliente keeps the same code as a String, so the code must be parsed when
     * it is copied from a client.
     */
    @Column(name = "A0663_25")
    private Integer codigoIBGECidade;

    @Column(name = "A0663_26")
    private String complemento1;

    @Column(name = "A0663_27")
    private String complemento2;

    @Column(name = "A0663_28")
    private String complemento3;

    @Column(name = "A0663_29")
    private String complemento4;

    /**
     * Five order notes and, further down, two receipt notes are separate text columns with setters
     * only.
     */
    @Column(name = "A0663_30")
    private String observacao1;

    @Column(name = "A0663_31")
    private String observacao2;

    @Column(name = "A0663_32")
    private String observacao3;

    @Column(name = "A0663_33")
    private String observacao4;

    @Column(name = "A0663_34")
    private String observacao5;

    /**
     * Opening time, stored with date and time like emissao.
     */
    @Column(name = "A0663_35")
    @Temporal(TemporalType.TIMESTAMP)
    private Date abertura;

    @Column(name = "A0663_36")
    private String faturamentoAutomatico;

    @Column(name = "A0663_37")
    private String observacaoCupom1;

    @Column(name = "A0663_39")
    private String observacaoCupom2;

    /**
     * Stored as given in column A0663_51; this class never computes it.
     */
    @Column(name = "A0663_51")
    private String md5;

    /**
     * mappedBy makes each ProdutoPreVenda's preVenda field own the foreign key. A child added to
     * this list without that field set is saved without its link to the header.
     */
    @OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "preVenda")
    @Fetch(FetchMode.SELECT)
    private List<ProdutoPreVenda> produtos;

    /**
     * Payments follow the same rules as produtos: owned by FormaPagamentoPV's preVenda field,
     * cascaded, and loaded by a separate select.
     */
    @OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "preVenda")
    @Fetch(FetchMode.SELECT)
    private List<FormaPagamentoPV> financeiro;

    public ChavePv getId() {
        return id;
    }

    public void setId(ChavePv id) {
        this.id = id;
    }

    public String getIdentificacao() {
        return identificacao;
    }

    public void setIdentificacao(String identificacao) {
        this.identificacao = identificacao;
    }

    public Date getEmissao() {
        return emissao;
    }

    public void setEmissao(Date emissao) {
        this.emissao = emissao;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTabelaPreco(String tabelaPreco) {
        this.tabelaPreco = tabelaPreco;
    }

    public void setIdPvSg(Long idPvSg) {
        this.idPvSg = idPvSg;
    }

    public void setOperador(String operador) {
        this.operador = operador;
    }

    public void setOperadorAutorizou(String operadorAutorizou) {
        this.operadorAutorizou = operadorAutorizou;
    }

    public void setOperadorLiberouClienteInativo(String operadorLiberouClienteInativo) {
        this.operadorLiberouClienteInativo = operadorLiberouClienteInativo;
    }

    public void setNumeroPessoas(Integer numeroPessoas) {
        this.numeroPessoas = numeroPessoas;
    }

    public void setTaxaServico(BigDecimal taxaServico) {
        this.taxaServico = taxaServico;
    }

    public void setTipoPrevenda(String tipoPrevenda) {
        this.tipoPrevenda = tipoPrevenda;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    public void setIdCliente(String idCliente) {
        this.idCliente = idCliente;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getCodigoIBGECidade() {
        return codigoIBGECidade;
    }

    public void setCodigoIBGECidade(Integer codigoIBGECidade) {
        this.codigoIBGECidade = codigoIBGECidade;
    }

    public void setComplemento1(String complemento1) {
        this.complemento1 = complemento1;
    }

    public void setComplemento2(String complemento2) {
        this.complemento2 = complemento2;
    }

    public void setComplemento3(String complemento3) {
        this.complemento3 = complemento3;
    }

    public void setComplemento4(String complemento4) {
        this.complemento4 = complemento4;
    }

    public void setObservacao1(String observacao1) {
        this.observacao1 = observacao1;
    }

    public void setObservacao2(String observacao2) {
        this.observacao2 = observacao2;
    }

    public void setObservacao3(String observacao3) {
        this.observacao3 = observacao3;
    }

    public void setObservacao4(String observacao4) {
        this.observacao4 = observacao4;
    }

    public void setObservacao5(String observacao5) {
        this.observacao5 = observacao5;
    }

    public Date getAbertura() {
        return abertura;
    }

    public void setAbertura(Date abertura) {
        this.abertura = abertura;
    }

    public void setFaturamentoAutomatico(String faturamentoAutomatico) {
        this.faturamentoAutomatico = faturamentoAutomatico;
    }

    public void setObservacaoCupom1(String observacaoCupom1) {
        this.observacaoCupom1 = observacaoCupom1;
    }

    public void setObservacaoCupom2(String observacaoCupom2) {
        this.observacaoCupom2 = observacaoCupom2;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public List<ProdutoPreVenda> getProdutos() {
        return produtos;
    }

    /**
     * Replaces the list reference as passed. Each child's preVenda field still has to point back
     * at this header for the links to be stored.
     */
    public void setProdutos(List<ProdutoPreVenda> produtos) {
        this.produtos = produtos;
    }

    public List<FormaPagamentoPV> getFinanceiro() {
        return financeiro;
    }

    public void setFinanceiro(List<FormaPagamentoPV> financeiro) {
        this.financeiro = financeiro;
    }
}

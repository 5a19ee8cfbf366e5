/*
 * Maps one row of table EN0612 through JPA annotations, with each field bound to a column named
 * A0612_xx. Scalar fields hold header values and customer data copied onto the record. The
 * Vendedor is loaded with the row by a join, while the two child lists load only when accessed.
 * Saving, updating or deleting a Dav through a session cascades to its ProdutoDav and
 * FormaPagamentoDav children but never to the Vendedor. Every accessor reads or writes its field
 * directly, with no checks or conversion.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "EN0612")
public class Dav implements Serializable {

    /**
     * The key has no generation strategy, so the caller must assign it before the entity is saved.
     */
    @Id
    @Column(name = "A0612_01")
    private Integer id;

    @Column(name = "A0612_16")
    private Long idDocSg;

    /**
     * TemporalType.DATE keeps only the calendar day, so the time of day in the Date passed to
     * setEmissao is lost when the row is written and comes back as midnight when read.
     */
    @Column(name = "A0612_03")
    @Temporal(value = TemporalType.DATE)
    private Date emissao;

    @Column(name = "A0612_02")
    private String titulo;

    /**
     * Money amounts use BigDecimal, so decimal values are not rounded by binary floating point on
     * the Java side.
     */
    @Column(name = "A0612_04")
    private BigDecimal valor;

    @Column(name = "A0612_56")
    private BigDecimal desconto;

    @Column(name = "A0612_17")
    private String tabelaPreco;

    @Column(name = "A0612_12")
    private String status;

    @Column(name = "A0612_34")
    private String COOImpressao;

    /**
     * The empty cascade means saving a Dav writes only the A0612_37 foreign key; the Vendedor
     * itself is never inserted or updated through this entity. EAGER with FetchMode.JOIN loads the
     * seller in the same SQL select as the Dav, so it is already available after the session
     * closes.
     */
    @ManyToOne(cascade = {}, fetch = FetchType.EAGER)
    @Fetch(FetchMode.JOIN)
    @JoinColumn(name = "A0612_37")
    private Vendedor vendedor;

    /**
     * Five separate free-text columns, A0612_38 to A0612_42; nothing here decides which ones are
     * filled.
     */
    @Column(name = "A0612_38")
    private String observacao1;

    @Column(name = "A0612_39")
    private String observacao2;

    @Column(name = "A0612_40")
    private String observacao3;

    @Column(name = "A0612_41")
    private String observacao4;

    @Column(name = "A0612_42")
    private String observacao5;

    /**
     * A plain Integer column rather than a mapped relation, so JPA neither joins it nor checks
     * that the referenced row exists.
     */
    @Column(name = "A0612_43")
    private Integer idDavOrigem;

    @Column(name = "A0612_50")
    private String tipo;

    @Column(name = "A0612_44")
    private String idFabricacao;

    @Column(name = "A0612_45")
    private String marca;

    @Column(name = "A0612_46")
    private String modelo;

    /**
     * Kept as a String, so it is neither validated nor compared as a number.
     */
    @Column(name = "A0612_47")
    private String anoFabricacao;

    @Column(name = "A0612_48")
    private String placa;

    @Column(name = "A0612_49")
    private String renavam;

    /**
     * Same DATE truncation as emissao: only the day is stored.
     */
    @Column(name = "A0612_57")
    @Temporal(value = TemporalType.DATE)
    private Date dataImpressao;

    @Column(name = "A0612_58")
    private BigDecimal totalDosProdutos;

    @Column(name = "A0612_59")
    private String operador;

    @Column(name = "A0612_60")
    private String operadorAutorizou;

    /**
     * Starts at BigDecimal.ZERO so a new object never holds null here before setKm is called. Rows
     * read from the database replace it with the column value, which can be null.
     */
    @Column(name = "A0612_61")
    private BigDecimal km = BigDecimal.ZERO;

    /**
     * DADOS DO CLIENTE
     */
    @Column(name = "A0612_35")
    private String idCliente;

    /**
     * Customer data is stored as plain columns on this record, next to the idCliente string, with
     * no mapped relation to a customer entity.
     */
    @Column(name = "A0612_06")
    private String nome;

    @Column(name = "A0612_05")
    private String cpf;

    @Column(name = "A0612_07")
    private String endereco;

    @Column(name = "A0612_08")
    private String bairro;

    @Column(name = "A0612_09")
    private String cidade;

    @Column(name = "A0612_10")
    private String uf;

    @Column(name = "A0612_11")
    private String telefone;

    @Column(name = "A0612_51")
    private String complemento1;

    @Column(name = "A0612_52")
    private String complemento2;

    @Column(name = "A0612_53")
    private String complemento3;

    @Column(name = "A0612_54")
    private String complemento4;

    /**
     * Stored as given; nothing in this class computes or checks it, unlike DaoTabelaPreco.gravar,
     * which sets the md5 of a TabelaDePreco before saving.
     */
    @Column(name = "A0612_36")
    private String md5;

    @Column(name = "A0612_62")
    private String operadorAutorizouClienteInativo;

    @Column(name = "A0612_63")
    private String email;

    /**
     * The only customer field held as an Integer, so a null column gives null here, not zero.
     */
    @Column(name = "A0612_64")
    private Integer codigoIBGECidade;

    /**
     * A text column, so callers compare it against whatever codes the column holds.
     */
    @Column(name = "A0612_65")
    private String faturamentoAutomatico;

    @Column(name = "A0612_66")
    private String observacaoCupom1;

    @Column(name = "A0612_67")
    private String observacaoCupom2;

    /**
     * mappedBy = "idDav" makes ProdutoDav the owning side. The foreign key is written from each
     * child's idDav field, so adding an item to this list without setting that field does not link
     * it in the database. LAZY loading reads the list on first access, which needs the session
     * that loaded the Dav to still be open.
     */
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "idDav")
    private List<ProdutoDav> produtos;

    /**
     * Follows the same ownership, cascade and lazy-loading rules as produtos, here for
     * FormaPagamentoDav rows.
     */
    @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "idDav")
    private List<FormaPagamentoDav> financeiro;

    public String getAnoFabricacao() {
        return anoFabricacao;
    }

    public void setAnoFabricacao(String anoFabricacao) {
        this.anoFabricacao = anoFabricacao;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getComplemento1() {
        return complemento1;
    }

    public void setComplemento1(String complemento1) {
        this.complemento1 = complemento1;
    }

    public String getComplemento2() {
        return complemento2;
    }

    public void setComplemento2(String complemento2) {
        this.complemento2 = complemento2;
    }

    public String getComplemento3() {
        return complemento3;
    }

    public void setComplemento3(String complemento3) {
        this.complemento3 = complemento3;
    }

    public String getComplemento4() {
        return complemento4;
    }

    public void setComplemento4(String complemento4) {
        this.complemento4 = complemento4;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public Date getDataImpressao() {
        return dataImpressao;
    }

    public void setDataImpressao(Date dataImpressao) {
        this.dataImpressao = dataImpressao;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public Date getEmissao() {
        return emissao;
    }

    public void setEmissao(Date emissao) {
        this.emissao = emissao;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    /**
     * Returns the live list, not a copy, so changes made to it reach the entity and cascade on the
     * next flush while attached.
     */
    public List<FormaPagamentoDav> getFinanceiro() {
        return financeiro;
    }

    public void setFinanceiro(List<FormaPagamentoDav> financeiro) {
        this.financeiro = financeiro;
    }

    /* GETERS AND SETERS */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(String idCliente) {
        this.idCliente = idCliente;
    }

    public Integer getIdDavOrigem() {
        return idDavOrigem;
    }

    public void setIdDavOrigem(Integer idDavOrigem) {
        this.idDavOrigem = idDavOrigem;
    }

    public Long getIdDocSg() {
        return idDocSg;
    }

    public void setIdDocSg(Long idDocSg) {
        this.idDocSg = idDocSg;
    }

    public String getIdFabricacao() {
        return idFabricacao;
    }

    public void setIdFabricacao(String idFabricacao) {
        this.idFabricacao = idFabricacao;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo1) {
        this.modelo = modelo1;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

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

    public String getOperador() {
        return operador;
    }

    public void setOperador(String operador) {
        this.operador = operador;
    }

    public String getOperadorAutorizou() {
        return operadorAutorizou;
    }

    public void setOperadorAutorizou(String operadorAutorizou) {
        this.operadorAutorizou = operadorAutorizou;
    }

    public String getOperadorAutorizouClienteInativo() {
        return operadorAutorizouClienteInativo;
    }

    public void setOperadorAutorizouClienteInativo(String operadorAutorizouClienteInativo) {
        this.operadorAutorizouClienteInativo = operadorAutorizouClienteInativo;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    /**
     * Returns the live mapped list; touching it outside an open session fails if it was never
     * initialized.
     */
    public List<ProdutoDav> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<ProdutoDav> produtos) {
        this.produtos = produtos;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTabelaPreco() {
        return tabelaPreco;
    }

    public void setTabelaPreco(String tabelaPreco) {
        this.tabelaPreco = tabelaPreco;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public BigDecimal getTotalDosProdutos() {
        return totalDosProdutos;
    }

    public void setTotalDosProdutos(BigDecimal totalDosProdutos) {
        this.totalDosProdutos = totalDosProdutos;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    /**
     * Already loaded together with the Dav by the join fetch, so no further query runs here.
     */
    public Vendedor getVendedor() {
        return vendedor;
    }

    public void setVendedor(Vendedor vendedor) {
        this.vendedor = vendedor;
    }

    /**
     * Returns ZERO for a new object until set, and may return null after setKm(null) or after
     * loading a row with a null column.
     */
    public BigDecimal getKm() {
        return km;
    }

    public void setKm(BigDecimal km) {
        this.km = km;
    }

    public String getCOOImpressao() {
        return COOImpressao;
    }

    public void setCOOImpressao(String COOImpressao) {
        this.COOImpressao = COOImpressao;
    }

    public String getEmail() {
        return email;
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

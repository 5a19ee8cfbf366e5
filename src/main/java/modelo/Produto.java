/*
 * Maps a product row of table EN0601 with its description, unit, tax fields, cost, flags and
 * discounts, plus an eagerly loaded list of Kit rows that point back to it. The annotations sit on
 * fields, so JPA reads and writes the fields directly and the getters can convert values. Two text
 * flags are exposed as booleans that are true only for "S". referenciaVinculada lives only in
 * memory and is never saved.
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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "EN0601")

public class Produto implements Serializable {

    /**
     * The key is a String, so ids such as "001" and "1" are different products.
     */
    @Id
    @Column(name = "A0601_01")
    private String id;
    @Column(name = "A0601_02")
    private String descricao;
    @Column(name = "A0601_03")
    private String unidade;
    @Column(name = "A0601_05")
    private String complemento1;
    @Column(name = "A0601_06")
    private String complemento2;
    @Column(name = "A0601_07")
    private String complemento3;
    @Column(name = "A0601_08")
    private String status;
    @Column(name = "A0601_09")
    private String situacaoTributaria;
    @Column(name = "A0601_10")
    private String tributacao;
    @Column(name = "A0601_11")
    private BigDecimal aliquota;
    @Column(name = "A0601_12")
    private String ippt;
    @Column(name = "A0601_13")
    private BigDecimal precoCusto;
    @Column(name = "A0601_15")
    private String tipoComercializacao;
    @Column(name = "A0601_16")
    private String tipoProduto;
    @Column(name = "A0601_18")
    private String md5;
    @Column(name = "A0601_19")
    private String tipoServico;
    @Column(name = "A0601_20")
    private String origem;
    @Column(name = "A0601_21")
    private String tributacaoISSQN;
    @Column(name = "A0601_22")
    private String tipoKit;
    @Column(name = "A0601_24")
    private String codigoNCM;
    /**
     * This is a primitive int, so a new Produto holds 0 here rather than null, and 0 cannot be
     * told apart from an unset value.
     */
    @Column(name = "A0601_25")
    private int codigoExcecaoFiscal;
    /**
     * Stored as text but read through getPermiteQuantidadeFracionada as a boolean; the setter
     * still takes the raw text.
     */
    @Column(name = "A0601_26")
    private String permiteQuantidadeFracionada;
    /**
     * Held as BigDecimal with no scale or range applied here, so the value keeps whatever
     * precision it was set or loaded with; the same holds for descontoDiferenciado.
     */
    @Column(name = "A0601_30")
    private BigDecimal descontoFidelidade;
    /**
     * Only the date part is persisted.
     */
    @Column(name = "A0601_31")
    @Temporal(TemporalType.DATE)
    private Date dataAtualizacao;
    @Column(name = "A0601_32")
    private String cest;
    @Column(name = "A0601_33")
    private Integer multiplo;
    @Column(name = "A0601_34")
    private BigDecimal descontoDiferenciado;

    /**
     * Loaded together with every Produto that is read, and persist, merge, remove, refresh and
     * detach all cascade to the kits. mappedBy makes Kit.produtoPrincipal the owning side, so
     * adding a Kit to this list alone does not set its foreign key.
     */
    @OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "produtoPrincipal")
    private List<Kit> kits;

    //Transientes
    @Transient
    private String referenciaVinculada;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the list object itself, so changes made through it change this entity's collection
     * directly.
     */
    public List<Kit> getKits() {
        return kits;
    }

    /**
     * Stores the given reference as is, so a null argument leaves the product with no list at all.
     */
    public void setKits(List<Kit> kits) {
        this.kits = kits;
    }

    public String getReferenciaVinculada() {
        return referenciaVinculada;
    }

    public void setReferenciaVinculada(String referenciaVinculada) {
        this.referenciaVinculada = referenciaVinculada;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getDescontoFidelidade() {
        return descontoFidelidade;
    }

    public void setDescontoFidelidade(BigDecimal descontoFidelidade) {
        this.descontoFidelidade = descontoFidelidade;
    }

    public String getTipoKit() {
        return tipoKit;
    }

    public void setTipoKit(String tipoKit) {
        this.tipoKit = tipoKit;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    /**
     * True only when the stored text is exactly "S"; null, "s", "N" or any other text gives false.
     * equals is called on the literal, so a null field cannot throw.
     */
    public boolean getPermiteQuantidadeFracionada() {
        return "S".equals(permiteQuantidadeFracionada);
    }

    public void setPermiteQuantidadeFracionada(String permiteQuantidadeFracionada) {
        this.permiteQuantidadeFracionada = permiteQuantidadeFracionada;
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

    public String getSituacaoTributaria() {
        return situacaoTributaria;
    }

    public void setSituacaoTributaria(String situacaoTributaria) {
        this.situacaoTributaria = situacaoTributaria;
    }

    public String getTributacao() {
        return tributacao;
    }

    public void setTributacao(String tributacao) {
        this.tributacao = tributacao;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public String getIppt() {
        return ippt;
    }

    public void setIppt(String ippt) {
        this.ippt = ippt;
    }

    public BigDecimal getPrecoCusto() {
        return precoCusto;
    }

    public void setPrecoCusto(BigDecimal precoCusto) {
        this.precoCusto = precoCusto;
    }

    public String getTipoComercializacao() {
        return tipoComercializacao;
    }

    public void setTipoComercializacao(String tipoComercializacao) {
        this.tipoComercializacao = tipoComercializacao;
    }

    public String getTipoProduto() {
        return tipoProduto;
    }

    public void setTipoProduto(String tipoProduto) {
        this.tipoProduto = tipoProduto;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Follows the same rule as getPermiteQuantidadeFracionada but returns a boxed Boolean; the
     * result is never null because the comparison always yields a value.
     */
    public Boolean getTipoServico() {
        return "S".equals(tipoServico);
    }

    public void setTipoServico(String tipoServico) {
        this.tipoServico = tipoServico;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public String getTributacaoISSQN() {
        return tributacaoISSQN;
    }

    public void setTributacaoISSQN(String tributacaoISSQN) {
        this.tributacaoISSQN = tributacaoISSQN;
    }

    public String getCodigoNCM() {
        return codigoNCM;
    }

    public void setCodigoNCM(String codigoNCM) {
        this.codigoNCM = codigoNCM;
    }

    public int getCodigoExcecaoFiscal() {
        return codigoExcecaoFiscal;
    }

    public void setCodigoExcecaoFiscal(int codigoExcecaoFiscal) {
        this.codigoExcecaoFiscal = codigoExcecaoFiscal;
    }

    public Date getDataAtualizacao() {
        return dataAtualizacao;
    }

    public void setDataAtualizacao(Date dataAtualizacao) {
        this.dataAtualizacao = dataAtualizacao;
    }

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    /**
     * Returns the boxed value as is, and a new instance holds null here, so unboxing the result
     * into an int throws NullPointerException until a value is set.
     */
    public Integer getMultiplo() {
        return multiplo;
    }

    public void setMultiplo(Integer multiplo) {
        this.multiplo = multiplo;
    }

    public BigDecimal getDescontoDiferenciado() {
        return descontoDiferenciado;
    }

    public void setDescontoDiferenciado(BigDecimal descontoDiferenciado) {
        this.descontoDiferenciado = descontoDiferenciado;
    }

}

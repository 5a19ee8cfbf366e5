/*
 * Client row of table EN0602, keyed by a text id, with address, contact, fiscal, credit and
 * free-text fields, each bound to a numbered column from A0602_01 to A0602_28. The test sends
 * clients inside a clientes element as modelo.Cliente elements whose children carry these field
 * names. DavXml also embeds a Cliente, so one class is both the stored row and the incoming
 * record. Most fields have a getter and setter pair; codigoIBGECidade and status have only
 * getters, and dataHoraAtualizacao has only a setter.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "EN0602")
public class Cliente implements Serializable {

    /**
     * The primary key is text, not a number: the test's client uses the id C2.
     */
    @Id
    @Column(name = "A0602_01")
    private String id;

    @Column(name = "A0602_02")
    private String nome;

    /**
     * Kept as a string, so a CPF's leading zeros survive; the test sends the 11-digit 52998224725.
     */
    @Column(name = "A0602_03")
    private String cpf;

    @Column(name = "A0602_04")
    private String endereco;

    @Column(name = "A0602_05")
    private String numeroEndereco;

    @Column(name = "A0602_06")
    private String complementoEndereco;

    @Column(name = "A0602_07")
    private String bairro;

    @Column(name = "A0602_08")
    private String cidade;

    @Column(name = "A0602_09")
    private String uf;

    @Column(name = "A0602_10")
    private String cep;

    /**
     * Held as a String here, while PreVenda stores the same code as an Integer. Copying a client
     * into a pre-sale therefore needs a conversion, and text with non-digits cannot be carried
     * over unchanged.
     */
    @Column(name = "A0602_11")
    private String codigoIBGECidade;

    @Column(name = "A0602_12")
    private String telefone;

    @Column(name = "A0602_13")
    private String email;

    /**
     * A single text column for the NFe recipient addresses; this class does no splitting or
     * checking of its content.
     */
    @Column(name = "A0602_14")
    private String emailsDestinatariosNfe;

    /**
     * Four free complement columns, A0602_15 to A0602_18, which PreVenda mirrors in its own
     * complemento1 to complemento4 columns.
     */
    @Column(name = "A0602_15")
    private String complemento1;

    @Column(name = "A0602_16")
    private String complemento2;

    @Column(name = "A0602_17")
    private String complemento3;

    @Column(name = "A0602_18")
    private String complemento4;

    /**
     * With no setter, status can only get its value from the loaded row or from a reflection-based
     * reader; the test's client arrives with status A.
     */
    @Column(name = "A0602_19")
    private String status;

    @Column(name = "A0602_20")
    private String fidelidade;

    /**
     * Birth date and birthday are plain text columns, not temporal types, so no date parsing or
     * format check happens on this side.
     */
    @Column(name = "A0602_21")
    private String nascimento;

    @Column(name = "A0602_22")
    private String aniversario;

    @Column(name = "A0602_23")
    private String inscricaoEstadualRG;

    @Column(name = "A0602_24")
    private String inscricaoSuframa;

    /**
     * The credit limit as BigDecimal keeps exact decimal amounts. Compare it with compareTo, since
     * equals also checks scale and treats 100.0 and 100.00 as different.
     */
    @Column(name = "A0602_25")
    private BigDecimal limiteCredito;

    @Column(name = "A0602_26")
    private String motivoInativacao;

    @Column(name = "A0602_27")
    private String observacao;

    /**
     * Stored with date and time. Only a setter exists, so callers stamp it when writing and
     * nothing here reads it back.
     */
    @Column(name = "A0602_28")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraAtualizacao;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getNumeroEndereco() {
        return numeroEndereco;
    }

    public void setNumeroEndereco(String numeroEndereco) {
        this.numeroEndereco = numeroEndereco;
    }

    public String getComplementoEndereco() {
        return complementoEndereco;
    }

    public void setComplementoEndereco(String complementoEndereco) {
        this.complementoEndereco = complementoEndereco;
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

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getCodigoIBGECidade() {
        return codigoIBGECidade;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailsDestinatariosNfe() {
        return emailsDestinatariosNfe;
    }

    public void setEmailsDestinatariosNfe(String emailsDestinatariosNfe) {
        this.emailsDestinatariosNfe = emailsDestinatariosNfe;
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

    public String getStatus() {
        return status;
    }

    public String getFidelidade() {
        return fidelidade;
    }

    public void setFidelidade(String fidelidade) {
        this.fidelidade = fidelidade;
    }

    public String getNascimento() {
        return nascimento;
    }

    public void setNascimento(String nascimento) {
        this.nascimento = nascimento;
    }

    public String getAniversario() {
        return aniversario;
    }

    public void setAniversario(String aniversario) {
        this.aniversario = aniversario;
    }

    public String getInscricaoEstadualRG() {
        return inscricaoEstadualRG;
    }

    public void setInscricaoEstadualRG(String inscricaoEstadualRG) {
        this.inscricaoEstadualRG = inscricaoEstadualRG;
    }

    public String getInscricaoSuframa() {
        return inscricaoSuframa;
    }

    public void setInscricaoSuframa(String inscricaoSuframa) {
        this.inscricaoSuframa = inscricaoSuframa;
    }

    public BigDecimal getLimiteCredito() {
        return limiteCredito;
    }

    public void setLimiteCredito(BigDecimal limiteCredito) {
        this.limiteCredito = limiteCredito;
    }

    public String getMotivoInativacao() {
        return motivoInativacao;
    }

    public void setMotivoInativacao(String motivoInativacao) {
        this.motivoInativacao = motivoInativacao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public void setDataHoraAtualizacao(Date dataHoraAtualizacao) {
        this.dataHoraAtualizacao = dataHoraAtualizacao;
    }
}

/*
 * Gathers fixed values shared across the program as public static final fields: status and type
 * codes, zero-based message indexes, decimal-place counts, maximum field lengths, date patterns,
 * default connection settings and numeric identifiers of configuration parameters. Nothing is
 * computed; each value is a literal that the compiler may inline into the classes that read it, so
 * a changed value reaches those classes only once they are recompiled too. The same letter often
 * means different things in different groups, so a code only has meaning within the group it came
 * from.
 */
package util;

public class Constante {   
       
    /**
     * A boxed Integer, unlike the int STATUS_ERRO and STATUS_EXCEPTION below, so compare it with
     * equals when the other side is also an Integer; the three give 1 for success, 0 for error and
     * -1 for an exception.
     */
    public static final Integer STATUS_OK = 1;    
    // PERMISSÕES DO OPERADOR
    public static final int NIVEL_SUPERVISOR = 2;
    public static final int NUMERO_ECF_CONCENTRADOR = 0;  
    // QUANTIDADE DE CASAS DECIMAIS
    public static final int QUANT_CASAS_QUANTIDADE = 3;
    /**
     * Quantities keep three decimal places, as in 1.250, and money values keep two, as in 10.50.
     */
    public static final int QUANT_CASAS_VALOR = 2;
    // QUANTIDADE DE PARCELAS TEF
    public static final int QUANT_PARCELAS_SCOPE = 3;
    public static final int QUANT_PARCELAS_SITEF = 2;    
    // STATUS DE ERRO E EXCESSÃO
    public static final int STATUS_ERRO = 0;
    public static final int STATUS_EXCEPTION = -1;
    // TIPO MD5
    public static final int TIPO_MD5_DAV = 6;
    /**
     * Each document type is paired with a code for its product list: 6 and 7 for DAV, 8 and 9 for
     * pre-venda.
     */
    public static final int TIPO_MD5_DAV_PRODUTOS = 7;
    public static final int TIPO_MD5_PRE_VENDA = 8;
    public static final int TIPO_MD5_PRE_VENDA_PRODUTOS = 9;    
    // MENSAGENS CORRESPONDENTES A VALIDAÇÃO DE DESCONTO
    public static final int INDICE_MENSAGEM_DESCONTO_SUPERIOR_PERMITIDO = 0;
    /**
     * Discount messages run from 0 to 5 without gaps, so they can index a zero-based list kept in
     * this same order.
     */
    public static final int INDICE_MENSAGEM_DESCONTO_SUPERVISOR_NAO_INFORMADO = 1;
    public static final int INDICE_MENSAGEM_DESCONTO_SUPERVISOR_NAO_CADASTRADO = 2;
    public static final int INDICE_MENSAGEM_DESCONTO_SUPERVISOR_INATIVO = 3;
    public static final int INDICE_MENSAGEM_DESCONTO_SUPERVISOR_NIVEL = 4;
    public static final int INDICE_MENSAGEM_DESCONTO_GERENTE_NIVEL = 5;
    // MENSAGENS CORRESPONDENTES A VALIDAÇÃO DO SUPERVISOR
    public static final int INDICE_MENSAGEM_VALIDACAO_SUPERVISOR_NAO_INFORMADO = 0;
    /**
     * Supervisor-validation indexes restart at 0 and sit one below the matching discount index;
     * for example, SUPERVISOR_INATIVO is 3 above and 2 here.
     */
    public static final int INDICE_MENSAGEM_VALIDACAO_SUPERVISOR_NAO_CADASTRADO = 1;
    public static final int INDICE_MENSAGEM_VALIDACAO_SUPERVISOR_INATIVO = 2;
    public static final int INDICE_MENSAGEM_VALIDACAO_SUPERVISOR_NIVEL = 3;    
    // TIPOS DE TRIBUTAÇÃO
    public static final String TRIBUTACAO_SUBSTITUICAO_TRIBUTARIA = "F";
    /**
     * TRIBUTACAO_ISENTO and TRIBUTACAO_NAO_INCIDENTE use the same letters as
     * TRIBUTACAO_ISSQN_ISENTA and TRIBUTACAO_ISSQN_NORMAL, so the two tax groups can't be told
     * apart by value alone.
     */
    public static final String TRIBUTACAO_ISENTO = "I";
    public static final String TRIBUTACAO_NAO_INCIDENTE = "N";
    public static final String TRIBUTACAO_TRIBUTADO = "T";
    // REGIME TRIBUTÁRIO
    public static final Integer REGIME_TRIBUTARIO_EMPRESA = 3;
    /**
     * The fields from here on are ungrouped, and several share a letter: SALVAR and SIM are both
     * S, and so are TIPO_DAV_OS and TIPO_KIT.
     */
    public static final String ATUALIZAR = "A";
    /**
     * The backslashes are doubled for Java escaping, so the path held at run time has single
     * separators.
     */
    public static final String CAMINHO_BANCO = "C:\\OPaf\\BD\\OPAF.FDB";
    public static final String CRIPTOGRAFAR = "C";
    public static final String DESCRIPTOGRAFAR = "D";
    public static final String FORMATO_DATA = "dd/MM/yyyy";
    /**
     * This pattern puts the month first: day 5 of month 3 prints as 05/03/... under FORMATO_DATA
     * but as 03/05/... here, so parsing text with the other pattern swaps day and month.
     */
    public static final String FORMATO_DATA_BD = "MM/dd/yyyy";
    public static final String FORMATO_ANIVERSARIO = "dd/MM";
    public static final String FORMATO_DATA_HORA = "dd/MM/yyyy HH:mm:ss";
    /**
     * The year comes first, every field has a fixed width and the clock is 24-hour, so text in
     * this pattern sorts in time order.
     */
    public static final String FORMATO_TIMESTAMP = "yyyy/MM/dd HH:mm:ss";
    public static final String IP_BANCO = "127.0.0.1";
    public static final String IP_SERVICO = "192.168.2.1";
    public static final String NAO = "N";
    public static final String PORTA_SERVICO = "8080";
    public static final String SALVAR = "S";
    public static final String SENHA_BANCO = "MASTERKEY";
    public static final String SIM = "S";
    public static final String STATUS_ATIVO = "A";
    public static final String STATUS_CANCELADO = "C";
    public static final String STATUS_FATURADO = "F";
    public static final String STATUS_INATIVO = "I";
    public static final String STATUS_NORMAL = "";
    public static final String STATUS_PENDENTE = "P";
    public static final String STATUS_TRANFERIDO = "T";
    /**
     * This is the fully qualified class name of Swing's Windows look and feel, held as text; that
     * class reports itself as unsupported on other operating systems.
     */
    public static final String TEMA_VISUAL_WINDOWS = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
    public static final String TIPO_CONTA_CLIENTE = "C";
    public static final String TIPO_DAV = "D";
    public static final String TIPO_DAV_OS = "S";
    public static final String TIPO_ID_DAV_ORIGEM = "O";
    public static final String TIPO_ID_DAV_PRINCIPAL = "P";
    public static final String TIPO_KIT = "S";
    public static final String TIPO_PRE_VENDA = "P";
    /**
     * The pre-venda types B, E, F, M and P are distinct from one another, but P also equals
     * TIPO_PRE_VENDA and STATUS_PENDENTE.
     */
    public static final String TIPO_PV_BALCAO = "B";
    public static final String TIPO_PV_ENTREGA = "E";
    public static final String TIPO_PV_FICHA = "F";
    public static final String TIPO_PV_MESA = "M";
    public static final String TIPO_PV_PADRAO = "P";
    public static final String TIPO_TEF = "T";
    // PROCEDIMENTO DO TEF
    public static final String TIPO_TEF_DISCADO = "DISC";
    /**
     * TEF codes are four characters long; the value of TIPO_TEF_SITEF does not follow its name, so
     * refer to it through the constant.
     */
    public static final String TIPO_TEF_SCOPE = "SCOP";
    public static final String TIPO_TEF_SITEF = "DEDI";
    // TÍTULO DO DAV
    public static final String TITULO_DAV_OS = "ORDEM DE SERVIÇO";    
    public static final String USUARIO_BANCO = "sysdba";
    // TIPO DE COMPLEMENTOS DE CLIENTES
    public static final String COMPLEMENTO_TIPO_NUMERICO = "1";
    /**
     * Complement types are digit strings, not ints, so "1" and 1 never compare equal.
     */
    public static final String COMPLEMENTO_TIPO_DATA = "2";
    // TIPO DE IPPT
    public static final String IPPT_PROPRIA = "P";
    public static final String IPPT_TERCEIRO = "T";
    // TIPOS DE VENDA
    public static final String TIPO_VENDA_UNITARIA = "U";
    public static final String TIPO_VENDA_PESAVEL = "S";
    // TIPOS DE PRODUTOS
    public static final String PRODUTO_TIPO_AMBOS = "A";
    public static final String PRODUTO_TIPO_FINAL = "F";
    public static final String PRODUTO_TIPO_INSUMO = "I";
    // ORIGEM DOS PRODUTOS
    public static final String PRODUTO_ORIGEM_NACIONAL = "0";
    public static final String PRODUTO_ORIGEM_COML_CONTEUDO_IMPORTACAO = "8";
    // TIPOS DE TRIBUTOS DO ISSQN
    public static final String TRIBUTACAO_ISSQN_ISENTA = "I";
    public static final String TRIBUTACAO_ISSQN_NORMAL = "N";
    public static final String TRIBUTACAO_ISSQN_RETIDA = "R";
    public static final String TRIBUTACAO_ISSQN_SUBSTITUTA = "S";
    //PROGRAMA PROMOCIONAL
    public static final String PROGRAMA_PROMOCIONAL_ATACADO = "A";
    // TAMANHO DOS CAMPOS DE CLIENTE
    public static final int TAM_AGRUPAMENTO = 20;
    /**
     * Lengths are counted in characters. At 14, TAM_CPF_CNPJ fits a CNPJ's 14 digits without
     * punctuation, and an 11-digit CPF as well, while TAM_CEP at 8 fits an unformatted eight-digit
     * postal code.
     */
    public static final int TAM_ATENDENTE = 15;
    public static final int TAM_BAIRRO = 60;
    public static final int TAM_CEP = 8;
    public static final int TAM_CIDADE = 30;
    public static final int TAM_CODIGO_IBGE = 7;
    public static final int TAM_COMPLEMENTO_ENDERECO = 60;
    public static final int TAM_CPF_CNPJ = 14;
    /**
     * Complementary data slots come in pairs: slots 01 and 02 allow 20 characters, and slots 03
     * and 04 allow 40.
     */
    public static final int TAM_DADO_COMPLEMENTAR_01_02 = 20;
    public static final int TAM_DADO_COMPLEMENTAR_03_04 = 40;    
    public static final int TAM_EMAIL = 60;
    public static final int TAM_EMAIL_DESTINATARIOS_NFE = 300;
    public static final int TAM_ENDERECO = 60;
    public static final int TAM_ID_CLIENTE = 15;
    // TAMANHO DO ID_FABRICAÇÃO DO PRODUTO
    public static final int TAM_ID_FABRICACAO = 20;
    public static final int TAM_IDENTIFICACAO_PV = 15;
    public static final int TAM_INSCRICAO_ESTADUAL_RG = 14;
    public static final int TAM_INSCRICAO_SUFRAMA = 9;
    public static final int TAM_MARCA = 20;
    public static final int TAM_MD5 = 40;
    public static final int TAM_MODELO = 20;
    public static final int TAM_MOTIVO_DESATIVACAO = 25;
    public static final int TAM_NCM = 10;
    public static final int TAM_NOME = 60;
    public static final int TAM_NUMERO_ENDERECO = 10;
    public static final int TAM_OBSERVACAO = 40;
    public static final int TAM_OBSERVACAO_CUPOM = 25;
    public static final int TAM_PLACA = 10;
    public static final int TAM_PRODUTO_COMPLEMENTO = 30;
    public static final int TAM_PRODUTO_DESCRICAO = 40;
    public static final int TAM_PRODUTO_UNIDADE = 3;
    public static final int TAM_RENAVAM = 11;
    public static final int TAM_REFERENCIA_VINCULADA = 20;
    public static final int TAM_STATUS = 1;
    public static final int TAM_TELEFONE = 15;
    public static final int TAM_UF = 2;
    public static final int TAM_TRIBUTACAO_ISSQN = 1;
    // OBSERVACAO DO CLIENTE
    public static final int TAM_OBSERVACAO_CLIENTE = 200;
    
    // PARAMETROS
    // ECF/TEF
    public static final int PARAM_TIPO_TEF = 1;
    // CUPOM
    public static final int PARAM_PERCENTUAL_MAX_DESCONTO_CUPOM_OPERADOR = 9;
    /**
     * Numeric identifiers of configuration parameters, sparse and grouped by the comments; no two
     * of them share a number.
     */
    public static final int PARAM_PERCENTUAL_MAX_DESCONTO_CUPOM_SUPERVISOR = 10;
    // OPAF/PAF
    public static final int PARAM_CNPJ_ESTABELECIMENTO = 19;
    public static final int PARAM_NUMERO_ECF_PDV = 23;
    public static final int PARAM_VERSAO_DATA_VENCIMENTO = 40;
    public static final int PARAM_VERIFICA_CLIENTE_ATIVO = 45;
    public static final int PARAM_TABELA_PRECO = 50;
    public static final int PARAM_NUMERO_ECF_CONCENTRADOR = 52;
    public static final int PARAM_VENDEDOR_OBRIGATORIO = 55;
    public static final int PARAM_PERCENTUAL_MAX_DESCONTO_PRODUTO_OPERADOR = 56;
    public static final int PARAM_PERCENTUAL_MAX_DESCONTO_PRODUTO_SUPERVISOR = 57;
    public static final int PARAM_TITULO_DAV = 62;
    public static final int PARAM_VERIFICA_DESCONTO_PRODUTO = 82;
    public static final int PARAM_VERIFICA_ACRESCIMO_PRODUTO = 83;
    public static final int PARAM_VERIFICA_DESCONTO_CUPOM = 84;
    public static final int PARAM_DADOS_CLIENTE_OBRIGATORIO = 88;
    public static final int PARAM_PERCENTUAL_MAX_DESCONTO_PRODUTO_GERENTE = 93;
    public static final int PARAM_PERCENTUAL_MAX_DESCONTO_CUPOM_GERENTE = 131;
    public static final int PARAM_VERSAO_LAYOUT = 139;
    public static final int PARAM_ACRESCIMO_DESCONTO_ITEM_PERCENTUAL = 142;
    public static final int PARAM_REF_VINCULADA_OBRIGATORIA_NA_VENDA = 190;
    public static final int PARAM_DAV_LIMITADO_SUPERVISOR = 205;
    public static final int PARAM_PRE_VENDA_LIMITADO_SUPERVISOR = 208;
    public static final int PARAM_PRE_VENDA_VERIFICA_CANCELAMENTO_ITEM = 210;
    // TIPO DOS COMPLEMENTOS DE CLIENTE
    public static final int PARAM_TIPO_COMPLEMENTO_01_CLIENTE = 240;
    /**
     * The complement type parameters are consecutive, 240 to 243, so complement n maps to 239 + n;
     * for n = 3 that gives 242.
     */
    public static final int PARAM_TIPO_COMPLEMENTO_02_CLIENTE = 241;
    public static final int PARAM_TIPO_COMPLEMENTO_03_CLIENTE = 242;
    public static final int PARAM_TIPO_COMPLEMENTO_04_CLIENTE = 243;    
    // WEBSERVICE OPAF
    public static final int PARAM_UTILIZA_WSOPAF = 253;
    // PARÂMETROS E ECF
    public static final int PARAM_ALTERACAO_DAV_NAO_IMPRESSO = 270;
    public static final int PARAM_DAV_VERIFICA_CANCELAMENTO_ITEM = 271;
    public static final int PARAM_REGIME_TRIBUTARIO_EMPRESA = 279;
    public static final int PARAM_MD5_EN0601 = 280;
    public static final int PARAM_MD5_DAV = 281;
    public static final int PARAM_MD5_PRODUTOS_DAV = 282;
    // OPERACIONAL
    public static final int PARAM_UTILIZA_DAV = 300;
    public static final int PARAM_DAV_IMPRESSAO_NAO_FISCAL = 301;
    public static final int PARAM_UTILIZA_DAV_OS = 302;    
    public static final int PARAM_UTILIZA_PRE_VENDA = 303;
    public static final int PARAM_RESTAURANTE = 304;
    // CUPONS PRÉ VENDA
    public static final int PARAM_MD5_PRE_VENDA = 332;
    public static final int PARAM_MD5_PRODUTOS_PRE_VENDA = 333;
    public static final int PARAM_PERMITE_INCLUSAO_TABELA_PRECO_REMESSA = 361;
    public static final int PARAM_CASAS_QUANTIDADE = 362;
    public static final int PARAM_UTILIZA_DESCONTO_TOTAL_VENDA = 363;
    /**
     * This one uses the prefix PAR_ instead of PARAM_, so a search for PARAM_ will not find it.
     */
    public static final int PAR_VALIDACAO_DESCONTO_ITEM = 365;
    public static final int PARAM_UTILIZA_FATURAMENTO_AUTOMATICO_DAV_PV = 380;
    public static final int PARAM_PRECO_VENDA_INFERIOR_PRECO_CUSTO = 390;
    public static final int PARAM_CPF_CNPJ_OBRIGATORIO_CADASTRO = 402;
     
         
}

/*
 * Collects the results a request can report into one catalogue of shared constants, each pairing a
 * numeric code with a Portuguese message text. Every entry is a public static final
 * MensagemRetorno field built once, in the order written, when the class is first initialised, so
 * callers read the fields directly instead of building their own. Codes -2 and -1 carry the two
 * failure texts, 1 carries success, and 2 through 198 carry validation errors. Each of these codes
 * appears once, rising by one down the file. The class has no methods and no instance state; its
 * only job is to keep each code and its text together.
 */
package util;

/**
 * Holds only static constants. Java still supplies a public no-argument constructor because none
 * is declared, but an instance adds nothing, since every member belongs to the class.
 */
public class Mensagem {

    /**
     * Negative codes are kept for the two failure entries; -2 carries the text for an XML whose
     * structure is invalid. No constant here uses code 0, so a zero code never matches any entry
     * of this catalogue.
     */
    public static final MensagemRetorno MSG_EXP_CONVERSAO
            = new MensagemRetorno(-2, "Estrutura do XML inválida!");
    /**
     * Code -1 is the generic text for a command that failed to run. It sits apart from the
     * validation errors, which all use positive codes from 2 upward.
     */
    public static final MensagemRetorno MSG_EXP_PADRAO
            = new MensagemRetorno(-1, "Falha na execução do comando!");
    /**
     * Code 1 is the single success entry and every code above it is an error, so comparing the
     * code against 1 is enough to tell success from failure without reading the text.
     */
    public static final MensagemRetorno MSG_OK_STATUS = new MensagemRetorno(1, "Ok");
    /**
     * Error codes start at 2 and climb by one per constant, down to 198 at the end of the file, so
     * the next free code is 199. Reusing a number would make two messages indistinguishable by
     * code. The text is split with + into two literals; both are constants, so Java joins them at
     * compile time. The trailing space in the first piece keeps the two words apart.
     */
    public static final MensagemRetorno MSG_ERRO_MODULO_PARAMETRIZADO_SOMENTE_SUPERVISOR
            = new MensagemRetorno(2, "Sistema parâmetrizado para permitir lançamento, apenas para "
                    + "usuários de nível supervisor!");
    /**
     * One of the DAV-OS entries, together with 63, 80, 88, 89 and 90. The text says only that the
     * year is invalid and names no accepted range.
     */
    public static final MensagemRetorno MSG_ERRO_ANO_FABRICACAO_DAV_OS
            = new MensagemRetorno(3, "Ano de fabricação informado no DAV-OS é inválido!");
    public static final MensagemRetorno MSG_ERRO_BANCO_CONCENTRADOR
            = new MensagemRetorno(4, "Banco de dados não é o concentrador!");
    /**
     * Opens the authorisation family for altering a DAV: 5 when the authorising operator is
     * missing from the document, 121 when not registered, 124 when inactive and 127 when below
     * supervisor level. The same four steps exist for item cancellation (31, 120, 123, 126), item
     * discount (60, 115, 117, 119) and item surcharge (135, 136, 137, 138).
     */
    public static final MensagemRetorno MSG_ERRO_SUPERVISOR_AUTORIZOU_ALTERAR_DAV_NAO_INFORMADO
            = new MensagemRetorno(5, "Operador que autorizou alteração do dav não informado no documento!");
    /**
     * Generic text that names no field. Code 175 is the specific entry for a missing price table
     * key.
     */
    public static final MensagemRetorno MSG_ERRO_CHAVE_OBRIGATORIA
            = new MensagemRetorno(6, "Chave obrigatória não informada!");
    /**
     * Covers a client code that is not registered. 97 covers a client absent from the document,
     * and 110 covers a client the settings require but the document lacks, so absent,
     * required-but-absent and unknown each get their own code.
     */
    public static final MensagemRetorno MSG_ERRO_CLIENTE_NAO_CADASTRADO
            = new MensagemRetorno(7, "Cliente com código informando, não está cadastrado no sistema!");
    /**
     * Many checks come in pairs split into invalid and missing: here 8 is an invalid CNPJ/CPF and
     * 98 is one not informed. Keeping both codes lets a caller tell a malformed value from an
     * absent one.
     */
    public static final MensagemRetorno MSG_ERRO_CNPJ_CPF_INVALIDO
            = new MensagemRetorno(8, "CNPJ/CPF informado no documento é inválido!");
    public static final MensagemRetorno MSG_ERRO_DATA_INVALIDA
            = new MensagemRetorno(9, "Data inválida!");
    /**
     * 10 and 11 reject a DAV already invoiced or already printed. 41, 42 and 43 play the same role
     * for a pre-sale that is cancelled, invoiced or fully transferred.
     */
    public static final MensagemRetorno MSG_ERRO_DAV_FATURADO
            = new MensagemRetorno(10, "Dav já foi faturado!");
    public static final MensagemRetorno MSG_ERRO_DAV_IMPRESSO
            = new MensagemRetorno(11, "Dav já foi impresso!");
    /**
     * Starts the discount entries. Document level uses 12, 15 and 103, product level uses 16, 17
     * and 101, and limits use 14 and 113. 133 and 187 deal with the fidelity program and 189 with
     * settings that forbid a discount on the sale total.
     */
    public static final MensagemRetorno MSG_ERRO_DESCONTO_DOCUMENTO_INVALIDO
            = new MensagemRetorno(12, "Valor do desconto do documento é inválido!");
    /**
     * A kit must carry a zero discount; 130 applies the same rule to surcharge. Other kit entries
     * are 32 (no composition or zero value), 100 (value diverges from the price table), 164
     * (integration refused) and 172 (price given for a kit).
     */
    public static final MensagemRetorno MSG_ERRO_DESCONTO_KIT
            = new MensagemRetorno(13, "Produto do tipo kit não pode possuir desconto diferente de zero!");
    /**
     * 14 compares the coupon discount with the limit allowed to the user; 113 does the same for a
     * single product's discount.
     */
    public static final MensagemRetorno MSG_ERRO_DESCONTO_CUPOM_MAIOR_QUE_PERMITIDO
            = new MensagemRetorno(14, "Valor do desconto no cupom é maior que o permitido para o usuário!");
    public static final MensagemRetorno MSG_ERRO_DESCONTO_MAIOR_TOTAL_DOCUMENTO
            = new MensagemRetorno(15, "Valor do desconto é maior que o valor total do documento!");
    public static final MensagemRetorno MSG_ERRO_DESCONTO_MAIOR_TOTAL_PRODUTO
            = new MensagemRetorno(16, "Valor do desconto é maior que o valor do produto!");
    public static final MensagemRetorno MSG_ERRO_DESCONTO_PRODUTO_INVALIDO
            = new MensagemRetorno(17, "Valor do desconto do produto é inválido!");
    /**
     * Reports a product price that differs from its price table. Kits get their own code, 100, for
     * the same kind of mismatch.
     */
    public static final MensagemRetorno MSG_ERRO_DIVERGENCIA_VALOR_PRODUTO_TABELA_PRECO
            = new MensagemRetorno(18, "Existe(m) produto(s) com preço divergente ao da tabela de preço!");
    /**
     * Compares the company CNPJ with the one enabled for integration; 77 covers a CNPJ that is not
     * informed. 78 applies the same divergence check to the XML layout version.
     */
    public static final MensagemRetorno MSG_ERRO_CNPJ_DIVERGENTE_EMPRESA_LIBERADA
            = new MensagemRetorno(19, "CNPJ informado para empresa, diverge do CNPJ liberado para integração!");
    public static final MensagemRetorno MSG_ERRO_EMPRESA_NAO_INFORMADA
            = new MensagemRetorno(20, "Dados da empresa não foram informados!");
    /**
     * Financial entries: 21 for no installments, 102 for an installment without a payment method
     * code, 184 for an invalid installment value and 181 for a financial total that differs from
     * the document.
     */
    public static final MensagemRetorno MSG_ERRO_FINANCEIRO_DOCUMENTO_SEM_PARCELAS
            = new MensagemRetorno(21, "Nenhuma parcela informada para o financeiro do documento!");
    /**
     * The payment method family runs from 22 to 25: it needs a registered client, it needs an
     * active client, it is inactive, and it is not registered. The order of codes does not imply
     * the order in which checks run.
     */
    public static final MensagemRetorno MSG_ERRO_FORMA_PAGAMENTO_EXIGE_CLIENTE_CADASTRADO
            = new MensagemRetorno(22, "Forma de pagamento exige cliente cadastrado!");
    public static final MensagemRetorno MSG_ERRO_FORMA_PAGAMENTO_EXIGE_CLIENTE_ATIVO
            = new MensagemRetorno(23, "Forma de pagamento exige cliente ativo!");
    public static final MensagemRetorno MSG_ERRO_FORMA_PAGAMENTO_INATIVA
            = new MensagemRetorno(24, "Forma de pagamento encontra-se inativa no sistema!");
    public static final MensagemRetorno MSG_ERRO_FORMA_PAGAMENTO_NAO_CADASTRADA
            = new MensagemRetorno(25, "Forma de pagamento não cadastrada no sistema!");
    /**
     * The DAV number has both an invalid code (26) and a missing code (105). The source DAV has 27
     * for invalid and 92 for not found, and 91 covers a DAV number that does not exist.
     */
    public static final MensagemRetorno MSG_ERRO_ID_DAV_INVALIDO
            = new MensagemRetorno(26, "Número do DAV inválido!");
    public static final MensagemRetorno MSG_ERRO_ID_DAV_ORIGEM_INVALIDO
            = new MensagemRetorno(27, "Número do Dav de origem inválido!");
    public static final MensagemRetorno MSG_ERRO_NUMERO_DOCUMENTO_SG_INVALIDO
            = new MensagemRetorno(28, "Número do documento do sistema gestor é inválido!");
    /**
     * 29 rejects an invalid pre-sale id, 111 a missing one and 44 one that is not registered. 30
     * concerns the pre-sale or table identification rather than the id.
     */
    public static final MensagemRetorno MSG_ERRO_ID_PRE_VENDA_INVALIDO
            = new MensagemRetorno(29, "Id da pré-venda é inválido!");
    public static final MensagemRetorno MSG_ERRO_IDENTIFICACAO_PRE_VENDA_NAO_INFORMADA
            = new MensagemRetorno(30, "Identificação da pré-venda/Mesa não informada!");
    public static final MensagemRetorno MSG_ERRO_SUPERVISOR_AUTORIZOU_CANC_ITEM_NAO_INFORMADO
            = new MensagemRetorno(31, "Operador que autorizou o cancelamento do produto, "
            + "não informado no documento!");
    public static final MensagemRetorno MSG_ERRO_KIT_SEM_COMPOSICAO
            = new MensagemRetorno(32, "Não existe composição para o kit, ou o valor do kit é igual a zero!");
    /**
     * Module-enablement entries include 33, 34, 57, 79, 80, 81, 182 and 183; 2 restricts entries
     * to supervisor-level users by setting. Each text names the disabled feature, so a caller can
     * report which module blocked the request.
     */
    public static final MensagemRetorno MSG_ERRO_MODULO_WSOPAF_NAO_HABILITADO
            = new MensagemRetorno(33, "Módulo para integração através do WSOPaf não habilitado para empresa!");
    public static final MensagemRetorno MSG_ERRO_MODULO_IMPRESSAO_DAV_NF
            = new MensagemRetorno(34, "Módulo de impressão não fiscal do dav não habilitado para empresa!");
    public static final MensagemRetorno MSG_ERRO_NOME_CLIENTE_NAO_INFORMADO
            = new MensagemRetorno(35, "Nome do cliente não informado no documento!");
    /**
     * 36 and 37 separate the concentrator ECF number from the PDV ECF number. 4 is the related
     * text for a database that is not the concentrator.
     */
    public static final MensagemRetorno MSG_ERRO_NUMERO_ECF_CONCENTRADOR_INVALIDO
            = new MensagemRetorno(36, "Número do ECF concentrador inválido!");
    public static final MensagemRetorno MSG_ERRO_NUMERO_ECF_PDV_INVALIDO
            = new MensagemRetorno(37, "Número do ECF do PDV inválido!");
    /**
     * 38 is a generic invalid order. 39 and 40 narrow it to an installment order and a product
     * order.
     */
    public static final MensagemRetorno MSG_ERRO_ORDEM_INVALIDA
            = new MensagemRetorno(38, "Ordem informada é inválida!");
    public static final MensagemRetorno MSG_ERRO_ORDEM_PARCELA_INVALIDA
            = new MensagemRetorno(39, "Ordem da parcela inválida!");
    public static final MensagemRetorno MSG_ERRO_ORDEM_PRODUTO_INVALIDA
            = new MensagemRetorno(40, "Ordem do produto inválida!");
    public static final MensagemRetorno MSG_ERRO_PV_CANCELADA
            = new MensagemRetorno(41, "Pré-venda já foi cancelada!");
    public static final MensagemRetorno MSG_ERRO_PV_FATURADA
            = new MensagemRetorno(42, "Pré-venda já foi faturada!");
    public static final MensagemRetorno MSG_ERRO_PV_TRASNFERIDA
            = new MensagemRetorno(43, "Todos os itens do documento foram tranferidos!");
    public static final MensagemRetorno MSG_ERRO_PRE_VENDA_NAO_CADASTRADA
            = new MensagemRetorno(44, "Pré-venda com id informado, não está cadastrada no sistema!");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_DOCUMENTO
            = new MensagemRetorno(45, "Nenhum produto informado no documento!");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_INATIVO
            = new MensagemRetorno(46, "Produto encontra-se inativo no sistema!");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_NAO_CADASTRADO
            = new MensagemRetorno(47, "Produto não cadastrado no sistema!");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_SEM_PRECO_DEFINIDO
            = new MensagemRetorno(48, "Produto não possui preço definido para tabela informada!");
    /**
     * The range 1 to 9999 lives only inside this text and no field here exposes it, so any change
     * to the accepted range needs this string edited to match. 74, 185 and 186 cover fractional
     * quantities, decimal format and required multiples.
     */
    public static final MensagemRetorno MSG_ERRO_QUANTIDADE_PRODUTO_INVALIDA
            = new MensagemRetorno(49, "Quantidade do produto deve ser um valor entre 1 e 9999!");
    /**
     * 50 caps installments for a payment method in general; 51 is the separate cap for TEF
     * methods. The text itself says only "maior que o permitido", without the number.
     */
    public static final MensagemRetorno MSG_ERRO_QUANTIDADE_MAXIMA_PARCELAS
            = new MensagemRetorno(50, "Quantidade de parcelas para forma é maior que o permitido!");
    public static final MensagemRetorno MSG_ERRO_QUANTIDADE_MAXIMA_PARCELAS_TEF
            = new MensagemRetorno(51, "Quantidade de parcelas para forma de pagamento "
            + "do tipo TEF é maior que o permitido!");
    /**
     * 52 rejects a product that is not a linked reference when settings require one. 176, 179 and
     * 180 deal with the linked reference records themselves: none informed, invalid and already
     * registered.
     */
    public static final MensagemRetorno MSG_ERRO_REF_VINCULADA_OBRIGATORIA
            = new MensagemRetorno(52, "Sistema parâmetrizado para uso obrigatório de referência vinculada "
                    + "na venda, mas produto informado não é uma referência vinculada!");
    /**
     * 53 and 154 carry nearly the same text, differing only by the final exclamation mark, and 112
     * narrows it to status during an update. Only the code separates these cases, so callers
     * should compare codes, not texts.
     */
    public static final MensagemRetorno MSG_ERRO_STATUS_PRODUTO_INVALIDO
            = new MensagemRetorno(53, "Status do produto inválido!");
    public static final MensagemRetorno MSG_ERRO_STATUS_PRODUTO_NAO_INFORMADO
            = new MensagemRetorno(54, "Status do produto não informado!");
    public static final MensagemRetorno MSG_ERRO_SUPERVISOR_AUTORIZOU_DESC_CUPOM_NAO_INFORMADO
            = new MensagemRetorno(55, "Operador que autorizou desconto no documento, "
                    + "não foi informado no documento!");
    public static final MensagemRetorno MSG_ERRO_TABELA_PRECO_NAO_CADASTRADA
            = new MensagemRetorno(56, "Tabela de preço informada, não está cadastrada no sistema!");
    public static final MensagemRetorno MSG_ERRO_MODULO_TEF_NAO_HABILITADO
            = new MensagemRetorno(57, "Sistema não parâmetrizado para vendas com TEF!");
    /**
     * Concerns changing the application's visual theme rather than any document content.
     */
    public static final MensagemRetorno MSG_ERRO_TEMA_VISUAL
            = new MensagemRetorno(58, "Não foi possível alterar o tema visual da aplicação!");
    public static final MensagemRetorno MSG_ERRO_TIPO_DAV_INVALIDO
            = new MensagemRetorno(59, "Tipo informado para DAV é inválido!");
    public static final MensagemRetorno MSG_ERRO_SUPERVISOR_AUTORIZOU_DESC_ITEM_NAO_INFORMADO
            = new MensagemRetorno(60, "Operador que autorizou desconto no produto, não foi informado no documento!");
    public static final MensagemRetorno MSG_ERRO_TIPO_PRE_VENDA_INVALIDO
            = new MensagemRetorno(61, "Tipo da pré-venda inválido!");
    public static final MensagemRetorno MSG_ERRO_TITULO_DAV_NAO_CADASTRADO
            = new MensagemRetorno(62, "Título informado para Dav, não está cadastrado no sistema!");
    /**
     * 63 requires the title ORDEM DE SERVICO for a DAV-OS, and 88 forbids that title for any other
     * DAV. Together they make title and DAV type agree in both directions; 89 adds the same rule
     * for DAV-OS data.
     */
    public static final MensagemRetorno MSG_ERRO_TITULO_DAV_OS
            = new MensagemRetorno(63, "Título para Dav-OS diferente de ORDEM DE SERVICO!");
    /**
     * The supervisor-level step of the inactive-client family, whose other steps are 94, 122 and
     * 125. It sits far from them in the numbering, so codes are not grouped by family.
     */
    public static final MensagemRetorno MSG_ERRO_OPERADOR_VALIDACAO_CLIENTE_INATIVO_NIVEL
            = new MensagemRetorno(64, "A liberação de venda para cliente inativo, é permitida apenas "
            + "para operadores com nível de supervisor!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_INATIVO
            = new MensagemRetorno(65, "Operador encontra-se inativo no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_NAO_CADASTRADO
            = new MensagemRetorno(66, "Operador informado, não está cadastrado no sistema!");
    public static final MensagemRetorno MSG_ERRO_VALOR_DOCUMENTO
            = new MensagemRetorno(67, "Valor do documento é inválido!");
    public static final MensagemRetorno MSG_ERRO_VALOR_PRODUTO_INVALIDO
            = new MensagemRetorno(68, "Valor do produto é inválido!");
    public static final MensagemRetorno MSG_ERRO_VALOR_TAXA_SERVICO_INVALIDA
            = new MensagemRetorno(69, "Valor da taxa de serviço é inválido!");
    public static final MensagemRetorno MSG_ERRO_VENDEDOR_INATIVO
            = new MensagemRetorno(70, "Vendedor encontra-se inativo no sistema!");
    public static final MensagemRetorno MSG_ERRO_VENDEDOR_NAO_CADASTRADO
            = new MensagemRetorno(71, "Vendedor informado, não está cadastrado no sistema!");
    public static final MensagemRetorno MSG_ERRO_VERSAO_XML_NAO_INFORMADA
            = new MensagemRetorno(72, "Versão do layout XML não informada!");
    /**
     * Shares its meaning with 114, a coupon-discount authoriser who is not registered; the two
     * texts differ only slightly in wording. Because both exist, code matters when matching this
     * case.
     */
    public static final MensagemRetorno MSG_ERRO_OPERADOR_DES_CUPOM_NAO_CADASTRADO
            = new MensagemRetorno(73, "Operador que autorizou o desconto no cupom, não está cadastrado no sistema!");
    public static final MensagemRetorno MSG_ERRO_QUANTIDADE_FRACIONADA_NAO_PERMITIDA
            = new MensagemRetorno(74, "Quantidade inválida, produto não permite quantidade fracionária!");
    /**
     * Refuses to record a pre-sale or table whose identification already exists. The text points
     * the user to the update function rather than a second insert.
     */
    public static final MensagemRetorno MSG_ERRO_PRE_VENDA_GRAVACAO_DUPLICADA
            = new MensagemRetorno(75, "Pré-venda/Mesa com identificação informada já existe, para atualizá-la "
                    + "utilize a função de atualização de pré-venda!");
    /**
     * XML-level entries: 76 for an empty XML, 72 for a missing layout version and 78 for a version
     * that differs from the one enabled.
     */
    public static final MensagemRetorno MSG_ERRO_XML_NAO_PREENCHIDO
            = new MensagemRetorno(76, "XML não preenchido!");
    public static final MensagemRetorno MSG_ERRO_CNPJ_EMPRESA_NAO_INFORMADO
            = new MensagemRetorno(77, "CNPJ da empresa não informado!");
    public static final MensagemRetorno MSG_ERRO_VERSAO_XML_DIVERGE_VERSAO_LIBERADA
            = new MensagemRetorno(78, "Versão do layout XML informada, diverge da versão liberada para integração!");
    public static final MensagemRetorno MSG_ERRO_MODULO_DAV_NAO_HABILITADO
            = new MensagemRetorno(79, "Módulo DAV não habilitado para empresa!");
    public static final MensagemRetorno MSG_ERRO_MODULO_DAV_OS_NAO_HABILITADO
            = new MensagemRetorno(80, "Módulo DAV-OS não habilitado para empresa!");
    public static final MensagemRetorno MSG_ERRO_MODULO_PRE_VENDA_NAO_HABILITADO
            = new MensagemRetorno(81, "Módulo Pré-venda não habilitado para empresa!");
    public static final MensagemRetorno MSG_ERRO_DAV_NAO_INFORMADO
            = new MensagemRetorno(82, "Dav não informado no arquivo XML!");
    public static final MensagemRetorno MSG_ERRO_NUMERO_DOCUMENTO_SG_NAO_INFORMADO
            = new MensagemRetorno(83, "Número do documento no sistema gestor não informado!");
    public static final MensagemRetorno MSG_ERRO_TABELA_PRECO_NAO_INFORMADA
            = new MensagemRetorno(84, "Tabela de preço do documento não informada!");
    public static final MensagemRetorno MSG_ERRO_TIPO_DAV_NAO_INFORMADO
            = new MensagemRetorno(85, "Tipo do Dav não informado!");
    public static final MensagemRetorno MSG_ERRO_TITULO_DAV_NAO_INFORMADO
            = new MensagemRetorno(86, "Título do Dav não informado!");
    public static final MensagemRetorno MSG_ERRO_VALOR_DAV_NAO_INFORMADO
            = new MensagemRetorno(87, "Valor do Dav não informado!");
    public static final MensagemRetorno MSG_ERRO_TITULO_DAV_NAO_PERMITIDO
            = new MensagemRetorno(88, "O título ORDEM DE SERVICO só pode ser utilizado para lançamento de DAV-OS!");
    public static final MensagemRetorno MSG_ERRO_DAV_OS_NAO_PERMITIDO
            = new MensagemRetorno(89, "Informações do DAV-OS só podem ser enviadas para lançamento de DAV-OS!");
    public static final MensagemRetorno MSG_ERRO_QUILOMETRAGEM_INVALIDA
            = new MensagemRetorno(90, "Quilômetragem informada no DAV-OS é inválida!");
    public static final MensagemRetorno MSG_ERRO_DAV_NAO_ENCONTRADO
            = new MensagemRetorno(91, "Dav com o número informado, não existe no sistema!");
    public static final MensagemRetorno MSG_ERRO_DAV_ORIGEM_NAO_ENCONTRADO
            = new MensagemRetorno(92, "Dav de origem com o número informado, não existe no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_NAO_INFORMADO
            = new MensagemRetorno(93, "Operador não informado no documento!");
    public static final MensagemRetorno MSG_ERRO_SUPERVISOR_AUTORIZOU_CLIENTE_INATIVO_NAO_INFORMADO
            = new MensagemRetorno(94, "Operador que autorizou venda para cliente inativo não informado no documento!");
    /**
     * 95 and 96 share the same opening text. 95 applies when the seller is absent altogether, 96
     * when the seller is present but its code is missing.
     */
    public static final MensagemRetorno MSG_ERRO_VENDEDOR_OBRIGATORIO_NAO_INFORMADO
            = new MensagemRetorno(95, "Sistema parâmetrizado como obrigatório utilização do vendedor, "
                    + "mas o mesmo não foi informado no documento!");
    public static final MensagemRetorno MSG_ERRO_ID_VENDEDOR_OBRIGATORIO_NAO_INFORMADO
            = new MensagemRetorno(96, "Sistema parâmetrizado como obrigatório utilização do vendedor, "
                    + "mas o código do mesmo não foi informado no documento!");
    public static final MensagemRetorno MSG_ERRO_CLIENTE_NAO_INFORMADO
            = new MensagemRetorno(97, "Cliente não informado no documento!");
    public static final MensagemRetorno MSG_ERRO_CNPJ_CPF_NAO_INFORMADO
            = new MensagemRetorno(98, "CNPJ/CPF não informado no documento!");
    public static final MensagemRetorno MSG_ERRO_CODIGO_PRODUTO_NAO_INFORMADO
            = new MensagemRetorno(99, "Código do produto não informado!");
    public static final MensagemRetorno MSG_ERRO_VALOR_PRODUTO_KIT_DIVERGE_TABELA_PRECO
            = new MensagemRetorno(100, "Valor do produto kit diverge do cálculado para tabela de preço!");
    public static final MensagemRetorno MSG_ERRO_DESCONTO_PRODUTO_NAO_INFORMADO
            = new MensagemRetorno(101, "Valor do desconto não informando para produto!");
    public static final MensagemRetorno MSG_ERRO_ID_FORMA_PAGAMENTO_NAO_INFORMADO
            = new MensagemRetorno(102, "Código da forma de pagamento não informado na parcela do financeiro!");
    public static final MensagemRetorno MSG_ERRO_DESCONTO_DOCUMENTO_NAO_INFORMADO
            = new MensagemRetorno(103, "Valor do desconto do documento não informado!");
    public static final MensagemRetorno MSG_ERRO_VALOR_DOCUMENTO_DIVERGE_TOTAL_PRODUTOS
            = new MensagemRetorno(104, "Valor do documento diverge do total de produtos!");
    public static final MensagemRetorno MSG_ERRO_ID_DAV_NAO_INFORMADO
            = new MensagemRetorno(105, "Número do Dav não informado!");
    public static final MensagemRetorno MSG_ERRO_DATA_IMPRESSAO_DAV_NAO_INFORMADA
            = new MensagemRetorno(106, "Data impressão do Dav não informada!");
    public static final MensagemRetorno MSG_ERRO_TIPO_PRE_VENDA_NAO_INFORMADO
            = new MensagemRetorno(107, "Tipo da pré-venda não informado!");
    /**
     * 108 limits a pre-sale type to bars and restaurants, and 128 applies the same limit to the
     * service fee. 69 and 109 are the invalid and missing cases for the fee value.
     */
    public static final MensagemRetorno MSG_ERRO_TIPO_PRE_VENDA_SOMENTE_RESTAURANTES
            = new MensagemRetorno(108, "Tipo da pré-venda permitido apenas para estabelecimentos que "
                    + "sejam bares ou restaurantes!");
    public static final MensagemRetorno MSG_ERRO_TAXA_SERVICO_NAO_INFORMADA
            = new MensagemRetorno(109, "Taxa de serviço não informada!");
    public static final MensagemRetorno MSG_ERRO_CLIENTE_OBRIGATORIO_NAO_INFORMADO
            = new MensagemRetorno(110, "Sistema parâmetrizado como obrigatório informar "
                    + "dados do cliente, mas os mesmos não foram informados no documento!");
    /**
     * Uses the MSG_ERR_ prefix, as does 176, so a search for the MSG_ERRO_ prefix alone misses
     * both entries.
     */
    public static final MensagemRetorno MSG_ERR_ID_PRE_VENDA_NAO_INFORMADO
            = new MensagemRetorno(111, "Id da pré-venda não foi informado!");
    public static final MensagemRetorno MSG_ERRO_STATUS_PRODUTO_INVALIDO_ATUALIZACAO
            = new MensagemRetorno(112, "Status do produto inválido para atualização");
    public static final MensagemRetorno MSG_ERRO_DESCONTO_ITEM_MAIOR_QUE_PERMITIDO
            = new MensagemRetorno(113, "Valor do desconto no produto é maior que o permitido para o usuário!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_DESCONTO_CUPOM_NAO_CADASTRADO
            = new MensagemRetorno(114, "Operador que autorizou desconto no cupom, não está cadastrado no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_DESCONTO_ITEM_NAO_CADASTRADO
            = new MensagemRetorno(115, "Operador que autorizou desconto no produto, não está cadastrado no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_DESCONTO_CUPOM_INATIVO
            = new MensagemRetorno(116, "Operador que autorizou desconto no cupom encontra-se inativo no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_DESCONTO_ITEM_INATIVO
            = new MensagemRetorno(117, "Operador que autorizou desconto no produto encontra-se inativo no sistema!");
    /**
     * 118 and 119 accept supervisor or manager level for coupon and item discounts. 197 and 134
     * are stricter texts that accept manager level only, so choosing between them sets which level
     * the message states.
     */
    public static final MensagemRetorno MSG_ERRO_OPERADOR_DESCONTO_CUPOM_NIVEL
            = new MensagemRetorno(118, "A liberação do desconto no cupom é permitida apenas para operadores "
                    + "com nível de supervisor ou gerente!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_DESCONTO_ITEM_NIVEL
            = new MensagemRetorno(119, "A liberação do desconto no produto é permitida apenas para operadores "
                    + "com nível de supervisor ou gerente!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_VALIDACAO_CANC_ITEM_NAO_CADASTRADO
            = new MensagemRetorno(120, "Operador que autorizou o cancelamento do produto, não está cadastrado no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_VALIDACAO_ALTERAR_DAV_NAO_CADASTRADO
            = new MensagemRetorno(121, "Operador que autorizou alteração do Dav, não está cadastrado no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_VALIDACAO_CLIENTE_INATIVO_NAO_CADASTRADO
            = new MensagemRetorno(122, "Operador que autorizou a venda para cliente inativo, não está cadastrado no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_VALIDACAO_CANC_ITEM_INATIVO
            = new MensagemRetorno(123, "Operador que autorizou o cancelamento do produto encontra-se inativo no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_VALIDACAO_ALTERAR_DAV_INATIVO
            = new MensagemRetorno(124, "Operador que autorizou alteração do Dav, encontra-se inativo no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_VALIDACAO_CLIENTE_INATIVO_INATIVO
            = new MensagemRetorno(125, "Operador que autorizou a venda para cliente inativo, encontra-se inativo no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_VALIDACAO_CANC_ITEM_NIVEL
            = new MensagemRetorno(126, "A liberação do cancelamento do produto, é permitida apenas para "
                    + "operadores com nível de supervisor!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_VALIDACAO_ALTERAR_DAV_NIVEL
            = new MensagemRetorno(127, "A liberação para alteração do Dav, é permitida apenas "
                    + "para operadores com nível de supervisor!");

    /**
     * From here each constant sits on a single line. Numbering continues unbroken from 127 with
     * 128.
     */
    public static final MensagemRetorno MSG_ERRO_TAXA_SERVICO_INFORMADA_PRE_VENDA = new MensagemRetorno(128, "Taxa de serviço só pode ser informada para estabelecimentos do tipo bares/restaurantes!");
    /**
     * Refers to the program licence rather than to document content. Its text asks the user to
     * contact the system supplier.
     */
    public static final MensagemRetorno MSG_ERRO_LICENCA_EXPIROU = new MensagemRetorno(129, "A licença do programa expirou. Por favor, entre em contato com o fornecedor do sistema.");
    public static final MensagemRetorno MSG_ERRO_ACRESCIMO_KIT = new MensagemRetorno(130, "Produto do tipo kit não pode possuir acréscimo diferente de zero!");
    public static final MensagemRetorno MSG_ERRO_ACRESCIMO_PRODUTO_NAO_INFORMADO = new MensagemRetorno(131, "Valor do acréscimo não informando para produto!");
    public static final MensagemRetorno MSG_ERRO_ACRESCIMO_MAIOR_TOTAL_PRODUTO = new MensagemRetorno(132, "Valor do acréscimo é maior que o valor do produto!");
    /**
     * Fidelity-program entries: 133 for a discount that differs from the program value, 165 and
     * 166 for value and percentage limits, 173 for a price not above the fidelity discount and 187
     * against sending both a differentiated and a fidelity discount.
     */
    public static final MensagemRetorno MSG_ERRO_DESCONTO_PRODUTO_DIFERENTE_PROGRAMA_FIDELIDADE = new MensagemRetorno(133, "Valor do desconto informado difere do valor do desconto do produto que participado do programa fidelidade.");
	public static final MensagemRetorno MSG_ERRO_OPERADOR_GERENTE_DESCONTO_ITEM_NECESSARIO = new MensagemRetorno(134, "A liberação do desconto no produto é permitida apenas para operadores com nível de gerente!");
	public static final MensagemRetorno MSG_ERRO_SUPERVISOR_AUTORIZOU_ACRESC_ITEM_NAO_INFORMADO = new MensagemRetorno(135, "Operador que autorizou acréscimo no produto, não foi informado no documento!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_ACRESCIMO_ITEM_NAO_CADASTRADO = new MensagemRetorno(136, "Operador que autorizou acréscimo no produto, não está cadastrado no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_ACRESCIMO_ITEM_INATIVO = new MensagemRetorno(137, "Operador que autorizou acréscimo no produto encontra-se inativo no sistema!");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_ACRESCIMO_ITEM_NIVEL = new MensagemRetorno(138, "A liberação do acréscimo no produto é permitida apenas para operadores com nível de supervisor ou gerente!");
    /**
     * Begins the client registration entries, codes 139 to 148. 139 covers an IBGE city code
     * missing from the city register and 148 an IBGE code that is invalid in itself.
     */
    public static final MensagemRetorno MSG_ERRO_CIDADE_NAO_ENCONTRADA = new MensagemRetorno(139, "Código IBGE para cidade informando, não foi encontrado no cadastro de cidades");
    public static final MensagemRetorno MSG_ERRO_REGISTRO_CLIENTE_NAO_INFORMADO = new MensagemRetorno(140, "Nenhum cliente informado");
    public static final MensagemRetorno MSG_ERRO_CLIENTE_CODIGO_NAO_INFORMADO = new MensagemRetorno(141, "Código de identificação do cliente não informado");
    public static final MensagemRetorno MSG_ERRO_CLIENTE_STATUS_INVALIDO = new MensagemRetorno(142, "Status do cliente inválido");
    /**
     * The client complement has two separate checks: 143 wants digits only and 144 wants a valid
     * date. Which one applies is chosen by the caller.
     */
    public static final MensagemRetorno MSG_ERRO_CLIENTE_COMPLEMENTO_NUMERICO_INVALIDO = new MensagemRetorno(143, "O complemento informado deve possuir apenas números");
    public static final MensagemRetorno MSG_ERRO_CLIENTE_COMPLEMENTO_DATA_INVALIDO = new MensagemRetorno(144, "O complemento informado deve ser uma data válida");
    public static final MensagemRetorno MSG_ERRO_CLIENTE_INSCRICAO_ESTADUAL_RG_INVALIDO = new MensagemRetorno(145, "Inscrição estadual/RG inválida");
    public static final MensagemRetorno MSG_ERRO_CLIENTE_INSCRICAO_SUFRAMA_INVALIDO = new MensagemRetorno(146, "Inscrição SUFRAMA inválida");
    public static final MensagemRetorno MSG_ERRO_CEP_INVALIDO = new MensagemRetorno(147, "CEP inválido");
    public static final MensagemRetorno MSG_ERRO_CODIGO_IBGE_IVALIDO = new MensagemRetorno(148, "Código IBGE inválido");

    //OPERACAO DE PRODUTOS
    public static final MensagemRetorno MSG_ERRO_PRODUTO_CODIGO_INVALIDO = new MensagemRetorno(149, "Código do produto inválido");
    /**
     * The limit of 14 characters exists only in this text and in 178, which repeats it. Both
     * strings must change together with any change to the limit.
     */
    public static final MensagemRetorno MSG_ERRO_PRODUTO_CODIGO_EXCEDE_TAMANHO_MAXIMO = new MensagemRetorno(150, "Código do produto excede 14 caracteres");
    public static final MensagemRetorno MSG_ERRO_PRODUTOS_NAO_INFORMADO = new MensagemRetorno(151, "Nenhum produto foi informado");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_DESCRICAO_NAO_INFORMADA = new MensagemRetorno(152, "Produto não informado");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_UNIDADE_INVALIDA = new MensagemRetorno(153, "Unidade do produto inválida");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_STATUS_INVALIDO = new MensagemRetorno(154, "Status do produto inválido");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_TRIBUTAO_NAO_INFORMADA = new MensagemRetorno(155, "Tributação não informada");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_TRIBUTAO_INVALIDA = new MensagemRetorno(156, "Tributação inválida");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_SITUACAO_TRIBUTARIA_INVALIDA = new MensagemRetorno(157, "Situação tributária inválida");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_ALIQUOTA_INVALIDA = new MensagemRetorno(158, "Alíquota do produto inválida");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_IPPT_INVALIDO = new MensagemRetorno(159, "IPPT do produto inválido");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_TIPO_COMERCIALIZACAO_INVALIDO = new MensagemRetorno(160, "Tipo da comercialização do produto inválido");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_TIPO_INVALIDO = new MensagemRetorno(161, "Tipo do produto inválido");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_ORIGEM_INVALIDA = new MensagemRetorno(162, "Origem do produto inválida");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_TRIBUTACAO_ISSQN_INVALIDA = new MensagemRetorno(163, "Tributação ISSQN do produto inválida");
    /**
     * Refuses kit products in product integration. It is distinct from 13 and 130, which concern a
     * kit's discount and surcharge.
     */
    public static final MensagemRetorno MSG_ERRO_PRODUTO_TIPO_KIT = new MensagemRetorno(164, "Produto do tipo kit, integração não permitida");
    /**
     * 165 checks the fidelity discount as a value and 166 as a percentage, so a caller picks the
     * code that matches the form in which the limit was exceeded.
     */
    public static final MensagemRetorno MSG_ERRO_PRODUTO_VALOR_DESCONTO_FIDELIDADE_EXCEDE_PERMITIDO = new MensagemRetorno(165, "Valor do desconto fidelidade excede o máximo permitido");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_PERCENTUAL_DESC_FIDELIDADE_EXCEDE_PERMITIDO = new MensagemRetorno(166, "Percentual do desconto fidelidade excede o máximo permitido");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_CODIGO_CEST_INVALIDO = new MensagemRetorno(167, "Código CEST inválido");
    /**
     * 168 rejects a product already in a fidelity or wholesale discount program. 169 requires the
     * discount to stay below the price table.
     */
    public static final MensagemRetorno MSG_ERRO_PRODUTO_INCLUIDO_PROGRAMA_PROMOCIONAL = new MensagemRetorno(168, "Produto já incluídos em programa de desconto Fidelidade ou desconto atacado");
    public static final MensagemRetorno MSG_ERRO_PRODUTO_DESCONTO_MAIOR_PRECO = new MensagemRetorno(169, "Valor do desconto deve ser inferior ao da tabela de preço");

    /**
     * Price table registration entries: 170 for no price record, 171 for an invalid price and 172
     * for a price given for a kit. 173, 174 and 191 require the price to exceed the fidelity,
     * promotional and differentiated discounts.
     */
    public static final MensagemRetorno MSG_ERRO_REGISTRO_PRECO_NAO_INFORMADO = new MensagemRetorno(170, "Nenhum registro de preço informado");
    public static final MensagemRetorno MSG_ERRO_PRECO_INVALIDO = new MensagemRetorno(171, "Preço do produto da tabela inválido");
    public static final MensagemRetorno MSG_ERRO_PRECO_INFORMADO_PRODUTO_KIT = new MensagemRetorno(172, "Preço não pode ser informado para produto KIT");
    public static final MensagemRetorno MSG_ERRO_PRECO_INFERIOR_DESCONTO_FIDELIDADE = new MensagemRetorno(173, "Valor do produto deve ser superior ao valor do desconto fidelidade");
    public static final MensagemRetorno MSG_ERRO_PRECO_INFERIOR_DESCONTO_PROGRAMAS_PROMOCIONAIS = new MensagemRetorno(174, "Valor do produto deve ser superior ao valor do desconto dos programas promocionais");

    /**
     * Starts the linked-reference registration entries. 177 and 178 repeat the texts of 149 and
     * 150 exactly, so only the code tells these cases apart.
     */
    public static final MensagemRetorno MSG_ERRO_CHAVE_TABELA_PRECO_NAO_INFORMADA = new MensagemRetorno(175, "Chave de identificação da tabela de preço não foi informada");
    public static final MensagemRetorno MSG_ERR_REFERENCIA_VINCULADA_NAO_INFORMADA = new MensagemRetorno(176, "Nenhum registro de referência vinculada informado");
    public static final MensagemRetorno MSG_ERRO_CODIGO_PRODUTO_INVALIDO = new MensagemRetorno(177, "Código do produto inválido");
    public static final MensagemRetorno MSG_ERRO_CODIGO_PRODUTO_EXECEDE_TAMANHO = new MensagemRetorno(178, "Código do produto excede 14 caracteres");
    public static final MensagemRetorno MSG_ERRO_REFERENCIA_VINCULADA_INVALIDA = new MensagemRetorno(179, "Registro de referência vinculada inválido");
    public static final MensagemRetorno MSG_ERRO_REFERENCIA_VINCULADA_JA_CADASTRADA = new MensagemRetorno(180, "Registro de referência vinculada ja cadastrado");

    /**
     * Together with 21 and 184, checks the financial part against the document. 181 applies when
     * the installments do not add up to the document total.
     */
    public static final MensagemRetorno MSG_ERRO_TOTAL_FINANCEIRO_DIFERE_DOCUMENTO = new MensagemRetorno(181, "O total do seu financeiro difere do documento");
    public static final MensagemRetorno MSG_ERRO_CONVENIO_NFE = new MensagemRetorno(182, "Módulo não habilitado para convênio NF-e");
    public static final MensagemRetorno MSG_ERRO_FATURAMENTO_AUTOMATICO_NAO_HABILITADO = new MensagemRetorno(183, "Faturamento automático econtra-se desativado");
    public static final MensagemRetorno MSG_ERRO_VALOR_PARCELA_INVALIDO = new MensagemRetorno(184, "Valor da parcela inválido");

    /**
     * 185 rejects a quantity whose decimal places differ from the configured format. 186 rejects
     * one that is not a multiple of the product's registered step.
     */
    public static final MensagemRetorno MSG_ERRO_NUMERO_DECIMAIS_QUANTIDADE_INVALIDO = new MensagemRetorno(185, "Valor da quantidade diferente do formato parametrizado no sistema!");
    public static final MensagemRetorno MSG_ERRO_MULTIPLO_QUANTIDADE_INVALIDA = new MensagemRetorno(186, "Valor da quantidade não é multiplo do valor cadastrado para o produto!");
    public static final MensagemRetorno MSG_ERRO_APENAS_DESCONTO_FIDELIDADE = new MensagemRetorno(187, "Não é permitido o envio de desconto diferenciado e desconto cliente fidelidade!");
    /**
     * 188 applies to a sale price set below the cost price, and 192 to a discount that would bring
     * the sale value below cost. The names differ in wording, but both texts state the same floor.
     */
    public static final MensagemRetorno MSG_ERRO_PRECO_CUSTO_MAIOR_PRECO_VENDA = new MensagemRetorno(188, "Não é possível gravar preço de venda menor que o preço de custo do produto");
    public static final MensagemRetorno MSG_ERRO_DESCONTO_VENDA_NAO_PERMITIDO = new MensagemRetorno(189, "Sistema parametrizado para não permitir desconto no total da venda!");

    /**
     * Product code 0 is refused outright. This check is separate from 149 and 177, which reject an
     * invalid code in general.
     */
    public static final MensagemRetorno MSG_ERRO_CODIGO_PRODUTO_ZERO = new MensagemRetorno(190, "Não é possível gravar código do produto com valor 0 (zero)");
    public static final MensagemRetorno MSG_ERRO_PRECO_INFERIOR_DESCONTO_DIFERENCIADO = new MensagemRetorno(191, "Valor do produto deve ser superior ao valor do desconto diferenciado");
    public static final MensagemRetorno MSG_ERRO_PRECO_TOTAL_INFERIOR_PRECO_CUSTO = new MensagemRetorno(192, "Não é possível informar desconto que gere valor de venda menor que o preço de custo");
    /**
     * 193 refuses to create the price table informed. 194 states a limit of 10 characters for the
     * table, a number that again appears only in the text.
     */
    public static final MensagemRetorno MSG_ERRO_INSERIR_TABELA_PRECO = new MensagemRetorno(193, "Tabela de preço informada, não pode ser cadastrada!");
    public static final MensagemRetorno MSG_ERRO_TAMANHO_TABELA_PRECO = new MensagemRetorno(194, "Tabela de preço informada pode conter no máximo 10 caracteres!");
    /**
     * 195 and 196 separate an invalid birth date from an invalid anniversary date. 9 is the
     * generic invalid-date text with no field named.
     */
    public static final MensagemRetorno MSG_ERRO_NASCIMENTO_CLIENTE_INVALIDO = new MensagemRetorno(195, "A data de nascimento do cliente é inválida.");
    public static final MensagemRetorno MSG_ERRO_ANIVERSARIO_CLIENTE_INVALIDO = new MensagemRetorno(196, "A data de aniversario do cliente é inválida.");
    public static final MensagemRetorno MSG_ERRO_OPERADOR_GERENTE_DESCONTO_CUPOM_NECESSARIO = new MensagemRetorno(197, "A liberação do desconto no cupom é permitida apenas para operadores com nível de gerente!");
    /**
     * The last entry and the highest code, 198, so a new constant appended here would take 199 to
     * keep every code unique.
     */
    public static final MensagemRetorno MSG_ERRO_ACRESCIMO_PRODUTO_INVALIDO = new MensagemRetorno(198, "Valor do acréscimo do produto é inválido!");
	
}

/*
 * Static helpers shared across the program: a reversible hex cipher, date parsing and formatting,
 * MD5 hashing of text and of chained lists, BigDecimal comparisons and conversions, CPF/CNPJ
 * check-digit validation, and builders for Retorno results. Most methods are stateless and swallow
 * bad input by returning a default, an empty string, false or null. A few read stored settings
 * through ParametroControle or Md5Controle, and getConfiguracao loads connection settings from a
 * properties file in the working directory. The MD5 helpers feed validarMd5Periodo, which hashes a
 * list and compares it with a stored value.
 */
package util;

import controle.Md5Controle;
import controle.ParametroControle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import modelo.Propriedade;
import modelo.Retorno;

import org.apache.log4j.Logger;

import visao.FrmConfiguracaoModal;

public class Biblioteca {

    /**
     * Shared log4j logger used by the helpers below for parse and I/O failures.
     */
    static Logger log = Logger.getLogger(Biblioteca.class.getName());

    /**
     * Encrypts with mode "C"; the output is the hex text that descriptografar turns back into
     * characters.
     */
    public static String criptografar(String valor) {
        return criptografia("C", valor);
    }

    /**
     * Returns "" when either argument is blank, the mode is neither "C" nor "D", or any step
     * throws. Each character is chained to the previous output byte and XORed with the key, which
     * repeats once chavePos reaches its end. Both modes upper-case the result.
     */
    private static String criptografia(String operacao, String valor) {

        if (preencheu(operacao) && preencheu(valor)) {
            if ((operacao.equals("C") || (operacao.equals("D")))) {

                try {

                    int ultimoCod = 0, codAsc = 0, tmpCodAsc = 0;
                    int chavePos = 0;
                    String valorFinal = "";

                    String chave = "AUQL23RL23DF90WI5E1EAS462NMCXEL1JAOMUMUMCL0EOMM4A4V3Y29KHJUI23476JHDYDB3434SKLKK3LAKDJ6L9YTIA7";

                    if (operacao.equals("C")) {
                        ultimoCod = 1;
                        // The seed previous-code 1 is written as the "01" prefix so decryption can
                        // read it back from the first two hex digits.
                        valorFinal = "01";

                        for (int indice = 0; indice < valor.length(); indice++) {
                            // Example with valor "A": 65 + 1 = 66, 66 % 255 = 66, XOR with key
                            // char 'A' (65) gives 3, written "03", so the full output is "0103".
                            codAsc = (int) valor.charAt(indice) + ultimoCod;
                            codAsc = codAsc % 255;

                            if (chavePos >= chave.length()) {
                                chavePos = 0;
                            }

                            codAsc = codAsc ^ (int) chave.charAt(chavePos);
                            // Pads each byte to two hex digits, so 3 becomes "03" and decryption
                            // can always step by two.
                            valorFinal += String.format("%2s", Integer.toHexString(codAsc)).replace(" ", "0");
                            ultimoCod = codAsc;
                            chavePos++;
                        }
                    } else if (operacao.equals("D")) {
                        // Reads the seed from the first two hex digits; input shorter than four
                        // characters or with an odd length makes substring throw and yields "".
                        ultimoCod = Integer.decode("0x" + valor.substring(0, 2));
                        int indice = 2;

                        do {
                            codAsc = Integer.decode("0x" + valor.substring(indice, indice + 2));

                            if (chavePos >= chave.length()) {
                                chavePos = 0;
                            }
                            tmpCodAsc = codAsc;
                            tmpCodAsc = tmpCodAsc ^ (int) chave.charAt(chavePos);

                            // Undoes the encrypt-side "+ previous, mod 255" after the XOR: for
                            // "0103", 3 ^ 65 = 66, which is above the previous code 1, so 66 - 1 =
                            // 65 gives 'A'; a result at or below the previous code wraps by adding
                            // 255.
                            if (tmpCodAsc <= ultimoCod) {
                                tmpCodAsc = 255 + tmpCodAsc - ultimoCod;
                            } else {
                                tmpCodAsc = tmpCodAsc - ultimoCod;
                            }

                            valorFinal += (char) tmpCodAsc;
                            // Chains on the raw cipher byte, not the decoded one, to match the
                            // encrypt side, which chains on its output.
                            ultimoCod = codAsc;
                            indice += 2;
                            chavePos++;
                        } while (indice < valor.length());
                    }
                    return valorFinal.toUpperCase();
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Reverses criptografar; an empty string comes back for unreadable input.
     */
    public static String descriptografar(String valor) {
        return criptografia("D", valor);
    }

    /**
     * A blank format falls back to "dd/MM/yyyy"; a null date or a bad pattern is logged and yields
     * "".
     */
    public static String dateToString(Date data, String formato) {
        try {
            DateFormat df = new SimpleDateFormat(preencheu(formato) ? formato : "dd/MM/yyyy");
            return df.format(data);
        } catch (Exception ex) {
            log.error(ex);
            return "";
        }
    }

    /**
     * Non-lenient parsing rejects out-of-range fields such as "31/02/2020" instead of rolling them
     * into the next month.
     */
    public static boolean validarData(String date) {
        try {

            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            df.setLenient(false);
            df.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Same non-lenient check as validarData, but only day and month in "dd/MM" form.
     */
    public static boolean validarAniversario(String date) {

        try {

            DateFormat df = new SimpleDateFormat("dd/MM");
            df.setLenient(false);
            df.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }

    }

    /**
     * Formats as "dd.MM.yyyy", the date key validarMd5Periodo passes to Md5Controle.
     */
    public static String dataMd5(Date data) {

        DateFormat formato = new SimpleDateFormat("dd.MM.yyyy");

        try {
            String dataFormatada = formato.format(data);
            return dataFormatada;
        } catch (Exception ex) {
            log.error(ex);
            return "";
        }
    }

    /**
     * Whole values drop their decimals and fractional values drop trailing zeros; the point
     * becomes a comma. Example: 12.00 gives "12", 12.50 gives "12,5".
     */
    public static String decimalMd5(BigDecimal valor) {

        // Subtracts the truncated integer part to isolate the fraction, whose compareTo against
        // zero ignores scale.
        BigDecimal valorBig = valor.subtract(valor.setScale(0, BigDecimal.ROUND_DOWN));

        String novoValor;

        if (valorBig.compareTo(new BigDecimal("0")) == 0) {
            novoValor = String.valueOf(valor.intValue());
        } else {
            novoValor = removeZeroDireita(valor.toString());
        }
        return novoValor.replace(".", ",");
    }

    /**
     * Strips trailing '0' characters one at a time. It is reached only when the fraction is
     * non-zero, so a non-zero digit stops the loop; a string of only zeros would end as "".
     */
    private static String removeZeroDireita(String valor) {

        int i = valor.length();
        String novoValor;

        while (i > 0) {

            novoValor = valor.substring(i - 1, i);

            if (!novoValor.equals("0")) {
                return valor;
            }

            valor = valor.substring(0, i - 1);
            i--;
        }

        return "";

    }

    /**
     * Reads the parameter value as a ';'-separated list and matches entries after trimming both
     * sides. Example: value "1; 2;3" with consulta "2" returns true. A blank consulta returns
     * false without reading the parameter.
     */
    public static Boolean encontrouStringParametro(Integer parametro, String consulta) {

        if (preencheu(consulta)) {

            ParametroControle par = new ParametroControle();
            String tabelasPreco = par.getValorParametro(parametro);

            log.info("Tabelas de preço: " + tabelasPreco);

            String[] lista = tabelasPreco.split(";");
            for (String tabelaPreco : lista) {
                if (tabelaPreco.trim().equals(consulta.trim())) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void finalizarAplicacao() {
        System.exit(0);
    }

    /**
     * Returns null for blank input or text that does not match TipoFormatacao, logging the parse
     * error; surrounding spaces are trimmed first.
     */
    public static Date formatarData(String data, String TipoFormatacao) {

        if (preencheu(data)) {

            DateFormat formato = new SimpleDateFormat(TipoFormatacao);
            Date dataFormatada = null;

            try {
                dataFormatada = new Date(formato.parse(data.trim()).getTime());
                return dataFormatada;
            } catch (ParseException ex) {
                log.error(ex);
                return dataFormatada;
            }
        }

        return null;

    }

    /**
     * Formatting and re-parsing drops every field the pattern lacks, so "dd/MM/yyyy" yields today
     * at midnight. If the pattern is invalid, the full current timestamp is returned.
     */
    public static Date obterDataAtualFormatada(String formato) {

        Date dataAtual = new Date();
        String data;

        try {
            SimpleDateFormat df = new SimpleDateFormat(formato);
            data = df.format(dataAtual);
            dataAtual = df.parse(data);
        } catch (Exception ex) {
            log.error(ex);
        }
        return dataAtual;
    }

    /**
     * Computes valorDecimal * 100 / valorTotal, truncated to two decimals: 25 of 200 gives 12.50.
     * A zero valorTotal makes divide throw ArithmeticException.
     */
    public static BigDecimal getPercentual(BigDecimal valorTotal, BigDecimal valorDecimal) {
        return valorDecimal.multiply(BigDecimal.TEN.multiply(BigDecimal.TEN)).divide(valorTotal, 2, BigDecimal.ROUND_DOWN);
    }

    public static String gerarMd5(String texto) {

        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            // Signum 1 keeps the hash positive so toString(16) has no minus sign, but it drops
            // leading zero nibbles, which the loop below restores to 32 hex digits.
            BigInteger hash = new BigInteger(1, md.digest(texto.getBytes()));
            String md5 = hash.toString(16);

            while (md5.length() < 32) {
                md5 = "0" + md5;
            }

            return md5.trim().toUpperCase();

        } catch (Exception ex) {
            log.error(ex);
            return null;
        }
    }

    /**
     * Chains hashes: each step hashes the previous hash plus the next item, so ["a","b"] gives
     * MD5(MD5("a") + "b") and order matters. An empty list gives "".
     */
    public static String gerarMd5Lista(List<String> listaMd5) {

        String md5 = "";

        try {

            if (!listaMd5.isEmpty()) {
                for (int i = 0; i < listaMd5.size(); i++) {
                    md5 = gerarMd5(md5 + listaMd5.get(i));
                }
            }

            return md5;

        } catch (Exception ex) {
            log.error(ex);
            return "";
        }
    }

    private static Retorno getRetorno(Integer status, Integer codigo, String mensagem, String registroVinculado) {
        Retorno retorno = new Retorno();
        retorno.setStatus(status);
        retorno.setCodigo(codigo);
        retorno.setMensagem(mensagem);
        retorno.setRegistroVinculado(registroVinculado);
        return retorno;
    }

    /**
     * These comparisons use compareTo, so scale is ignored and 2.0 equals 2.00; a null argument
     * throws.
     */
    public static Boolean igual(BigDecimal valor, BigDecimal valor2) {
        return valor.compareTo(valor2) == 0;
    }

    public static Boolean maior(BigDecimal valor, BigDecimal valor2) {
        return valor.compareTo(valor2) > 0;
    }

    public static Boolean maiorOuIgual(BigDecimal valor, BigDecimal valor2) {
        return valor.compareTo(valor2) >= 0;
    }

    public static Boolean menor(BigDecimal valor, BigDecimal valor2) {
        return valor.compareTo(valor2) < 0;
    }

    public static Boolean menorOuIgual(BigDecimal valor, BigDecimal valor2) {
        return valor.compareTo(valor2) <= 0;
    }

    /**
     * When the properties file is missing, the configuration form is opened before reading it. On
     * an I/O failure the error is logged and shown in a dialog, and the returned Propriedade keeps
     * its fields unset.
     */
    public static Propriedade getConfiguracao() {

        Propriedade conf = new Propriedade();

        try {

            if (!new File("WSOPaf.properties").exists()) {
                new FrmConfiguracaoModal(null, true).setVisible(true);
            }

            Properties propriedades = new Properties();
            try (FileInputStream in = new FileInputStream("WSOPaf.properties")) {
                propriedades.load(in);
            }

            conf.setIpServico(propriedades.getProperty("ipServico"));
            conf.setPortaServico(propriedades.getProperty("portaServico"));
            conf.setIpBd(propriedades.getProperty("ipBd"));
            conf.setCaminhoBd(propriedades.getProperty("caminhoBd"));
            conf.setUsuarioBd(propriedades.getProperty("usuarioBd"));
            conf.setSenhaBd(propriedades.getProperty("senhaBd"));

        } catch (IOException ex) {
            log.error(ex);
            JOptionPane.showMessageDialog(null, "Erro: " + ex.getCause() + " - " + ex.getMessage());
        }

        return conf;
    }

    /**
     * Treats null, empty and whitespace-only text as not filled; most helpers here use it as their
     * blank check.
     */
    public static Boolean preencheu(String informacao) {
        return (informacao != null && !informacao.trim().isEmpty());
    }

    /**
     * These three builders differ only in the status constant; the message id and text come from
     * the MensagemRetorno.
     */
    public static Retorno retornoErro(MensagemRetorno mensagem, String registroVinculado) {
        return getRetorno(Constante.STATUS_ERRO, mensagem.getId(), mensagem.getMensagem(), registroVinculado);
    }

    public static Retorno retornoException(MensagemRetorno mensagem, String registroVinculado) {
        return getRetorno(Constante.STATUS_EXCEPTION, mensagem.getId(), mensagem.getMensagem(), registroVinculado);
    }

    public static Retorno retornoOk(MensagemRetorno mensagem, String registroVinculado) {
        return getRetorno(Constante.STATUS_OK, mensagem.getId(), mensagem.getMensagem(), registroVinculado);
    }

    /**
     * Accepts a comma as decimal separator and truncates to the given scale: "12,345" with 2
     * decimals gives 12.34. Blank or unparsable text returns ValorPadrao.
     */
    public static BigDecimal strParaDecimal(String valor, Integer decimais, BigDecimal ValorPadrao) {

        try {

            if (!preencheu(valor)) {
                return ValorPadrao;
            }

            valor = valor.trim().replace(",", ".");
            BigDecimal valorBig = new BigDecimal(valor);

            return valorBig.setScale(decimais, BigDecimal.ROUND_DOWN);

        } catch (Exception ex) {
            return ValorPadrao;
        }

    }

    /**
     * A null or non-numeric string raises NumberFormatException, which is logged at debug level
     * and replaced by valorPadrao.
     */
    public static Integer strParaInt(String numero, Integer valorPadrao) {
        try {
            return Integer.parseInt(numero);
        } catch (NumberFormatException ex) {
            log.debug(ex.getMessage(), ex);
        }
        return valorPadrao;
    }

    public static Long strParaLong(String numero, Long valorPadrao) {
        try {
            return Long.valueOf(numero);
        } catch (NumberFormatException ex) {
            log.debug(ex.getMessage(), ex);
        }
        return valorPadrao;
    }

    /**
     * Both stored ECF numbers must parse to a value above zero and be equal; the first rule broken
     * decides the error returned. Example: PDV "3" with concentrador "5" gives
     * MSG_ERRO_BANCO_CONCENTRADOR naming both numbers.
     */
    public static Retorno validarConcentrador() {

        ParametroControle parametro = new ParametroControle();

        String numeroEcfConcentrador = parametro.getValorParametro(Constante.PARAM_NUMERO_ECF_CONCENTRADOR);
        String numeroEcfPdv = parametro.getValorParametro(Constante.PARAM_NUMERO_ECF_PDV);

        log.info("ECF PDV: " + numeroEcfPdv + "ECF CONC: " + numeroEcfConcentrador);

        // Scale 0 truncates, so "2,9" is treated as 2, and unparsable text becomes zero and fails
        // the check below.
        BigDecimal ecfConcentrador = strParaDecimal(numeroEcfConcentrador, 0, BigDecimal.ZERO);

        if (menorOuIgual(ecfConcentrador, BigDecimal.ZERO)) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_NUMERO_ECF_CONCENTRADOR_INVALIDO, ecfConcentrador.toString());
        }

        BigDecimal ecfPdv = strParaDecimal(numeroEcfPdv, 0, BigDecimal.ZERO);

        if (menorOuIgual(ecfPdv, BigDecimal.ZERO)) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_NUMERO_ECF_PDV_INVALIDO, ecfPdv.toString());
        }

        if (!igual(ecfConcentrador, ecfPdv)) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_BANCO_CONCENTRADOR, "Número ECF PDV: " + ecfPdv.toString() + " - Número ECF concentrador: " + ecfConcentrador.toString());
        }

        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }

    /**
     * Dispatches only on length: 11 characters go to the CPF check, 14 to the CNPJ check, and
     * anything else, including masked input with dots or dashes, returns false.
     */
    public static Boolean validarCnpjCpf(String cnpjCpf) {

        if (Biblioteca.preencheu(cnpjCpf)) {

            if (cnpjCpf.length() == 11) {
                return Biblioteca.validarCpf(cnpjCpf);
            } else if (cnpjCpf.length() == 14) {
                return Biblioteca.validarCNPJ(cnpjCpf);
            }
        }

        return false;

    }

    /**
     * Recomputes both mod-11 check digits from the first twelve characters and compares the
     * rebuilt string with the input. Non-digit characters add nothing to the sums, and input
     * shorter than 14 characters throws inside the try and returns false.
     */
    private static Boolean validarCNPJ(String CNPJ) {

        try {

            // considera-se erro CNPJ's formados por uma sequencia de numeros iguais
            if (!validarSequenciaCNPJ(CNPJ)) {
                return false;
            }

            Integer soma = 0;

            String cnpj_calc = CNPJ.substring(0, 12);

            char[] chr_cnpj = CNPJ.toCharArray();

            /* Primeira parte */
            for (int i = 0; i < 4; i++) {

                if (chr_cnpj[i] - 48 >= 0 && chr_cnpj[i] - 48 <= 9) {
                    soma += (chr_cnpj[i] - 48) * (6 - (i + 1));
                }
            }

            for (int i = 0; i < 8; i++) {

                if (chr_cnpj[i + 4] - 48 >= 0 && chr_cnpj[i + 4] - 48 <= 9) {
                    soma += (chr_cnpj[i + 4] - 48) * (10 - (i + 1));
                }
            }

            Integer dig = 11 - (soma % 11);

            // A result of 10 or 11, meaning a remainder of 0 or 1, becomes digit 0.
            cnpj_calc += (dig == 10 || dig == 11) ? Integer.toString(0) : Integer.toString(dig);

            /* Segunda parte */
            soma = 0;
            // Second check digit: the first five digits, now including the first check position,
            // get weights 6 to 2 and the following eight get 9 to 2.
            for (int i = 0; i < 5; i++) {

                if (chr_cnpj[i] - 48 >= 0 && chr_cnpj[i] - 48 <= 9) {
                    soma += (chr_cnpj[i] - 48) * (7 - (i + 1));
                }
            }

            for (int i = 0; i < 8; i++) {

                if (chr_cnpj[i + 5] - 48 >= 0 && chr_cnpj[i + 5] - 48 <= 9) {
                    soma += (chr_cnpj[i + 5] - 48) * (10 - (i + 1));
                }
            }

            dig = 11 - (soma % 11);
            cnpj_calc += (dig == 10 || dig == 11) ? Integer.toString(0) : Integer.toString(dig);

            return CNPJ.equals(cnpj_calc);

        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Rejects the ten strings made of one repeated digit; they would otherwise pass the
     * check-digit arithmetic.
     */
    private static Boolean validarSequenciaCNPJ(String CNPJ) {

        Boolean valido = !"00000000000000".equals(CNPJ);
        valido = valido && !"11111111111111".equals(CNPJ);
        valido = valido && !"22222222222222".equals(CNPJ);
        valido = valido && !"33333333333333".equals(CNPJ);
        valido = valido && !"44444444444444".equals(CNPJ);
        valido = valido && !"55555555555555".equals(CNPJ);
        valido = valido && !"66666666666666".equals(CNPJ);
        valido = valido && !"77777777777777".equals(CNPJ);
        valido = valido && !"88888888888888".equals(CNPJ);
        valido = valido && !"99999999999999".equals(CNPJ);

        return valido;
    }

    private static Boolean validarSequenciaCPF(String CPF) {

        Boolean valido = !"00000000000".equals(CPF);
        valido = valido && !"11111111111".equals(CPF);
        valido = valido && !"22222222222".equals(CPF);
        valido = valido && !"33333333333".equals(CPF);
        valido = valido && !"44444444444".equals(CPF);
        valido = valido && !"55555555555".equals(CPF);
        valido = valido && !"66666666666".equals(CPF);
        valido = valido && !"77777777777".equals(CPF);
        valido = valido && !"88888888888".equals(CPF);
        valido = valido && !"99999999999".equals(CPF);

        return valido;
    }

    /**
     * Both check digits come from the first nine digits, with weights 10 to 2 for the first and 11
     * to 3 for the second, and the second also adds twice the first check digit. A remainder below
     * 2 gives digit 0. Any non-digit makes Integer.valueOf throw, which returns false.
     */
    private static Boolean validarCpf(String cpf) {

        // considera-se erro CPF's formados por uma sequencia de numeros iguais
        if (!validarSequenciaCPF(cpf)) {
            return false;
        }

        try {
            boolean validado = true;
            Integer d1 = 0, d2 = 0;
            Integer digito1 = 0, digito2 = 0, resto = 0;
            Integer digitoCPF;
            String nDigResult;

            String nDigVerific = cpf.substring(cpf.length() - 2, cpf.length());

            // With an 11-character CPF, i runs from 1 to 9, so only the nine base digits are
            // summed.
            for (int i = 1; i < cpf.length() - 1; i++) {
                digitoCPF = Integer.valueOf(cpf.substring(i - 1, i)).intValue();
                d1 = d1 + (11 - i) * digitoCPF;
                d2 = d2 + (12 - i) * digitoCPF;
            }

            resto = (d1 % 11);
            if (resto < 2) {
                digito1 = 0;
            } else {
                digito1 = 11 - resto;
            }
            d2 += 2 * digito1;

            resto = (d2 % 11);
            if (resto < 2) {
                digito2 = 0;
            } else {
                digito2 = 11 - resto;
            }

            nDigResult = String.valueOf(digito1) + String.valueOf(digito2);

            validado = nDigVerific.equals(nDigResult);

            return validado;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Hashes the list with gerarMd5Lista and compares it with the stored hash for the type and
     * date, trimmed and cut to Constante.TAM_MD5. An empty list gives "", which matches when
     * nothing is stored.
     */
    public static Boolean validarMd5Periodo(List<String> listaMd5, Integer tipoMd5, Date data) {

        String md5 = gerarMd5Lista(listaMd5);
        Md5Controle md5Control = new Md5Controle();

        String md5EntidadeMd5 = valorPadraoString(md5Control.getListaMd5PorData(tipoMd5, dataMd5(data)), Constante.TAM_MD5);

        return md5.equals(md5EntidadeMd5);

    }

    /**
     * Passes only when the values are exactly 1, 2, …, n in any order. The caller's list is sorted
     * in place. Example: [3,1,2] passes, [1,1,2] fails with "1", [1,3] fails with "3".
     */
    public static Retorno validarOrdem(List<Integer> lista) {

        if (lista == null || lista.isEmpty()) {
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ORDEM_INVALIDA, "");
        }

        Collections.sort(lista);

        Integer ordem = 1;

        for (Integer item : lista) {

            if (!item.equals(ordem++)) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ORDEM_INVALIDA, item.toString());
            }

        }

        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");

    }

    /**
     * Accepts a comma decimal and requires 0 < value <= 9999; blank or unparsable text returns
     * false.
     */
    public static Boolean validarQuantidadeEcf(String quantidade) {

        try {

            if (!preencheu(quantidade)) {
                return false;
            }

            quantidade = quantidade.replace(",", ".");

            Double valor = Double.parseDouble(quantidade);

            return (valor > 0 && valor <= 9999);

        } catch (Exception ex) {
            log.error(ex);
            return false;
        }
    }

    /**
     * Trims and cuts to tamanho characters; blank input becomes "". tratarTamanhoString does the
     * same but lets the caller choose the blank default.
     */
    public static String valorPadraoString(String valor, Integer tamanho) {

        if (!preencheu(valor)) {
            return "";
        }

        valor = valor.trim();

        if (valor.length() > tamanho) {
            valor = valor.substring(0, tamanho);
        }
        return valor;
    }

    public static String tratarTamanhoString(String valor, Integer tamanho, String valorDefault) {

        if (!preencheu(valor)) {
            return valorDefault;
        }

        valor = valor.trim();

        if (valor.length() > tamanho) {
            valor = valor.substring(0, tamanho);
        }
        return valor;
    }

    public static BigDecimal valorPadraoDecimal(BigDecimal valor) {

        if (valor == null) {
            valor = BigDecimal.ZERO;
        }

        return valor;
    }

    /**
     * True when the parsed value differs from its int truncation, so "2,5" gives true and "2,0"
     * false. Null or unparsable input throws.
     */
    public static Boolean possuiQuantidadeFracionada(String quantidade) {

        quantidade = quantidade.replace(",", ".");

        Double quantidadeConvertida = Double.parseDouble(quantidade);

        return quantidadeConvertida != quantidadeConvertida.intValue();
    }

    /**
     * The "+" demands at least one digit, so "" is false, while the "*" patterns below accept an
     * empty string.
     */
    public static Boolean stringNumerica(String valor) {
        Pattern pat = Pattern.compile("[0-9]+");
        return pat.matcher(valor).matches();
    }

    public static Boolean stringAlfaNumerica(String valor) {
        Pattern pat = Pattern.compile("^[a-zA-Z0-9]*$");
        return pat.matcher(valor).matches();
    }

    public static Boolean referenciaVinculada(String valor) {
        // Allows letters, digits and the characters '+', '-', '.' and '/'.
        Pattern pat = Pattern.compile("^[a-zA-Z0-9+\\-./]*$");
        return pat.matcher(valor).matches();
    }

    public static List<String> getListaTributacao() {
        List<String> lista = new LinkedList<>();
        lista.add("F");
        lista.add("I");
        lista.add("N");
        lista.add("T");
        return lista;
    }

    public static List<String> getListaSituacaoTributariaRegimeSimples() {
        List<String> lista = new LinkedList<>();
        lista.add("101");
        lista.add("102");
        lista.add("103");
        lista.add("201");
        lista.add("202");
        lista.add("203");
        lista.add("300");
        lista.add("400");
        lista.add("500");
        lista.add("900");
        return lista;
    }

    /**
     * Picks codes by the tax letter from getListaTributacao; "T" and any other value take the
     * default branch. Every branch then gets "90", so "N" gives [41, 50, 51, 90]. A null argument
     * makes the switch throw.
     */
    public static List<String> getListaSituacaoTributariaRegimeNormal(String situacaoTributaria) {
        List<String> lista = new LinkedList<>();

        switch (situacaoTributaria) {
            case "I":
                lista.add("40");
                break;
            case "N":
                lista.add("41");
                lista.add("50");
                lista.add("51");
                break;
            case "F":
                lista.add("10");
                lista.add("30");
                lista.add("60");
                lista.add("70");
                break;
            default:
                lista.add("00");
                lista.add("20");
                break;
        }

        lista.add("90");

        return lista;
    }

    public static Boolean contido(String valor, String[] opcoes) {
        for (String item : opcoes) {
            if (item.equals(valor)) {
                return true;
            }
        }
        return false;
    }

    public static Boolean contido(Integer valor, Integer[] opcoes) {
        for (Integer item : opcoes) {
            if (item.equals(valor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends ultimoCaracter unless the text already ends with it: ("pasta", "/") gives "pasta/".
     * Only one trailing character is compared, so a longer suffix is always appended. Blank text
     * gives "".
     */
    public static String validarUltimoCaracter(String texto, String ultimoCaracter) {

        if (!preencheu(texto)) {
            return "";
        }

        if (!ultimoCaracter.equals(String.valueOf(texto.charAt(texto.length() - 1)))) {
            texto += ultimoCaracter;
        }

        return texto;
    }

}

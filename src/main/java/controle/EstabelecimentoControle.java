/*
 * Checks the header of an incoming document before it is processed. The establishment data must be
 * present, and its CNPJ and XML version must equal values stored as parameters. The web-service
 * module must be enabled, and the license date must not be past. validarCabecalho runs these
 * establishment checks first and only then checks the module flag for the document type. Every
 * check returns a Retorno, and the first failure is returned at once, so later checks never run.
 */
package controle;

import dataBase.DaoParametro;

import java.util.Date;

import modelo.Estabelecimento;
import modelo.Retorno;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;
import util.TipoDocumento;

public class EstabelecimentoControle {

    static Logger log = Logger.getLogger(EstabelecimentoControle.class.getName());

    /**
     * Runs the checks in a fixed order and stops at the first one that fails. Any exception thrown
     * during them becomes an exception Retorno carrying its cause and message instead of
     * propagating to the caller.
     */
    private Retorno validarEstabelecimento(Estabelecimento estabelecimento) {
        DaoParametro dao = new DaoParametro();
        try {
            if (estabelecimento == null) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_EMPRESA_NAO_INFORMADA, "");
            }
            if (!Biblioteca.preencheu(estabelecimento.getCnpj())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CNPJ_EMPRESA_NAO_INFORMADO, "");
            }
            if (!Biblioteca.preencheu(estabelecimento.getVersaoXml())) {
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VERSAO_XML_NAO_INFORMADA, "");
            }
            // The CNPJ must equal parameter 19 as an exact string comparison, so a value written
            // with different formatting also fails.
            String cnpjLiberadoIntegracao = dao.getParametro(19).getValor();
            if (!estabelecimento.getCnpj().equals(cnpjLiberadoIntegracao)) {
                log.info("CNPJ empresa liberada: " + cnpjLiberadoIntegracao + " - CNPJ informado no XML: " + estabelecimento.getCnpj());
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CNPJ_DIVERGENTE_EMPRESA_LIBERADA, estabelecimento.getCnpj());
            }
            String versaoLayoutIntegracao = dao.getParametro(139).getValor();
            if (!estabelecimento.getVersaoXml().equals(versaoLayoutIntegracao)) {
                log.info("Versão XML liberada: " + versaoLayoutIntegracao + " - Versão XML informada: " + estabelecimento.getVersaoXml());
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_VERSAO_XML_DIVERGE_VERSAO_LIBERADA, estabelecimento.getVersaoXml());
            }
            // Only the exact value "S" enables the module; any other value, including an empty
            // one, rejects the document.
            String utilizaWs = dao.getParametro(253).getValor();
            if (!"S".equals(utilizaWs)) {
                log.info("Utiliza WSOPaf: " + utilizaWs);
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_MODULO_WSOPAF_NAO_HABILITADO, "");
            }
            // The stored value goes through Biblioteca.descriptografar before it is parsed as
            // dd/MM/yyyy.
            String dataExpiracao = Biblioteca.descriptografar(dao.getParametro(40).getValor());
            Date dataVencimento = Biblioteca.formatarData(dataExpiracao, "dd/MM/yyyy");
            // Both sides are dates at dd/MM/yyyy precision, and only a due date before today
            // fails, so the license is still accepted on its expiry day.
            boolean expirouDataVecimento = dataVencimento.compareTo(Biblioteca.obterDataAtualFormatada("dd/MM/yyyy")) < 0;
            if (expirouDataVecimento) {
                log.info("Licença expirou em: " + dataExpiracao);
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_LICENCA_EXPIROU, dataExpiracao);
            }
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage());
        }
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }

    /**
     * Returns the establishment failure unchanged if there is one. For DAV and PRE_VENDA, the
     * matching module parameter must be "S", and any other document type passes with no module
     * check.
     */
    public Retorno validarCabecalho(Estabelecimento estabelecimento, TipoDocumento tipoDocumento) {
        Retorno retorno = validarEstabelecimento(estabelecimento);
        if (!retorno.getStatus().equals(Constante.STATUS_OK)) {
            return retorno;
        }
        ParametroControle parametro = new ParametroControle();
        if (TipoDocumento.DAV.equals(tipoDocumento)) {
            String valorParametro = parametro.getValorParametro(Constante.PARAM_UTILIZA_DAV);
            if (!"S".equals(valorParametro)) {
                log.info("Utiliza DAV: " + valorParametro);
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_MODULO_DAV_NAO_HABILITADO, "");
            }
        } else if (TipoDocumento.PRE_VENDA.equals(tipoDocumento)) {
            String valorParametro = parametro.getValorParametro(Constante.PARAM_UTILIZA_PRE_VENDA);
            if (!"S".equals(valorParametro)) {
                log.info("Utiliza PV: " + valorParametro);
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_MODULO_PRE_VENDA_NAO_HABILITADO, "");
            }
        }
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
    }
}

/*
 * Checks operators by login against stored records and decides whether an action needs a second
 * operator's authorization. Every check goes through consultaOperador, which looks up the record
 * by the encrypted, upper-cased login, and then compares numeric levels, where level 1 is the one
 * that needs approval. The discount and supervisor checks take their error messages from ordered
 * lists built per operation type, so each list index stands for one failed step. Results come back
 * as a Retorno carrying either an error message or, on success, the login of whoever authorized.
 */
package controle;

import dataBase.DaoOperador;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import modelo.DescontoAcrescimo;
import modelo.Operador;
import modelo.Retorno;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;
import util.MensagemRetorno;
import util.TipoDesconto;
import util.TipoOperacao;
import util.TipoValidacaoOperador;

public class OperadorControle {
    
    static Logger log = Logger.getLogger(OperadorControle.class.getName());
    
    /**
     * The login is trimmed and upper-cased before encryption, so lookups ignore case and
     * surrounding blanks; a null login or any DAO failure is logged and yields null, the same
     * result as an unknown operator.
     */
    private Operador consultaOperador(String login){
        
        try {
            DaoOperador dao = new DaoOperador();
            return dao.consultaUsuario(Biblioteca.criptografar(login.trim().toUpperCase()));
            
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            return null;
        }
        
    }
    
    /**
     * Operators above level 1 may add surcharges on their own; a level-1 operator needs a second
     * login that exists, has status "A" and is above level 1. On success the authorizer's login,
     * exactly as passed in, is the Retorno detail.
     */
    public Retorno validarLiberacaoAcrescimo(String operadorLancamento, String operadorAutorizouAcrescimo){
        
        //Valida o operador que realizou o lançamento do item
        Operador operador = consultaOperador(operadorLancamento);
                
        if(Biblioteca.maior(operador.getNivel(), BigDecimal.ONE)){
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        }
        
        //Valida o operador que autorizou o acrescimo no item
        if(!Biblioteca.preencheu(operadorAutorizouAcrescimo))
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_SUPERVISOR_AUTORIZOU_ACRESC_ITEM_NAO_INFORMADO, "");
        
        Operador autorizador = consultaOperador(operadorAutorizouAcrescimo);
        
        if(autorizador == null)
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_OPERADOR_ACRESCIMO_ITEM_NAO_CADASTRADO, operadorAutorizouAcrescimo);    
        else { 
            if(!"A".equals(autorizador.getStatus()))
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_OPERADOR_ACRESCIMO_ITEM_INATIVO, operadorAutorizouAcrescimo);                   
        }
        
        // Level 2 already suffices here, unlike the discount rule, where a level-1 request above
        // the supervisor cap needs level 3.
        if(Biblioteca.menorOuIgual(autorizador.getNivel(), BigDecimal.ONE))
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_OPERADOR_ACRESCIMO_ITEM_NIVEL, operadorAutorizouAcrescimo);
        
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, operadorAutorizouAcrescimo);
        
    }
    
    /**
     * Runs in one of two modes. When descontoDiferenciado is set, that value alone is the cap;
     * otherwise per-level caps for coupon or product discounts come from parameters. Returns OK
     * with an empty detail when no authorization was needed, or with the authorizer's login when
     * one approved.
     */
    public Retorno validarLimiteDesconto(DescontoAcrescimo desconto, TipoDesconto tipoDesconto, BigDecimal descontoDiferenciado){
        
        String usuario = "";
        Operador operador = consultaOperador(desconto.getOperador());
        
        List<MensagemRetorno> mensagens = obterMensagensDesconto(tipoDesconto);
            
        ParametroControle parametro = new ParametroControle();
        
        if(descontoDiferenciado != null){
            
            // When PAR_VALIDACAO_DESCONTO_ITEM parses to a non-zero integer, operators of level 2
            // or more skip the differentiated cap entirely; 0 is the fallback passed to
            // strParaInt.
            if(Biblioteca.strParaInt(new ParametroControle().getValorParametro(Constante.PAR_VALIDACAO_DESCONTO_ITEM), 0) != 0
                && operador != null && Biblioteca.maiorOuIgual(operador.getNivel(), new BigDecimal("2"))){
               
                return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, usuario); 
            }
            
            // A cap of zero or less imposes no limit. For example, a cap of 10 with 12 requested
            // fails with mensagens[0], while 10 requested passes. No authorizer is consulted in
            // this mode, so usuario stays empty.
            if(Biblioteca.maior(descontoDiferenciado, BigDecimal.ZERO) 
                && Biblioteca.menor(descontoDiferenciado, desconto.getPercentualAlteracao())) 
                return Biblioteca.retornoErro(mensagens.get(0), "Máximo permitido: " + descontoDiferenciado.toString() + " -  Valor informado: " + desconto.getPercentualAlteracao().toString());
            
        }
        
        else {
            
            BigDecimal percentualMaximoOperador;
            BigDecimal percentualMaximoSupervisor;
            BigDecimal percentualMaximoGerente;
        
            if(TipoDesconto.DESCONTO_CUPOM.equals(tipoDesconto)){

                // Caps are parsed to two decimals, with BigDecimal.ZERO as the fallback.
                percentualMaximoOperador = Biblioteca.strParaDecimal(parametro.getValorParametro(Constante.PARAM_PERCENTUAL_MAX_DESCONTO_CUPOM_OPERADOR), 2, BigDecimal.ZERO);
                percentualMaximoSupervisor = Biblioteca.strParaDecimal(parametro.getValorParametro(Constante.PARAM_PERCENTUAL_MAX_DESCONTO_CUPOM_SUPERVISOR), 2, BigDecimal.ZERO);
                percentualMaximoGerente = Biblioteca.strParaDecimal(parametro.getValorParametro(Constante.PARAM_PERCENTUAL_MAX_DESCONTO_CUPOM_GERENTE), 2, BigDecimal.ZERO);

            }
            
            else {

                percentualMaximoOperador = Biblioteca.strParaDecimal(parametro.getValorParametro(Constante.PARAM_PERCENTUAL_MAX_DESCONTO_PRODUTO_OPERADOR), 2, BigDecimal.ZERO);
                percentualMaximoSupervisor = Biblioteca.strParaDecimal(parametro.getValorParametro(Constante.PARAM_PERCENTUAL_MAX_DESCONTO_PRODUTO_SUPERVISOR), 2, BigDecimal.ZERO);
                percentualMaximoGerente = Biblioteca.strParaDecimal(parametro.getValorParametro(Constante.PARAM_PERCENTUAL_MAX_DESCONTO_PRODUTO_GERENTE), 2, BigDecimal.ZERO);
            }

            // All three caps at zero means no limit is configured, so any percentage passes
            // without authorization.
            if(Biblioteca.igual(percentualMaximoOperador, BigDecimal.ZERO) 
                && Biblioteca.igual(percentualMaximoSupervisor, BigDecimal.ZERO) 
                && Biblioteca.igual(percentualMaximoGerente, BigDecimal.ZERO)){

                return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, usuario);
            } 

            // The manager cap binds every operator, managers included; a zero manager cap means
            // there is no overall ceiling.
            if(Biblioteca.maior(percentualMaximoGerente, BigDecimal.ZERO) 
                && Biblioteca.menor(percentualMaximoGerente, desconto.getPercentualAlteracao())) 
                return Biblioteca.retornoErro(mensagens.get(0), "Máximo permitido: " + percentualMaximoGerente.toString() + " -  Valor informado: " + desconto.getPercentualAlteracao().toString());
            
            
            // From level 3 up, anything within the manager cap passes without an authorizer.
            if(Biblioteca.maiorOuIgual(operador.getNivel(), new BigDecimal("3"))){
                return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, usuario); 
            }                 

            // Authorization is required only when a level-1 operator exceeds the operator cap or a
            // level-2 operator exceeds the supervisor cap. With caps 5/10/20: a level-1 request of
            // 8 needs an authorizer above level 1, a level-1 request of 12 needs level 3 or more,
            // and a level-2 request of 12 needs one above level 2.
            if((Biblioteca.igual(operador.getNivel(), BigDecimal.ONE) && Biblioteca.maior(desconto.getPercentualAlteracao(), percentualMaximoOperador)) 
                    || (Biblioteca.igual(operador.getNivel(), new BigDecimal("2")) && Biblioteca.maior(desconto.getPercentualAlteracao(), percentualMaximoSupervisor))){

                if(!Biblioteca.preencheu(desconto.getOperadorAutorizou())){
                    return Biblioteca.retornoErro(mensagens.get(1), "");
                }

                Operador autorizador = consultaOperador(desconto.getOperadorAutorizou());

                if(autorizador == null) 
                    return Biblioteca.retornoErro(mensagens.get(2), desconto.getOperadorAutorizou());    
                else {
                    if(!"A".equals(autorizador.getStatus()))
                        return Biblioteca.retornoErro(mensagens.get(3), desconto.getOperadorAutorizou());
                }

                // The authorizer must strictly outrank the requester; an equal level is rejected
                // with mensagens[4].
                if(Biblioteca.menorOuIgual(autorizador.getNivel(), operador.getNivel())) 
                    return Biblioteca.retornoErro(mensagens.get(4), desconto.getOperadorAutorizou());

                // A level-1 request above the supervisor cap goes beyond what a level-2 authorizer
                // may grant, so only level 3 or more can approve it.
                if(Biblioteca.igual(operador.getNivel(), BigDecimal.ONE) 
                        && Biblioteca.maior(desconto.getPercentualAlteracao(), percentualMaximoSupervisor)
                        && Biblioteca.menor(autorizador.getNivel(), new BigDecimal("3"))) 
                    return Biblioteca.retornoErro(mensagens.get(5), desconto.getOperadorAutorizou());       

                // The authorizer's login as passed in, not the stored one, is returned to the
                // caller.
                usuario = desconto.getOperadorAutorizou();
            }
        }
        
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, usuario);
        
    }
    
    /**
     * The order is fixed and the same in both branches: cap exceeded, authorizer not informed, not
     * registered, inactive, insufficient level, manager required. validarLimiteDesconto reads
     * entries by these indexes, so reordering them changes which message each check shows. Any
     * type other than DESCONTO_CUPOM, null included, gets the item messages.
     */
    private List<MensagemRetorno> obterMensagensDesconto(TipoDesconto tipoDesconto){
        
        List<MensagemRetorno> mensagens = new ArrayList<>();
        
        if(TipoDesconto.DESCONTO_CUPOM.equals(tipoDesconto)){
            
            mensagens.add(Mensagem.MSG_ERRO_DESCONTO_CUPOM_MAIOR_QUE_PERMITIDO);
            mensagens.add(Mensagem.MSG_ERRO_SUPERVISOR_AUTORIZOU_DESC_CUPOM_NAO_INFORMADO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_DESCONTO_CUPOM_NAO_CADASTRADO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_DESCONTO_CUPOM_INATIVO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_DESCONTO_CUPOM_NIVEL);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_GERENTE_DESCONTO_CUPOM_NECESSARIO);
            
        }
        else {
           
            mensagens.add(Mensagem.MSG_ERRO_DESCONTO_ITEM_MAIOR_QUE_PERMITIDO);
            mensagens.add(Mensagem.MSG_ERRO_SUPERVISOR_AUTORIZOU_DESC_ITEM_NAO_INFORMADO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_DESCONTO_ITEM_NAO_CADASTRADO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_DESCONTO_ITEM_INATIVO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_DESCONTO_ITEM_NIVEL);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_GERENTE_DESCONTO_ITEM_NECESSARIO);
        }
        
        return mensagens;
    }
    
    /**
     * Only status "A" counts as active; any other status is rejected and echoed as the error
     * detail. The level is not checked here.
     */
    public Retorno validarOperador(String login){
        
        if(!Biblioteca.preencheu(login))
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_OPERADOR_NAO_INFORMADO, "");

        Operador operador = consultaOperador(login);        
        
        if(operador == null)
            return Biblioteca.retornoErro(Mensagem.MSG_ERRO_OPERADOR_NAO_CADASTRADO, "");    
        else {
            if(!"A".equals(operador.getStatus()))
                return Biblioteca.retornoErro(Mensagem.MSG_ERRO_OPERADOR_INATIVO, operador.getStatus());
        }
        
        return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
        
    }

    /**
     * Only level-1 operators need a supervisor; any other level returns OK with an empty detail.
     * On success the detail is the supervisor's stored login, decrypted, unlike the discount and
     * surcharge checks, which return the login as passed in. Any runtime failure, including a null
     * operador from an unknown login, ends in the catch as an exception Retorno.
     */
    private Retorno validarLiberacaoSupervisor(String login, String operadorAutorizou, TipoValidacaoOperador tipoValidacao, TipoOperacao tipoOperacao){
        
        try {
            
            String usuarioAutorizou = "";
            
            Operador operador = consultaOperador(login);

            if(Biblioteca.igual(operador.getNivel(), BigDecimal.ONE)){

                // A level-1 operator cannot save a DAV or a pre-sale at all, even with a
                // supervisor login; other document operations fall through to the supervisor
                // check.
                if(TipoValidacaoOperador.LANCAMENTO_DOCUMENTO.equals(tipoValidacao) &&
                    (TipoOperacao.GRAVAR_DAV.equals(tipoOperacao) || TipoOperacao.GRAVAR_PV.equals(tipoOperacao))){
                    return Biblioteca.retornoErro(Mensagem.MSG_ERRO_MODULO_PARAMETRIZADO_SOMENTE_SUPERVISOR, login);
                }

                List<MensagemRetorno> mensagens = obterMensagensLiberacaoSupervisor(tipoValidacao);
                
                if(!Biblioteca.preencheu(operadorAutorizou))
                    return Biblioteca.retornoErro(mensagens.get(0), "");
                
                Operador supervisor = consultaOperador(operadorAutorizou);

                if(supervisor == null) 
                    return Biblioteca.retornoErro(mensagens.get(1), operadorAutorizou);    
                else {
                    if(!"A".equals(supervisor.getStatus()))
                        return Biblioteca.retornoErro(mensagens.get(2), operadorAutorizou);
                }

                // Level 2 or more is enough to release any of the three operations that use this
                // method.
                if(Biblioteca.menorOuIgual(supervisor.getNivel(), BigDecimal.ONE)) 
                    return Biblioteca.retornoErro(mensagens.get(3), operadorAutorizou);

                usuarioAutorizou =  Biblioteca.descriptografar(supervisor.getLogin());
            }
            
            return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, usuarioAutorizou);
            
        } catch (Exception ex) {
            log.error(ex.getCause() + " - " + ex.getMessage());
            return Biblioteca.retornoException(Mensagem.MSG_EXP_PADRAO, ex.getCause() + " - " + ex.getMessage()); 
        }
        
    }

    /**
     * Indexes 0 to 3 are: not informed, not registered, inactive, insufficient level. These match
     * the reads in validarLiberacaoSupervisor. Any type other than CANCELAMENTO_ITEM and
     * LANCAMENTO_DOCUMENTO, null included, gets the inactive-client messages.
     */
    private List<MensagemRetorno> obterMensagensLiberacaoSupervisor(TipoValidacaoOperador tipoValidacao) {
        
        List<MensagemRetorno> mensagens = new ArrayList<>();
                
        if(TipoValidacaoOperador.CANCELAMENTO_ITEM.equals(tipoValidacao)){
            
            mensagens.add(Mensagem.MSG_ERRO_SUPERVISOR_AUTORIZOU_CANC_ITEM_NAO_INFORMADO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_VALIDACAO_CANC_ITEM_NAO_CADASTRADO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_VALIDACAO_CANC_ITEM_INATIVO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_VALIDACAO_CANC_ITEM_NIVEL);
            
        } else if(TipoValidacaoOperador.LANCAMENTO_DOCUMENTO.equals(tipoValidacao)){
            
            mensagens.add(Mensagem.MSG_ERRO_SUPERVISOR_AUTORIZOU_ALTERAR_DAV_NAO_INFORMADO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_VALIDACAO_ALTERAR_DAV_NAO_CADASTRADO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_VALIDACAO_ALTERAR_DAV_INATIVO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_VALIDACAO_ALTERAR_DAV_NIVEL);
            
        } else {
            
            mensagens.add(Mensagem.MSG_ERRO_SUPERVISOR_AUTORIZOU_CLIENTE_INATIVO_NAO_INFORMADO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_VALIDACAO_CLIENTE_INATIVO_NAO_CADASTRADO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_VALIDACAO_CLIENTE_INATIVO_INATIVO);
            mensagens.add(Mensagem.MSG_ERRO_OPERADOR_VALIDACAO_CLIENTE_INATIVO_NIVEL);
            
        }
        
        return mensagens;
    }
    
    /**
     * tipoOperacao is passed as null because only the document check looks at it.
     */
    public Retorno validarVendaClienteInativo(String login, String operadorAutorizou){
        return validarLiberacaoSupervisor(login, operadorAutorizou, TipoValidacaoOperador.VENDA_CLIENTE_INATIVO, null);
    }
    
    /**
     * The operation type decides whether a level-1 operator is blocked outright (saving a DAV or
     * pre-sale) or may proceed with a supervisor.
     */
    public Retorno validarPermissoesDocumento(String login, String operadorAutorizou, TipoOperacao tipoOperacao){
        return validarLiberacaoSupervisor(login, operadorAutorizou, TipoValidacaoOperador.LANCAMENTO_DOCUMENTO, tipoOperacao);
    }
    
    public Retorno validarCancelamentoItem(String login, String operadorAutorizou){
        return validarLiberacaoSupervisor(login, operadorAutorizou, TipoValidacaoOperador.CANCELAMENTO_ITEM, null);
    }
}

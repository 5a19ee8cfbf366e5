/*
 * Imports client records from an `ArquivoXml`. The establishment header is checked first. Then
 * each client is validated, normalized and handed to `DaoCliente`, one by one, stopping at the
 * first failure. Clients before the failing one have already been passed to `DaoCliente.gravar`.
 * Several rules depend on values read through `ParametroControle`: whether CPF/CNPJ is required,
 * and the type of each complement field. Validation also changes the client (city, state, loyalty
 * flag) before it is saved.
 */
package controle;

import dataBase.DaoCidade;
import dataBase.DaoCliente;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import modelo.Cidade;
import modelo.Cliente;
import modelo.Retorno;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;
import util.TipoDocumento;

import xml.ArquivoXml;

public class ClienteControle {

	static Logger log = Logger.getLogger(ClienteControle.class.getName());

	/**
	 * Any exception is logged and turned into null, so a null result may also mean the lookup
	 * failed.
	 */
	public Cliente consultar(String idCliente){
		try{
			DaoCliente dao = new DaoCliente();
			return dao.consultaId(idCliente);

		}catch(Exception ex){
			log.error(ex);
			return null;
		}
	}

	/**
	 * `validarDados` treats null here as "city not found", whether the query failed or found
	 * nothing.
	 */
	public Cidade consultarCidade(String codigoIBGE){
		try{
			DaoCidade dao = new DaoCidade();
			return dao.consultar(codigoIBGE);

		}catch(Exception ex){
			log.error(ex);
			return null;
		}
	}

	/**
	 * Returns the first non-OK `Retorno` from the header check, validation or saving. It returns
	 * OK only after every client is saved, and returns an error when the list is null or empty.
	 */
	public Retorno gravarClientes(ArquivoXml arquivoXml){

		EstabelecimentoControle empresa = new EstabelecimentoControle();
		Retorno retorno = empresa.validarCabecalho(arquivoXml.getEstabelecimento(), TipoDocumento.CLIENTE);
		if(!Constante.STATUS_OK.equals(retorno.getStatus()))
			return retorno;

		List<Cliente> clientes = arquivoXml.getClientes();
		if(clientes != null && !clientes.isEmpty()){

			for(Cliente cliente : clientes){
				// A missing id is rejected before validation, and this error carries no client
				// reference.
				if(!Biblioteca.preencheu(cliente.getId()))
					return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CLIENTE_CODIGO_NAO_INFORMADO, "");

				retorno = validarDados(cliente);
				if(!Constante.STATUS_OK.equals(retorno.getStatus())){
					// Prefixes the client id to any existing reference. For example, id "7" with
					// reference "12.345" gives "Cliente:7 - 12.345"; with no reference it gives
					// "Cliente:7".
					String detalhamento = Biblioteca.preencheu(retorno.getRegistroVinculado()) ? " - "+retorno.getRegistroVinculado() : "";
					retorno.setRegistroVinculado("Cliente:"+cliente.getId()+detalhamento);
					return retorno;
				}

				retorno = gravar(cliente);
				if(!Constante.STATUS_OK.equals(retorno.getStatus())){
					String detalhamento = Biblioteca.preencheu(retorno.getRegistroVinculado()) ? " - "+retorno.getRegistroVinculado() : "";
					retorno.setRegistroVinculado("Cliente:"+cliente.getId()+detalhamento);
					return retorno;
				}
			}

			return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
		}

		return Biblioteca.retornoErro(Mensagem.MSG_ERRO_REGISTRO_CLIENTE_NAO_INFORMADO, "");
	}

	/**
	 * Normalization runs in a fixed order: size defaults, complement formatting, birthday
	 * derivation, birth date conversion, and then emptying the NF-e email list. The birthday must
	 * be derived before the birth date is rewritten, because derivation parses it as dd/MM/yyyy.
	 */
	private Retorno gravar(Cliente cliente){
		cliente.setBairro(Biblioteca.valorPadraoString(cliente.getBairro(), Constante.TAM_BAIRRO));
		cliente.setCep(Biblioteca.valorPadraoString(cliente.getCep(), Constante.TAM_CEP));
		cliente.setCidade(Biblioteca.valorPadraoString(cliente.getCidade(), Constante.TAM_CIDADE));
		cliente.setComplemento1(Biblioteca.valorPadraoString(cliente.getComplemento1(), Constante.TAM_DADO_COMPLEMENTAR_01_02));
		cliente.setComplemento2(Biblioteca.valorPadraoString(cliente.getComplemento2(), Constante.TAM_DADO_COMPLEMENTAR_01_02));
		cliente.setComplemento3(Biblioteca.valorPadraoString(cliente.getComplemento3(), Constante.TAM_DADO_COMPLEMENTAR_03_04));
		cliente.setComplemento4(Biblioteca.valorPadraoString(cliente.getComplemento4(), Constante.TAM_DADO_COMPLEMENTAR_03_04));
		cliente.setComplementoEndereco(Biblioteca.valorPadraoString(cliente.getComplementoEndereco(), Constante.TAM_COMPLEMENTO_ENDERECO));
		cliente.setCpf(Biblioteca.valorPadraoString(cliente.getCpf(), Constante.TAM_CPF_CNPJ));
		// The update timestamp is overwritten on every save, whatever the XML sent.
		cliente.setDataHoraAtualizacao(new Date());
		cliente.setEmail(Biblioteca.valorPadraoString(cliente.getEmail(), Constante.TAM_EMAIL));
		cliente.setEmailsDestinatariosNfe(Biblioteca.valorPadraoString(cliente.getEmailsDestinatariosNfe(), Constante.TAM_EMAIL_DESTINATARIOS_NFE));
		cliente.setEndereco(Biblioteca.valorPadraoString(cliente.getEndereco(), Constante.TAM_ENDERECO));
		cliente.setId(Biblioteca.valorPadraoString(cliente.getId(), Constante.TAM_ID_CLIENTE));
		cliente.setInscricaoEstadualRG(Biblioteca.valorPadraoString(cliente.getInscricaoEstadualRG(), Constante.TAM_INSCRICAO_ESTADUAL_RG));
		cliente.setInscricaoSuframa(Biblioteca.valorPadraoString(cliente.getInscricaoSuframa(), Constante.TAM_INSCRICAO_SUFRAMA));
		cliente.setLimiteCredito(Biblioteca.valorPadraoDecimal(cliente.getLimiteCredito()));
		cliente.setMotivoInativacao(Biblioteca.valorPadraoString(cliente.getMotivoInativacao(), Constante.TAM_MOTIVO_DESATIVACAO));
		cliente.setNome(Biblioteca.valorPadraoString(cliente.getNome(), Constante.TAM_NOME));
		cliente.setNumeroEndereco(Biblioteca.valorPadraoString(cliente.getNumeroEndereco(), Constante.TAM_NUMERO_ENDERECO));
		cliente.setTelefone(Biblioteca.valorPadraoString(cliente.getTelefone(), Constante.TAM_TELEFONE));
		cliente.setUf(Biblioteca.valorPadraoString(cliente.getUf(), Constante.TAM_UF));
		cliente.setObservacao(Biblioteca.valorPadraoString(cliente.getObservacao(), Constante.TAM_OBSERVACAO_CLIENTE));

		formatarComplementos(cliente);

		// The birthday is taken from the birth date only when no birthday was sent. For example,
		// "05/03/1990" is split on "/" and becomes "05/03".
		if (!Biblioteca.preencheu(cliente.getAniversario()) && Biblioteca.preencheu(cliente.getNascimento())) {
			String dataAniversario = Biblioteca.dateToString(Biblioteca.formatarData(cliente.getNascimento(),"dd/MM/yyyy"), "dd/MM/yyyy");
			cliente.setAniversario(dataAniversario.split("/")[0] + "/" + dataAniversario.split("/")[1]);
		} else if (Biblioteca.preencheu(cliente.getAniversario())) {
			String dataAniversario = cliente.getAniversario();
			// A birthday that was sent is parsed and written back with the dd/MM pattern, so it is
			// stored in that form.
			cliente.setAniversario(Biblioteca.dateToString(Biblioteca.formatarData(dataAniversario, "dd/MM"), "dd/MM"));
		}

		if(Biblioteca.preencheu(cliente.getNascimento())){
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Converts the birth date to ISO form for storage, for example "05/03/1990" becomes
			// "1990-03-05". This must stay after the birthday step above.
			String dataNascimento = dateFormat.format(Biblioteca.formatarData(cliente.getNascimento(), "dd/MM/yyyy"));
			cliente.setNascimento(dataNascimento);
		}

		// An unfilled list is stored as null, replacing whatever `valorPadraoString` produced for
		// it above.
		if(!Biblioteca.preencheu(cliente.getEmailsDestinatariosNfe())){
			cliente.setEmailsDestinatariosNfe(null);
		}

		DaoCliente dao = new DaoCliente();
		return dao.gravar(cliente);
	}

	/**
	 * Only complements 1 and 2 are rewritten, and only when their parameter type is "2". They are
	 * rewritten as dd/MM/yyyy. Complements 3 and 4 are validated but kept as sent.
	 */
	public void formatarComplementos(Cliente cliente){

		ParametroControle parametro = new ParametroControle();

		if(Biblioteca.preencheu(cliente.getComplemento1())){
			String tipoComplemento = parametro.getValorParametro(Constante.PARAM_TIPO_COMPLEMENTO_01_CLIENTE);
			// tipo "2": complemento do tipo data
			if("2".equals(tipoComplemento)){
				Date data = Biblioteca.formatarData(cliente.getComplemento1(), "dd/MM/yyyy");
				DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				cliente.setComplemento1(df.format(data));
			}
		}

		if(Biblioteca.preencheu(cliente.getComplemento2())){
			String tipoComplemento = parametro.getValorParametro(Constante.PARAM_TIPO_COMPLEMENTO_02_CLIENTE);
			if("2".equals(tipoComplemento)){
				Date data = Biblioteca.formatarData(cliente.getComplemento2(), "dd/MM/yyyy");
				DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				cliente.setComplemento2(df.format(data));
			}
		}

	}

	/**
	 * Checks run in order, and the first failure is returned. The CPF/CNPJ is required only when
	 * the parameter is "S", but any filled value must be valid. The status must be "A" or "I".
	 */
	public Retorno validarDados(Cliente cliente){

		if("S".equals(new ParametroControle().getValorParametro(Constante.PARAM_CPF_CNPJ_OBRIGATORIO_CADASTRO))){
			if(!Biblioteca.preencheu(cliente.getCpf()))
				return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CNPJ_CPF_NAO_INFORMADO, "");
		}

		if(Biblioteca.preencheu(cliente.getCpf())){
			if(!Biblioteca.validarCnpjCpf(cliente.getCpf()))
				return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CNPJ_CPF_INVALIDO, cliente.getCpf());
		}

		if(!Biblioteca.preencheu(cliente.getNome())){
			return Biblioteca.retornoErro(Mensagem.MSG_ERRO_NOME_CLIENTE_NAO_INFORMADO, "");
		}

		if(!Biblioteca.contido(cliente.getStatus(), new String[]{"A", "I"}))
			return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CLIENTE_STATUS_INVALIDO, cliente.getStatus());

		Retorno retorno = validarComplementos(cliente);
		if(!Constante.STATUS_OK.equals(retorno.getStatus()))
			return retorno;

		if(Biblioteca.preencheu(cliente.getInscricaoEstadualRG()) && !Biblioteca.stringAlfaNumerica(cliente.getInscricaoEstadualRG()))
			return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CLIENTE_INSCRICAO_ESTADUAL_RG_INVALIDO, cliente.getInscricaoEstadualRG());

		if(Biblioteca.preencheu(cliente.getInscricaoSuframa()) && !Biblioteca.stringAlfaNumerica(cliente.getInscricaoSuframa()))
			return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CLIENTE_INSCRICAO_SUFRAMA_INVALIDO, cliente.getInscricaoSuframa());

		if(Biblioteca.preencheu(cliente.getCep()) && !Biblioteca.stringNumerica(cliente.getCep()))
			return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CEP_INVALIDO, cliente.getCep());

		// A filled IBGE code must be numeric and must match a city. The city's name and state then
		// replace those sent in the XML.
		if(Biblioteca.preencheu(cliente.getCodigoIBGECidade())){
			if(!Biblioteca.stringNumerica(cliente.getCodigoIBGECidade()))
				return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CODIGO_IBGE_IVALIDO, cliente.getCodigoIBGECidade());

			Cidade cidade = consultarCidade(cliente.getCodigoIBGECidade());
			if(cidade == null)
				return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CIDADE_NAO_ENCONTRADA, cliente.getCodigoIBGECidade());

			// These changes happen before the later checks. If a later check fails, the client is
			// left changed but is not saved.
			cliente.setCidade(cidade.getNome());
			cliente.setUf(cidade.getUf());
		}

		// Any value other than exactly "S" becomes "N". For example, "s" or null becomes "N".
		if(!"S".equals(cliente.getFidelidade()))
			cliente.setFidelidade("N");

		if(cliente.getNascimento() != null && !Biblioteca.validarData(cliente.getNascimento()))
			return Biblioteca.retornoErro(Mensagem.MSG_ERRO_NASCIMENTO_CLIENTE_INVALIDO, cliente.getNascimento());

		if(Biblioteca.preencheu(cliente.getAniversario()) && !Biblioteca.validarAniversario(cliente.getAniversario()))
			return Biblioteca.retornoErro(Mensagem.MSG_ERRO_ANIVERSARIO_CLIENTE_INVALIDO, cliente.getAniversario());

		return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
	}

	/**
	 * Each filled complement is checked against its own type parameter, from 1 to 4, and the first
	 * error is returned.
	 */
	private Retorno validarComplementos(Cliente cliente){
		ParametroControle parametro = new ParametroControle();

		if(Biblioteca.preencheu(cliente.getComplemento1())){
			String tipoComplemento = parametro.getValorParametro(Constante.PARAM_TIPO_COMPLEMENTO_01_CLIENTE);
			Retorno retorno = validarComplemento(tipoComplemento, cliente.getComplemento1());
			if(!Constante.STATUS_OK.equals(retorno.getStatus()))
				return retorno;
		}

		if(Biblioteca.preencheu(cliente.getComplemento2())){
			String tipoComplemento = parametro.getValorParametro(Constante.PARAM_TIPO_COMPLEMENTO_02_CLIENTE);
			Retorno retorno = validarComplemento(tipoComplemento, cliente.getComplemento2());
			if(!Constante.STATUS_OK.equals(retorno.getStatus()))
				return retorno;
		}

		if(Biblioteca.preencheu(cliente.getComplemento3())){
			String tipoComplemento = parametro.getValorParametro(Constante.PARAM_TIPO_COMPLEMENTO_03_CLIENTE);
			Retorno retorno = validarComplemento(tipoComplemento, cliente.getComplemento3());
			if(!Constante.STATUS_OK.equals(retorno.getStatus()))
				return retorno;
		}

		if(Biblioteca.preencheu(cliente.getComplemento4())){
			String tipoComplemento = parametro.getValorParametro(Constante.PARAM_TIPO_COMPLEMENTO_04_CLIENTE);
			Retorno retorno = validarComplemento(tipoComplemento, cliente.getComplemento4());
			if(!Constante.STATUS_OK.equals(retorno.getStatus()))
				return retorno;
		}

		return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
	}

	// tipo "1": numerico; tipo "2": data
	private Retorno validarComplemento(String tipoComplemento, String valor){
		// Any other type value, including null when the parameter is unset, accepts any content.
		if("1".equals(tipoComplemento)){
			if(!Biblioteca.stringNumerica(valor))
				return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CLIENTE_COMPLEMENTO_NUMERICO_INVALIDO, valor);

		}else if("2".equals(tipoComplemento)){
			// A date complement counts as invalid only when `formatarData` returns null for the
			// dd/MM/yyyy pattern.
			Date data = Biblioteca.formatarData(valor, "dd/MM/yyyy");
			if(data == null)
				return Biblioteca.retornoErro(Mensagem.MSG_ERRO_CLIENTE_COMPLEMENTO_DATA_INVALIDO, valor);
		}

		return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
	}

}

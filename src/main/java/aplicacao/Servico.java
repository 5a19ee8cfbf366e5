package aplicacao;

import javax.xml.ws.Endpoint;

import modelo.Propriedade;

import util.Biblioteca;

public class Servico {
	public static void main(String args[]){

		Principal servico = new Principal();
		Propriedade conf = Biblioteca.getConfiguracao();
		Endpoint.publish("http://"+conf.getIpServico()+":"+conf.getPortaServico()+"/WSOPaf",servico );
	}
}

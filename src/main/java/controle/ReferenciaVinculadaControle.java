/*
 * Validates and stores linked references from an imported XML document, each tied to a product id.
 * After the establishment header is checked for the linked-reference document type, each entry is
 * validated and saved in turn. The first non-OK Retorno ends the run, and earlier entries have
 * already been passed to the DAO by then.
 */
package controle;

import dataBase.DaoProduto;
import dataBase.DaoReferenciaVinculada;

import java.math.BigDecimal;
import java.util.List;

import modelo.Produto;
import modelo.ReferenciaVinculada;
import modelo.Retorno;

import org.apache.log4j.Logger;

import util.Biblioteca;
import util.Constante;
import util.Mensagem;
import util.TipoDocumento;

import xml.ArquivoXml;

public class ReferenciaVinculadaControle {
  static Logger log = Logger.getLogger(ReferenciaVinculadaControle.class.getName());

  public Retorno gravarReferencias(ArquivoXml arquivoXml) {

    EstabelecimentoControle empresa = new EstabelecimentoControle();
    Retorno retorno = empresa.validarCabecalho(arquivoXml.getEstabelecimento(),TipoDocumento.REFERENCIA_VINCULADA);
    if(!Constante.STATUS_OK.equals(retorno.getStatus()))
      return retorno;

    List<ReferenciaVinculada> referencias = arquivoXml.getReferencias();
    if (referencias == null || referencias.isEmpty())
      return Biblioteca.retornoErro(Mensagem.MSG_ERR_REFERENCIA_VINCULADA_NAO_INFORMADA, "");

    for (ReferenciaVinculada referencia : referencias) {

      retorno = new ProdutoControle().validarCodigoProduto(referencia.getIdProduto());
      if(!Constante.STATUS_OK.equals(retorno.getStatus()))
        return retorno;

      // The reference must pass Biblioteca.referenciaVinculada. A purely numeric reference whose
      // value is zero, such as "000", is also rejected.
      if(!Biblioteca.referenciaVinculada(referencia.getReferenciaVinculada()))
        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_REFERENCIA_VINCULADA_INVALIDA, "Código:"+referencia.getReferenciaVinculada());

      if (Biblioteca.stringNumerica(referencia.getReferenciaVinculada()) &&
          Biblioteca.strParaLong(referencia.getReferenciaVinculada(),0L).equals(0L))
        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_REFERENCIA_VINCULADA_INVALIDA, "Código:"+referencia.getReferenciaVinculada());

      // A missing stock quantity is stored as zero.
      if(referencia.getEstoque() == null)
        referencia.setEstoque(BigDecimal.ZERO);


      // The product must already exist before a reference can point to it.
      Produto produto = new DaoProduto().consultarProduto(referencia.getIdProduto());
      if(produto == null)
        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_PRODUTO_NAO_CADASTRADO, "Código:"+referencia.getIdProduto());

      DaoReferenciaVinculada daoRef = new DaoReferenciaVinculada();

      // A reference may belong to only one product. Finding it under another product id is an
      // error, while finding it under the same product lets the save go ahead.
      ReferenciaVinculada referenciaVinculada =  daoRef.referenciaUnica(referencia.getReferenciaVinculada());
      if(referenciaVinculada != null && !referenciaVinculada.getIdProduto().equals(produto.getId()))
        return Biblioteca.retornoErro(Mensagem.MSG_ERRO_REFERENCIA_VINCULADA_JA_CADASTRADA, "Referência:"+referencia.getReferenciaVinculada());

      retorno = daoRef.gravar(referencia);
      if(!Constante.STATUS_OK.equals(retorno.getStatus()))
        return retorno;
    }

    return Biblioteca.retornoOk(Mensagem.MSG_OK_STATUS, "");
  }

}

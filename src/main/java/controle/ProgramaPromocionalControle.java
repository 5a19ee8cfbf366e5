/*
 * Wraps the promotional-program DAO, building a new DAO on each call and turning any exception
 * into a neutral result: false for participation, null for the wholesale discount, and an empty
 * list for promotional packages.
 */
package controle;

import dataBase.DaoProgramaPromocional;

import java.util.LinkedList;
import java.util.List;

import modelo.ProgramaPromocional;

public class ProgramaPromocionalControle {

  public Boolean ProdutoParticipaPrograma(String idProduto) {
    try {
      DaoProgramaPromocional dao = new DaoProgramaPromocional();
      return dao.participaProgramaPromocional(idProduto);
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Failures are logged through TabelaDePrecoControle's logger, so a null return covers both
   * errors and what the DAO returns itself.
   */
  public ProgramaPromocional ConsultarDescontoAtacado(String idProduto) {
    try {
      DaoProgramaPromocional dao = new DaoProgramaPromocional();
      return dao.ConsultarDescontoAtacado(idProduto);
    } catch (Exception ex) {
      TabelaDePrecoControle.log.error(ex);
    }
    return null;
  }

  public List<ProgramaPromocional> ConsultarPacotePromocinal(String idProduto) {
    try {
      DaoProgramaPromocional dao = new DaoProgramaPromocional();
      return dao.ConsultarPacotePromocional(idProduto);
    } catch (Exception ex) {
      TabelaDePrecoControle.log.error(ex);
    }
    return new LinkedList<>();
  }
}

/*
 * Checks DaoProduto.consultaValorKit against kit 3001 seeded by cenarioVenda: the kit value is
 * each component's price in the given table, times its kit quantity, summed and multiplied by the
 * requested quantity.
 */
package dataBase;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;

import util.BancoTeste;

public class DaoProdutoTest {

    @Before
    public void preparar() {
        BancoTeste.cenarioVenda();
    }

    // Kit 3001 = 2 x 1001 + 1 x 1002: T1 10,00 e 5,50; T2 12,00 e 6,00
    @Test
    public void calcularKitSomaOsComponentesNaTabelaVezesAQuantidade() {
        DaoProduto dao = new DaoProduto();
        assertEquals(new BigDecimal("25.50"), dao.consultaValorKit("3001", "T1", BigDecimal.ONE));
        // 25.50 × 1.5 = 38.25 in T1. In T2, (2 × 12.00 + 6.00) × 2 = 60.00.
        assertEquals(new BigDecimal("38.25"), dao.consultaValorKit("3001", "T1", new BigDecimal("1.5")));
        assertEquals(new BigDecimal("60.00"), dao.consultaValorKit("3001", "T2", new BigDecimal("2")));
        // 1001 has no composition rows, so the sum is zero, still at scale 2.
        assertEquals(new BigDecimal("0.00"), dao.consultaValorKit("1001", "T1", BigDecimal.ONE));
    }
}

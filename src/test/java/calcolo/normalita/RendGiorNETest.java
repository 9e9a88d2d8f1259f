/*
 * Checks RendGiorNE's formulas through the reflective calcola, including the order CA01 before
 * CO01 and MR01 on the same instance.
 */
package calcolo.normalita;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

public class RendGiorNETest {

	/**
	 * Each test gets its own index and coefficient table, so no results carry over between tests.
	 */
	private static RendGiorNE indice(Hashtable<String, String> pos) {
		Hashtable<String, Double> coefficienti = new Hashtable<String, Double>();
		coefficienti.put("MaggiorGiornate", 50.0);
		coefficienti.put("MaggiorGiornateLavorateAnno", 40.0);
		return new RendGiorNE("RG", "Rendimento giornaliero", pos, 0, new MaggiorRicavo(coefficienti),
				"tabella", "1", "gruppo", 0, 0, 100, 200, 150, 1);
	}

	private static Hashtable<String, String> posizioneCoerenza(String giornate) {
		Hashtable<String, String> pos = new Hashtable<String, String>();
		pos.put("A00101", "2");
		pos.put("D01001", giornate);
		pos.put("G00101", "100000");
		pos.put("RicavoStimatoCongruita", "200000");
		return pos;
	}

	@Test
	public void calcolaIndice() throws Exception {
		Hashtable<String, String> pos = new Hashtable<String, String>();
		pos.put("A00101", "1");
		pos.put("D01001", "150");
		pos.put("D01801", "250");
		pos.put("G00101", "313000");
		RendGiorNE indice = indice(pos);
		indice.calcola("CA01_740");
		// 313000 over 313 days gives the asserted 1000.00.
		assertEquals(313, indice.getNumGiorni(), 0);
		assertEquals(1000.00, indice.getValoreCalcolato(), 0);

		pos.put("A00501", "0.5"); // the 750 cap is 312 * A00501 = 156 days
		indice.calcola("CA01_750");
		// 313000 over 157 days is 1993.63 to two places.
		assertEquals(157, indice.getNumGiorni(), 0);
		assertEquals(1993.63, indice.getValoreCalcolato(), 0);
	}

	/**
	 * Expects the cause itself, since calcola unwraps InvocationTargetException.
	 */
	@Test(expected = ArithmeticException.class)
	public void calcolaIndiceSenzaGiornate() throws Exception {
		Hashtable<String, String> pos = new Hashtable<String, String>();
		pos.put("G00101", "1000");
		indice(pos).calcola("CA02_740");
	}

	@Test
	public void calcolaCoerenza() throws Exception {
		RendGiorNE indice = indice(posizioneCoerenza("250"));
		indice.calcola("CA01_740");
		indice.calcola("CO01_740");
		assertEquals(1, indice.getCoerente());

		indice = indice(posizioneCoerenza("312")); // 312 expected days, not more than recorded
		indice.calcola("CA01_740");
		indice.calcola("CO01_740");
		assertEquals(0, indice.getCoerente());
	}

	@Test
	public void calcolaMaggiorRicavo() throws Exception {
		RendGiorNE indice = indice(posizioneCoerenza("250"));
		indice.calcola("CA01_740");
		indice.calcola("MR01_740");
		// 62 is 312 less the 250 recorded days, times the MaggiorGiornate coefficient 50.
		assertEquals(62 * 50.0, indice.getMaggiorRicavo(), 0);
		assertEquals(312, indice.getValoreNormale(), 0);
	}
}

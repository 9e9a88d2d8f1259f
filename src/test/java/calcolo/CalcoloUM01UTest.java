/*
 * Checks CalcoloUM01U's AD vector for one and for two local units and its regression vector with
 * differentials and clusters of two comuni; elemento reads a vector entry as a double.
 */
package calcolo;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class CalcoloUM01UTest {

	static double elemento(Vector v, int i) {
		// Entries may be any Number type, so they are cast to Number before doubleValue; other
		// test classes import this helper statically.
		return ((Number) v.get(i)).doubleValue();
	}

	@Test
	public void getADUnitaSingola() throws Exception {
		Hashtable<String, String> pos = new Hashtable<String, String>();
		pos.put("CodiceFiscale", "RSSMRA80A01H501U");
		pos.put("A00702", "40");
		pos.put("B00101", "058091");
		pos.put("B00501", "450");
		pos.put("B01101", "186.00");
		Vector ad = new CalcoloUM01U(pos).getAD();
		assertEquals(36, ad.size());
		assertEquals(1, elemento(ad, 0), 0); // 0.4 workers floored to 1
		assertEquals(450, elemento(ad, 1), 0);
		assertEquals(1, elemento(ad, 2), 0);
		assertEquals(1, elemento(ad, 6), 0);
		assertEquals(0, elemento(ad, 7), 0);

		// A hundredth over 186 turns element 6 from 1 to 0.
		pos.put("B01101", "186.01");
		assertEquals(0, elemento(new CalcoloUM01U(pos).getAD(), 6), 0);
	}

	@Test
	public void getADPiuUnita() throws Exception {
		Hashtable<String, String> pos = new Hashtable<String, String>();
		pos.put("B00501", "100");
		pos.put("B03601", "500"); // B00501 of the second unit
		Vector ad = new CalcoloUM01U(pos).getAD();
		assertEquals(36, ad.size());
		// With two compiled units, element 1 reads 0 and the unit totals appear from element 7 on:
		// 100 + 500 = 600 at element 8.
		assertEquals(0, elemento(ad, 1), 0);
		assertEquals(1, elemento(ad, 7), 0);
		assertEquals(600, elemento(ad, 8), 0);
		assertEquals(1, elemento(ad, 9), 0);
	}

	@Test
	public void getRegressioneConDifferenzialiECluster() throws Exception {
		Hashtable<String, String> pos = new Hashtable<String, String>();
		pos.put("F00601", "100000");
		pos.put("B00101", "058091"); // cluster 1, differential 1.2
		pos.put("B00501", "100");
		pos.put("B03101", "60");
		pos.put("B03201", "063049"); // cluster 5, differential 0.9
		pos.put("B03601", "100");
		pos.put("B06201", "40");
		CalcoloUM01U calcolo = new CalcoloUM01U(pos);
		Vector reg = calcolo.getRegressione();
		assertEquals(24, reg.size());
		assertEquals(100000, elemento(reg, 0), 0);
		assertEquals(108000, elemento(reg, 18), 1e-6); // (1.2 * 60 + 0.9 * 40) / 100 = 1.08
		// The 100000 split 60 and 40 by the units' B03101 values.
		assertEquals(60000, elemento(reg, 19), 1e-6);
		assertEquals(40000, elemento(reg, 20), 1e-6);
		assertEquals(0, elemento(reg, 21), 0);
		assertEquals(40000, elemento(reg, 22), 1e-6);
		// Compared within 1e-9, since the expected value comes from a logarithm.
		assertEquals(Math.log10(100010) * 0.6, elemento(reg, 23), 1e-9);
		assertEquals(18, calcolo.getDescrizioniGruppiOmogenei().length);
	}
}

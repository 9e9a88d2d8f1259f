/*
 * Checks CalcoloUM02U's AD vector for a company and a person, and its mean price and regression
 * vector for two local units in different comuni.
 */
package calcolo;

import static calcolo.CalcoloUM01UTest.elemento;
import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class CalcoloUM02UTest {

	@Test
	public void getAD() throws Exception {
		Hashtable<String, String> pos = new Hashtable<String, String>();
		pos.put("CodiceFiscale", "01234567890");
		pos.put("A01102", "150"); // partners count only for a company
		pos.put("D00101", "2000");
		pos.put("D00102", "35");
		pos.put("F00101", "120000");
		pos.put("D03501", "30000");
		Vector ad = new CalcoloUM02U(pos).getAD();
		assertEquals(24, ad.size());
		// A01102 at 150 gives 1.5 for the 11-character code.
		assertEquals(1.5, elemento(ad, 0), 1e-9);
		assertEquals(700, elemento(ad, 6), 0);
		assertEquals(25, elemento(ad, 21), 0);

		pos.put("CodiceFiscale", "RSSMRA80A01H501U");
		// The same partners give 1 once the code has 16 characters.
		assertEquals(1, elemento(new CalcoloUM02U(pos).getAD(), 0), 0);
	}

	@Test
	public void getRegressioneConMediePrezzi() throws Exception {
		Hashtable<String, String> pos = new Hashtable<String, String>();
		pos.put("F00601", "80000");
		pos.put("B00101", "058091"); // median 10, cluster 1
		pos.put("B00401", "50");
		pos.put("B01001", "60");
		pos.put("B03201", "015146"); // median 12, cluster 4
		pos.put("B03501", "50");
		pos.put("B04101", "40");
		CalcoloUM02U calcolo = new CalcoloUM02U(pos);
		// The argument is the number of local units, 2 here.
		assertEquals(10.8, calcolo.calcoloMED_PREZ(2), 1e-9);
		Vector reg = calcolo.getRegressione();
		assertEquals(27, reg.size());
		assertEquals(0, elemento(reg, 21), 0);
		assertEquals(0, elemento(reg, 22), 0);
		assertEquals(80000, elemento(reg, 23), 0); // 10.50 <= 10.8 < 11.50
		assertEquals(0, elemento(reg, 24), 0);
		assertEquals(80000, elemento(reg, 25), 1e-6);
		assertEquals(0, elemento(reg, 26), 0);
		assertEquals(11, calcolo.getDescrizioniGruppiOmogenei().length);
	}
}

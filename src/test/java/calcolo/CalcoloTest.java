/*
 * Checks the unit-offset helpers of Calcolo and that a comune missing from the tables gives
 * differential 1, cluster 0 and median 0.
 */
package calcolo;

import static calcolo.CalcoloUM01UTest.elemento;
import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class CalcoloTest {

	@Test
	public void quadriMultipli() {
		Hashtable<String, String> pos = new Hashtable<String, String>();
		pos.put("B06701", "300"); // B00501 of unit 2
		pos.put("B31101", "5");
		Calcolo calcolo = new CalcoloUM01U(pos);
		assertEquals(3, calcolo.getNumeroQuadriMultipli());
		assertEquals(300, calcolo.getDoubleValueQuadroMultiplo("B00501", 2), 0);
		assertEquals(1, calcolo.getUnitaLocaliCompilate(new String[] {"B00501"}));
	}

	@Test
	public void comuneAssenteDalleTabelle() throws Exception {
		Hashtable<String, String> pos = new Hashtable<String, String>();
		pos.put("F00601", "50000");
		// 999999 is absent from the tables used.
		pos.put("B00101", "999999");
		pos.put("B00501", "100");
		pos.put("B01001", "100");
		pos.put("B03101", "100");
		Vector reg = new CalcoloUM01U(pos).getRegressione();
		assertEquals(50000, elemento(reg, 18), 0); // differential 1
		assertEquals(0, elemento(reg, 19), 0); // cluster 0
		assertEquals(0, new CalcoloUM02U(pos).calcoloMED_PREZ(1), 0); // median 0
	}
}

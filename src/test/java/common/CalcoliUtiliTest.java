/*
 * Checks that roundSas8 sends ties away from zero on both signs and rounds non-ties to the nearest
 * value.
 */
package common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalcoliUtiliTest {

	@Test
	public void roundSas8MetaLontanoDaZero() {
		assertEquals(2.68, CalcoliUtili.roundSas8(2.675, 2), 0);
		assertEquals(-3, CalcoliUtili.roundSas8(-2.5, 0), 0);
		// Just below the half, so it rounds down.
		assertEquals(2, CalcoliUtili.roundSas8(2.4999, 0), 0);
	}
}

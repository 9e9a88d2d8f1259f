/*
 * Estimates the number of workers of a position as paid days over a full-time day count plus time
 * percentages over 100. FORMULA_8 also counts the partner fields A01102 and A01202; every other
 * formula value, FORMULA_3 included, leaves them out.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Counts the workers of a position: employees by paid days, collaborators, family members and,
 * with FORMULA_8, partners by their time percentages.
 */
public class NumeroAddetti {

	public static final int FORMULA_3 = 3;
	public static final int FORMULA_8 = 8;

	private final double periodo;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private NumeroAddetti(double periodo) {
		this.periodo = periodo;
	}

	/**
	 * @param periodo the fraction of the year worked, 1.0 for the whole year
	 */
	public static NumeroAddetti getInstance(double periodo) {
		return new NumeroAddetti(periodo);
	}

	public double calcola(int formula, Hashtable posizione) {
		double giornate = CalcoliUtili.getDoubleValue("A00101", posizione) + CalcoliUtili.getDoubleValue("A00201", posizione)
				+ CalcoliUtili.getDoubleValue("A00301", posizione) + CalcoliUtili.getDoubleValue("A00401", posizione)
				+ CalcoliUtili.getDoubleValue("A00501", posizione) + CalcoliUtili.getDoubleValue("A00601", posizione);
		double percentuali = CalcoliUtili.getDoubleValue("A00702", posizione) + CalcoliUtili.getDoubleValue("A00802", posizione)
				+ CalcoliUtili.getDoubleValue("A00902", posizione) + CalcoliUtili.getDoubleValue("A01002", posizione);
		if (formula == FORMULA_8) {
			percentuali += CalcoliUtili.getDoubleValue("A01102", posizione) + CalcoliUtili.getDoubleValue("A01202", posizione);
		}
		// At periodo 1.0, 312 days make one worker; 156 days at periodo 0.5 also make one, and
		// A00702 at 40 adds 0.4, giving 1.4. A periodo of 0 divides by zero and yields Infinity,
		// or NaN when no days are filled.
		return giornate / (312 * periodo) + percentuali / 100;
	}
}

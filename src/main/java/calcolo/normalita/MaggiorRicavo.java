/*
 * Adds to a position's stored revenue the effect of raising one regression variable, using a
 * coefficient table given at construction.
 */
package calcolo.normalita;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Re-estimates a position's revenue with one regression variable increased.
 */
public class MaggiorRicavo {

	private final Hashtable<String, Double> coefficienti;

	/**
	 * @param coefficienti the coefficient of each regression variable, by name
	 */
	public MaggiorRicavo(Hashtable<String, Double> coefficienti) {
		this.coefficienti = coefficienti;
	}

	/**
	 * The position's RicavoStimatoCongruita plus the variable's coefficient times the increment.
	 */
	public double ricalcola(Hashtable campi, String variabile, double incremento) {
		Double coefficiente = coefficienti.get(variabile);
		// A variable without a coefficient is refused rather than counted as 0.
		if (coefficiente == null) {
			throw new IllegalArgumentException("Coefficiente mancante: " + variabile);
		}
		// A missing revenue field reads 0; with coefficient 50 and increment 62 the result is the
		// revenue plus 3100.
		return CalcoliUtili.getDoubleValue("RicavoStimatoCongruita", campi) + coefficiente.doubleValue() * incremento;
	}
}

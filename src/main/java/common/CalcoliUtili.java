/*
 * Static helpers that read numeric fields from a position table and combine the quadro F and G
 * amounts; every reader treats a missing or blank field as 0. roundSas8 rounds on the decimal form
 * of the value rather than its binary one.
 */
package common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Hashtable;

/**
 * Reads the fields of a position. The quadro F and G amounts follow this project's layout, listed
 * in the README.
 */
public class CalcoliUtili {

	/**
	 * The field as a double; a missing or blank field is 0.
	 */
	public static double getDoubleValue(String campo, Hashtable campi) {
		Object valore = campi.get(campo);
		if (valore == null || valore.toString().trim().equals("")) {
			return 0;
		}
		// Any other non-numeric text throws NumberFormatException.
		return Double.parseDouble(valore.toString().trim());
	}

	/**
	 * Rounds half away from zero on the decimal value as written, so 2.675 gives 2.68 and -2.5
	 * gives -3. NaN and infinities are returned as they are.
	 */
	public static double roundSas8(double valore, int decimali) {
		if (Double.isNaN(valore) || Double.isInfinite(valore)) {
			return valore;
		}
		// BigDecimal.valueOf takes the shortest decimal text of the double, so 2.675 is seen as
		// exactly 2.675, and HALF_UP moves ties away from zero for negatives as well.
		return BigDecimal.valueOf(valore).setScale(decimali, RoundingMode.HALF_UP).doubleValue();
	}

	public static double getRicaviArt85ab(Hashtable campi) {
		return getDoubleValue("F00101", campi);
	}

	/**
	 * Opening stock + purchases + production costs - closing stock.
	 */
	public static double getCvProd(Hashtable campi) {
		// 10000 + 50000 + 5000 - 8000 gives 57000.
		return getDoubleValue("F00601", campi) + getDoubleValue("F01001", campi) + getDoubleValue("F01101", campi)
				- getDoubleValue("F00801", campi);
	}

	public static double getEsistenzeUltraArt93(Hashtable campi) {
		return getDoubleValue("F00701", campi);
	}

	public static double getRimanenzeUltraArt93(Hashtable campi) {
		return getDoubleValue("F00901", campi);
	}

	/**
	 * Line F12 less its abatable part, never below 0.
	 */
	public static double calcolaAbbattimentoF12(Hashtable campi) {
		// 1000 with 1500 abatable gives 0, not -500.
		return Math.max(0, getDoubleValue("F01201", campi) - getDoubleValue("F01202", campi));
	}

	public static double getSpeseAcquistiServizi(Hashtable campi) {
		return getDoubleValue("F01301", campi);
	}

	public static double getAltriCostiServizi(Hashtable campi) {
		return getDoubleValue("F01401", campi);
	}

	public static double getCostoGodBeniTerLocazione(Hashtable campi) {
		return getDoubleValue("F01501", campi);
	}

	public static double getBeniStrumentaliMobili(Hashtable campi) {
		return getDoubleValue("F02001", campi);
	}

	public static double getValoreAggiuntoQuadroG(Hashtable campi) {
		// Lines G01 and G02 added, G05 and G06 taken away.
		return getDoubleValue("G00101", campi) + getDoubleValue("G00201", campi) - getDoubleValue("G00501", campi)
				- getDoubleValue("G00601", campi);
	}
}

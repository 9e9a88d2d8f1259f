/*
 * Keeps an index's configuration and the result fields its formulas fill: valoreCalcolato,
 * coerente, maggiorRicavo, numGiorni and numOre. calcola picks a formula by name through
 * reflection and runs it on this same object, so results stay in the fields between calls and a
 * later formula can read what an earlier one set. Re-estimated revenue goes through the
 * MaggiorRicavo given to the constructor.
 */
package calcolo.normalita;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Base of the normality indices. Each index holds its formulas as methods named "formula" + the
 * formula's name, run by calcola.
 */
public abstract class IndiceNormalitaNE {

	protected String codice;
	protected String descrizione;
	protected Hashtable<String, String> hashcampi;
	protected double valoreNormale;
	protected MaggiorRicavo calcoloMaggiorRicavo;
	protected String nomeTabella;
	protected String gruppo;
	protected String descrizioneGruppo;
	protected double leva;
	protected double leva_quinta_parziale;
	protected double indicePrimoVentile;
	protected double massimoSogliaVentile;
	protected double indiceMedio;
	protected int pondMesi;

	protected double sogliaRiferimento;
	protected double valoreCalcolato;
	protected int coerente;
	protected double maggiorRicavo;
	protected double numGiorni;
	protected double numOre;

	public IndiceNormalitaNE(String codice, String descrizione, Hashtable<String, String> campi, double valoreNormale, MaggiorRicavo maggiorRicavo,
			String nomeTabella, String gruppo, String descrizioneGruppo, double leva, double leva_quinta_parziale, double indicePrimoVentile, double indiceUltimoVentile, double indiceMedio, int pondMesi) {
		this.codice = codice;
		this.descrizione = descrizione;
		this.hashcampi = campi;
		this.valoreNormale = valoreNormale;
		this.calcoloMaggiorRicavo = maggiorRicavo;
		this.nomeTabella = nomeTabella;
		this.gruppo = gruppo;
		this.descrizioneGruppo = descrizioneGruppo;
		this.leva = leva;
		this.leva_quinta_parziale = leva_quinta_parziale;
		this.indicePrimoVentile = indicePrimoVentile;
		// The last-ventile index is kept under the name massimoSogliaVentile.
		this.massimoSogliaVentile = indiceUltimoVentile;
		this.indiceMedio = indiceMedio;
		this.pondMesi = pondMesi;
	}

	public abstract void valorizzaProprieta();

	/**
	 * The revenue re-estimated for this position with the regression variable increased.
	 */
	protected double ricalcolaConIncrementoRegressione(String variabile, double incremento) {
		// Throws IllegalArgumentException when the MaggiorRicavo has no coefficient for the
		// variable.
		return calcoloMaggiorRicavo.ricalcola(hashcampi, variabile, incremento);
	}

	/**
	 * Runs this index's formula: calcola("CA01_740") runs formulaCA01_740(). An exception thrown by
	 * the formula reaches the caller as itself.
	 */
	public void calcola(String formula) throws Exception {
		// getDeclaredMethod sees only methods declared on the concrete class itself, not inherited
		// ones, and only with no parameters; an unknown name throws NoSuchMethodException.
		Method metodo = getClass().getDeclaredMethod("formula" + formula);
		// Lets private formula methods be invoked.
		metodo.setAccessible(true);
		try {
			metodo.invoke(this);
		} catch (InvocationTargetException e) {
			// Unwrapping lets callers catch the formula's own exception, as the test expecting
			// ArithmeticException does, instead of InvocationTargetException.
			if (e.getCause() instanceof Exception) {
				throw (Exception) e.getCause();
			}
			throw (Error) e.getCause();
		}
	}

	public double getValoreCalcolato() {
		return valoreCalcolato;
	}

	public int getCoerente() {
		return coerente;
	}

	public double getMaggiorRicavo() {
		return maggiorRicavo;
	}

	public double getValoreNormale() {
		return valoreNormale;
	}

	public double getNumGiorni() {
		return numGiorni;
	}
}

/*
 * Loads a position from a properties file, prints each sector model's group count, AD and
 * regression vectors (plus the UM02U mean price), then runs each named formula on one RendGiorNE
 * index. The index is built once and reused, so a formula starts from the values earlier formulas
 * left in it; the tests run CA01_740 before CO01_740 and MR01_740. A failing formula is printed
 * and the loop goes on.
 */
import calcolo.CalcoloUM01U;
import calcolo.CalcoloUM02U;
import calcolo.normalita.MaggiorRicavo;
import calcolo.normalita.RendGiorNE;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Runs every job on the position in the properties file named first, then each formula named after
 * it. After mvn -B -q compile:
 * java -cp target/classes examples/Esempio.java examples/posizione.properties CA01_740 CO01_740 MR01_740
 */
public class Esempio {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Properties posizione = new Properties();
		// args[0] must be given; without it the array access throws before anything is printed.
		try (InputStream in = new FileInputStream(args[0])) {
			posizione.load(in);
		}

		CalcoloUM01U um01 = new CalcoloUM01U(posizione);
		System.out.println("UM01U gruppi: " + um01.getDescrizioniGruppiOmogenei().length);
		System.out.println("UM01U AD: " + um01.getAD());
		System.out.println("UM01U regressione: " + um01.getRegressione());

		CalcoloUM02U um02 = new CalcoloUM02U(posizione);
		System.out.println("UM02U gruppi: " + um02.getDescrizioniGruppiOmogenei().length);
		System.out.println("UM02U AD: " + um02.getAD());
		System.out.println("UM02U regressione: " + um02.getRegressione());
		System.out.println("UM02U media prezzi: " + um02.calcoloMED_PREZ(um02.getNumeroQuadriMultipli()));

		// Keyed by the variable names MaggiorRicavo.ricalcola looks up; a missing name makes it
		// throw IllegalArgumentException.
		Hashtable<String, Double> coefficienti = new Hashtable<String, Double>();
		coefficienti.put("MaggiorGiornate", 55.0);
		coefficienti.put("MaggiorGiornateLavorateAnno", 48.0);
		// Properties is a Hashtable of Object keys and values, hence the raw cast covered by the
		// unchecked warning.
		RendGiorNE indice = new RendGiorNE("RG01", "Rendimento giornaliero", (Hashtable) posizione, 0,
				new MaggiorRicavo(coefficienti), "ventili", "1", "Gruppo 1", 0, 0, 150, 200, 175, 1);
		for (int i = 1; i < args.length; i++) {
			try {
				indice.calcola(args[i]);
				System.out.println(args[i] + ": indice " + indice.getValoreCalcolato() + ", giorni " + indice.getNumGiorni()
						+ ", coerente " + indice.getCoerente() + ", maggior ricavo " + indice.getMaggiorRicavo()
						+ ", valore normale " + indice.getValoreNormale());
			} catch (Exception e) {
				System.out.println(args[i] + ": errore " + e);
			}
		}
	}
}

/*
 * Wraps a position table of field codes and offers the sector models helpers that read fields as
 * numbers, map a first-unit field to the same field of local unit i, count and sum over the units,
 * and look up per-comune tables through CalcoloSet. Every per-unit loop calls
 * getNumeroQuadriMultipli again, which scans all keys of the position, so each helper sees the
 * table as it is at call time. Subclasses supply the AD and regression vectors and the group
 * descriptions.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelEntity.CalcoloSet;

/**
 * Base of the sector models. The position maps field codes to values. Quadro B holds up to 10
 * local units (quadri multipli): unit i holds line L of the first unit at line L + 31 * i.
 */
public abstract class Calcolo {

	private final static int MAX_QUADRI = 10;
	private final static int RIGHE_QUADRO = 31;

	/**
	 * Stored as given, not copied, so later puts to the same table are seen by this object.
	 */
	protected Hashtable posizione;
	protected int clusterGen;
	/**
	 * Set only through impostaTerrPonderata, which keeps the caller's Vector itself.
	 */
	protected Vector terrPonderata;

	public Calcolo(Hashtable posizione) {
		this.posizione = posizione;
	}

	public Hashtable getPosizione() {
		return posizione;
	}

	public abstract Vector getAD() throws Exception;

	public abstract Vector getRegressione() throws Exception;

	public abstract String[] getDescrizioniGruppiOmogenei();

	/**
	 * True for a person's 16-character tax code, false for a company's 11-digit one.
	 */
	protected boolean isCodFisc() {
		Object codice = posizione.get("CodiceFiscale");
		// A missing code gives false, and so does any trimmed length other than 16, not only 11.
		return codice != null && codice.toString().trim().length() == 16;
	}

	protected double getDoubleValue(String campo) {
		// A missing or blank field reads 0; a non-numeric one throws NumberFormatException.
		return CalcoliUtili.getDoubleValue(campo, posizione);
	}

	/**
	 * 1 + the index of the last local unit that has any unit line (B001-B310) filled; 0 when none
	 * is.
	 */
	public int getNumeroQuadriMultipli() {
		int numero = 0;
		for (Object chiave : posizione.keySet()) {
			String campo = chiave.toString();
			// The key must be B followed by five digits, three for the line and two for the
			// column; blank values do not count.
			if (campo.matches("B\\d{5}") && !posizione.get(chiave).toString().trim().equals("")) {
				int riga = Integer.parseInt(campo.substring(1, 4));
				if (riga >= 1 && riga <= MAX_QUADRI * RIGHE_QUADRO) {
					numero = Math.max(numero, (riga - 1) / RIGHE_QUADRO + 1);
				}
			}
		}
		return numero;
	}

	private String getCampoQuadroMultiplo(String campo, int i) {
		int riga = Integer.parseInt(campo.substring(1, 4)) + RIGHE_QUADRO * i;
		return campo.charAt(0) + String.format("%03d", riga) + campo.substring(4);
	}

	protected double getDoubleValueQuadroMultiplo(String campo, int i) {
		return getDoubleValue(getCampoQuadroMultiplo(campo, i));
	}

	protected String getStringValueQuadroMultiplo(String campo, int i) {
		Object valore = posizione.get(getCampoQuadroMultiplo(campo, i));
		return valore == null ? "" : valore.toString().trim();
	}

	/**
	 * A unit has a field compiled when its value is greater than 0.
	 */
	private boolean isUnitaCompilata(String[] campi, int i) {
		for (int c = 0; c < campi.length; c++) {
			// Zero or negative values do not make a unit compiled.
			if (getDoubleValueQuadroMultiplo(campi[c], i) > 0) {
				return true;
			}
		}
		return false;
	}

	protected int getUnitaLocaliCompilate(String[] campi) {
		int compilate = 0;
		int numeroQuadri = getNumeroQuadriMultipli();
		// Units run from 0 to the count from getNumeroQuadriMultipli, including units with no line
		// filled.
		for (int i = 0; i < numeroQuadri; i++) {
			if (isUnitaCompilata(campi, i)) {
				compilate++;
			}
		}
		return compilate;
	}

	protected boolean isMonopunto(String[] campi) {
		// True only for exactly one compiled unit; none or several give false.
		return getUnitaLocaliCompilate(campi) == 1;
	}

	protected double getSommaUnitaLocali(String campo) {
		double somma = 0;
		int numeroQuadri = getNumeroQuadriMultipli();
		for (int i = 0; i < numeroQuadri; i++) {
			// Adds every unit up to the last filled one, compiled or not.
			somma += getDoubleValueQuadroMultiplo(campo, i);
		}
		return somma;
	}

	protected double getSommaCondizionataUnitaLocali(String campo, String condizione) {
		double somma = 0;
		int numeroQuadri = getNumeroQuadriMultipli();
		for (int i = 0; i < numeroQuadri; i++) {
			// The single condizione field must be above 0 for the unit's campo to be added.
			if (isUnitaCompilata(new String[] {condizione}, i)) {
				somma += getDoubleValueQuadroMultiplo(campo, i);
			}
		}
		return somma;
	}

	/**
	 * The comune's cluster in column colonna of the table (0 = the first after the code); 0 when
	 * the comune is not there.
	 */
	protected int getClusterTerritoriale(String file, String comune, int colonna) {
		// Table keys are trimmed when loaded, so the comune is trimmed too; the row holds the key
		// at index 0, hence colonna + 1.
		String[] riga = CalcoloSet.leggiTabella(file).get(comune.trim());
		if (riga == null || riga.length <= colonna + 1) {
			return 0;
		}
		// A non-integer cell throws NumberFormatException.
		return Integer.parseInt(riga[colonna + 1].trim());
	}

	/**
	 * The cluster of each unit that has campi compiled. The two flags are not used.
	 */
	protected Vector getClustersTerritoriali(String file, String[] campi, boolean opzione1, boolean opzione2) {
		Vector clusters = new Vector();
		int numeroQuadri = getNumeroQuadriMultipli();
		for (int i = 0; i < numeroQuadri; i++) {
			if (isUnitaCompilata(campi, i)) {
				// The comune is unit i's B00101; the Vector follows unit order but skips
				// uncompiled units, so its index is not the unit index.
				clusters.addElement(Integer.valueOf(getClusterTerritoriale(file, getStringValueQuadroMultiplo("B00101", i), 0)));
			}
		}
		return clusters;
	}

	protected void impostaTerrPonderata(Vector clusters) {
		terrPonderata = clusters;
	}

	/**
	 * Over the units that have campi compiled, the sum of the differential of the unit's comune
	 * times its campoPercentuale. A comune missing from the table counts 1.
	 */
	protected double getProdottoDifferenzialiComunali(String file, String campoComune, String[] campi, String campoPercentuale) {
		Hashtable<String, String[]> differenziali = CalcoloSet.leggiTabella(file);
		double prodotto = 0;
		int numeroQuadri = getNumeroQuadriMultipli();
		for (int i = 0; i < numeroQuadri; i++) {
			if (isUnitaCompilata(campi, i)) {
				String[] riga = differenziali.get(getStringValueQuadroMultiplo(campoComune, i));
				// Loaded rows always have at least two fields, so riga[1] exists; 1.2 at 60 and
				// 0.9 at 40 sum to 72 + 36 = 108.
				double differenziale = riga == null ? 1 : Double.parseDouble(riga[1].trim());
				prodotto += differenziale * getDoubleValueQuadroMultiplo(campoPercentuale, i);
			}
		}
		return prodotto;
	}

	/**
	 * The first three digits of the comune's ISTAT code.
	 */
	protected String getProvincia(String comune) {
		// 058091 gives 058; a code shorter than three characters is returned whole.
		return comune.length() < 3 ? comune : comune.substring(0, 3);
	}

	protected double getColNew(int decimali) {
		// A00702 at 40 and A00802 blank give 0.4 before rounding.
		return CalcoliUtili.roundSas8((getDoubleValue("A00702") + getDoubleValue("A00802")) / 100, decimali);
	}

	protected double getSociNew(int decimali) {
		return CalcoliUtili.roundSas8((getDoubleValue("A01102") + getDoubleValue("A01202")) / 100, decimali);
	}

	protected double getSociFam(int decimali) {
		return CalcoliUtili.roundSas8((getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102")
				+ getDoubleValue("A01202")) / 100, decimali);
	}

	protected double min(double a, double b) {
		return Math.min(a, b);
	}
}

/*
 * Loads semicolon-separated tables from the classpath and caches them, static and shared, by file
 * name for the life of the JVM. Callers get the cached table itself, keyed by the trimmed first
 * field, with the whole split line as value.
 */
package modelEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

public class CalcoloSet {

	private static final Hashtable<String, Hashtable<String, String[]>> tabelle = new Hashtable<String, Hashtable<String, String[]>>();

	/**
	 * A table from the classpath, read once: one entry a line, fields separated by ';', the key
	 * first. Each key maps to all the fields of its line, the key included.
	 */
	public static Hashtable<String, String[]> leggiTabella(String file) {
		// Hashtable.computeIfAbsent runs synchronized, so each file loads once; if loading throws,
		// nothing is cached and the next call tries again.
		return tabelle.computeIfAbsent(file, CalcoloSet::caricaTabella);
	}

	private static Hashtable<String, String[]> caricaTabella(String file) {
		// The leading slash resolves the name from the classpath root rather than this class's
		// package.
		InputStream in = CalcoloSet.class.getResourceAsStream("/" + file);
		if (in == null) {
			throw new IllegalArgumentException("Tabella non trovata: " + file);
		}
		Hashtable<String, String[]> tabella = new Hashtable<String, String[]>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String riga;
			while ((riga = reader.readLine()) != null) {
				String[] campi = riga.split(";");
				// Lines with no semicolon or nothing after it are skipped, so every stored row has
				// at least two fields; a repeated key keeps the later line.
				if (campi.length > 1) {
					tabella.put(campi[0].trim(), campi);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return tabella;
	}

	/**
	 * The median price of the province in the table, 0 when the province is not there.
	 */
	public static int getMedianeProvincia(String file, String provincia) {
		String[] riga = leggiTabella(file).get(provincia);
		// A non-integer median throws NumberFormatException.
		return riga == null ? 0 : Integer.parseInt(riga[1].trim());
	}
}

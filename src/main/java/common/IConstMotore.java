/*
 * Names the classpath table of rent differentials, one istat;differenziale line each.
 */
package common;

public interface IConstMotore {

	/** Table of the comuni's rent differentials: istat;differenziale */
	String FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI = "differenziali_canone.txt";
}

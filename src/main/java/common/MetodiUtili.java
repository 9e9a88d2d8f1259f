/*
 * Holds one helper that prints an exception's stack trace to standard error.
 */
package common;

public class MetodiUtili {

	/**
	 * Prints the exception and its stack trace to standard error.
	 */
	public static void logEccezioni(Exception e) {
		e.printStackTrace();
	}
}

/*
 * Checked exception with no fields or message; only its type signals failure.
 */
package app.dialog;

public final class ConversionException extends Exception {}

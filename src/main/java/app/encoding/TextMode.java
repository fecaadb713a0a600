/*
 * Declaration order fixes each ordinal that TextModeOrdinals indexes by.
 */
package app.encoding;

enum TextMode {
	UPPER, LOWER, MIXED, DIGIT, PUNCT, BINARY;
}

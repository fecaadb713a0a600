/*
 * Fills, once at class load, a table indexed by TextMode ordinal that gives each mode a case
 * number from 1 to 6. For example, UPPER at ordinal 0 maps to 2, and BINARY at ordinal 5 maps to
 * 1.
 */
package app.encoding;

// Maps TextMode ordinals to switch case indices.
class TextModeOrdinals {
	static final int[] $SWITCH_TABLE$app$encoding$TextMode = new int[TextMode
			.values().length];
	static {
		// Each store is guarded on its own, so a constant missing from TextMode at run time only
		// leaves its slot at 0 and class loading does not fail.
		try {
			$SWITCH_TABLE$app$encoding$TextMode[TextMode.BINARY.ordinal()] = 1;
		} catch (NoSuchFieldError localNoSuchFieldError6) {
		}
		try {
			$SWITCH_TABLE$app$encoding$TextMode[TextMode.DIGIT.ordinal()] = 6;
		} catch (NoSuchFieldError localNoSuchFieldError5) {
		}
		try {
			$SWITCH_TABLE$app$encoding$TextMode[TextMode.LOWER.ordinal()] = 3;
		} catch (NoSuchFieldError localNoSuchFieldError4) {
		}
		try {
			$SWITCH_TABLE$app$encoding$TextMode[TextMode.MIXED.ordinal()] = 4;
		} catch (NoSuchFieldError localNoSuchFieldError3) {
		}
		try {
			$SWITCH_TABLE$app$encoding$TextMode[TextMode.PUNCT.ordinal()] = 5;
		} catch (NoSuchFieldError localNoSuchFieldError2) {
		}
		try {
			$SWITCH_TABLE$app$encoding$TextMode[TextMode.UPPER.ordinal()] = 2;
		} catch (NoSuchFieldError localNoSuchFieldError1) {
		}
	}
}

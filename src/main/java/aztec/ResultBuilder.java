package aztec;

import com.google.zxing.FormatException;
import com.google.zxing.common.DecoderResult;

import java.math.BigInteger;

/**
 * Turns the data codewords into text: text compaction (the start mode, latch 900), byte
 * compaction (901, 924; shift 913) and numeric compaction (902). Bytes are ISO-8859-1.
 */
final class ResultBuilder {

	private static final String MIXED = "0123456789&\r\t,:#-.$/+%*=^";
	private static final String PUNCT = ";<>@[\\]_`~!\r\t,:\n-.$/\"|*()?{}'";

	private ResultBuilder() {
	}

	// codewords[0] is the number of data codewords, itself included.
	static DecoderResult build(int[] codewords) throws FormatException {
		StringBuilder text = new StringBuilder();
		for (int index = 1; index < codewords[0];) {
			int code = codewords[index];
			if (code <= 900 || code == 913) {
				index = text(codewords, index, text);
			} else if (code == 901 || code == 924) {
				index = bytes(codewords, index + 1, code == 924, text);
			} else if (code == 902) {
				index = numbers(codewords, index + 1, text);
			} else {
				throw FormatException.getFormatInstance();
			}
		}
		return new DecoderResult(null, text.toString(), null, null);
	}

	// Each codeword holds two values 0-29 of the current sub-mode.
	private static int text(int[] codewords, int index, StringBuilder text) {
		AztecMode mode = AztecMode.ALPHA;
		AztecMode prior = mode;
		for (; index < codewords[0]; index++) {
			int code = codewords[index];
			if (code == 913) {
				text.append((char) codewords[++index]);
				continue;
			} else if (code == 900) {
				mode = AztecMode.ALPHA;
				continue;
			} else if (code > 900) {
				break;
			}
			for (int v : new int[] { code / 30, code % 30 }) {
				AztecMode table = mode;
				// A shift lasts one value.
				if (mode == AztecMode.ALPHA_SHIFT || mode == AztecMode.PUNCT_SHIFT) {
					mode = prior;
				}
				if (table == AztecMode.PUNCT || table == AztecMode.PUNCT_SHIFT) {
					if (v < 29) {
						text.append(PUNCT.charAt(v));
					} else {
						mode = AztecMode.ALPHA;
					}
					continue;
				}
				if (table == AztecMode.MIXED && v < 25) {
					text.append(MIXED.charAt(v));
				} else if (table == AztecMode.MIXED && v == 25) {
					mode = AztecMode.PUNCT;
				} else if (v < 26) {
					text.append((char) ((table == AztecMode.LOWER ? 'a' : 'A') + v));
				} else if (v == 26) {
					text.append(' ');
				} else if (table == AztecMode.ALPHA_SHIFT) {
					// 27-29 mean nothing after a shift.
				} else if (v == 27 && table == AztecMode.LOWER) {
					prior = mode;
					mode = AztecMode.ALPHA_SHIFT;
				} else if (v == 27) {
					mode = AztecMode.LOWER;
				} else if (v == 28) {
					mode = table == AztecMode.MIXED ? AztecMode.ALPHA : AztecMode.MIXED;
				} else {
					prior = mode;
					mode = AztecMode.PUNCT_SHIFT;
				}
			}
		}
		return index;
	}

	// Five codewords hold six bytes; after 901 the last group holds one byte a codeword.
	private static int bytes(int[] codewords, int index, boolean whole, StringBuilder text) {
		int end = end(codewords, index);
		for (; index + 5 <= end && (whole || index + 5 < end); index += 5) {
			long value = 0;
			for (int i = index; i < index + 5; i++) {
				value = 900 * value + codewords[i];
			}
			for (int shift = 40; shift >= 0; shift -= 8) {
				text.append((char) (value >> shift & 0xFF));
			}
		}
		for (; index < end; index++) {
			text.append((char) codewords[index]);
		}
		return end;
	}

	// Up to 15 codewords in base 900 make a number whose leading 1 is dropped.
	private static int numbers(int[] codewords, int index, StringBuilder text) {
		int end = end(codewords, index);
		for (; index < end; index += 15) {
			BigInteger value = BigInteger.ZERO;
			for (int i = index; i < Math.min(index + 15, end); i++) {
				value = value.multiply(BigInteger.valueOf(900)).add(BigInteger.valueOf(codewords[i]));
			}
			text.append(value.toString().substring(1));
		}
		return end;
	}

	private static int end(int[] codewords, int index) {
		while (index < codewords[0] && codewords[index] < 900) {
			index++;
		}
		return index;
	}
}

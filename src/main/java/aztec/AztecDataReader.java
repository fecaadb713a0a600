package aztec;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the codewords of an upright symbol from an image: each row is a start pattern, a left row
 * indicator, the data columns, a right row indicator and a stop pattern, 17 modules a codeword.
 */
final class AztecDataReader {

	private final List<Integer> codewords = new ArrayList<Integer>();
	private final List<Integer> erasures = new ArrayList<Integer>();
	private int ecLevel;

	AztecDataReader(BitMatrix image) {
		int[] topLeft = image.getTopLeftOnBit();
		if (topLeft == null) {
			return;
		}
		int[] bottomRight = image.getBottomRightOnBit();
		int left = topLeft[0];
		// The start pattern opens with a bar 8 modules wide.
		int run = 0;
		while (image.get(left + run, topLeft[1])) {
			run++;
		}
		int module = run / 8;
		if (module == 0) {
			return;
		}
		// Start and stop patterns take 17 + 18 modules; the rest are codewords, indicators included.
		int columns = ((bottomRight[0] - left + 1) / module - 35) / 17;
		int[] previous = null;
		int row = 0;
		for (int y = topLeft[1]; y <= bottomRight[1] && columns > 2; y++) {
			int[] symbols = new int[columns];
			for (int c = 0; c < columns; c++) {
				for (int m = 17 * (c + 1); m < 17 * (c + 2); m++) {
					symbols[c] = symbols[c] << 1 | (image.get(left + m * module + module / 2, y) ? 1 : 0);
				}
			}
			// A row is several pixels high; rows next to each other never match.
			if (Arrays.equals(symbols, previous)) {
				continue;
			}
			previous = symbols;
			// The left indicator of every third row, from the second, holds 3 * level + (rows - 1) % 3.
			if (row++ % 3 == 1) {
				ecLevel = PDF417Common.getCodeword(symbols[0]) % 30 / 3;
			}
			for (int c = 1; c < columns - 1; c++) {
				int codeword = PDF417Common.getCodeword(symbols[c]);
				if (codeword < 0) {
					erasures.add(codewords.size());
					codeword = 0;
				}
				codewords.add(codeword);
			}
		}
	}

	// Data codewords (the first is their count) followed by the correction codewords.
	int[] getCodewords() {
		return PDF417Common.toIntArray(codewords);
	}

	// The error correction level: the symbol has 2^(level + 1) correction codewords.
	int getLayers() {
		return ecLevel;
	}

	// Positions of the codewords that could not be read.
	int[] getCorrections() {
		return PDF417Common.toIntArray(erasures);
	}
}

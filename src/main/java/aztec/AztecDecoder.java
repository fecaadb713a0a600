/*
 * Turns a bit matrix into a decoder result. AztecDataReader extracts the codewords, layer count
 * and corrections. Two checks then reject out-of-range input with FormatException before
 * ResultBuilder builds the result. The correction capacity is 2 to the power of layers plus one,
 * and both checks use it. fixHeaderCount may rewrite the first codeword in place.
 */
package aztec;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

public final class AztecDecoder {

	/**
	 * Rejects more corrections than capacity/2 + 3, or a capacity outside 0..512, and then more
	 * than 3 corrections. For example, capacity 8 passes 7 under the first rule, but the later
	 * rule caps it at 3.
	 */
	private static int checkCorrectionCapacity(int[] codewords,
			int[] correctedBits, int correctionCapacity) throws FormatException {
		if (correctedBits.length > correctionCapacity / 2 + 3
				|| correctionCapacity < 0 || correctionCapacity > 512) {
			throw FormatException.getFormatInstance();
		}
		int corrections = correctedBits.length;
		int off = 0;
		if (off > 0) {
			corrections -= off;
		}
		if (corrections > 3) {
			throw FormatException.getFormatInstance();
		}
		return off;
	}

	// A zero header count is replaced by the codeword count minus the correction capacity.
	private static void fixHeaderCount(int[] codewords, int correctionCapacity)
			throws FormatException {
		// Fewer than four codewords, or a header larger than the codeword count, is rejected.
		if (codewords.length < 4) {
			throw FormatException.getFormatInstance();
		}
		if (codewords[0] > codewords.length) {
			throw FormatException.getFormatInstance();
		}
		switch (codewords[0]) {
		case 0:
			// For example, 20 codewords with capacity 8 set the header to 12. A capacity of 20 or
			// more is rejected.
			if (correctionCapacity < codewords.length) {
				codewords[0] = codewords.length - correctionCapacity;
				return;
			}
			throw FormatException.getFormatInstance();
		default:
			return;
		}
	}

	public DecoderResult decode(BitMatrix image)
			throws FormatException {
		AztecDataReader binary = new AztecDataReader(image);
		int[] codewords = binary.getCodewords();
		if (codewords.length == 0) {
			throw FormatException.getFormatInstance();
		}
		// For example, 2 layers give 1 << 3 = 8.
		int correctionCapacity = 1 << (binary.getLayers() + 1);
		int[] corrections = binary.getCorrections();
		checkCorrectionCapacity(codewords, corrections,
				correctionCapacity);
		fixHeaderCount(codewords, correctionCapacity);
		return ResultBuilder.build(codewords);
	}
}

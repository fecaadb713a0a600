package aztec;

import barcode.BinaryImage;

public final class AztecDecoder {

	private static int checkCorrectionCapacity(int[] codewords,
			int[] correctedBits, int correctionCapacity) throws errors.DecodeException {
		if (correctedBits.length > correctionCapacity / 2 + 3
				|| correctionCapacity < 0 || correctionCapacity > 512) {
			throw errors.DecodeException.create();
		}
		int corrections = correctedBits.length;
		int off = 0;
		if (off > 0) {
			corrections -= off;
		}
		if (corrections > 3) {
			throw errors.DecodeException.create();
		}
		return off;
	}

	// A zero header count is replaced by the codeword count minus the correction capacity.
	private static void fixHeaderCount(int[] codewords, int correctionCapacity)
			throws errors.DecodeException {
		if (codewords.length < 4) {
			throw errors.DecodeException.create();
		}
		if (codewords[0] > codewords.length) {
			throw errors.DecodeException.create();
		}
		switch (codewords[0]) {
		case 0:
			if (correctionCapacity < codewords.length) {
				codewords[0] = codewords.length - correctionCapacity;
				return;
			}
			throw errors.DecodeException.create();
		default:
			return;
		}
	}

	public barcode.DecodeResult decode(BinaryImage image)
			throws errors.DecodeException {
		AztecDataReader binary = new AztecDataReader(image);
		int[] codewords = binary.getCodewords();
		if (codewords.length == 0) {
			throw errors.DecodeException.create();
		}
		int correctionCapacity = 1 << (binary.getLayers() + 1);
		int[] corrections = binary.getCorrections();
		checkCorrectionCapacity(codewords, corrections,
				correctionCapacity);
		fixHeaderCount(codewords, correctionCapacity);
		return ResultBuilder.build(codewords);
	}
}

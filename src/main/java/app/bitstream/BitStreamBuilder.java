package app.bitstream;

import com.google.zxing.common.BitArray;

import java.util.List;

/**
 * Builds a bit stream from a list of paired blocks, 12 bits per character value.
 * 
 */
final class BitStreamBuilder {

	private BitStreamBuilder() {
	}

	/**
	 * @param codewords
	 *            The list of PairedBlock
	 * @return The bits of the character values of these blocks
	 */
	static BitArray buildBitStream(List codewords) {
		// Every pair holds two characters except the first, whose first character is left out.
		// Example: three pairs with the last single give 6 - 1 - 1 = 4 characters, 48 bits.
		int wordSize = (codewords.size() << 1) - 1;
		if (((PairedBlock) codewords.get(codewords.size() - 1)).getSecond() == null) {
			--wordSize;
		}

		BitArray bits = new BitArray(12 * (wordSize));

		// 先翻译第1块。
		int codeword = ((PairedBlock) codewords.get(0)).getSecond().getValue();
		int i = 0;
		for (int bit = 11; bit >= 0; --bit) {
			// Most significant bit first, 12 bits per character; bits above the twelfth are
			// ignored.
			if ((codeword & (1 << bit)) != 0) {
				bits.set(i);
			}
			i++;
		}

		// 以次翻译其它块。其它块，都有 first，second 可能为空。
		for (int index = 1; index < codewords.size(); index++) {
			PairedBlock pair = (PairedBlock) codewords.get(index);
			codeword = pair.getFirst().getValue();
			for (int bit = 11; bit >= 0; --bit) {
				if ((codeword & (1 << bit)) != 0) {
					bits.set(i);
				}
				i++;
			}

			if (pair.getSecond() !=null){
				codeword = pair.getSecond().getValue();
				for (int bit = 11; bit >= 0; --bit) {
					if ((codeword & (1 << bit)) != 0) {
						bits.set(i);
					}
					i++;
				}
			}
		}
		return bits;
	}

}

package app.bitstream;

import app.pattern.EncodedCharacter;
import app.pattern.LocatorPattern;

/**
 * 表示2个数据块。
 * 
 * 
 */
final class PairedBlock {
	private final EncodedCharacter first;
	private final EncodedCharacter second;
	private final LocatorPattern extra;
	private final boolean flag;
	
	PairedBlock(EncodedCharacter first, EncodedCharacter second, LocatorPattern extra,boolean flag) {
		this.first = first;
		this.second = second;
		this.extra = extra;
		this.flag = flag;
	}

	boolean isFlag() {
		return flag;
	}

	EncodedCharacter getFirst() {
		return first;
	}

	EncodedCharacter getSecond() {
		return second;
	}

	LocatorPattern getExtra() {
		return extra;
	}

	/**
	 * Second may be null. The stream builder only discounts a missing second in the last pair, and
	 * every pair but the first needs a first.
	 */
	public boolean isSingle() {
		return second == null;
	}
	
}

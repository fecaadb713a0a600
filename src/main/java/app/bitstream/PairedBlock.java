/*
 * Holds two data characters, a finder pattern and a boolean flag in final fields that are read
 * through package-private getters; the second character may be null.
 */
package app.bitstream;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

/**
 * 表示2个数据块。
 * 
 * 
 */
final class PairedBlock {
	private final DataCharacter first;
	private final DataCharacter second;
	private final FinderPattern extra;
	private final boolean flag;
	
	PairedBlock(DataCharacter first, DataCharacter second, FinderPattern extra,boolean flag) {
		this.first = first;
		this.second = second;
		this.extra = extra;
		this.flag = flag;
	}

	boolean isFlag() {
		return flag;
	}

	DataCharacter getFirst() {
		return first;
	}

	DataCharacter getSecond() {
		return second;
	}

	FinderPattern getExtra() {
		return extra;
	}

	/**
	 * Single means only that the second character is null.
	 */
	public boolean isSingle() {
		return second == null;
	}
	
}

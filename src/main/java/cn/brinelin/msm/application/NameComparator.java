/*
 * Orders list items by name with String.compareTo, which compares character codes, so for example
 * "B" sorts before "a".
 */
package cn.brinelin.msm.application;

import java.util.Comparator;

class NameComparator implements Comparator {
	public int compareByName(final FallbackTagBuilder first, final FallbackTagBuilder second) {
		return ((FallbackTagBuilder) first).getName().compareTo(((FallbackTagBuilder) second).getName());
	}

	@Override
	public int compare(Object first, Object second) {
		return compareByName((FallbackTagBuilder) first, (FallbackTagBuilder) second);
	}
}

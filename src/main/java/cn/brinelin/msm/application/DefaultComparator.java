package cn.brinelin.msm.application;

import java.util.Comparator;

/**
 * FileBrowser's first order: by name, ignoring case.
 */
class DefaultComparator implements Comparator {
	@Override
	public int compare(Object first, Object second) {
		return ((FallbackTagBuilder) first).getName().compareToIgnoreCase(((FallbackTagBuilder) second).getName());
	}
}

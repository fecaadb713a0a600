package cn.brinelin.msm.application;

import java.util.Comparator;

/**
 * Orders FolderBrowser's folders by name, ignoring case.
 */
class FolderNameComparator implements Comparator {
	@Override
	public int compare(Object first, Object second) {
		return ((FileItem) first).getName().compareToIgnoreCase(((FileItem) second).getName());
	}
}

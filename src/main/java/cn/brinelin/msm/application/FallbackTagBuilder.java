package cn.brinelin.msm.application;

/**
 * An entry of FileBrowser's list: shown as FileItem shows it (icon, name, size), with the
 * modification time kept for sorting.
 */
class FallbackTagBuilder extends FileItem {
	private String modifiedTime;

	private Long lastModified;

	private boolean specialEntry;

	FallbackTagBuilder(FileBrowser browser) {
		super(browser);
	}

	public void setSize(long size) {
		formatSize(size);
	}

	public void setDirectory(boolean directory) {
		setFolder(directory);
	}

	public boolean isDirectory() {
		return isFolder();
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public void setLastModified(Long lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * True for the "./" and "../" rows.
	 */
	public void setSpecialEntry(boolean specialEntry) {
		this.specialEntry = specialEntry;
	}

	/**
	 * The sort key of ItemComparator: the modification time in milliseconds.
	 */
	public Comparable getKey() {
		return lastModified;
	}
}

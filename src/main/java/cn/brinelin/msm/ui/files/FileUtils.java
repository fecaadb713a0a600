package cn.brinelin.msm.ui.files;

/**
 * Name parts of "/"-separated file paths and URLs.
 */
public class FileUtils {

	/**
	 * The last segment: "http://h/a/b.png" gives "b.png".
	 */
	public static String getFileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The file name's extension without the dot, or "" when it has none: "a/b.tar.gz" gives "gz".
	 */
	public static String getExtension(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * The directory part with its trailing "/", ready for a file name to be appended: "/a/b.png"
	 * gives "/a/".
	 */
	public static String getDirectory(String path) {
		return path.substring(0, path.lastIndexOf('/') + 1);
	}

	/**
	 * The directory part without a trailing "/": "/a/b.png" gives "/a".
	 */
	public static String getDirPath(String path) {
		int slash = path.lastIndexOf('/');
		return slash < 0 ? "" : path.substring(0, slash);
	}
}

package cn.brinelin.msm.ui.files;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileUtilsTest {

	@Test
	public void theTwoParentPathsDifferByTheTrailingSlash() {
		String path = "/sdcard/cache/img/a.png";
		assertEquals("/sdcard/cache/img/", FileUtils.getDirectory(path));
		assertEquals("/sdcard/cache/img", FileUtils.getDirPath(path));
		assertEquals(path, FileUtils.getDirectory(path) + FileUtils.getFileName(path));
		assertEquals(path, FileUtils.getDirPath(path) + "/" + FileUtils.getFileName(path));
		assertEquals("", FileUtils.getDirectory("a.png"));
	}

	@Test
	public void nameAndExtensionOfAPathOrUrl() {
		assertEquals("b.tar.gz", FileUtils.getFileName("http://h/a/b.tar.gz"));
		assertEquals("gz", FileUtils.getExtension("http://h/a/b.tar.gz"));
		assertEquals("", FileUtils.getExtension("/a.d/README"));
	}
}

/*
 * Fixed external-storage PNG path that every save writes and every decode reads.
 */
package com.jalrevik;

import android.os.Environment;

import java.io.File;

public class PhotoPaths {

	public static final String tempPhotoPath = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "tempPhoto.png";

}

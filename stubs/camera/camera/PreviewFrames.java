// Stand-in for the device camera: the preview frame the lens sees, set by whoever runs the device.
package camera;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

public final class PreviewFrames {

	// Until a picture is shown, the lens sees a white wall.
	private static LuminanceSource frame = new RGBLuminanceSource(1, 1, new int[] { 0xFFFFFFFF });

	private PreviewFrames() {
	}

	public static void show(LuminanceSource picture) {
		frame = picture;
	}

	public static LuminanceSource next() {
		return frame;
	}
}

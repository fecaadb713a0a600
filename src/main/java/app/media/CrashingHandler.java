/*
 * Handler whose handleMessage throws a RuntimeException for every message it receives.
 */
package app.media;

import android.os.Handler;
import android.os.Message;

final class CrashingHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		throw new RuntimeException();
	}
}

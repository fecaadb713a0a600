/*
 * Turns a byte count into a percentage of task.file's size and publishes it through the
 * SocketClient task.
 */
package cn.brinelin.msm.application;

import app.media.ProgressListener2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class ProgressReporter implements ProgressListener2 {
	final SocketClient task;

	ProgressReporter(SocketClient socketClient) {
		super();
		this.task = socketClient;
	}

	@Override
	public void onProgress(long value) {

		try {
			double x = (double) value;
			FileInputStream in = new FileInputStream(task.file);
			double y;
			try {
				y = in.available();
			} finally {
				in.close();
			}
			// The percentage is truncated: 512 of 2048 gives 25, and 2047 of 2048 gives 99. The
			// size comes from available() on a fresh stream on each call, and any I/O error skips
			// this update.
			int result = (int) (x / y * 100.0);
			task.publishProgress(Integer.valueOf(result));
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}
}

/*
 * Callback receiving a current amount and a maximum during progress.
 */
package app.media;

public interface ProgressListener {
	void onProgress(long current, long max);
}

/*
 * Callback interface whose single method receives a long value named total.
 */
package app.media;

public interface ProgressListener2 {
	public void onProgress(long total);
}

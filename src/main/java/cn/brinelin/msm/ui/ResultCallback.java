package cn.brinelin.msm.ui;

/**
 * Callback to process a result.
 * 
 */
public interface ResultCallback {
	
	/**
	 * code accompanies the success flag.
	 */
	void onResult(boolean success, int code);
}

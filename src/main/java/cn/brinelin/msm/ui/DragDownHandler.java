/*
 * Callback given an elastic scroll view; ScrollWidget installs one as its refresh listener.
 */
package cn.brinelin.msm.ui;

public interface DragDownHandler {

	public void handle(ElasticScrollView mScrollView);

}

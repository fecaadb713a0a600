/*
 * Provides a view and accepts child widgets added to it.
 */
package cn.brinelin.msm.ui;

public interface ChildContainer extends ViewProvider {

	public void addChild(final BaseWidget child);

}

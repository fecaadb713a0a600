/*
 * Re-renders a ListPanel's children, using that panel's own host, when it is run.
 */
package cn.brinelin.msm.ui;

class ReloadTask implements Runnable {

	final ListPanel panel;

	ReloadTask(ListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.renderNewChildren(panel.host);
	}
}

package cn.brinelin.msm.location;

import java.util.TimerTask;

/**
 * The 15 s wait after FirstGpsFallbackTask is over.
 */
class SecondGpsCheckTask extends TimerTask {

	final FirstGpsFallbackTask firstTask;

	SecondGpsCheckTask(FirstGpsFallbackTask task) {
		this.firstTask = task;
	}

	@Override
	public void run() {
		firstTask.controller.giveUpGps();
	}
}

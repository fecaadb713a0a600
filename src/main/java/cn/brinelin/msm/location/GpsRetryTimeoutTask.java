package cn.brinelin.msm.location;

import java.util.TimerTask;

/**
 * The last wait for a GPS fix is over.
 */
class GpsRetryTimeoutTask extends TimerTask {

	final SecondGpsFixTask secondTask;

	GpsRetryTimeoutTask(SecondGpsFixTask task) {
		this.secondTask = task;
	}

	@Override
	public void run() {
		secondTask.firstTask.controller.giveUpGps();
	}
}

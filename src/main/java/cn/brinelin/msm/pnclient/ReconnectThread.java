/*
 * Retries the connection on a delay until interrupted. Each pass sleeps for retryDelaySeconds,
 * calls connect, then counts the attempt. On the pass that begins with seven attempts counted, it
 * shows the application's connection-failed dialog on a new Looper and stops. An interrupt during
 * sleep is posted to the connection's handler.
 */
package cn.brinelin.msm.pnclient;

import android.os.Looper;
import android.util.Log;

import cn.brinelin.msm.application.MSMApplication;

/**
 * 重新连接线程类
 */
public class ReconnectThread extends Thread {
	private static final String TAG = LogTagUtil.makeLogTag(ReconnectThread.class);
	private int attempts;
	final XmppConnection connection;
	private boolean retried = false;

	ReconnectThread(XmppConnection xmppconnection) {
		super();
		connection = xmppconnection;
		attempts = 0;
	}

	/**
	 * 计算重新连接延迟时间。 <br>
	 * 规则：<br>
	 * 1、已尝试次数为 0~7 时，延迟 10 秒。<br>
	 * 2、已尝试次数为 8~13 时，延迟 1 分钟。<br>
	 * 3、已尝试次数为 14~20 时，延迟 5 分钟。<br>
	 * 4、已尝试次数超过 20 时，延迟 10 分钟。<br>
	 * 
	 * @return 延迟秒数
	 */
	private int retryDelaySeconds() {
		if (attempts > 20)
			return 10 * 60;
		if (attempts > 13)
			return 5 * 60;
		if (attempts > 7)
			return 60;
		else
			return 10;
	}

	@Override
	public void run() {
		try {
			//重复执行，直到线程中断为止
			while (true) {
				if (isInterrupted()) {
					return;
				}

				int delay = retryDelaySeconds();
				Log.d(TAG, "Trying to reconnect in " + delay + " seconds");

				//休眠，到下次重新连接时间
				Thread.sleep(delay * 1000L);

				// 尝试连接服务器
				connection.connect();
				// Reached on the eighth connect call; attempts is 0 through 7 on these passes, so
				// every sleep before the dialog is 10 seconds.
				if (attempts == 7) { // 重新连接已达 7 次，提示用户并结束线程
					Looper.prepare();
					//应用程序总类
					MSMApplication application = (MSMApplication) connection.getContext().getApplicationContext();
					application.showConnectionFailedDialog();
					// loop blocks until this thread's looper quits, so the return only follows
					// that.
					Looper.loop();
					return;
				}

				retried = true;
				attempts = attempts + 1;
			}
		} catch (InterruptedException interruptedexception) {
			connection.getHandler().post(
					new InterruptedErrorRunnable(this, interruptedexception));
		}
	}
}

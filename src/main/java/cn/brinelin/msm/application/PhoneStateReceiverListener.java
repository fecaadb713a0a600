/*
 * Reacts to call state changes for PhoneStateBroadCastReceiver, whose fields hold the floating
 * window, its views and the WindowManager. On ringing it disables push, counts rings in the
 * application's current position and, on the first ring from a number found by ContactDao, adds a
 * half-screen overlay with the caller's department and name, scheduled to hide after five seconds.
 * Off-hook does the same for the number stored as the application's current URL when push is
 * enabled, then disables push. Idle resets the counter and removes the overlay if one is shown.
 */
package cn.brinelin.msm.application;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinelin.msm.location.CacheProperties;
import cn.brinelin.wanhuzhsh.a00000100.R;
import cn.brinelin.msm.ui.text.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

//来电监听
class PhoneStateReceiverListener extends PhoneStateListener {

	PhoneStateReceiverListener (PhoneStateBroadCastReceiver receiver) {
		this.receiver = receiver;
	}

	final PhoneStateBroadCastReceiver receiver;

	// 根据通话状态显示或移除来电浮窗
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			Log.i("PhoneStateBroadCastReceiver", "挂断");
			final MSMApplication hangupapp = (MSMApplication) receiver.context
					.getApplicationContext();
			// Setting the position back to 0 resets the ring counter, so the next call again
			// builds its overlay on its first ring.
			hangupapp.getCurrentPosition();
			hangupapp.setCurrentPosition(0);
			// Removal is tried only when both a window manager and a holder exist. floatHolder is
			// cleared only after removeViewImmediate succeeds; a failure is printed and leaves the
			// fields as they were.
			if (receiver.windowManager != null && receiver.floatHolder != null) {
				try {
					receiver.windowManager.removeViewImmediate(receiver.floatLayout);
					//成功后
					receiver.floatHolder = null;
					receiver.telephonyManager = null;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
		case TelephonyManager.CALL_STATE_RINGING:// 如果是响铃状态下
			Log.i("PhoneStateBroadCastReceiver", "响铃");
			final MSMApplication ringapp = (MSMApplication) receiver.context
					.getApplicationContext();
			ringapp.setPushEnabled(false);
			// The application's current position acts as a ring counter across callbacks. The
			// first RINGING makes it 1, and only that pass builds the overlay, so later RINGING
			// reports before idle add no second window.
			int count=ringapp.getCurrentPosition();
			count++;
			ringapp.setCurrentPosition(count);
			ContactDao contactDao = new ContactDao(receiver.context);
			ContactEntry contact = contactDao.findContact(incomingNumber);
			// Numbers missing from contact_info get no overlay at all; the fallback text below
			// appears only for a stored entry whose department and name are both empty.
			if (contact != null) {
				if (count == 1) {
					receiver.floatLayout = (RelativeLayout) LayoutInflater
							.from(receiver.context).inflate(R.layout.phonecall, null);
					receiver.floatText = (TextView) receiver.floatLayout
							.findViewById(R.id.callNumber);
					receiver.floatImage = (ImageView) receiver.floatLayout.findViewById(R.id.closeImage);
					receiver.floatImage.setOnClickListener(new PopMenuClickListener(this));
					// floatHolder is styled here, but only floatLayout is added to the window; the
					// idle branch checks floatHolder for null to decide whether an overlay is up.
					receiver.floatHolder = new StatusBarInfo(receiver.context
							.getApplicationContext());
					receiver.floatHolder.setGravity(Gravity.BOTTOM | Gravity.LEFT);// 左下对齐
					receiver.floatHolder.setBackgroundResource(R.drawable.call_show_default_head);
					receiver.floatHolder.setTextSize(20);
					receiver.floatHolder.setPadding(10, 5, 10, 5);
					String departmentName = contact.getDepartmentName();
					String name = contact.getName();
					if (StringUtils.isEmpty(departmentName) && StringUtils.isEmpty(name)) {
						receiver.floatText.setText("非本公司人员");
					} else {
						receiver.floatText.setText(departmentName + "  " + name);
					}

					receiver.windowManager = (WindowManager) receiver.context
							.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
					receiver.layoutParams = ((MSMApplication) receiver.context
							.getApplicationContext()).getLayoutParams();
					receiver.layoutParams.type = LayoutParams.TYPE_PHONE;
					receiver.layoutParams.format = 1;
					// Not focusable and not touch-modal, so keys and touches outside the overlay
					// still reach the windows behind it; the window is anchored at the top left.
					receiver.layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
							| LayoutParams.FLAG_NOT_TOUCH_MODAL;
					receiver.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
					int screenWidth = CacheProperties.getScreenWidth(receiver.context);
					int screenHeight = CacheProperties.getScreenHeight(receiver.context);

					LayoutParams params = receiver.layoutParams;
					// The overlay spans the full screen width and half its height; a 1080 by 1920
					// screen gives 1080 by 960 pixels.
					params.width = screenWidth;
					params.height = screenHeight / 2;
					receiver.windowManager.addView(receiver.floatLayout, receiver.layoutParams);
					// 添加到windowManager中
					Timer timer = new Timer();
					// CallHideTask runs once after 5000 ms, and the wrapper then cancels this
					// timer.
					scheduleOnce(timer, new CallHideTask(this), 5000);
				}
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Log.i("PhoneStateBroadCastReceiver", "接听");
			final MSMApplication app = (MSMApplication) receiver.context
					.getApplicationContext();
			// This branch looks up the number stored as the application's current URL rather than
			// incomingNumber, and does so only while push is enabled.
			Boolean isPushEnabled = app.getPushEnabled();
			String phoneNumber = app.getCurrentUrl();
			if (isPushEnabled) {
				ContactDao dao = new ContactDao(receiver.context);
				ContactEntry con = dao.findContact(phoneNumber);
				if (con != null) {
					receiver.floatLayout = (RelativeLayout) LayoutInflater.from(receiver.context).inflate(R.layout.phonecall, null);
					receiver.floatText = (TextView) receiver.floatLayout
							.findViewById(R.id.callNumber);
					receiver.floatImage = (ImageView) receiver.floatLayout.findViewById(R.id.closeImage);
					// Here the close image gets a MessageDialogListener, and the hide timer runs
					// UnmountDialogListener instead of the ringing branch's listeners.
					receiver.floatImage.setOnClickListener(new MessageDialogListener(this));
					receiver.floatHolder = new StatusBarInfo(receiver.context
							.getApplicationContext());
					receiver.floatHolder.setGravity(Gravity.BOTTOM | Gravity.LEFT);// 左下对齐
					receiver.floatHolder.setBackgroundResource(R.drawable.call_show_default_head);
					receiver.floatHolder.setTextSize(20);
					receiver.floatHolder.setPadding(10, 5, 10, 5);
					String departmentName = con.getDepartmentName();
					String name = con.getName();
					if (StringUtils.isEmpty(departmentName) && StringUtils.isEmpty(name)) {
						receiver.floatText.setText("非本公司人员");
					} else {
						receiver.floatText.setText(departmentName + "  " + name);
					}

					receiver.windowManager = (WindowManager) receiver.context
							.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
					receiver.layoutParams = ((MSMApplication) receiver.context
							.getApplicationContext()).getLayoutParams();
					receiver.layoutParams.type = LayoutParams.TYPE_PHONE;
					receiver.layoutParams.format = 1;
					receiver.layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
							| LayoutParams.FLAG_NOT_TOUCH_MODAL;
					receiver.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
					int screenWidth = CacheProperties.getScreenWidth(receiver.context);
					int screenHeight = CacheProperties.getScreenHeight(receiver.context);

					LayoutParams params = receiver.layoutParams;
					params.width = screenWidth;
					params.height = screenHeight / 2;
					receiver.windowManager.addView(receiver.floatLayout, receiver.layoutParams);
					// 添加到windowManager中
					Timer timer = new Timer();
					scheduleOnce(timer, new UnmountDialogListener(this), 5000);
				}
			}
			// Push is switched off after every off-hook event, whether or not an overlay was
			// shown.
			app.setPushEnabled(false);
			break;
		default:
			break;
		}
	}

	// Runs the task once on the timer, then stops the timer's thread.
	private static void scheduleOnce(final Timer timer, final TimerTask task, long delay) {
		// Cancelling in the finally block also covers a task that throws. Each call site makes a
		// new Timer, so no other scheduled work is lost.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, delay);
	}
}

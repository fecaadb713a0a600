/*
 * Keeps a push connection running in the background. onCreate saves the device id and credentials
 * to preferences, builds the XmppConnection and queues start on a single-thread executor. start
 * registers the message and connectivity receivers plus a data-state phone listener, then
 * connects. connect and disconnect also go through ServiceTaskRunner, so connection work runs in
 * order off the main thread. onDestroy undoes start, shuts the executor down, and asks for the
 * service to be started again from a new thread.
 */
package cn.brinelin.msm.pnclient;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息接收服务
 */
public class NotificationService extends Service {
	static final String TAG = LogTagUtil.makeLogTag(NotificationService.class);
	/**
	 * Opened in onCreate; null before that.
	 */
	private SharedPreferences prefs;
    private TelephonyManager telephony;
    private String deviceId;
    /**
     * Registered in start and unregistered in stop, for the three pnclient actions below.
     */
    private BroadcastReceiver messageReceiver = new NotificationReceiver();
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private PhoneStateListener phoneListener = new PhoneStateHandler(this);
    /**
     * A single worker thread runs all service tasks in submission order. After stop shuts it
     * down, ServiceTaskRunner drops new tasks.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Both constructor arguments are this same service.
     */
    private ServiceTaskRunner taskRunner = new ServiceTaskRunner(this, this);
    private ConnectionHelper connectionHelper = new ConnectionHelper(this, this);
    private XmppConnection connection;

    /**
     * 返回 Service 的标识意图
     */
    public static Intent getServiceIntent() {
        // Implicit intent matched by action; ServiceRestartTask adds the package before starting
        // it.
        return new Intent("cn.brinelin.msm.pnclient.NotificationService");
    }

    /**
     * 注册接收消息的接收器
     */
    private void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.brinelin.msm.pnclient.SHOW_NOTIFICATION");
        filter.addAction("cn.brinelin.msm.pnclient.NOTIFICATION_CLICKED");
        filter.addAction("cn.brinelin.msm.pnclient.NOTIFICATION_CLEARED");
        registerReceiver(messageReceiver, filter);
    }

    /**
     * 注销接收消息的接收器
     */
    private void unregisterMessageReceiver() {
        unregisterReceiver(messageReceiver);
    }
    
    /**
     * 注册网络状态变化的接收器
     */
    private void registerConnectivityReceiver() {
        Log.d(TAG, "registerConnectivityReceiver()...");
        // Phone data-state changes and connectivity broadcasts both reach the service; the
        // unregister method stops the phone listener with LISTEN_NONE.
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * 注销网络状态变化的接收器
     */
    private void unregisterConnectivityReceiver() {
        Log.d(TAG, "unregisterConnectivityReceiver()...");
        telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * 启动接收服务
     */
    final void start() {
        Log.d(TAG, "start()...");
        registerMessageReceiver();
        registerConnectivityReceiver();
        // Called directly rather than through connect(), since start already runs on the executor
        // thread.
        connection.connect();
    }

    /**
     * 停止接收服务
     */
    private void stop() {
        Log.d(TAG, "stop()...");
        unregisterMessageReceiver();
        unregisterConnectivityReceiver();
        connection.disconnect();
        // Tasks submitted before this point still run after shutdown.
        executor.shutdown();
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public ServiceTaskRunner getTaskRunner() {
        return taskRunner;
    }

    public ConnectionHelper getConnectionHelper() {
        return connectionHelper;
    }

    public XmppConnection getConnection() {
        return connection;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
    
    /**
     * 连接推送服务器
     */
    public void connect() {
        Log.d(TAG, "connect()...");
        // Returns before connecting; ConnectTask calls the connection's connect on the executor
        // thread.
        taskRunner.submitTask(new ConnectTask(this));
    }

    /**
     * 断开推送服务器
     */
    public void disconnect() {
        Log.d(TAG, "disconnect()...");
        taskRunner.submitTask(new DisconnectTask(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind()...");
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate()...");
        telephony = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        prefs = getSharedPreferences("client_preferences", MODE_PRIVATE);

        // The device id is stored both as DEVICE_ID and as the XMPP user name.
        deviceId = telephony.getDeviceId();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("DEVICE_ID", deviceId);
        editor.putString("XMPP_USERNAME", deviceId);
        editor.putString("XMPP_PASSWORD", "YOUR_XMPP_PASSWORD");
        // commit writes synchronously, so the values are saved before the start task is queued.
        editor.commit();
        Log.d(TAG, "deviceId=" + deviceId);

        // Must exist before ServiceStartTask runs start, which calls connect on it.
        connection = new XmppConnection(this);

        // Queued rather than called, so receiver registration and connecting happen on the
        // executor thread.
        taskRunner.submitTask(new ServiceStartTask(this));
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()...");
        // Undoes start before the replacement service is requested.
        stop();

        // 重新启动推送服务
        Thread restarterThread = new Thread(new ServiceRestartTask(this));
        restarterThread.start();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d(TAG, "onRebind()...");
    }

    /**
     * 推送服务启动
     */
    @Override
	public void onStart(Intent intent, int startId) {
        Log.d(TAG, "onStart()...");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.v("NotificationService", "startCommand");
        // The base implementation calls onStart and picks the return mode itself; passing
        // START_STICKY as flags does not change that value.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind()...");
        // Returning true asks the system to call onRebind when clients bind again.
        return true;
    }
}

package cn.brinelin.msm.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinelin.msm.application.DeviceInfo;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.XmppConfig;
import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.msm.ui.text.StringUtils;
import app.media.ActivityStack;
import app.media.LogUtil;
import app.media.LayoutUtils;
import app.media.LogUtil;
import cn.brinelin.wanhuzhsh.a00000100.R;

import java.io.File;

public class Main extends Activity {

    public static boolean initFailed = false;
    private int backgroundAlpha = 255;
    private AsyncTask loadTask;
    
    boolean checkPending;
    Exception lastError;
    ProgressBar progressBar;
    TextView statusText;
    private XmppConfig appConfig;

    private BroadcastReceiver exitReceiver = new MainFinishReceiver(this);

    private boolean checkNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isOk = false;
        if (wifiNetworkInfo != null && wifiNetworkInfo.isAvailable()) {
            Log.i("检查网络连接", "网络可用");
            isOk = true;
        } else {
            Builder b = new AlertDialog.Builder(this);
            b.setTitle("当前网络不可用，请设置网络！");
            b.setPositiveButton("设置网络", new MainWirelessSettingsListener(this));
            b.setNegativeButton("取消", new MainExitClickListener(this));
            b.show();
        }
        return isOk;

    }
    
    private boolean checkOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = tm.getSubscriberId();
            if (IMSI == null) {
                return true;
            }
            String operator = "";
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                // 中国移动
                operator = "1";
            } else if (IMSI.startsWith("46001")) {
                // 中国联通
                operator = "2";
            } else if (IMSI.startsWith("46003")) {
                // 中国电信
                operator = "3";
            }
            String log = "0";
            if ("0".equals(log)) {
                Log.i("检查运营商网络", "不需检查");
                return true;
            } else if ("0".equals(operator)) {
                return true;
            } else if (!"0".equals(operator)) {
                Builder b = new AlertDialog.Builder(this);
                b.setTitle("运营商网络不匹配");
                if ("0".equals("1")) {
                    b.setMessage("请使用中国移动网络");
                } else if ("0".equals("2")) {
                    b.setMessage("请使用中国联通网络");
                } else if ("0".equals("3")) {
                    b.setMessage("请使用中国电信网络");
                } else {
                    b.setMessage("无法确定当前网络，请联系应用提供商");
                }
                b.setPositiveButton("确定", new MainFinishClickListener(this));
                b.show();
                return false;
            }
        } catch (Exception e) {
            Log.e("Check Operator", "Could not find the properties file.", e);
        }
        return true;
    }
    
    private void initSdk() {
        DeviceInfo.getInstance().initialize(this);
    }
    
    protected void downloadResources() {
        new Thread(new ContactsLoadRunnable(this)).start();
    }
    
    private void setupAndStart() {
        if (!StringUtils.isNotEmpty(AppConstants.serverUrl)) {
            appConfig.setAvatar("http://192.168.2.202:8080/MSS/proxy/weixin/script_ui_list_more");
            appConfig.setStatus("http://192.168.2.202:8080/MSS/resource/weixin/list");
        }
        ((MSMApplication) this.getApplication()).setListener(appConfig);
        startLoading();
    }
    
    public void checkUpdate() {
        MainHandler h = new MainHandler(this);
        new Thread(new UpdateCheckRunnable(this, h)).start();
    }
    
    private void buildLoadingView() {

        RelativeLayout r = new RelativeLayout(this);
        r.setGravity(Gravity.CENTER_HORIZONTAL);
        r.setBackgroundResource(R.drawable.loading);

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        Drawable drawable = getResources().getDrawable(R.drawable.progaressbar);
        progressBar.setProgressDrawable(drawable);
        int p = LayoutUtils.dpToPx(this, 20);
        r.addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, p));

        statusText = new TextView(this);
        statusText.setVisibility(View.GONE);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextColor(0xFFFFFFFF);
        statusText.setText("正在下载系统资源...");
        r.addView(statusText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(r, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
    final void startLoading() {
        fetchServerAddress();
    }
    
    private void fetchServerAddress() {
        XmppConfig config = ((MSMApplication) this.getApplication()).getListener();
        if (config == null || config.getAvatar() == null || config.getStatus() == null) {
            Builder b = new AlertDialog.Builder(this);
            b.setTitle("获取应用服务器地址错误");
            b.setMessage("获取应用服务器地址错误，请联系系统管理员。");
            b.setPositiveButton("确定", new MainExitListener(this));
            b.show();
        } else {
            loadTask = new MainDownloadTask(this, this, config.getAvatar()).execute(new String[] { config.getStatus() });
        }
    }
    
    final void downloadApk(String url) {
        ProgressDialog pd = new ProgressDialog(this);
        pd.setTitle("正在下载");
        pd.setMessage("请稍候 ...");
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(100);
        pd.setProgress(0);
        pd.show();
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        ApkDownloadTask t = new ApkDownloadTask(this, url, pd);
        t.execute((Void) null);
    }

    final void showUpdateDialog(final String url) {
        Builder b = new AlertDialog.Builder(this);
        b.setTitle("系统更新");
        b.setMessage("发现新版本, 请更新!");
        b.setPositiveButton(getResources().getString(R.string.def_ok), new MainPromptClickListener(this, url));
        b.setNegativeButton(getResources().getString(R.string.def_cancel), new MainActionListener(this));
        AlertDialog ad = b.create();
        ad.show();
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
    }
    
    void installApk(final String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri data;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            data = Uri.fromFile(new File("/sdcard/" + url));
        } else {
            data = Uri.fromFile(new File("/data/data/{package}/files/".replace("{package}", getPackageName()) + url));
            // make the internal copy readable for the package installer
            File apkFile = new File("/data/data/{package}/files/".replace("{package}", getPackageName()) + url);
            if (!apkFile.setReadable(true, false)) {
                Log.w("installApk", "Could not make " + apkFile.getPath() + " readable");
            }
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");

        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (initFailed) {
            if (StringUtils.isNotEmpty(AppConstants.serverUrl)) {
                Intent i = new Intent(this, SearchActivity.class);
                i.putExtra("mbackbtn", true);
                startActivity(i);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            } else {
                finish();
                if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    loadTask.cancel(true);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("exitapp");
        registerReceiver(exitReceiver, filter1);

        ((MSMApplication) this.getApplication()).setCategory("default");
        
        ActivityStack.addActivity(this);
        Intent intent = this.getIntent();
        appConfig = new XmppConfig();
        if (intent != null && StringUtils.isNotEmpty(AppConstants.serverUrl)) {
            SharedPreferences sp = this.getSharedPreferences("config", Context.MODE_WORLD_READABLE);
            SharedPreferences.Editor editor = sp.edit();
            String appCode = intent.getStringExtra("appCode");
            String searchManaurl = intent.getStringExtra("searchManaurl");
            String eCode = intent.getStringExtra("eCode");
            if (StringUtils.isNotEmpty(appCode)) {
                editor.putString("appCode", appCode);
            }
            if (StringUtils.isNotEmpty(searchManaurl)) {
                editor.putString("searchManaurl", searchManaurl);
            }
            if (StringUtils.isNotEmpty(eCode)) {
                editor.putString("eCode", eCode);
            }
            editor.commit();
            AppConstants.clientId = appCode;
            AppConstants.extraParam = searchManaurl;
            AppConstants.appCode = eCode;
        }
        buildLoadingView();

        LogUtil.enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("debug_toggle", false);

        try {
            boolean isOk = checkOperator() && checkNetwork();
            if (isOk) {
                initSdk();
                if (StringUtils.isNotEmpty(AppConstants.extraParam)) {
                    checkUpdate();
                } else {
                    setupAndStart();
                }
            }
        } catch (Exception e) {
            Builder b = new AlertDialog.Builder(this);
            b.setTitle("错误详情");
            b.setMessage("解析本地xml错误");
            b.show();
            LogUtil.logThrowable("解析xml错误", e);
            initFailed = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
        if (exitReceiver != null) {
            this.unregisterReceiver(exitReceiver);
        }
    }
}

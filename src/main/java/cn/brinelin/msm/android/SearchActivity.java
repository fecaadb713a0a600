/*
 * Server search screen: onCreate either forwards straight to Main or builds the search UI. It
 * starts Main and finishes when no server URL is configured. It does the same, passing the saved
 * values, when neither back flag is set and a searchManaurl is saved in the "config" preferences.
 * Otherwise it wires an input field, a go button, a CornerListView of results with a
 * SearchResultAdapter, and a SearchResultHandler; startSearch runs each query on a new
 * SearchThread.
 */
package cn.brinelin.msm.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brinelin.msm.ui.text.StringUtils;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.DeviceInfo;
import cn.brinelin.msm.ui.AppConstants;
import cn.brinelin.wanhuzhsh.a00000100.R;

import java.util.ArrayList;

public class SearchActivity extends Activity {
	ArrayList results;
	ArrayList recentKeywords;

	ListView resultList;
	LinearLayout listLayout;

	Handler searchHandler;
	private ImageButton goButton;
	ProgressBar progressBar;
	SearchResultAdapter resultAdapter;
	TextView emptyText;
	/**
	 * Set from the "backbtn" extra. Together with menuBackEnabled, it decides whether onCreate may
	 * forward automatically and whether the back button shows.
	 */
	private boolean backButtonEnabled;
	private boolean menuBackEnabled;

	EditText searchInput;
	DeviceInfo searchHistory;
	
	private BroadcastReceiver exitReceiver = new FinishReceiver(this);

	/**
	 * Each call starts a new SearchThread; nothing here waits for or cancels a previous one.
	 */
	final void startSearch(String input) {
		new SearchThread(this, input).start();
	}

	/**
	 * Back asks to exit the app through ExitDialogListener instead of taking the default back
	 * behaviour.
	 */
	public void onBackPressed() {
		new AlertDialog.Builder(this).setTitle("退出")
				.setMessage("确定要退出应用吗?")
				.setPositiveButton("确定", new ExitDialogListener(this))
				.setNegativeButton("取消", null).show();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	// 设置为search盘查专用的界面布局
		setContentView(R.layout.search);
		((MSMApplication)getApplicationContext()).addActivity(this);
		
	//	注册监听
		IntentFilter filter = new IntentFilter();
		filter.addAction("exitapp");
		registerReceiver(exitReceiver, filter);
		
		/**
		 * 如果配置过，不用显示启动屏幕，自动进入主页面
		 */
		Intent extra = getIntent();
		if(extra != null )
		{
			backButtonEnabled = extra.getBooleanExtra("backbtn", false);
			menuBackEnabled = extra.getBooleanExtra("mbackbtn", false);
		}
		// finish() does not end onCreate, so the view setup below still runs after Main has been
		// started.
		if (StringUtils.isNotEmpty(AppConstants.serverUrl) == false) {
			Intent intent = new Intent(this, Main.class);
			startActivity(intent);
			finish();
		}else if((!backButtonEnabled) && (!menuBackEnabled)){
			try{
				SharedPreferences perf = getSharedPreferences("config",
						Activity.MODE_PRIVATE);
				// The saved URL alone decides forwarding; appCode and eCode are passed along even
				// when null.
				String url = perf.getString("searchManaurl", null);
				String appCode = perf.getString("appCode", null);
				String eCode = perf.getString("eCode", null);
				if (url != null) {
					Intent intent = new Intent(this, Main.class);
					intent.putExtra("searchManaurl", url);
					intent.putExtra("appCode", appCode);
					intent.putExtra("eCode", eCode);
					startActivity(intent);
					finish();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		LinearLayout ll = (LinearLayout) findViewById(R.id.layout);
		// Edit文本框
		EditText searchInput = (EditText) ll
				.findViewById(R.id.search_src_text);
		searchInput.setHint("请输入服务器关键字");
		/**
		 * 控制返回
		 */
		Button back = (Button)findViewById(R.id.backbtn);
		// The back button is made visible only when backbtn is true and mbackbtn is false; its
		// click listener is attached either way.
		if(extra != null && backButtonEnabled){
			if(!menuBackEnabled)
				back.setVisibility(View.VISIBLE);
		}
		back.setOnClickListener(new BackClickListener(this));
		progressBar = (ProgressBar) findViewById(R.id.progress);
		this.searchInput = (EditText) findViewById(R.id.search_src_text);
		this.searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		goButton = (ImageButton) findViewById(R.id.search_go_btn);
		goButton
				.setOnClickListener(new SearchClickListener(this));
		listLayout = (LinearLayout) findViewById(R.id.llayout);
		emptyText = (TextView) findViewById(R.id.textview);
		RelativeLayout rllayout = (RelativeLayout) findViewById(R.id.rlayout);
		// The result list is created in code and added to the RelativeLayout instead of being
		// inflated from the layout.
		resultList = new CornerListView(this, null);

		resultList.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		resultList.setHeaderDividersEnabled(true);
		resultList.setFooterDividersEnabled(true);
		resultList.setCacheColorHint(Color.TRANSPARENT);
		rllayout.addView(resultList);
		
		resultAdapter = new SearchResultAdapter(SearchActivity.this);
		searchHandler = new SearchResultHandler(SearchActivity.this);
		resultList
				.setOnItemClickListener(new SearchResultClickListener(SearchActivity.this));
	}
	/**
	 * Unregisters the exit receiver registered in onCreate; the field is initialised at
	 * construction, so the null check always passes.
	 */
	public void onDestroy(){
		super.onDestroy();
		if(exitReceiver != null)
			unregisterReceiver(exitReceiver);
	}
}

package cn.brinelin.msm.android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brinelin.wanhuzhsh.a00000100.R;

/**
 * Shows the application's name and version, with a button that closes the screen.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView info = new TextView(this);
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		info.setText(getString(R.string.app_name) + " " + version);
		layout.addView(info);
		Button close = new Button(this);
		close.setText(R.string.def_ok);
		close.setOnClickListener(new AboutCloseListener(this));
		layout.addView(close);
		setContentView(layout);
	}
}

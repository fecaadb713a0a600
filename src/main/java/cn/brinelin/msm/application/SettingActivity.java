package cn.brinelin.msm.application;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;

import cn.brinelin.msm.ui.text.StringUtils;
import cn.brinelin.msm.android.AboutActivity;
import cn.brinelin.wanhuzhsh.a00000100.R;
import app.media.LogUtil;
import app.media.PathUtils;

import java.io.File;

/**
 * 程序设置
 */
public class SettingActivity extends PreferenceActivity {

  private Preference pathPreference;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);

	  // Request 8 comes from the upload_log file picker. Result 20 carries the chosen file path.
	  if(requestCode == 8 && resultCode == 20) {
		  String fileName = data.getStringExtra("inputFilePathExtra");
		  if (StringUtils.isNotEmpty(fileName)) {

			  ProgressDialog progressDialog = new ProgressDialog(this);
			  progressDialog.setTitle("正在上传");
			  progressDialog.setMessage("请稍候 ...");
			  progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			  progressDialog.setMax(100);
			  progressDialog.setProgress(0);
			  progressDialog.show();
			  // Made non-cancelable so the dialog stays up until the upload task closes it.
			  progressDialog.setCancelable(false);
			  progressDialog.setCanceledOnTouchOutside(false);

			  File file = new File(fileName);

			  new SocketClient(this, file, progressDialog).execute((Void) null);
		  }
	  }

	  // Request 81 comes from the folder picker. The summary is re-read from PathUtils rather than
	  // from data.
	  if (requestCode == 81 && resultCode == 82) {
		  String path = PathUtils.getAttachmentPath(this);
		  pathPreference.setSummary(path);
	  }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.setting);
	  PreferenceScreen screen = getPreferenceScreen();
	  // R.xml.setting must define the set_path key, or the next line throws.
	  pathPreference = screen.findPreference("set_path");
	  String path = PathUtils.getAttachmentPath(this);
	  pathPreference.setSummary(path);

  }

  @Override
  public boolean onPreferenceTreeClick (PreferenceScreen preferenceScreen, Preference preference) {
    if("push_toggle".equals(preference.getKey())) {
      CheckBoxPreference checkBox = (CheckBoxPreference) preference;
      boolean enablePush = checkBox.isChecked();
      Log.d("SettingActivity", "push=" + enablePush);

      // Turning push on starts another heartbeat Timer each time it is checked.
      if(enablePush) {
        MSMApplication application = (MSMApplication) getApplication();
        application.startTimer();
      } else {
        MSMApplication application = (MSMApplication) getApplication();
        application.disablePush();
      }

      // Push and debug return here and skip super. The other keys fall through to super.
      return true;
    } else if("debug_toggle".equals(preference.getKey())) {
      CheckBoxPreference checkBox = (CheckBoxPreference) preference;
        if (checkBox.isChecked()) {
            // This is a static switch, so it affects DebugLog for the whole process.
            LogUtil.enabled = true;
        } else {
            LogUtil.enabled = false;
        }
        return true;
    } else if("open_log".equals(preference.getKey())) {
      Intent intent = new Intent();
      intent.setClass(this, FileBrowser.class);
      Bundle bundle = new Bundle();
      // The log browser and the upload picker both open <external storage>/debuglog.
      bundle.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() +"/" + "debuglog");
      intent.putExtras(bundle);
      startActivity(intent);
    }

	  if("upload_log".equals(preference.getKey())) {
		  Intent intent = new Intent();
		  intent.setClass(this, FileBrowser.class);
		  Bundle bundle = new Bundle();
		  bundle.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() +"/" + "debuglog");
		  // Only the upload branch passes inputId and waits for a result, so the picked file
		  // returns through request 8.
		  bundle.putString("inputId", "0");
		  intent.putExtras(bundle);

		  startActivityForResult(intent, 8);
		   }

    if("clear_log".equals(preference.getKey())) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);

      builder.setTitle("清除Log日志");
      builder.setMessage("您确定清除Log日志吗?");
      builder.setPositiveButton("确定", new ProgressHost(this));
      builder.setNegativeButton("取消", new OverlayItem2(this));
      builder.show();
    }

		if ("set_path".equals(preference.getKey())) {
			Intent intent = new Intent();
			intent.setClass(this, FolderBrowser.class);

			Bundle bundle = new Bundle();
			bundle.putString("path", PathUtils.getAttachmentPath(this));
			intent.putExtras(bundle);
			startActivityForResult(intent, 81);
		}

	  if("about".equals(preference.getKey())) {
		  Intent intent = new Intent(this, AboutActivity.class);
		  startActivity(intent);
	  }
    return super.onPreferenceTreeClick(preferenceScreen, preference);
  }
}

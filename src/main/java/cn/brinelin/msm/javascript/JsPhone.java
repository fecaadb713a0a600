/*
 * Exposes the script-visible Phone object, which turns script calls into Android actions. Static
 * jsFunction_ methods get the calling page's PageController through ViewHelper.getPage, then start
 * an intent or a PhonePlugin helper with the page's activity. For barcode, camera, sound and
 * video, they first store a holder carrying the script callbacks on the page before the helper
 * starts. Instance methods use the inherited activity or page context. Most static methods return
 * the scope they received; play returns null, and the database, socket and Bluetooth factories
 * return the component or null.
 */
package cn.brinelin.msm.javascript;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import app.bridge.LocalStorage;
import app.bridge.PhonePlugin;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

import cn.brinelin.msm.ui.files.FileUtils;

import cn.brinelin.msm.ui.text.StringUtils;

import cn.brinelin.msm.android.VideoActivity;
import cn.brinelin.msm.application.DeviceInfo;
import cn.brinelin.msm.ui.AudioPicker;
import cn.brinelin.msm.ui.ComponentHolder;
import cn.brinelin.msm.ui.ElementAttributes;
import cn.brinelin.msm.ui.ListenerHolder;
import cn.brinelin.msm.ui.PageController;

import app.media.MediaHelper;
import app.media.ViewHelper;

import java.io.File;

public class JsPhone extends PhonePlugin {

	@Override
	public String getClassName() {
		return "Phone";
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	public static Object jsFunction_barcode(org.mozilla.javascript.Context ai, Scriptable ctx,
											Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		// Requires at least one argument, and it must be a NativeObject, or this throws. The
		// "complete" callback is held by a ListenerHolder stored on the page before capture
		// starts.
		NativeObject param=(NativeObject) params[0];
		// Only the "complete" callback is read; the object's other properties are ignored here.
		Function success=ViewHelper.getFunction(param,"complete");
		ListenerHolder bh =new ListenerHolder(pc);
		bh.setListener(success);
		pc.setNavState(bh);
		startCapture(bh,pc.getActivity());
		return ctx;
	}

	public static Object jsFunction_call(org.mozilla.javascript.Context ai, Scriptable ctx,
										 Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		// A second argument is used only when it is a NativeObject; otherwise nothing happens.
		if (params.length == 1) {
			// One argument dials with a null options object.
			callPhone(pc.getActivity(), String.valueOf(params[0]), null);
		} else if (params.length == 2 && params[1] instanceof NativeObject) {
			callPhone(pc.getActivity(), String.valueOf(params[0]),
					(NativeObject) params[1]);
		}
		return ctx;
	}

	/**
	 * Builds an empty NativeArray and sets named properties on it. Scripts read fields such as
	 * info.model while the array's length stays 0. deviceId and imei both hold getDeviceId, and
	 * screen width and height are boxed as Integer.
	 */
	public NativeArray jsFunction_info() {
		DeviceInfo dc = DeviceInfo.getInstance();
		NativeArray info = new NativeArray(0L);
		ScriptableObject.putProperty(info, "platform", "android");
		ScriptableObject.putProperty(info, "sdk", dc.getSdkVersion());
		ScriptableObject.putProperty(info, "model", dc.getModel());
		ScriptableObject.putProperty(info, "density", dc.getDensity());
		ScriptableObject.putProperty(info, "screenSize", dc.getScreenSize());
		ScriptableObject.putProperty(info, "screenWidth", Integer.valueOf(dc.getScreenWidth()));
		ScriptableObject.putProperty(info, "screenHeight", Integer.valueOf(dc.getScreenHeight()));
		ScriptableObject.putProperty(info, "deviceId", dc.getDeviceId());
		ScriptableObject.putProperty(info, "imei", dc.getDeviceId());
		ScriptableObject.putProperty(info, "imsi", dc.getImsi());
		ScriptableObject.putProperty(info, "mac", dc.getMacAddress());
		ScriptableObject.putProperty(info, "operator", dc.getOperator());
		ScriptableObject.putProperty(info, "eCode", dc.getAppId());
		ScriptableObject.putProperty(info, "appCode", dc.getAppVersion());
		ScriptableObject.putProperty(info, "versionCode", dc.getVersionCode());
		return info;
	}

	public static Object jsFunction_camera(org.mozilla.javascript.Context ai, Scriptable ctx,
										   Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		// Values that come back null are skipped and leave the ElementAttributes defaults. Present
		// values must be Double, or the cast throws, and they are truncated, so a quality of 72.9
		// is stored as 72.
		NativeObject param=(NativeObject) params[0];
		Double quality=(Double)param.get("quality");
		Double width=(Double)param.get("maxWidth");
		Double height=(Double)param.get("maxHeight");
		// Both callbacks are read from the same first argument, which must be a NativeObject.
		Function success=ViewHelper.getFunction((NativeObject) params[0],"success");
		Function error=ViewHelper.getFunction((NativeObject) params[0],"error");
		// The holder is attached with setSettings before takePhoto starts. It carries the Rhino
		// context, both callbacks and the scope.
		ElementAttributes portal=new ElementAttributes(pc);
		pc.setSettings(portal);
		if(quality!=null){
			portal.setQuality(quality.intValue());
		}
		if(width!=null){
			portal.setMaxWidth(width.intValue());
		}
		if(height!=null){
			portal.setMaxHeight(height.intValue());
		}
		portal.setActionInfo(ai);
		portal.setSuccessCallback(success);
		portal.setErrorCallback(error);
		portal.setActionArgs(ctx);
		takePhoto(portal,pc.getActivity());
		return ctx;
	}

	/**
	 * The path is rebuilt from FileUtils.getDirPath, a '/', and the file name, and the MIME type
	 * comes from the name. If no installed app handles the VIEW intent, an alert naming the
	 * lower-cased extension is shown instead and nothing is launched.
	 */
	public void jsFunction_open(String link) {
		String name = FileUtils.getFileName(link);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(new File(FileUtils
				.getDirPath(link) + '/' + name)), MediaHelper.getMimeType(name));
		if (MediaHelper.canHandleIntent(activity, intent)) {
			activity.startActivity(intent);
		} else {
			String extension = FileUtils.getExtension(name.toLowerCase());
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("无法打开文件");
			dialog.setMessage("找不到打开" + extension + "文件的程序，请先安装相应程序");
			dialog.setPositiveButton("确定", null);
			dialog.show();
		}
	}

	/**
	 * Runs only with exactly two arguments whose string forms are both non-empty. Each account of
	 * the fixed type is removed unless both its name and stored password match. If one matches, no
	 * account is added; otherwise a new one is added and made syncable with automatic contacts
	 * sync. For example, stored accounts "a" and "b" with a call for "b" and its password keep "b"
	 * and remove "a".
	 */
	public static Object jsFunction_createAccount(org.mozilla.javascript.Context ai, Scriptable ctx,
			Object[] params, Function s) {
		if (params.length == 2) {
			String username = String.valueOf(params[0]);
			String password = String.valueOf(params[1]);
			if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
				PageController pc = ViewHelper.getPage(ctx);
				Activity a = pc.getActivity();
				AccountManager am = AccountManager.get(a);
				String dataAccountType = "cn.brinelin.msm.contactsync";
				Account[] accounts = am.getAccountsByType(dataAccountType);
				boolean hasAccount = false;
				if (accounts.length > 0) {
					for (Account account : accounts) {
						if (username.equals(account.name)
								&& password.equals(am
										.getPassword(account))) {
							hasAccount = true;
						} else {
							am.removeAccount(account, null, null);
						}
					}
				}
				if (!hasAccount) {
					Account account = new Account(username, dataAccountType);
					am.addAccountExplicitly(account, password, null);
					ContentResolver.setSyncAutomatically(account,
							ContactsContract.AUTHORITY, true);
					ContentResolver.setIsSyncable(account,
							ContactsContract.AUTHORITY, 1);
				}

				// Separately from the account step, the pair is written to client_preferences
				// under PUSH_USERNAME and PUSH_PASSWORD only when either value differs from what
				// is stored. commit writes synchronously.
				SharedPreferences preferences = a.getSharedPreferences(
						"client_preferences", Context.MODE_PRIVATE);
				String accountName = preferences.getString("PUSH_USERNAME", "");
				String passwd = preferences.getString("PUSH_PASSWORD", "");
				if (!username.equals(accountName)
						|| !password.equals(passwd)) {
					Log.d("[Account]", "Change username and password");
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("PUSH_USERNAME", username);
					editor.putString("PUSH_PASSWORD", password);
					editor.commit();
				}
			}

		}
		return ctx;
	}

	/**
	 * Same argument rules as call: one argument, or two with an object second argument. Anything
	 * else does nothing.
	 */
	public static Object jsFunction_email(org.mozilla.javascript.Context ai, Scriptable ctx,
			Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1) {
			sendEmail(pc.getActivity(), String.valueOf(params[0]), null);
		} else if (params.length == 2 && params[1] instanceof NativeObject) {
			sendEmail(pc.getActivity(), String.valueOf(params[0]),
					(NativeObject) params[1]);
		}
		return ctx;
	}

	/**
	 * Same argument rules as call and email, passed to sendSms.
	 */
	public static Object jsFunction_sms(org.mozilla.javascript.Context ai, Scriptable ctx,
			Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1) {
			sendSms(pc.getActivity(), String.valueOf(params[0]), null);
		} else if (params.length == 2 && params[1] instanceof NativeObject) {
			sendSms(pc.getActivity(), String.valueOf(params[0]),
					(NativeObject) params[1]);
		}
		return ctx;
	}

	public void jsFunction_openEmail() {
		openEmailApp(activity);
	}

	/**
	 * Builds the option object for the DataBase component. One argument sets name; two set name
	 * and version, both as strings with attribute flag 1, which is ScriptableObject.READONLY. Any
	 * other count passes an empty object.
	 */
	public static JsDataBase jsFunction_openDatabase(org.mozilla.javascript.Context ai, Scriptable ctx,
			Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		int len = params.length;
		NativeObject arg0 = new NativeObject();
		if (len == 1) {
			String name = String.valueOf(params[0]);
			arg0.defineProperty("name", name, 1);
		} else if (len == 2) {
			String name = String.valueOf(params[0]);
			String version = String.valueOf(params[1]);
			arg0.defineProperty("name", name, 1);
			arg0.defineProperty("version", version, 1);
		}
		return (JsDataBase) ViewHelper.createComponentWithArgs(pc, "DataBase", new Object[] {
				arg0, }, JsDataBase.class);
	}

	/**
	 * Creates a fresh LocalStorage component on each call, with no constructor arguments, using
	 * the inherited page context.
	 */
	public LocalStorage jsFunction_localStorage() {
		return (JsLocalStorage) ViewHelper.createComponentWithArgs(pageContext, "LocalStorage",
				new Object[] {}, JsLocalStorage.class);
	}

	/**
	 * Starts VideoActivity with title and path as string extras only when exactly two arguments
	 * are given. It always returns null.
	 */
	public static Object jsFunction_play(org.mozilla.javascript.Context ai, Scriptable ctx,
			Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		Activity a = pc.getActivity();
		if (params.length == 2) {
			String title = String.valueOf(params[0]);
			String path = String.valueOf(params[1]);
			Intent i = new Intent(a, VideoActivity.class);
			i.putExtra("title", title);
			i.putExtra("path", path);
			a.startActivity(i);
		}
		return null;
	}

	public static Object jsFunction_recordSound(org.mozilla.javascript.Context ai, Scriptable ctx,
												Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		// Requires a NativeObject first argument; both callbacks come from it.
		Function success=ViewHelper.getFunction((NativeObject) params[0],"success");
		Function error=ViewHelper.getFunction((NativeObject) params[0],"error");
		// The recorder is stored on the page with setWebClient before pickAudio starts, and it
		// keeps the Rhino context, both callbacks and the scope.
		AudioPicker recorder=new AudioPicker(pc);
		pc.setWebClient(recorder);
		recorder.setActionInfo(ai);
		recorder.setSuccessCallback(success);
		recorder.setErrorCallback(error);
		recorder.setActionArgs(ctx);
		pickAudio(pc.getActivity());
		return ctx;
	}

	public static Object jsFunction_recordVideo(org.mozilla.javascript.Context ai, Scriptable ctx,
												Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		// Requires a NativeObject first argument; both callbacks come from it.
		Function success=ViewHelper.getFunction((NativeObject) params[0],"success");
		Function error=ViewHelper.getFunction((NativeObject) params[0],"error");
		// setClickListener takes the Rhino context, setPrimaryStyle the success callback,
		// setSecondaryStyle the error callback and setItemView the scope. The holder is stored
		// with setHistory before recordVideo starts.
		ComponentHolder componentHolder =new ComponentHolder(pc);
		pc.setHistory(componentHolder);
		componentHolder.setClickListener(ai);
		componentHolder.setPrimaryStyle(success);
		componentHolder.setSecondaryStyle(error);
		componentHolder.setItemView(ctx);
		recordVideo(pc.getActivity());
		return ctx;
	}

	/**
	 * Exactly one argument passes its string form to installApk; any other count does nothing.
	 */
	public static Object jsFunction_install(org.mozilla.javascript.Context ai, Scriptable ctx,
			Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1) {
			installApk(pc.getActivity(), String.valueOf(params[0]));
		}
		return ctx;
	}

	/**
	 * Only a single object argument reaches runUpdate, together with the activity, the page and
	 * the scope.
	 */
	public static Object jsFunction_locate(org.mozilla.javascript.Context ai, Scriptable ctx,
										   Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1&&params[0] instanceof NativeObject) {
			runUpdate(pc.getActivity(),pc,ctx,(NativeObject)params[0]);
		}
		return ctx;
	}

	/**
	 * Exactly one argument is passed as a string to launchApp with the page and the scope; any
	 * other count does nothing.
	 */
	public static Object jsFunction_run(org.mozilla.javascript.Context ai, Scriptable ctx,
			Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1) {
			launchApp(pc.getActivity(),pc,ctx,String.valueOf(params[0]));
		}
		return ctx;
	}

	/**
	 * Exactly one argument is passed as a string to launchStub; any other count does nothing.
	 */
	public static Object jsFunction_uninstall(org.mozilla.javascript.Context ai, Scriptable ctx,
			Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if (params.length == 1) {
			launchStub(pc.getActivity(), String.valueOf(params[0]));
		}
		return ctx;
	}

	/**
	 * Exactly two arguments become the Socket component's constructor arguments, after the page.
	 * Any other count returns null.
	 */
	public static Object jsFunction_openSocket(org.mozilla.javascript.Context ai, Scriptable ctx,
			Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		if(params.length==2){
			return ViewHelper.createComponentWithArgs(pc, "Socket", new Object[] { pc,params[0],params[1] }, JsSocket.class);
		}else{
			return null;
		}
	}

	/**
	 * Ignores all arguments and returns a new Bluetooth component built with the page.
	 */
	public static Object jsFunction_openBluetooth(org.mozilla.javascript.Context ai, Scriptable ctx,
			Object[] params, Function s) {
		PageController pc = ViewHelper.getPage(ctx);
		return ViewHelper.createComponentWithArgs(pc, "Bluetooth", new Object[] { pc }, JsBluetooth.class);
	}
}

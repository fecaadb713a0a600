/*
 * Gives page scripts device features through static helpers that each take the hosting Activity:
 * phone calls, SMS, e-mail, photo, video and audio capture, image picking, barcode capture, APK
 * install and uninstall, and launching other apps. Capture helpers start activities for a result
 * with fixed request codes, so the Activity's result handling must recognise each code. Files are
 * written under getCacheFolder, which prefers external storage. The launch and update flows show a
 * non-touchable progress overlay at the bottom of the screen and hand the slow work to background
 * threads.
 */
package app.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Function;

import cn.brinelin.msm.ui.text.StringUtils;

import cn.brinelin.msm.android.CaptureActivity;
import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.TabView;
import cn.brinelin.msm.ui.AudioPicker;
import cn.brinelin.msm.ui.ElementAttributes;
import cn.brinelin.msm.ui.FileUploadField;
import cn.brinelin.msm.ui.ListenerHolder;
import cn.brinelin.msm.ui.PageController;
import cn.brinelin.wanhuzhsh.a00000100.R;

import app.media.EmailValidator;
import app.media.LayoutUtils;
import app.media.ViewHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 设备相关的插件。
 * 
 */
public class PhonePlugin extends ScriptableObject
{

	protected static Exception	lastError;

	static String				cachedValue;

	protected org.mozilla.javascript.Context		bridge;

	protected PageController	pageContext;

	protected Activity			activity;

	static int					pendingRequest	= 0;

	/**
	 * 获取缓存目录
	 * 
	 * @param context
	 *            上下文
	 * @return 缓存目录
	 */
	public static String getCacheDirPath(Context context)
	{
		// Delegates to getCacheFolder, so the directory is created if it is missing before its
		// path is returned.
		File baseFile = getCacheFolder(context);
		return baseFile.getAbsolutePath();
	}

	/**
	 * Called when a script constructs the object; caches the page, its activity and its script
	 * host.
	 */
	public void jsConstructor()
	{
		pageContext = ViewHelper.getPage(this);
		activity = pageContext.getActivity();
		bridge = pageContext.getHost();
	}

	@Override
	public String getClassName()
	{
		return "Phone";
	}

	/**
	 * 选择音频
	 * 
	 * @param activity
	 *            界面对象
	 */
	public static void pickAudio(Activity activity)
	{
		Intent intent = new Intent(Audio.Media.RECORD_SOUND_ACTION);// 配置录音Action
		// The page is looked up only when the activity is a PageView or a TabView; the page's web
		// client receives the audio path list.
		AudioPicker audiopicker = (activity instanceof PageView ? ((PageView)activity).getPage()
									: activity instanceof TabView ? ((TabView)activity).getPage() : null).getWebClient();

		List<String> audioList = new ArrayList<String>();

		// Existing recordings come from the external media store when storage is mounted and from
		// the internal one otherwise; both are sorted by title key, and only the DATA (file path)
		// column is read.
		if (Environment.getExternalStorageState().equals(
										Environment.MEDIA_MOUNTED))//可用
		{

			Uri contentUri = Audio.Media.EXTERNAL_CONTENT_URI;//得到外存的uri

			Cursor cursor = activity.getContentResolver().query(contentUri,
																null,
																null,
																null,
																Audio.Media.TITLE_KEY);
			// The loop runs exactly getCount times and moves the cursor forward after each row, so
			// an empty result leaves the list empty while the recorder is still launched.
			cursor.moveToFirst();
			int num = cursor.getCount();
			if (num > 0)
			{
				Log.w(
						"TAG",
						"------------before looping, title = "
												+ cursor.getString(cursor.getColumnIndexOrThrow(Audio.Media.DATA)));
				for (int j = 0; j < num; j++)
				{
					String path = cursor.getString(cursor.getColumnIndex(Audio.Media.DATA));
					Log.w("TAG", "-----------path = "
												+ cursor.getString(cursor.getColumnIndex(Audio.Media.DATA)));
					audioList.add(path);//将每条音频的路径填入对应的List  
					cursor.moveToNext();
				}
			}

			cursor.close();
		}
		else
		{
			Uri contentUri = Audio.Media.INTERNAL_CONTENT_URI;//得到内存的uri

			Cursor cursor = activity.getContentResolver().query(contentUri,
																null,
																null,
																null,
																Audio.Media.TITLE_KEY);
			cursor.moveToFirst();
			int num = cursor.getCount();
			if (num > 0)
			{
				Log.w(
						"TAG",
						"------------before looping, title = "
												+ cursor.getString(cursor.getColumnIndexOrThrow(Audio.Media.DATA)));
				for (int j = 0; j < num; j++)
				{
					String path = cursor.getString(cursor.getColumnIndex(Audio.Media.DATA));
					Log.w("TAG", "-----------path = "
												+ cursor.getString(cursor.getColumnIndex(Audio.Media.DATA)));
					audioList.add(path);//将每条音频的路径填入对应的List  
					cursor.moveToNext();
				}
			}

			cursor.close();
		}
		// The list is handed over before the recorder is launched; the recorder reports back under
		// request code 13.
		audiopicker.setAudioList(audioList);
		activity.startActivityForResult(intent, 13);//打开录音应用程序
	}

	public static void launchApp(Activity activity, PageController pageController,
									Scriptable args, String provider)
	{
		// A provider without a dot is not treated as a package name and goes through the
		// progress-overlay flow; one with a dot, such as "com.android.email", is launched
		// directly.
		if (!provider.contains("."))
		{
			// 不包含包名
			showLaunchProgress(activity, pageController, provider);
		}
		else
		{
			launchPackage(activity, provider);
		}
	}

	public static void runUpdate(Activity activity, PageController pageController,
									Scriptable args, Map params)
	{
		// The success and error callbacks are read from the map here and passed with the other
		// values to a LocationRunnable on a new thread, so this call returns at once.
		final String provider = ViewHelper.getString(params, "provider");
		final String force = ViewHelper.getString(params, "force");
		final Function successHandler = ViewHelper.getFunction(params, "success");
		final Function failedHandler = ViewHelper.getFunction(params, "error");
		new Thread(new LocationRunnable(force,
									activity,
									provider,
									successHandler,
									pageController,
									args,
									failedHandler)).start();
	}

	private static void showLaunchProgress(Activity activity, PageController pageController,
											String provider)
	{
		// The overlay is a RelativeLayout holding a horizontal progress bar with range 0–100 and a
		// height of 20dp, plus a centered white status text.
		RelativeLayout rl = new RelativeLayout(activity);

		rl.setGravity(android.view.Gravity.CENTER_HORIZONTAL);

		final ProgressBar pb;
		pb = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		pb.setVisibility(View.VISIBLE);
		pb.setMax(100);
		pb.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progaressbar));
		int pxHeight = LayoutUtils.dpToPx(activity, 20);
		rl.addView(pb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, pxHeight));
		TextView msgTextView = new TextView(activity);
		msgTextView.setVisibility(View.VISIBLE);
		msgTextView.setGravity(android.view.Gravity.CENTER);
		msgTextView.setTextColor(Color.WHITE);
		msgTextView.setText("正在启动...");
		rl.addView(msgTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
															ViewGroup.LayoutParams.WRAP_CONTENT));

		int WIDTH = WindowManager.LayoutParams.FILL_PARENT;
		int HEIGHT = WindowManager.LayoutParams.WRAP_CONTENT;

		WindowManager.LayoutParams progressParams = new WindowManager.LayoutParams(WIDTH, HEIGHT);
		// A system alert window sits above other apps; because it is neither focusable nor
		// touchable, input passes through to whatever lies beneath it. Its height is pinned to the
		// bar height at the bottom of the screen.
		progressParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		progressParams.format = 1;
		progressParams.height = pxHeight;
		progressParams.gravity = Gravity.BOTTOM;
		progressParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		WindowManager mWindowManager = (WindowManager)activity.getApplicationContext()
															.getSystemService(Context.WINDOW_SERVICE);
		// The timer, the window manager and the overlay view are handed to both objects below, so
		// this method keeps no reference to them after it returns.
		mWindowManager.addView(rl, progressParams);
		Timer timer = new Timer();
		// The timer task fires first after one second and then every second, with the progress bar
		// as its target.
		timer.schedule(new ProgressTimerTask(pb), 1000, 1000);
		DownloadResultHandler dismissCallback = new DownloadResultHandler(timer,
																mWindowManager,
																rl,
																activity,
																provider,
																pageController);
		// AppDetailLoader runs on its own thread and receives dismissCallback as well as the
		// overlay pieces.
		new Thread(new AppDetailLoader(activity,
										provider,
										timer,
										mWindowManager,
										rl,
										pageController,
										dismissCallback)).start();
	}

	/**
	 * 安装apk
	 * 
	 * @param activity
	 *            处理RequestCode
	 * @param path
	 *            apk路径
	 */
	public static void installApk(Activity activity, String path)
	{

		// Opens the package installer on the file's URI with the APK MIME type. Request code 10 is
		// the same one takePhoto uses, so the result code alone does not tell the two apart.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		activity.startActivityForResult(intent, 10);
	}

	/**
	 * 拨打电话
	 * 
	 * @param activity
	 *            处理RequestCode
	 * @param callNumber
	 *            电话号码
	 * @param params
	 *            参数
	 */
	public static void callPhone(Activity activity, String callNumber, Map params)
	{
		// The dialler opens only when params has "dial" equal to "true" ignoring case, e.g. {dial:
		// "TRUE"}; a null map or any other value uses ACTION_CALL, which places the call directly.
		boolean justDial = (params != null) && "true".equalsIgnoreCase(String.valueOf(params.get("dial")));
		String action = Intent.ACTION_CALL;
		if (justDial)
		{
			action = Intent.ACTION_DIAL;
		}
		Intent call = new Intent(action);
		call.setData(Uri.parse("tel:" + callNumber));
		activity.startActivity(call);
	}

	/**
	 * 拍照扫码
	 * 
	 * @param listener
	 *            CallBack
	 * @param activity
	 *            界面对象
	 */
	public static void startCapture(final ListenerHolder listener, Activity activity)
	{
		//启动拍照扫码处理
		activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 7);

		return;
	}

	/**
	 * 录制语音
	 * 
	 * @param pageContext
	 *            上下文
	 * @param data
	 *            数据
	 * @param resolver
	 *            内容解析器
	 */
	public static void saveRecording(PageController pageContext, Intent data,
										ContentResolver resolver)
	{
		try
		{
			// The recording is copied into a new temp file named audio…3gp in the cache folder, 1
			// KB at a time, until read returns no more bytes.
			File audioFile = File.createTempFile("audio", ".3gp", PhonePlugin.getCacheFolder(pageContext.getActivity()));
			FileInputStream fis = resolver.openAssetFileDescriptor(data.getData(), "r")
											.createInputStream();
			FileOutputStream fos = null;
			try
			{
				fos = new FileOutputStream(audioFile);
				byte buf[] = new byte[1024];
				int len = 0;
				while ((len = fis.read(buf)) > 0)
				{
					fos.write(buf, 0, len);
				}
			}
			finally
			{
				// The nested finally closes the input first and still closes the output if that
				// first close throws.
				try
				{
					fis.close();
				}
				finally
				{
					if (fos != null)
					{
						fos.close();
					}
				}
			}
			// A non-empty referrer is treated as the key of a FileUploadField on the page. That
			// field gets the copy's path, and the referrer is cleared so that a later recording is
			// not written to the same field.
			String uploadFileId = pageContext.getReferrer();
			String filePath = audioFile.getAbsolutePath();
			if (!StringUtils.isEmpty(uploadFileId))
			{
				FileUploadField fileUpload = (FileUploadField)pageContext.getPageByKey(uploadFileId);
				fileUpload.setValue(filePath);
				pageContext.setReferrer(null);
			}
			//制定要删除文件的路径  
			Uri audioUri = data.getData();

			// 从文件中获得路径  
			ContentResolver cr = resolver;
			// Column 2 of this projection is DATA, the recorder's own file path; that file is
			// deleted on disk before its media store row is removed.
			String[] cols = { MediaStore.Audio.AudioColumns._ID, MediaStore.Audio.AudioColumns.DISPLAY_NAME, MediaStore.Audio.AudioColumns.DATA };
			String sortOrder = MediaStore.Audio.AudioColumns.DISPLAY_NAME + " DESC";
			Cursor cur = cr.query(audioUri, cols, null, null, sortOrder);
			cur.moveToFirst();
			String filePath2 = cur.getString(2);
			boolean deleted;
			File fdelete = new File(filePath2);
			deleted = fdelete.delete();
			if (true == deleted)
			{
				System.out.println("Original File deleted");
			}
			else
			{
				System.out.println("File can not be deleted");
			}

			cur.close();

			resolver.delete(audioUri, null, null);

		}
		catch (IOException e)
		{
			// Only an IOException is caught; it is printed and the method returns, leaving any
			// partial copy in the cache folder.
			e.printStackTrace();
		}
	}

	/**
	 * 拍照
	 * 
	 * @param builder
	 *            元素属性
	 * @param activity
	 *            界面对象
	 */
	public static void takePhoto(final ElementAttributes builder, Activity activity)
	{
		// The file name is the current time formatted as yyyyMMddHHmmss, so two photos taken
		// within the same second map to the same file.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String filename = dateFormat.format(date); //设定照片文件的名字 
		String path = PhonePlugin.getCacheDirPath(activity);
		File baseFile = new File(path);
		File imageFile = new File(baseFile, filename + ".jpg");
		// The target file is recorded on the builder before the camera starts so the result
		// handling can find it; the camera writes to the EXTRA_OUTPUT URI.
		builder.setFile(imageFile);
		Uri u = Uri.fromFile(imageFile);
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, u);
		activity.startActivityForResult(it, 10);
	}

	/**
	 * 获取缓存目录
	 * 
	 * @param context
	 *            上下文
	 * @return 缓存目录
	 */
	public static File getCacheFolder(Context context)
	{
		File cacheFolder = null;
		// With storage mounted the folder is <external storage>/Android/data/<package>/cache/;
		// otherwise it is the app's internal cache dir. Either folder is created with mkdirs when
		// it does not exist.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			cacheFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
									+ "/Android/data/" + context.getPackageName() + "/cache/");

		}
		else
		{
			cacheFolder = context.getCacheDir();
		}
		if (!cacheFolder.exists())
		{
			cacheFolder.mkdirs();
		}
		return cacheFolder;
	}

	/**
	 * 录制视频
	 * 
	 * @param activity
	 *            界面对象
	 */
	public static void recordVideo(Activity activity)
	{
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// EXTRA_VIDEO_QUALITY 1 requests high quality; the result comes back under request code
		// 14.
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		activity.startActivityForResult(intent, 14);
	}

	public static void launchStub(Activity activity, String provider)
	{
		// Starts ACTION_DELETE on a package: URI, which shows the system uninstall prompt for that
		// package.
		activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + provider)));
	}

	/**
	 * 下载apk
	 * 
	 * @param activity
	 *            处理RequestCode
	 * @param urlStr
	 *            下载地址
	 * @param thirdpackage
	 *            包名
	 * @param thirdversion
	 *            版本号
	 */
	static void downloadIfOutdated(Activity activity, String urlStr, String thirdpackage,
											String thirdversion)
	{
		PackageInfo mPackageInfo = null;
		PackageManager mPackageManager = activity.getPackageManager();
		try
		{
			// A package that is not installed throws NameNotFoundException; it is logged and
			// leaves mPackageInfo null, which selects the download branch below.
			mPackageInfo = mPackageManager.getPackageInfo(thirdpackage, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		// 没安装第三方apk
		if (mPackageInfo == null)
		{

			//下载提示框
			RelativeLayout rl = new RelativeLayout(activity);
			// Builds the same bottom overlay as showLaunchProgress, but starting at 0 and with a
			// window title; UpdateDownloader then runs on its own thread with the bar, the window
			// manager and the view.
			rl.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
			final ProgressBar pb;
			pb = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
			pb.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progaressbar));
			pb.setVisibility(View.VISIBLE);
			pb.setMax(100);
			pb.setProgress(0);

			int pxHeight = LayoutUtils.dpToPx(activity, 20);

			rl.addView(pb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, pxHeight));
			TextView msgTextView = new TextView(activity);
			msgTextView.setVisibility(View.VISIBLE);
			msgTextView.setGravity(android.view.Gravity.CENTER);
			msgTextView.setTextColor(Color.WHITE);
			msgTextView.setText("正在下载文件 ...");
			rl.addView(msgTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
																ViewGroup.LayoutParams.WRAP_CONTENT));

			int WIDTH = WindowManager.LayoutParams.FILL_PARENT;
			int HEIGHT = WindowManager.LayoutParams.WRAP_CONTENT;
			WindowManager.LayoutParams progressParams = new WindowManager.LayoutParams(WIDTH,
																						HEIGHT);
			progressParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			progressParams.format = 1;
			progressParams.height = pxHeight;
			progressParams.gravity = Gravity.BOTTOM;
			progressParams.setTitle("Load Average");
			progressParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
			WindowManager mWindowManager = (WindowManager)activity.getApplicationContext()
																.getSystemService(Context.WINDOW_SERVICE);
			mWindowManager.addView(rl, progressParams);

			new Thread(new UpdateDownloader(urlStr, pb, activity, mWindowManager, rl)).start();

		}
		// 已安装第三方apk
		else
		{
			// 版本匹配
			boolean isVersionMatched = true;
			// The version is compared as text with versionCode, ignoring case: "12" matches
			// versionCode 12, but "12.0" does not and triggers a download.
			if (!thirdversion.equalsIgnoreCase(String.valueOf(mPackageInfo.versionCode)))
			{
				isVersionMatched = false;
			}
			// 版本不一致
			if (!isVersionMatched)
			{

				//下载提示框
				RelativeLayout rl = new RelativeLayout(activity);
				// Same overlay and downloader start as the not-installed branch.
				rl.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
				final ProgressBar pb;
				pb = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
				pb.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progaressbar));
				pb.setVisibility(View.VISIBLE);
				pb.setMax(100);
				pb.setProgress(0);

				int pxHeight = LayoutUtils.dpToPx(activity, 20);

				rl.addView(pb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, pxHeight));
				TextView msgTextView = new TextView(activity);
				msgTextView.setVisibility(View.VISIBLE);
				msgTextView.setGravity(android.view.Gravity.CENTER);
				msgTextView.setTextColor(Color.WHITE);
				msgTextView.setText("正在下载文件 ...");
				rl.addView(msgTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
																	ViewGroup.LayoutParams.WRAP_CONTENT));

				int WIDTH = WindowManager.LayoutParams.FILL_PARENT;
				int HEIGHT = WindowManager.LayoutParams.WRAP_CONTENT;
				WindowManager.LayoutParams progressParams = new WindowManager.LayoutParams(WIDTH,
																							HEIGHT);
				progressParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				progressParams.format = 1;
				progressParams.height = pxHeight;
				progressParams.gravity = Gravity.BOTTOM;
				progressParams.setTitle("Load Average");
				progressParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
										| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
				WindowManager mWindowManager = (WindowManager)activity.getApplicationContext()
																	.getSystemService(Context.WINDOW_SERVICE);
				mWindowManager.addView(rl, progressParams);

				new Thread(new UpdateDownloader(urlStr, pb, activity, mWindowManager, rl)).start();

			}
			// 一致，直接打开
			else
			{
				// The app is installed and its version matches, so it is started without
				// downloading.
				launchPackage(activity, thirdpackage);
			}
		}
	}

	/**
	 * 发送短信
	 * 
	 * @param activity
	 *            界面对象
	 * @param phoneNumber
	 *            电话号码
	 * @param params
	 *            参数
	 */
	public static void sendSms(Activity activity, String phoneNumber, Map params)
	{
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		// smsto: addresses the number, and the optional "message" value prefills the body through
		// the sms_body extra; a missing SMS app only produces a short toast.
		sendIntent.setData(Uri.parse("smsto:" + phoneNumber));
		if (params != null && params.get("message") != null)
		{
			sendIntent.putExtra("sms_body", String.valueOf(params.get("message")));
		}
		try
		{
			activity.startActivity(sendIntent);
		}
		catch (ActivityNotFoundException ane)
		{
			Toast.makeText(activity, "没有安装短信客户端！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从图库选择图片
	 * 
	 * @param activity
	 *            界面对象
	 */
	public static void pickImage(Activity activity)
	{
		// The gallery picker's result arrives under request code 50.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
											50);
	}

	/**
	 * 发送邮件
	 * 
	 * @param activity
	 *            界面对象
	 * @param emailAddress
	 *            邮件地址
	 * @param params
	 *            参数
	 */
	public static void sendEmail(Activity activity, String emailAddress, Map params)
	{
		// An address rejected by EmailValidator shows a toast and stops before any intent is
		// built.
		if (!EmailValidator.isValid(emailAddress))
		{
			Toast.makeText(activity, "邮件地址格式错误！", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailAddress });
		// Each of subject, text, cc and bcc is optional; cc and bcc each become a one-element
		// array, so each carries a single string value.
		if (params != null)
		{
			if (params.get("subject") != null)
			{
				sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
									String.valueOf(params.get("subject")));
			}
			if (params.get("text") != null)
			{
				sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
									String.valueOf(params.get("text")));
			}
			if (params.get("cc") != null)
			{
				sendIntent.putExtra(android.content.Intent.EXTRA_CC, new String[] { String.valueOf(params.get("cc")) });
			}
			if (params.get("bcc") != null)
			{
				sendIntent.putExtra(android.content.Intent.EXTRA_BCC,
									new String[] { String.valueOf(params.get("bcc")) });
			}
		}

		try
		{
			// Wrapping the intent in a chooser lets the user pick a mail app; an
			// ActivityNotFoundException produces a toast instead of a crash.
			activity.startActivity(Intent.createChooser(sendIntent, "发送邮件..."));
		}
		catch (ActivityNotFoundException ane)
		{
			Toast.makeText(activity, "没有安装设置邮件客户端！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 打开邮件应用软件
	 * 
	 * @param activity
	 *            活动
	 */
	public static void openEmailApp(Activity activity)
	{
		// Delegates to launchPackage, so nothing happens when that package has no launcher
		// activity.
		launchPackage(activity, "com.android.email");

	}

	/**
	 * 打开第三方应用程序
	 * 
	 * @param activity
	 *            活动
	 * @param packageName
	 *            包名
	 */
	static void launchPackage(Activity activity, String packageName)
	{
		PackageManager manager = activity.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(packageName);
		// Only the launcher activities of the given package are queried; the first match is
		// started with an explicit component, and an empty or null result returns silently.
		List<ResolveInfo> list = manager.queryIntentActivities(intent, 0);
		if (null != list && list.size() > 0)
		{
			String className = list.get(0).activityInfo.name;
			intent.setComponent(new ComponentName(packageName, className));
			activity.startActivity(intent);
		}
	}

}

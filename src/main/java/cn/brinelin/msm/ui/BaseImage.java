/*
 * Shows one image widget in a RelativeLayout that stacks an ImageView under a WebView. A local
 * file named by sourceWidth is decoded and shown at once, and if it is a GIF it is also rendered
 * in the WebView through generated HTML. A non-empty url is then handed to a static thread pool as
 * an ImageLoadRunnable, optionally with a spinner placed on top. createContentView must run before
 * loadImage, which uses image, webView and container. setProgressMode and setSourceWidth must be
 * called before loadImage to take effect.
 */
package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.brinelin.msm.ui.files.FileUtils;
import app.media.LayoutUtils;
import app.media.PathUtils;
import cn.brinelin.msm.ui.text.StringUtils;
import cn.brinelin.wanhuzhsh.a00000100.R;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BaseImage extends BaseViewWidget {

	protected ImageView image;
	RelativeLayout container;
	Bitmap bitmap;
	String imagePath;
	String imageType;
	/**
	 * The pool is static, so every BaseImage shares it. Three core threads run loads, and up to
	 * six more wait in the queue. When the queue is full it grows to five threads. Beyond that,
	 * DiscardOldestPolicy drops the oldest queued load, whose image then never arrives. Idle extra
	 * threads end after 30 seconds.
	 */
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 5, 30, TimeUnit.SECONDS, new ArrayBlockingQueue(6),
	                                    new ThreadPoolExecutor.DiscardOldestPolicy());
	private final Handler handler = new SilentHandler(this);
	private Bitmap currentBitmap;
	protected WebView webView;
	protected String path;
	/**
	 * Holds a path relative to PathUtils.getResPath, used by loadImage for the immediately shown
	 * local image. setSourceWidth ignores null, so a set value can't be cleared that way.
	 */
	private String sourceWidth;
	boolean showProgress = false;

	public BaseImage() {
		super();
	}

	public BaseImage(PageController context) {
		super(context);
	}

	/**
	 * 组装gif图的html代码，使用浏览器打开.
	 */
	public void loadGifHtml(String path, WebView webView) {
		// Used only for its absolute path, which is written into the page script as the image URL.
		File imageFile = new File(path);
		String width = "";
		String height = "";
		// Without attributes, width and height stay empty and the img tag gets no inline size.
		if (this.attributes != null) {
			width = this.attributes.get("width");
			height = this.attributes.get("height");
		}
		String styleWidth = "";
		// With width "100px" and height "50px" the style is "width:100px;height:50px;". With only
		// width it is "width:100px;", and with neither it is empty.
		if (StringUtils.isNotEmpty(width) && StringUtils.isNotEmpty(height)) {
			styleWidth = "width:" + width + ";" + "height" + ":" + height + ";";
		} else if (StringUtils.isNotEmpty(width)) {
			styleWidth = "width:" + width + ";";
		} else if (StringUtils.isNotEmpty(height)) {
			styleWidth = "height:" + height + ";";
		}
		// On window load, gifOnLoad sets objImage.src. When it loads, the img's set width and
		// height are read. If neither is set, the natural size is used. If one is set, the other
		// is scaled to keep the ratio: natural 200x100 with width 50 gives height (100/200)*50 =
		// 25. Only then is gagImg.src assigned, so the GIF appears already sized.
		String bodyHtml = "<html>\n<head>\n"
		+ "  <meta name=\"viewport\" content=\"width=device-width,user-scalable=no\"/>   <style>\n"
		+ "          html,body{background:transparent;margin:0;padding:0;}              </style>\n"
		+ "     <script type=\"text/javascript\">\n"
		+ "     var imgUrl = \"" + imageFile.getAbsolutePath()
		+ "\";     var objImage = new Image();\n"
		+ "     var realWidth = 0;\n     var realHeight = 0;\n\n"
		+ "     function gifOnLoad() {\n"
		+ "          objImage.src = imgUrl;\n"
		+ "     }\n"
		+ "     objImage.onload = function() {\n"
		+ "      realWidth = objImage.width;\n        realHeight = objImage.height;\n"
		+ "     \tvar width = document.gagImg.width;\n     \tvar height= document.gagImg.height;\n"
		+ "     \tif((width==null||width=='')&&(height==null||height=='')){\n"
		+ "     \t\tdocument.gagImg.style.width=realWidth+'px';\n"
		+ "     \t\tdocument.gagImg.style.height=realHeight+'px';\n"
		+ "     \t\t}else if(!(width==null||width=='')&&(height==null||height=='')){\n"
		+ "     \t\t\tvar height=(realHeight/realWidth)*width;\n"
		+ "     \t\t\tdocument.gagImg.style.height=height+'px';\n"
		+ "     \t\t}else if((width==null||width=='')&&!(height==null||height=='')){\n"
		+ "     \t\t\tvar width=(realWidth/realHeight)*height;\n"
		+ "     \t\t\tdocument.gagImg.style.width=width+'px';\n"
		+ "     \t\t}else{\n"
		+ "     \t\t    document.gagImg.style.width=width+'px';\n"
		+ "     \t\t\tdocument.gagImg.style.height=height+'px';\n"
		+ "     \t\t}\n"
		+ "             document.gagImg.src = imgUrl;\n        }\n\n"
		+ "     function onResize() {\n"
		+ "          var scale = 1;\n"
		+ "          var newWidth = document.gagImg.width;\n"
		+ "          if (realWidth > newWidth) {\n"
		+ "               scale = realWidth / newWidth;\n"
		+ "          } else {\n"
		+ "               scale = newWidth / realWidth;\n"
		+ "          }\n\n"
		+ "          hiddenHeight = Math.ceil(30 * scale);\n"
		+ "          document.getElementById('hiddenBar').style.height = hiddenHeight + \"px\";\n"
		+ "          document.getElementById('hiddenBar').style.marginTop = -hiddenHeight + \"px\";\n"
		+ "     }\n"
		+ "     </script>\n"
		+ "</head>\n"
		+ "<body>\n"
		+ "     <table style=\"width: 100%;height:100%;\">\n"
		+ "          <tr style=\"width: 100%;\">\n"
		+ "               <td valign=\"middle\" align=\"center\" style=\"width: 100%;\">\n"
		+ "                         <img name=\"gagImg\" src=\"\"  style=\"" + styleWidth + "\" />\n"
		+ "               </td>\n"
		+ "          </tr>\n"
		+ "     </table>\n"
		+ "</body>\n"
		+ "     <script type=\"text/javascript\">\n"
		+ "      window.onload=function(){gifOnLoad();}     </script>\n"
		+ "</html>";
		webView.loadDataWithBaseURL("file://" + path + "/", bodyHtml, "text/html", "utf-8", null);
		ShowViewRunnable showViewRunnable = new ShowViewRunnable(this);
		// A zero delay still queues ShowViewRunnable on the handler rather than running it inline,
		// so it runs after the current work on that thread.
		handler.postDelayed(showViewRunnable, 0);
	}

	@Override
	protected View createContentView() {
		this.container = new RelativeLayout(this.context);
		this.container
		.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		this.image = new ImageView(this.context);
		this.webView = new WebView(this.context);
		this.webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
		                                              ViewGroup.LayoutParams.WRAP_CONTENT));
		// The transparent WebView background, together with the page's transparent html and body,
		// lets the ImageView below show through around the GIF.
		int resId = R.color.transparent;
		int backgroundColor = this.context.getResources().getColor(resId);
		this.webView.setBackgroundColor(backgroundColor);
		WebSettings settings = this.webView.getSettings();
		// JavaScript is required because the page script both sizes the GIF and assigns its src;
		// without it the img stays empty.
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		// CENTER draws the bitmap at its own size, unscaled and centered in the view.
		this.image.setScaleType(ImageView.ScaleType.CENTER);
		this.image.setAdjustViewBounds(true);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
		        ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.image.setLayoutParams(layoutParams);
		// Index order sets drawing order: image at 0, WebView above it at 1, and the progress bar
		// loadImage adds at 2 on top of both.
		this.container.addView(this.image, 0);
		this.container.addView(this.webView, 1);
		return this.container;
	}

	/**
	 * Styles the image and the web view as specified.
	 */
	@Override
	protected void applyContentStyle(StyleMap params) {
		// Both views get the same style, so whichever one is visible, the ImageView or the GIF
		// WebView, ends up the same size and place.
		LayoutUtils.applyBaseStyle(this.image, params);
		LayoutUtils.applyLayoutStyle(this.image, params);
		LayoutUtils.applyBaseStyle(this.webView, params);
		LayoutUtils.applyLayoutStyle(this.webView, params);
	}

	public void setProgressMode(String progressMode) {
		// Only "true" or "progress", in any case, turn the spinner on. Any other value, including
		// null, turns it off.
		if (Boolean.TRUE.toString().equalsIgnoreCase(progressMode) ||
		"progress".equalsIgnoreCase(progressMode)) {
			this.showProgress = true;
		} else {
			this.showProgress = false;
		}
	}

	public void setSourceWidth(String sourceWidth) {
		if (sourceWidth != null) {
			this.sourceWidth = sourceWidth;
		}
	}

	public boolean isShowProgress() {
		return this.showProgress;
	}

	/**
	 * Loads the image from specified url and displays when loaded
	 */
	public void loadImage(String url) {
		// The handler is given to ImageLoadRunnable for use by the background load.
		ImageUpdateHandler handler = new ImageUpdateHandler(this);
		this.path = url;
		// This local step runs whether or not url is set, so a local image can show while a remote
		// one loads. BitmapFactory decodes only the first frame of a GIF.
		if (StringUtils.isNotEmpty(this.sourceWidth)) {
			String tempPath = PathUtils.getResPath(this.context) + this.sourceWidth;
			String extension = FileUtils.getExtension(tempPath);
			currentBitmap = BitmapFactory.decodeFile(tempPath);
			// For non-GIF files the WebView is hidden so only the ImageView shows. For a GIF the
			// WebView stays visible and draws the animated file over the static first frame.
			if (!"gif".equalsIgnoreCase(extension)) {
				this.image.setImageBitmap(currentBitmap);
				webView.setVisibility(View.GONE);
				this.host.addBitmap(currentBitmap);
			} else if ("gif".equalsIgnoreCase(extension)) {
				this.image.setImageBitmap(currentBitmap);
				this.host.addBitmap(currentBitmap);
				loadGifHtml(tempPath, this.webView);
			}
		}
		// With an empty url nothing is fetched. The ImageView shows currentBitmap, which is the
		// sourceWidth image if one was decoded, otherwise whatever it held before (null at first).
		if (StringUtils.isNotEmpty(url)) {
			if (this.showProgress) {
				ProgressBar progress =
				new ProgressBar(this.context, null, android.R.attr.progressBarStyle);
				RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				progress.setLayoutParams(params);
				this.container.addView(progress, 2);
			}
			// This returns at once. The load runs on the shared pool and may be dropped if the
			// pool and queue are full.
			executor.execute(new ImageLoadRunnable(this, url, handler));
		} else {
			this.image.setImageBitmap(this.currentBitmap);
		}
	}

	public String getPath() {
		return this.path;
	}
}

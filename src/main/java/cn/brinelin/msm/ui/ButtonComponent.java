/*
 * Wraps either a text Button or an ImageButton, chosen by the mode passed to jsConstructor. "icon"
 * gives the image form; anything else keeps the text form. createContentView reads mode, so
 * applyMode must run before the content view is created, and jsConstructor calls it before
 * super.jsConstructor(). Click action, disabled state and a normal/pressed image pair apply to
 * whichever view exists, while text and text style reach only the Button.
 */
package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import app.imagecache.ImageCache;
import app.imagecache.ImageCacheManager;
import app.media.LayoutUtils;
import app.media.PathUtils;
import cn.brinelin.msm.ui.text.StringUtils;

import java.util.StringTokenizer;

public class ButtonComponent extends BaseViewWidget {

	private Button button;

	private ImageButton imageButton;

	private String clickAction;

	private String imageSource;

	private boolean disabled = false;

	String sourceUrl;

	/**
	 * NORMAL unless applyMode has seen "icon". Nothing switches it back.
	 */
	private DisplayMode mode = DisplayMode.NORMAL;

	String hint;

	String imagePaths;

	@Override
	public View getView() {
		initView();
		return this.rootLayout;
	}

	private void applyMode(String mode) {
		if ("icon".equalsIgnoreCase(mode)) {
			this.mode = DisplayMode.ICON;
		}

	}

	@Override
	protected void applyContentStyle(StyleMap params) {
		// In ICON mode button is null, so no text or view style is applied to the ImageButton.
		if (this.button != null) {
			LayoutUtils.applyTextStyle(this.button, params);
			LayoutUtils.applyViewStyle((View) this.button, params);
		}
	}

	@Override
	protected View createContentView() {
		View button = null;
		// Exactly one of button and imageButton is set here. The setters below branch on button !=
		// null to pick the one in use.
		if (DisplayMode.NORMAL.equals(this.mode)) {
			this.button = new Button(this.context);
			this.button
			.setLayoutParams(new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			this.button.setGravity(Gravity.CENTER);
			button = this.button;
		} else {
			this.imageButton = new ImageButton(this.context);
			this.imageButton
			.setLayoutParams(new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			button = this.imageButton;
		}
		return button;
	}

	private void initView() {

	}

	@Override
	public void jsConstructor(String mode) {
		this.applyMode(mode);
		super.jsConstructor();
	}

	public String getText() {
		if (button == null) {
			return null;
		}
		// Concatenating with "" turns the CharSequence into a String.
		return button.getText() + "";
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	/**
	 * Only stores the value for getImageSource. Drawables are built by setImagePaths, which keeps
	 * its own field that getImagePaths returns.
	 */
	public void setImageSource(String imagePaths) {
		this.imagePaths = imagePaths;
	}

	public String getImageSource() {
		return this.imagePaths;
	}

	public void setText(String text) {
		if (this.button != null) {
			// Empty text asks for font-size 1, and any other text for 16, through
			// setAttributeIfAbsent. In ICON mode the whole call has no effect.
			if (StringUtils.isEmpty(text)) {
				this.setAttributeIfAbsent("font-size", "1");
			} else {
				this.setAttributeIfAbsent("font-size", "16");
			}
			this.button.setText(text);
		}
	}

	public void setClickAction(String clickAction) {
		this.clickAction = clickAction;
		// Text without visible characters sets no listener, and a listener set earlier stays in
		// place.
		if (StringUtils.hasText(this.clickAction)) {
			this.getContentView().setOnClickListener(new LinkClickListener(this, clickAction));
		}
	}

	public String getClickAction() {
		return this.clickAction;
	}

	public void setImagePaths(String imgPaths) {
		ImageCache cache = ImageCacheManager.getInstance();
		this.imageSource = imgPaths;
		BitmapDrawable selectedDrawable;
		BitmapDrawable normalDrawable;
		StateListDrawable stateDrawable;
		if (StringUtils.isNotEmpty(imgPaths)) {
			// The first comma-separated path is the normal image and the second the
			// pressed/selected image. "a.png, b.png" loads getResPath+"a.png" and
			// getResPath+"b.png", with trim removing the space. Any count other than two, such as
			// one or three paths, reuses the first bitmap for both states.
			StringTokenizer tokenizer = new StringTokenizer(imgPaths, ",");
			int tokenCount = tokenizer.countTokens();
			Bitmap nbitmap, sbitmap;
			final String cacheKeyOne = PathUtils.getResPath(this.context)
			+ (tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null).trim();
			nbitmap = cache.get(cacheKeyOne);
			// On a cache miss the file is decoded and stored under its full path, so later buttons
			// naming the same file reuse it.
			if (null == nbitmap) {
				nbitmap = BitmapFactory.decodeFile(cacheKeyOne);
				cache.put(cacheKeyOne, nbitmap);
			}
			if (tokenCount == 2) {
				String cacheKeyTwo = PathUtils.getResPath(this.context)
				+ (tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null).trim();
				sbitmap = cache.get(cacheKeyTwo);
				if (null == sbitmap) {
					sbitmap = BitmapFactory.decodeFile(cacheKeyTwo);
					cache.put(cacheKeyTwo, sbitmap);
				}
			} else {
				sbitmap = nbitmap;
			}
			normalDrawable = new BitmapDrawable(this.context.getResources(), nbitmap);
			selectedDrawable = new BitmapDrawable(this.context.getResources(), sbitmap);
			stateDrawable = new StateListDrawable();
			// StateListDrawable picks the first state set that matches, in the order added.
			// Pressed and selected come before enabled, so the selected image wins while an
			// enabled button is pressed.
			stateDrawable.addState(new int[] { android.R.attr.state_pressed }, selectedDrawable);
			stateDrawable.addState(new int[] { android.R.attr.state_selected }, selectedDrawable);
			stateDrawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
			stateDrawable.addState(new int[] { android.R.attr.state_empty }, normalDrawable);
			stateDrawable.setState(new int[] { android.R.attr.state_enabled });
			// A text button shows the image left of its text. An image button shows it as its
			// content.
			if (this.button != null) {
				this.button.setCompoundDrawablesWithIntrinsicBounds(stateDrawable, null, null, null);
			} else {
				this.imageButton.setImageDrawable(stateDrawable);
			}
		} else {
			// Empty paths clear any image set earlier.
			if (this.button != null) {
				this.button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			} else {
				this.imageButton.setImageDrawable(null);
			}
		}
	}

	public String getImagePaths() {
		return this.imageSource;
	}

	public void setDisabled(String disabled) {
		// Only "true" or "disabled", in any case, disable the view. Any other value, including
		// null, enables it. Either way the content view must already exist.
		if (Boolean.TRUE.toString().equalsIgnoreCase(disabled)
		|| "disabled".equalsIgnoreCase(disabled)) {
			this.disabled = true;
			this.getContentView().setEnabled(false);
		} else {
			this.disabled = false;
			this.getContentView().setEnabled(true);
		}
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getSourceUrl() {
		return this.sourceUrl;
	}
}

package cn.brinelin.msm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.imagecache.ImageCache;
import app.imagecache.ImageCacheManager;
import app.media.LayoutUtils;
import app.media.PathUtils;
import app.media.UrlResolver;
import cn.brinelin.msm.path.PathAnimItem;
import cn.brinelin.msm.path.PathAnimMenu;
import cn.brinelin.msm.ui.files.FileUtils;
import cn.brinelin.msm.ui.text.StringUtils;
import cn.brinelin.wanhuzhsh.a00000100.R;

/**
 * The path menu: a round button in a corner of the page that opens its items (ImageWidget2) on an
 * arc. A tapped item runs its onclick script.
 */
public class PathPanel extends BaseWidget {

	List menuItems = new ArrayList();

	private PathAnimMenu menu;

	private String icon;

	private String position;

	public PathPanel() {
	}

	public PathPanel(PageController host) {
		super(host);
	}

	public void addItem(ImageWidget2 item) {
		menuItems.add(item);
	}

	public void setBackground(String icon) {
		this.icon = icon;
	}

	/**
	 * The corner (topleft, topright, bottomleft, bottomright, bottomcenter); the page places the
	 * menu by its title.
	 */
	public void setActionUrl(String position) {
		this.position = position;
		host.setPageTitle(position);
	}

	/**
	 * Lays the items out once they are all added. The menu is 300 by 190 dp.
	 */
	public void buildLayout() {
		menu = new PathAnimMenu(context, null);
		menu.setLayoutParams(new ViewGroup.LayoutParams(LayoutUtils.dpToPx(context, 300),
				LayoutUtils.dpToPx(context, 190)));
		List views = new ArrayList();
		for (int i = 0; i < menuItems.size(); i++) {
			views.add(((ImageWidget2) menuItems.get(i)).getView());
		}
		PathAnimItem center = new PathAnimItem(context, null);
		loadIcon(center);
		menu.setupMenu(views, center, position);
		menu.setListener(new PathItemClickAdapter(this));
	}

	/**
	 * "url:" icons are fetched against the page url into the cache directory; others are files of
	 * the resource directory. No icon shows the bundled composer_thought drawable.
	 */
	private void loadIcon(PathAnimItem item) {
		if (StringUtils.isBlank(icon)) {
			item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.composer_thought));
			return;
		}
		ImageCache cache = ImageCacheManager.getInstance();
		String source = icon.trim();
		String path;
		if (source.startsWith("url:")) {
			String url = UrlResolver.resolve(host.getUrl(), source.substring(4));
			path = PathUtils.getCachePath(context) + FileUtils.getFileName(url);
			if (cache.get(path) == null) {
				new PathDownloadThread(this, url, path, host, item, cache).start();
				return;
			}
		} else {
			path = PathUtils.getResPath(context) + source;
			if (cache.get(path) == null) {
				cache.put(path, BitmapFactory.decodeFile(path));
			}
		}
		Bitmap bitmap = cache.get(path);
		item.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
	}

	@Override
	public View getView() {
		return menu;
	}

	@Override
	protected void applyStyle(StyleMap style) {
	}
}

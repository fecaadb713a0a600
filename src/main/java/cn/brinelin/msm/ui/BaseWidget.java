package cn.brinelin.msm.ui;

import android.content.Context;
import android.view.View;

import org.mozilla.javascript.ScriptableObject;

import java.util.Iterator;
import java.util.Map;

import app.media.ViewHelper;

/**
 * A page widget: a script object of the page scope that supplies a view and keeps its style
 * ("key:value;" pairs) in a StyleMap. The id is held as url, the XML tag as tag and the role as
 * title.
 */
public abstract class BaseWidget extends ScriptableObject {

	protected Context context;

	protected PageController host;

	/** The page's script context. */
	protected org.mozilla.javascript.Context sessionData;

	protected ChildContainer listener;

	protected StyleMap attributes = new StyleMap();

	protected String name;

	private String url;

	private String tag;

	private String title;

	private boolean applyingDisplay;

	/**
	 * Script construction; jsConstructor joins the widget to its page.
	 */
	public BaseWidget() {
	}

	public BaseWidget(PageController host) {
		this.host = host;
		context = host.getContext();
		sessionData = host.getHost();
	}

	/**
	 * Called by the script runtime once the new object sits in the page scope.
	 */
	protected void jsConstructor() {
		host = ViewHelper.getPage(this);
		context = host.getContext();
		sessionData = host.getHost();
	}

	public abstract View getView();

	protected abstract void applyStyle(StyleMap style);

	/**
	 * Applies the style and its display: "none" hides the view and frees its space, "hidden" keeps
	 * the space, any other value shows it; an absent or empty display leaves the view as it is. A
	 * getView that applies the style itself (a list item's defaults) sets no display inside.
	 */
	private void apply(StyleMap style) {
		applyStyle(style);
		String display = style.get("display");
		if (display != null && display.length() > 0 && !applyingDisplay) {
			applyingDisplay = true;
			try {
				View view = getView();
				if (view != null) {
					view.setVisibility("none".equals(display) ? View.GONE : "hidden".equals(display) ? View.INVISIBLE : View.VISIBLE);
				}
			} finally {
				applyingDisplay = false;
			}
		}
	}

	@Override
	public String getClassName() {
		return "Widget";
	}

	public PageController getHost() {
		return host;
	}

	public void setListener(ChildContainer listener) {
		this.listener = listener;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Sets the id; a widget with an id is found by it on its page.
	 */
	public void setUrl(String url) {
		this.url = url;
		if (host != null) {
			host.addPage(this);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public StyleMap getAttributes() {
		return attributes;
	}

	public String getAttribute(String key) {
		return attributes.get(key);
	}

	public String getAttributesString() {
		return attributes.toString();
	}

	/**
	 * Adds the pairs of css to the style (a key given again replaces its value) and applies it.
	 */
	public void initAttributes(String css) {
		setAttributesFromString(css);
	}

	public void setAttributesFromString(String css) {
		attributes.parse(css);
		apply(attributes);
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
		apply(attributes);
	}

	/**
	 * A default: a value the style already holds is kept.
	 */
	public void setAttributeIfAbsent(String key, String value) {
		if (attributes.get(key) == null) {
			setAttribute(key, value);
		}
	}

	/**
	 * Applies the defaults overridden by this widget's own style. The given map is written into.
	 */
	protected void applyAttributesWithDefaults(StyleMap defaults) {
		for (Iterator it = attributes.entries().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			defaults.put((String) entry.getKey(), (String) entry.getValue());
		}
		apply(defaults);
	}

	public Object getProperty(String key) {
		return getAttribute(key);
	}

	public void setProperty(String key, String value) {
		setAttribute(key, value);
	}

	public void setPropertyText(String css) {
		setAttributesFromString(css);
	}

	public void setProperties(Map properties) {
		for (Iterator it = properties.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			attributes.put(String.valueOf(entry.getKey()), org.mozilla.javascript.Context.toString(entry.getValue()));
		}
		apply(attributes);
	}
}

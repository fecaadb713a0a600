/*
 * Map of style properties filled from "key:value;" text or from single puts. Keys are stored
 * trimmed and lowercased and values trimmed, and toString writes the same text form back out.
 */
package cn.brinelin.msm.ui;

import cn.brinelin.msm.ui.text.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class StyleMap implements Cloneable {
	private HashMap properties;

	public StyleMap() {
		properties = new HashMap(10);
	}

	public StyleMap(String css) {
		this();
		parse(css);
	}

	public StyleMap put(String key, String value) {
		if (StringUtils.isNotBlank(key) && value != null) {
			properties.put(key.trim().toLowerCase(), value.trim());
		}
		return this;
	}

	public String get(String key) {
		// The key is looked up exactly as given. After put(" Color ", " red "), get("color")
		// returns "red" but get("Color") returns null.
		return (String) properties.get(key);
	}

	public Set entries() {
		return properties.entrySet();
	}

	@Override
	public StyleMap clone() {
		StyleMap obj = null;
		try {
			obj = (StyleMap) super.clone();
			// The property map is copied, so puts on the clone leave this map unchanged.
			obj.properties = (HashMap) properties.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return obj;
	}

	public StyleMap parse(String css) {
		if (StringUtils.isEmpty(css)) {
			return this;
		}
		// Example: "color: white; font-size:12" yields color=white and font-size=12. Only the
		// first two colon-separated tokens count, so "a:b:c" stores a=b, and a piece with no colon
		// has no value and is skipped. A later duplicate key replaces the earlier one.
		StringTokenizer st = new StringTokenizer(css, ";");
		while (st.hasMoreTokens()) {
			String attr = st.nextToken();
			if (StringUtils.isNotEmpty(attr)) {
				StringTokenizer keyVal = new StringTokenizer(attr, ":");
				String key = null;
				String val = null;
				if (keyVal.hasMoreTokens()) {
					key = keyVal.nextToken();
				}
				if (keyVal.hasMoreTokens()) {
					val = keyVal.nextToken();
				}
				if (StringUtils.isNotEmpty(key) && val != null) {
					properties.put(key.trim().toLowerCase(), val.trim());
				}
			}
		}
		return this;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Entries come out in HashMap iteration order, not in the order they were put.
		for (Iterator it = properties.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			sb.append((String) entry.getKey()).append(":")
					.append((String) entry.getValue()).append(";");
		}
		return sb.toString();
	}
}

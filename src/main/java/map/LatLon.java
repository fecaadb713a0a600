/*
 * Parses a "lat,lon" text pair and converts it to doubles or a map GeoPoint, falling back to fixed
 * defaults when a part is missing or not numeric.
 */
package map;

import com.baidu.mapapi.GeoPoint;

import java.util.StringTokenizer;

/**
 * 经纬度
 */
public class LatLon {

	private String latText;
	private String lonText;

	/**
	 * @param text
	 *            经纬度
	 */
	public LatLon(String text) {
		// Only the first two comma-separated tokens are kept: "40.1" alone gets the default
		// longitude, and any extra tokens are ignored.
		StringTokenizer st = new StringTokenizer(text, ",");
		this.latText = st.hasMoreTokens() ? st.nextToken().trim() : "39.915";
		this.lonText = st.hasMoreTokens() ? st.nextToken().trim() : "116.404";
	}

	/**
	 * 纬度
	 * 
	 * @return 纬度
	 */
	public double getLatitude() {
		double value;
		try {
			value = Double.parseDouble(latText);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			value = 39.915;
		}
		return value;
	}

	/**
	 * 经度
	 * 
	 * @return 经度
	 */
	public double getLongitude() {
		double value;
		try {
			value = Double.parseDouble(lonText);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			value = 116.404;
		}
		return value;
	}

	/**
	 * @return 经纬度解析后的文本数组组成的数组
	 */
	public String[] toArray() {
		return new String[] { latText, lonText };
	}

	public GeoPoint toGeoPoint() {
		// Scales degrees by a million and truncates toward zero, so a latitude of 40.5 becomes
		// 40500000.
		return new GeoPoint((int) (getLatitude() * 1E6), (int) (getLongitude() * 1E6));
	}

	@Override
	public String toString() {
		return "lat:" + latText + ", lon:" + lonText;
	}
}

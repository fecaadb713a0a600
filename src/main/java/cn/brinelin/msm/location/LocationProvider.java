package cn.brinelin.msm.location;

/**
 * The location orders a page or the config reply sets as "provider": GPS first with the network as
 * fallback, or the network first with GPS after it.
 */
public class LocationProvider {
	public static final String GPSFIRST = "gpsFirst";
	public static final String NETWORKFIRST = "networkFirst";
}

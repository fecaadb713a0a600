/*
 * A map overlay widget that shows the device location and a compass, and keeps a location listener
 * registered with the application's map manager. The script setters record the two flags, and
 * createOverlay builds the overlay from them and starts updates. The enable and disable methods
 * act on the overlay itself, so createOverlay must run first. updatesRequested stops
 * startLocationUpdates from registering twice until stopLocationUpdates clears it.
 */
package cn.brinelin.msm.ui;

import cn.brinelin.msm.application.MSMApplication;

import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;

public class MyLocationOverlayWidget extends OverlayWidget {

    /**
     * On the script creation path, jsConstructor creates the listener later.
     */
    public MyLocationOverlayWidget() {
       myLocationEnabled=false;
       compassEnabled=false;
       updatesRequested=false;
    }

    public MyLocationOverlayWidget(PageController controller) {
        super(controller);
        myLocationEnabled=false;
       compassEnabled=false;
       updatesRequested=false;
        initListener();
    }
    
    private void initListener(){
    	locationListener=new LocationUpdateListener(this);
    }

    public void setMyLocationEnabled(String name) {
        // Only "true", in any case, turns location on; null or any other text turns it off. The
        // change takes effect at the next createOverlay.
        if ("true".equalsIgnoreCase(name))
            myLocationEnabled = true;
        else
            myLocationEnabled = false;
    }

    public void setCompassEnabled(String name) {
        if ("true".equalsIgnoreCase(name))
            compassEnabled = true;
        else
            compassEnabled = false;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @Override
    public Overlay createOverlay() {
        // Each call builds a new overlay and applies the current flags to it.
        overlay = new MyLocationOverlay(context, mapWidget.getMapView());
        if (myLocationEnabled)
            overlay.enableMyLocation();
        else
            overlay.disableMyLocation();
        if (compassEnabled)
            overlay.enableCompass();
        else
            overlay.disableCompass();
        
        startLocationUpdates();
        
        return overlay;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    @Override
    public String getClassName() {
        return "LocationOverlay";
    }

    public void enableMyLocation() {
        overlay.enableMyLocation();
    }

    public void disableMyLocation() {
        overlay.disableMyLocation();
    }

    public void enableCompass() {
        overlay.enableCompass();
    }
    
    @Override
    public void jsConstructor(){
    	super.jsConstructor();
    	initListener();
    }

    public void disableCompass() {
        overlay.disableCompass();
    }
    
    /** Registers the listener with the application's map manager, at most once. */
    public void startLocationUpdates(){
    	MSMApplication app=(MSMApplication)host.getActivity().getApplication();
    	// Without a map manager or location manager nothing is registered and the flag stays
    	// false, so a later call can try again.
    	if(app.mapManager!=null){
    		this.locationManager=app.mapManager.getLocationManager();
    		if(locationManager!=null && !updatesRequested){
    			locationManager.requestLocationUpdates(locationListener);
    			updatesRequested=true;
    		}
    	}
    }
    
    
    public void stopLocationUpdates(){
    	MSMApplication app=(MSMApplication)host.getActivity().getApplication();
    	if(app.mapManager!=null){
    		this.locationManager=app.mapManager.getLocationManager();
    		if(locationManager!=null){
    			// Clearing the flag lets the next start register again. Without a location manager
    			// the flag is left as it was.
    			locationManager.removeUpdates(locationListener);
    			updatesRequested=false;
    		}
    	}
    }

    
    private boolean myLocationEnabled;
    private boolean compassEnabled;
    private MyLocationOverlay overlay;
    private MKLocationManager locationManager;
    private LocationListener locationListener;
    /**
     * True from a location request until it is removed, which prevents the listener from being
     * registered twice.
     */
    private boolean updatesRequested;
}

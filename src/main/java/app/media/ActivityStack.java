/*
 * Keeps one static list of activities that callers add and remove; finishAll calls finish on each
 * activity and then kills the app's own process.
 */
package app.media;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
	
	public static List activities =new ArrayList(); 
	
	public static void finishAll(){ 
	  
	    Log.i("activityList", activities.size()+"---");
		for (Object act : activities) {
			((Activity)act).finish();
		} 
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	public static void removeActivity(Activity act){ 
	    // Removes the first equal entry; an activity that is not in the list leaves it unchanged.
	    activities.remove(act);
	    Log.i("remove", activities.size()+"---");
	}
	public static void addActivity(Activity act){ 
	    activities.add(act);
	    Log.i("add", activities.size()+"---");
	}

}

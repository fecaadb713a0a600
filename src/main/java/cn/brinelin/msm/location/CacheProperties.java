/*
 * Static helpers that persist and read app settings through SharedPreferences: screen size, the
 * contact flag and URL, and the location-reporting setup live in the "config" file, while the XMPP
 * host and port go to "client_preferences". Every setter builds an Editor and calls commit(),
 * which writes synchronously before returning. Setters that take strings log and return early when
 * the context is null or a required string is empty, leaving any earlier value in place. The
 * getters fall back to fixed defaults when a key is missing, and most also catch read failures.
 */
package cn.brinelin.msm.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import cn.brinelin.msm.ui.text.StringUtils;
import app.media.LogUtil;

/**
 * 位置配置
 */

public class CacheProperties implements Serializable {


    /**
     * Unlike the string setters there is no null check, so a null context throws here.
     */
    public static void setScreenWidth(Context context, int screenWidth) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putInt("screenWidth", screenWidth);
        editor.commit();
    }

    /**
     * An empty flag returns before any write, so the previously stored flag stays.
     */
    public static void setContactFlag(Context context, String contactFlag) {
        if (context == null || StringUtils.isEmpty(contactFlag)) {
            LogUtil.logInfo("[CacheProperties]", "contactFlag , context is null");
            return;
        }
        LogUtil.logInfo("[CacheProperties]", "contactFlag:" + contactFlag + " ");
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("contactFlag", contactFlag);
        editor.commit();
    }

    /**
     * The port arrives as text but is stored as an int: "5222" becomes 5222, while a non-numeric
     * port makes parseInt throw NumberFormatException before commit, so neither key is saved.
     */
    public static void saveXmppParameter(Context context, String hostName, String port) {
        if (context == null || StringUtils.isEmpty(hostName) || StringUtils.isEmpty(port)) {
            LogUtil.logInfo("[CacheProperties]", "saveXmppParameter , context is null");
            return;
        }
        LogUtil.logInfo("[CacheProperties]", "saveXmppParameter:" + hostName + " " + port);
        SharedPreferences preferences = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("XMPP_HOST", hostName);
        editor.putInt("XMPP_PORT", Integer.parseInt(port));
        editor.commit();
    }

    /**
     * Stores the settings from a location config reply; only recordUrl and locationInterval are
     * checked, and the other strings are put as given. The "default_" keys written here are the
     * fallbacks that getProvider and getLocationInterval use when no page-specific value exists.
     */
    public static void saveLocationParameter(Context context, String recordUrl,
                                             String locationInterval, String provider, String autoLocation,
                                             List times, String schedulerUrl) {
        if (context == null || StringUtils.isEmpty(recordUrl) || StringUtils.isEmpty(locationInterval)) {
            LogUtil.logInfo("[CacheProperties]", "savelocationParameter , context is null");
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("record_url", recordUrl);
        editor.putString("default_provider", provider);
        editor.putString("default_interval", locationInterval);
        editor.putString("auto_location", autoLocation);
        editor.putString("schedule_url", schedulerUrl);
        // times holds maps with "startTime" and "endTime" strings. One entry fills start_hour to
        // end_minute, and two also fill the keys ending in 1. Any other size, like a null list,
        // writes no time keys and leaves older ones untouched.
        if (times != null) {
            int timesNumber = times.size();
            if (timesNumber == 1) {
                String startTime = (String) ((Map) times.get(0)).get("startTime");
                String endTime = (String) ((Map) times.get(0)).get("endTime");
                int time[] = parseTime(startTime);
                int end[] = parseTime(endTime);
                editor.putInt("start_hour", time[0]);
                editor.putInt("start_minute", time[1]);
                editor.putInt("end_hour", end[0]);
                editor.putInt("end_minute", end[1]);
            } else if (timesNumber == 2) {
                String start1 = (String) ((Map) times.get(0)).get("startTime");
                String end1 = (String) ((Map) times.get(0)).get("endTime");
                int s1[] = parseTime(start1);
                int e1[] = parseTime(end1);
                editor.putInt("start_hour", s1[0]);
                editor.putInt("start_minute", s1[1]);
                editor.putInt("end_hour", e1[0]);
                editor.putInt("end_minute", e1[1]);

                String start2 = (String) ((Map) times.get(1)).get("startTime");
                String end2 = (String) ((Map) times.get(1)).get("endTime");
                int s2[] = parseTime(start2);
                int e2[] = parseTime(end2);
                editor.putInt("start_hour1", s2[0]);
                editor.putInt("start_minute1", s2[1]);
                editor.putInt("end_hour1", e2[0]);
                editor.putInt("end_minute1", e2[1]);
            }
        }
        editor.commit();
    }

    /**
     * Splits on the colon and parses both halves: "08:30" gives {8, 30}. A value without a colon
     * throws ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException; from
     * saveLocationParameter either escapes before commit, so nothing from that call is stored.
     */
    private static int[] parseTime(String times) {
        String[] timesArray = times.split(":");
        return new int[]{Integer.parseInt(timesArray[0]),
                Integer.parseInt(timesArray[1])};
    }

    /**
     * Returns 0 both when no width was saved and when the read throws, for example with a null
     * context, so 0 means unknown.
     */
    public static int getScreenWidth(Context context) {
        int width = 0;
        try {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            width = preferences.getInt("screenWidth", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    public static void setScreenHeight(Context context, int screenHeight) {
        LogUtil.logInfo("[CacheProperties]", "screenHeight:" + screenHeight + " ");
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putInt("screenHeight", screenHeight);
        editor.commit();
    }

    /**
     * Only the URL is validated; an empty one returns before writing and keeps the stored URL.
     */
    public static void setContactUrl(Context context, String contactUrl) {
        if (context == null || StringUtils.isEmpty(contactUrl)) {
            LogUtil.logInfo("[CacheProperties]", "saveContactParameter , context is null");
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString("contact_url", contactUrl);
        editor.commit();
    }

    public static int getScreenHeight(Context context) {
        int height = 0;
        try {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            height = preferences.getInt("screenHeight", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * Yields "" when no flag was ever stored and null only when the read itself throws, so callers
     * see two different empty results.
     */
    public static String getContactFlag(Context context) {
        String contactFlag = null;
        try {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            contactFlag = preferences.getString("contactFlag", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactFlag;
    }

    /**
     * A missing key yields a fixed local default URL; null comes back only from a failed read.
     */
    public static String getContactUrl(Context context) {
        String contactUrl = null;
        try {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            contactUrl = preferences.getString("contact_url", "http://127.0.0.1:8080/contact");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactUrl;
    }

    /**
     * No default: null means either record_url was never saved by saveLocationParameter or the
     * read failed.
     */
    public static String getRecordUrl(Context context) {
        String recordUrl = null;
        try {
            SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            recordUrl = preferences.getString("record_url", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recordUrl;
    }


    /**
     * The interval is returned as a string, so callers must parse it: a page's own, else the config
     * reply's, "180" when neither is stored.
     */
    public static String getLocationInterval(Context context) {
        String locationInterval = null;
        try {
            SharedPreferences preferences = context.getSharedPreferences("config",
                    Context.MODE_WORLD_READABLE);
            // The inner getString is evaluated first and becomes the outer call's default, so both
            // keys are read on every call.
            locationInterval = preferences.getString("location_interval", preferences.getString("default_interval", "180"));
        } catch (Exception e) {

            e.printStackTrace();
        }
        return locationInterval;
    }

    /**
     * A page's own provider, else the config reply's, else "gpsFirst". This method has no
     * try/catch, so a null context throws instead of returning a default.
     */
    public static String getProvider(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config",
                Context.MODE_WORLD_READABLE);
        String provider = preferences.getString("provider", preferences.getString("default_provider", "gpsFirst"));
        Log.i("provider", provider);
        return provider;
    }

    /**
     * Null when "uservalue" is absent; like getProvider, a null context throws.
     */
    public static String getUserValue(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("config",
                Context.MODE_WORLD_READABLE);
        return preferences.getString("uservalue", null);
    }

}

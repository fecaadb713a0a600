/*
 * Supplies colors for day cells, keyed by slide-title and weekend flags, and weekday names indexed
 * by Calendar's day constants. It also has a helper that moves a weekday index forward by one or
 * two days.
 */
package app.media;

import java.util.Calendar;

public class WeekUtils {
	
	/**
	 * Built once, when the class loads.
	 */
	private static final String[] weekNames = buildWeekNames();
	
	/**
     * 获取日期的背景颜色
     * 
     * @return 颜色值
     */
    public static int getBackgroundColor(boolean isWeekend, boolean isSlideTitle) {
    	int color = 0xF5F4F4;
    	
        if (isSlideTitle) {
            color =  0xFF2074C9;
        } else {
            color = 0xF5F4F4;
           
        }
    	
    	return color;
    }
    
    /**
     * 获取日期的颜色
     * 
     * @return 颜色值
     */
    public static int getTextColor(boolean isWeekend, boolean isSlideTitle) {
    	int color = 0xFF292929;
    	
        // The slide-title flag takes priority over the weekend flag.
        if (isSlideTitle) {
            color = 0xFF002200;
        } else if (isWeekend) {
            color = 0xFF388E8E;
        } else {
            color = 0xFF292929;
        }
    		
    	return color;
    }

    /**
     * 获取日期的颜色
     * 
     * @return 颜色值
     */
    public static int getStateColor(boolean isWeekend) {
    	int color = 0xFF666666;
    	
        if (isWeekend) {
            color = 0xFF707070;
        } else {
            color = 0xFF666666;
        }
    		
    	return color;
    }
    
    public static int advanceWeekIndex(int weekIndex, int days) {
    	int endIndex = -1;
		
		int tempIndex = weekIndex;
		
		// Two days wraps any result past 7 to 1, so 6 gives 8 and then 1, while 3 gives 5. One day
		// just adds 1, so 3 gives 4. Any other days value returns -1.
		if (days == 2) {
			tempIndex = weekIndex + 2;
			if (tempIndex > 7) {
				tempIndex = 1;
			}
			endIndex = tempIndex;
		}
		if (days == 1) {
			endIndex = weekIndex + 1;
		}
		
		return endIndex;
    }
    
    public static String getWeekName(int weekIndex) {
    	
    	// Valid indexes are Calendar.SUNDAY (1) to SATURDAY (7). Entries 0, 8 and 9 are null, and
    	// any other index throws ArrayIndexOutOfBoundsException.
    	return weekNames[weekIndex];
    }
	
	private static String[] buildWeekNames() {
    	// Sized 10 so that the 1-based Calendar constants can index it directly.
    	String[] weekNames = new String[10];
    	
        weekNames[Calendar.SUNDAY    ] = "周日";
        weekNames[Calendar.MONDAY    ] = "周一";
        weekNames[Calendar.TUESDAY   ] = "周二";
        weekNames[Calendar.WEDNESDAY ] = "周三";
        weekNames[Calendar.THURSDAY  ] = "周四";
        weekNames[Calendar.FRIDAY    ] = "周五";
        weekNames[Calendar.SATURDAY  ] = "周六";
        
        return weekNames;
    }
}

package com.calbelio.vdownloader.player.vitamio;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtils {
	public static final SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm");
	public static String getCurrentTime(){
		Calendar c=Calendar.getInstance();
		return timeFormat.format(c.getTime());
	}
	public static boolean isEmpty(String str){
		if (str==null||str.length()==0)
			return true;
		return false;
	}
	public static String formatDuration(long duration) {
        int totalSeconds = (int) (duration / 1000);
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        int seconds = totalSeconds % 60;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

}

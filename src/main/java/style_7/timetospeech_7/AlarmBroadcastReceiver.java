/*
 * Speaks the current time on a repeating schedule kept in the default shared preferences.
 * scheduleAlarm reads the integer "tts_by_interval" and either books a single wake-up alarm at the
 * next interval boundary or cancels the pending one. When that alarm fires, onReceive speaks only
 * if the boolean "tts_hours_<hour>" is set for the current hour, then books the next alarm, so the
 * chain advances one alarm at a time. Both paths build their PendingIntent through getAlarmIntent,
 * so the cancel matches what was set.
 */
package style_7.timetospeech_7;

import app.common.ads.AdController;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        Calendar cal = Calendar.getInstance();
        
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        
        // HOUR_OF_DAY runs 0 to 23, so at 14:05 the key is tts_hours_14; a missing key counts as
        // off.
        boolean tts = preferences.getBoolean("tts_hours_" + cal.get(Calendar.HOUR_OF_DAY), false);
        
        if(tts)
            AdController.speakTime(context);
        
        // Each alarm is set once rather than repeating, so rebooking here is what keeps the
        // schedule going; with interval 0 this call cancels instead.
        AlarmBroadcastReceiver.scheduleAlarm(context);
    }
    
    
    public static void scheduleAlarm(Context context) {
        
        
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);  
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);     
        int interval = preferences.getInt("tts_by_interval", 0);        
        
        if (interval > 0) {                       
            
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.SECOND, 0);
            // Rounds down to a multiple of the interval, then adds one interval. For example,
            // 10:37 with interval=15 gives 10:30, so the next alarm is 10:45.
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) / interval * interval); 
            // The result is always in the future: at 10:45:30 the rounding gives 10:45, and adding
            // 15 gives 11:00.
            calendar.add(Calendar.MINUTE, interval); 

            // On API 23 and up the idle-allowed exact call lets the alarm fire in Doze; 19 to 22
            // need setExact because plain set may be batched there; older releases treat set as
            // exact.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) 
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getAlarmIntent(context));            
            else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) 
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getAlarmIntent(context));            
            else 
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getAlarmIntent(context));
            
        } else {
            
            try {
                // Cancel matches by component and request code, so it removes the alarm booked
                // with the same getAlarmIntent.
                alarmManager.cancel(getAlarmIntent(context));
            } catch (Exception ex) {}            
        }        
    }
    

    public static PendingIntent getAlarmIntent(Context context) {
        
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);  
        // Request code 1 with no flags yields an equal PendingIntent on every call, which is what
        // lets cancel find an alarm set earlier.
        return PendingIntent.getBroadcast(context, 1, intent, 0);  
        
    } 
}

package watch.face;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.ads.AdController;

import style_7.timetospeech_7.AlarmBroadcastReceiver;

/**
 * Registered by ApplicationMy: speaks the time when the screen turns on, if that is switched on,
 * and re-arms the interval alarm when the clock is set.
 */
public class TimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive( Context context, Intent intent ) {
        if( Intent.ACTION_SCREEN_ON.equals( intent.getAction() ) ) {
            FaceSettings settings = new FaceSettings();
            settings.loadPreferences( context );
            if( settings.ttsByScreenOn )
                AdController.speakTime( context );
        } else if( Intent.ACTION_TIME_CHANGED.equals( intent.getAction() ) ) {
            AlarmBroadcastReceiver.scheduleAlarm( context );
        }
    }
}

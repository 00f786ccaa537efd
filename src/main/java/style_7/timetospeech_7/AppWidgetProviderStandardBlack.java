/*
 * Home-screen widget with the black standard layout, where a tap comes back to this class as a
 * broadcast with action tap_on_widget. onUpdate attaches that broadcast to view R.id.ac for each
 * widget id. onReceive then loads FaceSettings and opens Main when widgetAction is 1 or the system
 * alarm list when it is 2, and may speak the time. Any other action goes to the AppWidgetProvider
 * base, which dispatches onUpdate.
 */
package style_7.timetospeech_7;

import app.common.ads.AdController;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.widget.RemoteViews;

import watch.face.FaceSettings;

public class AppWidgetProviderStandardBlack extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("tap_on_widget")) {
            
            FaceSettings prefs = new FaceSettings();  
            prefs.loadPreferences(context);

            switch(prefs.widgetAction) {
                case 1:
                    intent = new Intent(context, Main.class);
                    // A receiver context is not an activity, so NEW_TASK is needed to start one
                    // from here.
                    context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;

                case 2:
                    intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                    context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));                    
                break;
            }
            
            // Speaking does not depend on widgetAction, so any widgetAction value, including one
            // that opens nothing, can still speak the time.
            if (prefs.ttsTap)
                AdController.speakTime(context);
            
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        
        RemoteViews remoteViews = new RemoteViews("style_7.timetospeech_7", R.layout.widget_standard_black);
        // Request code 0, no flags and a fixed action give one shared PendingIntent for every
        // instance of this widget.
        remoteViews.setOnClickPendingIntent(R.id.ac, PendingIntent.getBroadcast(context, 0, new Intent(context, AppWidgetProviderStandardBlack.class).setAction("tap_on_widget"), 0));

        for(int appWidgetId: appWidgetIds)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}

/*
 * Runs at each process start and fills static state that the rest of the app reads: the feature
 * flags on this class, FaceSettings.sEnabled from the PRO key, and the ad, text-to-speech and
 * time-receiver fields on AdController. Ads are set up only when the PRO flag is off. It ends by
 * booking the spoken-time alarm, so the schedule is rebuilt every time the app starts.
 */
package style_7.timetospeech_7;

import app.common.ads.AdController;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import b.b.b.a.a.d;
import b.b.b.a.a.h;
import b.b.b.a.f.a.s42;

import watch.face.FaceSettings;
import watch.face.InterstitialListener;
import watch.face.TimeReceiver;
import watch.face.TtsInitListener;

public class ApplicationMy extends Application {

    public static boolean liveWallpaperSupported = false;
    /**
     * Defaults to true because the feature check below is skipped before API 18, so older devices
     * are assumed to support widgets.
     */
    public static boolean appWidgetsSupported = true;
    /**
     * Becomes true only on API 26 and up, when widgets are supported and the launcher accepts pin
     * requests; Main uses it to choose between pinning and a help screen.
     */
    public static boolean pinAppWidgetSupported = false;
    
    @Override    
    public void onCreate() {
        super.onCreate();
        
        ApplicationMy.liveWallpaperSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
        
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            appWidgetsSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS);

        if(ApplicationMy.appWidgetsSupported && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            ApplicationMy.pinAppWidgetSupported = AppWidgetManager.getInstance(this).isRequestPinAppWidgetSupported();
        
        SharedPreferences cpdPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read later by Main, PreferenceActivityMy, PreferenceAdmob and SetColor, and it must be
        // set before the ad block below tests it.
        FaceSettings.sEnabled = cpdPrefs.getBoolean(UpgradeToPRO.PRO_KEY, false);
                
        
        if(!FaceSettings.sEnabled) {   
            // Инициализация рекламного SDK
            s42.a().a(this, getString(R.string.app_id), null);
            // Создаем межстраничную рекламу
            AdController.interstitialAd = new h(this);
            AdController.interstitialAd.a(getString(R.string.adUnitId_interstitial));
            AdController.interstitialAd.a(new d.a_2().a());
            AdController.interstitialAd.a(new InterstitialListener());
        }
        
        try {                
            // TextToSpeech initialises asynchronously, and TtsInitListener receives the result
            // later, so the engine may not be ready right after this line.
            AdController.textToSpeech = new TextToSpeech(this, new TtsInitListener());                        
        } catch (Exception ex) {
            Toast.makeText(this, "Text to speech module is not exists!", Toast.LENGTH_SHORT).show();
        }
        
        AdController.timeReceiver = new TimeReceiver();
        // Screen-on broadcasts are only delivered to receivers registered in code, so the receiver
        // is registered here on the application and lives as long as the process.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(AdController.timeReceiver, filter);
        
        AlarmBroadcastReceiver.scheduleAlarm(getApplicationContext());
    }
}

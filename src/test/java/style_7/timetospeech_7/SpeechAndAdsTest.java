/*
 * Checks through Robolectric how the app ties speech, alarms and ads together. The application's
 * start registers screen-on and time-changed receivers, loads an interstitial unless PRO is saved,
 * and arms an alarm when an interval is saved. AdController.speakTime holds text in pendingText
 * until the engine reports success, and opens ActivityNoSound when there is no engine. Every test
 * shares AdController's static fields, so setUp resets the ready flag and the pending text first,
 * and preferences are written through setPref before the code that reads them runs.
 */
package style_7.timetospeech_7;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;

import app.common.ads.AdController;

import b.b.b.a.a.d;
import b.b.b.a.a.h;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import watch.face.FaceSettings;
import watch.face.InterstitialListener;

@RunWith(RobolectricTestRunner.class)
public class SpeechAndAdsTest {

    Application app;

    @Before
    public void setUp() {
        // Robolectric builds the manifest's application and runs its onCreate before each test, so
        // the receivers, engine and ad already exist here.
        app = RuntimeEnvironment.getApplication();
        // Static fields outlive a single test; a ready flag or leftover text from an earlier test
        // would change whether speakTime queues or speaks at once.
        AdController.ttsReady = false;
        AdController.pendingText = null;
    }

    static ShadowTextToSpeech tts() {
        // Shadows the engine the application created at start, so it fails if a test has set
        // AdController.textToSpeech to null.
        return shadowOf(AdController.textToSpeech);
    }

    static void setPref(String key, Object value) {
        // Writes to the default shared preferences, the same store the app reads its switches and
        // interval from.
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // Only Boolean and Integer values are handled; any other type fails with a
        // ClassCastException at the Integer cast.
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean)value);
        else
            editor.putInt(key, (Integer)value);
        // commit writes synchronously, so code run right after this call already sees the new
        // value.
        editor.commit();
    }

    static AlarmManager alarms() {
        return (AlarmManager)RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void applicationSetsUpReceiverInterstitialAndAlarm() {
        assertTrue(app instanceof ApplicationMy);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_CHANGED)));
        assertFalse(FaceSettings.sEnabled);
        // No PRO key is saved on the first start, so the interstitial is loaded.
        assertTrue(AdController.interstitialAd.b());
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());

        // The next process start with an interval saved and PRO bought.
        setPref("tts_by_interval", 15);
        // With the PRO key true, the next onCreate must enable FaceSettings and skip the ad.
        setPref(UpgradeToPRO.PRO_KEY, true);
        // Clearing the ad first lets the null check below prove that onCreate did not build a new
        // one.
        AdController.interstitialAd = null;
        app.onCreate();
        assertTrue(FaceSettings.sEnabled);
        assertNull(AdController.interstitialAd);
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());
    }

    @Test
    public void textWaitsForTheEngineThenIsSpokenAtOnce() {
        // ttsReady is false after setUp, so the text is queued rather than spoken.
        AdController.speakTime(app, false);
        assertNull(tts().getLastSpokenText());
        String pending = AdController.pendingText;
        // The queued text starts with the time, one or two hour digits then two minute digits, as
        // in "7:05" or "12:30".
        assertTrue(pending.matches("\\d{1,2}:\\d\\d.*"));

        // Firing the engine's init callback with SUCCESS must speak the queued text and clear it.
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(pending, tts().getLastSpokenText());
        assertNull(AdController.pendingText);

        tts().clearLastSpokenText();
        // The engine is now ready, so the text is spoken at once; passing true also starts the
        // vibration asserted below.
        AdController.speakTime(app, true);
        assertNotNull(tts().getLastSpokenText());
        assertNull(AdController.pendingText);
        assertTrue(shadowOf((android.os.Vibrator)app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void noEngineOpensActivityNoSound() {
        // No engine at all, so speakTime must send the user to ActivityNoSound instead.
        AdController.textToSpeech = null;
        AdController.speakTime(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityNoSound.class.getName(), started.getComponent().getClassName());
        // The activity is started from the application context, not from an activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void screenOnSpeaksOnlyWithTheSwitchSet() {
        // The engine is marked ready, so only the tts_by_screen_on switch decides whether the
        // broadcast speaks.
        AdController.ttsReady = true;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Broadcasts are delivered on the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // tts_by_screen_on is not set yet, so nothing is spoken.
        assertNull(tts().getLastSpokenText());

        setPref("tts_by_screen_on", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tts().getLastSpokenText());
    }

    @Test
    public void timeChangeRearmsTheAlarm() {
        // An interval of 10 is saved so the time-changed receiver has an alarm to arm again.
        setPref("tts_by_interval", 10);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());
    }

    @Test
    public void interstitialShowsWithoutProAndTheNextIsLoaded() {
        // An array lets the anonymous subclass below change the count.
        final int[] shown = { 0 };
        // Counts each c() call before running the real show.
        AdController.interstitialAd = new h(app) {
            @Override
            public void c() {
                shown[0]++;
                super.c();
            }
        };
        // The unit id must be set before the request, because h's a(d) loads only when a unit id
        // is present.
        AdController.interstitialAd.a(app.getString(R.string.adUnitId_interstitial));
        AdController.interstitialAd.a(new d.a_2().a());
        AdController.interstitialAd.a(new InterstitialListener());

        AdController.showInterstitial();
        assertEquals(1, shown[0]);
        // c() cleared the loaded flag, so b() being true again means a fresh load followed the
        // show.
        assertTrue(AdController.interstitialAd.b());

        // With FaceSettings enabled the show must be skipped, so the count stays at 1.
        FaceSettings.sEnabled = true;
        AdController.showInterstitial();
        assertEquals(1, shown[0]);
    }

    @Test
    public void noSoundButtonsStartTheirIntents() {
        ActivityNoSound activity = Robolectric.setupActivity(ActivityNoSound.class);
        // checkActivities(true) makes Robolectric refuse to start any intent that no activity
        // resolves.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.install).performClick();
        // Nothing resolves the store intent yet, so the install click must start nothing.
        assertNull("no app store: nothing starts", shadowOf(activity).getNextStartedActivity());
        for (Intent handled : new Intent[] { new Intent(Settings.ACTION_SETTINGS),
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.tts")) }) {
            // Registers one handler activity for the settings and store intents, so both now
            // resolve.
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "handler";
            info.activityInfo.name = "handler.Activity";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(handled, info);
        }
        // The id settigs is spelled as the layout defines it.
        activity.findViewById(R.id.settigs).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.install).performClick();
        assertEquals("market://details?id=com.google.android.tts", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

/*
 * Checks the home-screen widgets and the screens that set them up. Tapping a widget's R.id.ac view
 * starts whatever the widget_action preference selects, and speaks only when tts_tap is set.
 * SetWidget shows the saved choice and saves the checked one. Main's widget menu items open
 * WidgetHelp unless the application detected pin support at start. Preference and speech helpers
 * come from SpeechAndAdsTest and PreviewScreensTest.
 */
package style_7.timetospeech_7;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static style_7.timetospeech_7.PreviewScreensTest.nextStarted;
import static style_7.timetospeech_7.PreviewScreensTest.prefs;
import static style_7.timetospeech_7.SpeechAndAdsTest.setPref;
import static style_7.timetospeech_7.SpeechAndAdsTest.tts;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.common.ads.AdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit creates a new instance for each test, so these fields are taken from that test's
     * application.
     */
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** Taps every new widget of the provider and returns what the last tap started. */
    Intent tapAll(Class<? extends AppWidgetProvider> provider, int layout) {
        // Creates two widgets of the given provider and layout, then clicks each one's R.id.ac
        // view.
        for (int id : widgets.createWidgets(provider, layout, 2))
            widgets.getViewFor(id).findViewById(R.id.ac).performClick();
        // Work posted by the clicks runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes one started intent; null means no tap started anything.
        Intent last = shadowOf(app).getNextStartedActivity();
        if (last != null)
            assertNotNull(shadowOf(app).getNextStartedActivity());
        return last;
    }

    @Test
    public void tapsOpenWhatWasChosenAndSpeakOnlyWhenAsked() {
        // The engine is marked ready, so a tap that speaks does so at once rather than queueing.
        AdController.ttsReady = true;
        // widget_action is not saved yet, and in that case a tap opens Main.
        Intent started = tapAll(AppWidgetProviderStandardWhite.class, R.layout.widget_standard_white);
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        assertNull(tts().getLastSpokenText());

        // Value 2 opens the alarm list, and tts_tap makes the tap speak as well.
        setPref("widget_action", 2);
        setPref("tts_tap", true);
        started = tapAll(AppWidgetProviderStandardBlack.class, R.layout.widget_standard_black);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, started.getAction());
        assertNotNull(tts().getLastSpokenText());

        // Value 0 starts nothing, so tapAll returns null.
        setPref("widget_action", 0);
        assertNull(tapAll(AppWidgetProviderStandardWhite.class, R.layout.widget_standard_white));
    }

    @Test
    public void setWidgetShowsTheSavedChoiceAndOkSavesTheChecked() {
        setPref("widget_action", 2);
        SetWidget activity = Robolectric.setupActivity(SetWidget.class);
        RadioGroup rg = (RadioGroup)activity.findViewById(R.id.rg);
        // The saved value is the index of the checked child: 2 checks the third button.
        assertTrue(((RadioButton)rg.getChildAt(2)).isChecked());
        rg.getChildAt(0).performClick();
        activity.findViewById(R.id.ok).performClick();
        // The -1 default tells a missing key apart from a saved 0.
        assertEquals(0, prefs().getInt("widget_action", -1));
        // OK saves the choice and closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void widgetItemsPinWhenSupportedElseOpenHelp() {
        Main main = Robolectric.setupActivity(Main.class);
        // Pin support was not detected at start, so the item opens WidgetHelp.
        shadowOf(main).clickMenuItem(R.id.set_widget_standard_white);
        assertEquals(WidgetHelp.class.getName(), nextStarted(main));

        // Both the feature and the pin support are set before onCreate runs again, because the
        // check is made at application start.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_APP_WIDGETS, true);
        widgets.setRequestPinAppWidgetSupported(true);
        app.onCreate();
        assertTrue(ApplicationMy.pinAppWidgetSupported);
        shadowOf(main).clickMenuItem(R.id.set_widget_standard_black);
        // With pinning supported, the item starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The detected support is static and would outlive this test's process start.
        ApplicationMy.pinAppWidgetSupported = false;
    }
}

/*
 * Robolectric checks of the settings hub. Each entry opens its editor, categories disappear when
 * live wallpaper is unsupported or PRO is on, the banner shows only without PRO, and the buy
 * button sets or leaves PRO by the purchase result. The static support flags in ApplicationMy are
 * set before each activity is created.
 */
package style_7.timetospeech_7;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static style_7.timetospeech_7.PreviewScreensTest.nextStarted;
import static style_7.timetospeech_7.PreviewScreensTest.prefs;

import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import app.common.billing.BillingStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import watch.face.FaceSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

    static PreferenceActivityMy hub(boolean liveWallpaper) {
        // Set before setup, since the hub reads them when it builds its entries.
        ApplicationMy.liveWallpaperSupported = liveWallpaper;
        ApplicationMy.appWidgetsSupported = true;
        return Robolectric.setupActivity(PreferenceActivityMy.class);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void eachEntryOpensItsEditor() {
        PreferenceActivityMy activity = hub(true);
        String[] keys = { "theme", "colors", "show", "time_to_speech", "upgrade_to_pro", "align_size", "settings_for_widgets" };
        Class<?>[] editors = { SetTheme.class, SetColor.class, SetShow.class, SetTimeToSpeech.class, UpgradeToPRO.class, SetAlignSize.class, SetWidget.class };
        // keys and editors are parallel: entry i must open editors[i].
        for (int i = 0; i < keys.length; i++) {
            Preference pref = activity.findPreference(keys[i]);
            // The click listener is called directly, skipping list layout and touch.
            pref.getOnPreferenceClickListener().onPreferenceClick(pref);
            assertEquals(editors[i].getName(), nextStarted(activity));
        }
    }

    @Test
    @SuppressWarnings("deprecation")
    public void unsupportedLiveWallpaperAndProRemoveTheirCategories() {
        ActivityController<PreferenceActivityMy> controller = Robolectric.buildActivity(PreferenceActivityMy.class);
        // Set after buildActivity but before setup, so creation sees it.
        ApplicationMy.liveWallpaperSupported = false;
        PreferenceActivityMy activity = controller.setup().get();
        assertNull(activity.findPreference("live_wallpaper"));
        assertNotNull(activity.findPreference("ads"));

        FaceSettings.sEnabled = true;
        // Only a pause and resume follow the change, so the ads category is expected to drop on
        // resume.
        controller.pause().resume();
        assertNull(activity.findPreference("ads"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void bannerAsksForAnAdOnlyWithoutPro() {
        PreferenceActivityMy activity = hub(true);
        ListView list = activity.getListView();
        Preference admob = activity.findPreference("admob");
        assertEquals(View.VISIBLE, admob.getView(null, list).findViewById(R.id.adView).getVisibility());
        FaceSettings.sEnabled = true;
        // getView is called again after the flag change, so the banner's visibility is decided
        // each time the row is bound.
        assertEquals(View.GONE, admob.getView(null, list).findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void unpaidBuyLeavesProOffAndTheScreenOpen() {
        UpgradeToPRO activity = Robolectric.setupActivity(UpgradeToPRO.class);
        activity.findViewById(R.id.buy).performClick();
        // Without setPaidForTest the purchase reports failure.
        assertFalse(FaceSettings.sEnabled);
        assertFalse(prefs().getBoolean(UpgradeToPRO.PRO_KEY, false));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.not_purchased), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseTurnsProOnAndCloses() {
        UpgradeToPRO activity = Robolectric.setupActivity(UpgradeToPRO.class);
        BillingStandIn.setPaidForTest(true);
        try {
            activity.findViewById(R.id.buy).performClick();
        } finally {
            // Reset in finally, so a failing click cannot leave purchases paid for later tests.
            BillingStandIn.setPaidForTest(false);
        }
        assertTrue(FaceSettings.sEnabled);
        assertTrue(prefs().getBoolean(UpgradeToPRO.PRO_KEY, false));
        // Both the static flag and the stored key are set before the screen finishes.
        assertTrue(activity.isFinishing());
    }
}

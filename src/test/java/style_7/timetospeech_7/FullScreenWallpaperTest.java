/*
 * Robolectric checks of the live wallpaper engine, the set-as-wallpaper menu item and the
 * full-screen clock. The engine draws into a bitmap the test owns, taps and double taps go through
 * real GestureDetector timing, and speech is read back through the tts helper from
 * SpeechAndAdsTest.
 */
package style_7.timetospeech_7;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static style_7.timetospeech_7.SpeechAndAdsTest.setPref;
import static style_7.timetospeech_7.SpeechAndAdsTest.tts;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.common.ads.AdController;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullScreenWallpaperTest {

    static final String CHANGE = "android.service.wallpaper.CHANGE_LIVE_WALLPAPER";

    @Before
    public void setUp() {
        // Marks the speech engine ready, so speakTime speaks at once instead of only storing
        // pendingText.
        AdController.ttsReady = true;
    }

    static MotionEvent event(long time, int action) {
        // A touch at (50, 50); callers pass rising event times, so GestureDetector sees real gaps
        // between taps.
        return MotionEvent.obtain(0, time, action, 50, 50, 0);
    }

    static WallpaperServiceMy.ClockEngine engine(final Bitmap bitmap) {
        WallpaperServiceMy service = Robolectric.setupService(WallpaperServiceMy.class);
        WallpaperServiceMy.ClockEngine engine = (WallpaperServiceMy.ClockEngine)service.onCreateEngine();
        // The holder hands out a canvas over the test's bitmap, so what draw renders can be read
        // pixel by pixel.
        engine.onCreate(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(bitmap);
            }
        });
        // Becoming visible loads preferences and draws the first frame.
        engine.onVisibilityChanged(true);
        return engine;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void engineDrawsTheSavedFaceAndReloadsWhenShownAgain() {
        // Native graphics mode makes the drawn pixels real; the corner shows the background
        // colour, and the centre shows the face on top of it.
        setPref("color_back", 0xff00ff00);
        Bitmap bitmap = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        WallpaperServiceMy.ClockEngine engine = engine(bitmap);
        assertEquals(0xff00ff00, bitmap.getPixel(0, 0));
        assertNotEquals(0xff00ff00, bitmap.getPixel(150, 250));

        setPref("color_back", 0xffff0000);
        // Hiding and then showing again reloads preferences, so the new background appears without
        // a new engine.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertEquals(0xffff0000, bitmap.getPixel(0, 0));
    }

    @Test
    public void doubleTapSpeaksOnlyWithTheSwitchSet() {
        WallpaperServiceMy.ClockEngine engine = engine(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int round = 0; round < 2; round++) {
            engine.onTouchEvent(event(1000, MotionEvent.ACTION_DOWN));
            engine.onTouchEvent(event(1050, MotionEvent.ACTION_UP));
            // The second down comes 100 ms after the first up, inside the double-tap window, so
            // onDoubleTap fires on this event.
            engine.onTouchEvent(event(1150, MotionEvent.ACTION_DOWN));
            engine.onTouchEvent(event(1200, MotionEvent.ACTION_UP));
            // Round 0 runs with tts_double_tap unset and must stay silent; round 1 follows the
            // preference and the reload, which updates the settings TapListener shares.
            assertEquals(round == 1, tts().getLastSpokenText() != null);
            setPref("tts_double_tap", true);
            engine.onVisibilityChanged(true);
        }
    }

    @Test
    public void wallpaperItemOffersTheServiceOrSaysNotSupported() {
        Main main = Robolectric.setupActivity(Main.class);
        ApplicationMy.liveWallpaperSupported = false;
        shadowOf(main).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(main.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());

        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "wallpaper.picker";
        picker.activityInfo.name = "Picker";
        // Registers an activity for the change-wallpaper intent, so the menu item has a picker to
        // start.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(CHANGE), picker);
        ApplicationMy.liveWallpaperSupported = true;
        shadowOf(main).clickMenuItem(R.id.set_as_wallpaper);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(CHANGE, sent.getAction());
        assertEquals(new ComponentName(main, WallpaperServiceMy.class), sent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void fullScreenKeepsTheSavedOffsetsAndATapSpeaks() {
        setPref("dx", 35);
        setPref("size", 70);
        setPref("tts_tap", true);
        Main main = Robolectric.setupActivity(Main.class);
        shadowOf(main).clickMenuItem(R.id.full_screen);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityFullScreen full = Robolectric.buildActivity(ActivityFullScreen.class, intent).setup().get();
        // The saved values, not the centred preview's 0 and 97, must reach the full-screen clock.
        assertEquals(35, full.viewClock.settings.dx);
        assertEquals(70, full.viewClock.settings.size);

        View clock = full.viewClock;
        clock.dispatchTouchEvent(event(1000, MotionEvent.ACTION_DOWN));
        clock.dispatchTouchEvent(event(1050, MotionEvent.ACTION_UP));
        // A single tap is confirmed only after the double-tap timeout, so the looper is run a
        // second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(tts().getLastSpokenText());
    }
}

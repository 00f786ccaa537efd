/*
 * Robolectric checks of the editing screens that show a clock preview. Each edit changes
 * viewClock.settings at once, OK writes the edited values to default preferences, and PRO-only
 * choices open UpgradeToPRO instead. The prefs and nextStarted helpers are shared with the other
 * test classes.
 */
package style_7.timetospeech_7;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static style_7.timetospeech_7.SpeechAndAdsTest.setPref;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import watch.face.FaceSettings;
import watch.face.ViewClock;

@RunWith(RobolectricTestRunner.class)
public class PreviewScreensTest {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static String nextStarted(android.app.Activity activity) {
        // Class name of the next activity the given one started, for checking which screen a click
        // opens.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainCentresThePreviewAndOkOpensTheHub() {
        setPref("dx", 40);
        setPref("size", 60);
        Main main = Robolectric.setupActivity(Main.class);
        // Main shows the preview centred at size 97 but keeps the stored offset in savedDx.
        assertEquals(0, main.viewClock.settings.dx);
        assertEquals(97, main.viewClock.settings.size);
        assertEquals(40, main.savedDx);
        main.findViewById(R.id.ok).performClick();
        assertEquals(PreferenceActivityMy.class.getName(), nextStarted(main));
    }

    @Test
    public void themeButtonChangesThePreviewAndOkSavesIt() {
        setPref("color1", 0xffffffff);
        SetTheme activity = Robolectric.setupActivity(SetTheme.class);
        assertEquals(0xffffffff, activity.viewClock.settings.color1);
        ((RadioGroup)activity.findViewById(R.id.rg)).getChildAt(1).performClick();
        assertEquals(0xff404040, activity.viewClock.settings.color1);
        assertEquals(-1, activity.viewClock.settings.minuteCache);
        activity.findViewById(R.id.ok).performClick();
        assertEquals(0xff404040, prefs().getInt("color1", 0));
        assertEquals(0xfff0f0f0, prefs().getInt("color_dial", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundColourIsPickedAndSavedAndHandsNeedPro() {
        SetColor activity = Robolectric.setupActivity(SetColor.class);
        activity.findViewById(R.id.color_back).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout bars = (LinearLayout)shadowOf(dialog).getView();
        ((SeekBar)bars.getChildAt(0)).setProgress(0x12);
        ((SeekBar)bars.getChildAt(1)).setProgress(0x34);
        ((SeekBar)bars.getChildAt(2)).setProgress(0x56);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0xff123456, activity.viewClock.settings.colorBack);
        // The face is drawn in the middle of the preview, not of the window.
        android.view.View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode lets the whole window be rendered into a bitmap and sampled.
        decor.draw(new Canvas(screen));
        int[] at = new int[2];
        activity.viewClock.getLocationInWindow(at);
        // Offsets from getLocationInWindow turn the preview's centre into a screen pixel.
        assertNotEquals(0xff123456, screen.getPixel(at[0] + activity.viewClock.getWidth() / 2, at[1] + activity.viewClock.getHeight() / 2));
        activity.findViewById(R.id.ok).performClick();
        assertEquals(0xff123456, prefs().getInt("color_back", 0));

        // Hand colours are PRO only, so without PRO this opens the upgrade screen.
        activity.findViewById(R.id.color1).performClick();
        assertEquals(UpgradeToPRO.class.getName(), nextStarted(activity));
    }

    @Test
    public void slotsClearEachOtherAndOkSavesSlotsAndSwitches() {
        SetShow activity = Robolectric.setupActivity(SetShow.class);
        activity.findViewById(R.id.slot_0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Picks the menu item with id 2 through the popup's listener, as a tap would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(2));
        // No two slots may hold the same value; slot 1 is expected to read 0 after slot 0 takes 2.
        assertArrayEquals(new int[] { 2, 0, 3, 4 }, activity.viewClock.settings.slots);
        assertEquals(activity.getString(R.string.battery), ((Button)activity.findViewById(R.id.slot_0)).getText().toString());

        ((CheckBox)activity.findViewById(R.id.second_hand)).setChecked(false);
        ((CheckBox)activity.findViewById(R.id.serif_font)).setChecked(false);
        activity.findViewById(R.id.ok).performClick();
        assertEquals(2, prefs().getInt("slot_0", -1));
        assertEquals(0, prefs().getInt("slot_1", -1));
        assertFalse(prefs().getBoolean("serif_font", true));
        FaceSettings loaded = new FaceSettings();
        // Read back through loadPreferences, so the test need not know the key behind
        // showSecondHand.
        loaded.loadPreferences(activity);
        assertFalse(loaded.showSecondHand);
    }

    @Test
    public void typingALogoWithoutProOpensTheUpgrade() {
        SetShow activity = Robolectric.setupActivity(SetShow.class);
        ((EditText)activity.findViewById(R.id.logo_text)).setText("MINE");
        assertEquals(UpgradeToPRO.class.getName(), nextStarted(activity));
        assertNotEquals("MINE", activity.viewClock.settings.logoText);
    }

    static void touch(ViewClock view, int action, float x, float y) {
        // Each event is stamped with the current uptime; ViewClock's drag uses only its x and y.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragMovesTheClockCentreZeroesItAndOkSaves() {
        setPref("size", 80);
        setPref("dy", -30);
        // Unlike Main, this screen shows the stored size and offset, so the drag starts from dy
        // -30.
        SetAlignSize activity = Robolectric.setupActivity(SetAlignSize.class);
        ViewClock clock = activity.viewClock;
        assertEquals(80, clock.settings.size);
        assertEquals(-30, clock.settings.dy);
        // A laid-out width is needed, since the drag turns pixels into percents of the free width.
        assertTrue(clock.getWidth() > 0);

        touch(clock, MotionEvent.ACTION_DOWN, 100, 100);
        touch(clock, MotionEvent.ACTION_MOVE, 130, 100);
        // A 30 px move to the right raises dx by 30 * 200 / free; with a 500 px view and a 300 px
        // face that is 30, and with no vertical move dy stays at -30.
        assertTrue(clock.settings.dx > 0);
        assertEquals(-30, clock.settings.dy);
        int dx = clock.settings.dx;

        activity.findViewById(R.id.center_vertical).performClick();
        assertEquals(0, clock.settings.dy);
        activity.seekBar.setProgress(40);
        activity.findViewById(R.id.ok).performClick();
        // The seek bar position is stored plus sizeOffset.
        assertEquals(40 + activity.sizeOffset, prefs().getInt("size", 0));
        assertEquals(dx, prefs().getInt("dx", 0));
        assertEquals(0, prefs().getInt("dy", 1));

        activity.findViewById(R.id.center_horizontal).performClick();
        assertEquals(0, clock.settings.dx);
    }
}

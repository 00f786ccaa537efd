/*
 * Robolectric checks of interval speech. The settings screen saves the interval, the ticked hours
 * and the speech switches on OK, and arms or cancels an exact alarm; the alarm receiver speaks
 * only in ticked hours and re-arms each time. The hour boxes and the spinner are driven as a user
 * would, and alarms and speech are read through helpers from SpeechAndAdsTest.
 */
package style_7.timetospeech_7;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static style_7.timetospeech_7.PreviewScreensTest.prefs;
import static style_7.timetospeech_7.SpeechAndAdsTest.alarms;
import static style_7.timetospeech_7.SpeechAndAdsTest.setPref;
import static style_7.timetospeech_7.SpeechAndAdsTest.tts;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import app.common.ads.AdController;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class IntervalSpeechTest {

    @Before
    public void setUp() {
        AdController.ttsReady = true;
    }

    /**
     * Hour boxes sit in rows of hoursPerRow; if that were 6, hour 20 would be row 3, column 2.
     */
    static CheckBox hourBox(SetTimeToSpeech activity, int hour) {
        LinearLayout row = (LinearLayout)((LinearLayout)activity.findViewById(R.id.hours)).getChildAt(hour / activity.hoursPerRow);
        return (CheckBox)row.getChildAt(hour % activity.hoursPerRow);
    }

    static void choose(SetTimeToSpeech activity, int position) {
        ((Spinner)activity.findViewById(R.id.interval)).setSelection(position);
        // The spinner reports its selection from a queued message, so the looper is idled before
        // the screen reacts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okSavesEverythingAndArmsTheNextSlot() {
        SetTimeToSpeech activity = Robolectric.setupActivity(SetTimeToSpeech.class);
        // Position 3 is expected to map to a 15-minute interval.
        choose(activity, 3);
        hourBox(activity, 20).setChecked(true);
        hourBox(activity, 8).setChecked(false);
        ((Switch)activity.findViewById(R.id.tts_tap)).setChecked(true);
        ((Switch)activity.findViewById(R.id.tts_by_screen_on)).setChecked(true);
        long now = System.currentTimeMillis();
        activity.findViewById(R.id.ok).performClick();

        assertEquals(15, prefs().getInt("tts_by_interval", 0));
        assertTrue(prefs().getBoolean("tts_hours_20", false));
        assertFalse(prefs().getBoolean("tts_hours_8", true));
        // Hour 9 was not touched, so it keeps its default ticked state.
        assertTrue(prefs().getBoolean("tts_hours_9", false));
        assertTrue(prefs().getBoolean("tts_tap", false));
        assertTrue(prefs().getBoolean("tts_by_screen_on", false));
        assertFalse(prefs().getBoolean("tts_double_tap", true));

        ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        assertTrue(alarm.isAllowWhileIdle());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger lands on the next quarter hour with zero seconds: at 10:07:30 it would be
        // 10:15:00, later than now and at most 15 minutes ahead.
        assertEquals(0, at.get(Calendar.MINUTE) % 15);
        assertEquals(0, at.get(Calendar.SECOND));
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + 15 * 60000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noneDisablesTheHoursAndCancelsTheAlarm() {
        setPref("tts_by_interval", 15);
        // An alarm is armed first, so the test can see OK with None cancel it.
        AlarmBroadcastReceiver.scheduleAlarm(RuntimeEnvironment.getApplication());
        SetTimeToSpeech activity = Robolectric.setupActivity(SetTimeToSpeech.class);
        assertTrue(hourBox(activity, 10).isEnabled());
        choose(activity, 0);
        // Choosing None greys out the hour boxes, as they no longer matter.
        assertFalse(hourBox(activity, 10).isEnabled());
        activity.findViewById(R.id.ok).performClick();
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
    }

    @Test
    public void alarmSpeaksOnlyInTickedHoursAndAlwaysRearms() throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        setPref("tts_by_interval", 5);
        setPref("tts_hours_" + hour, false);
        AlarmBroadcastReceiver.scheduleAlarm(RuntimeEnvironment.getApplication());

        // Fires the alarm's PendingIntent as the system would; idling lets the receiver run.
        shadowOf(alarms()).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The current hour is unticked, so nothing is spoken, yet the next alarm is still set.
        assertNull(tts().getLastSpokenText());
        ScheduledAlarm rearmed = shadowOf(alarms()).getNextScheduledAlarm();
        assertNotNull(rearmed);

        setPref("tts_hours_" + hour, true);
        rearmed.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(tts().getLastSpokenText());
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());
    }

    @Test
    public void testItemSpeaksWithTheSwitchVibrateState() {
        SetTimeToSpeech activity = Robolectric.setupActivity(SetTimeToSpeech.class);
        ((Switch)activity.findViewById(R.id.tts_vibrate)).setChecked(true);
        shadowOf(activity).clickMenuItem(R.id.test);
        assertNotNull(tts().getLastSpokenText());
        assertTrue(shadowOf((Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}

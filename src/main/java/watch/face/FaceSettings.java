/*
 * Holds the face's user settings together with the cached face bitmap and minuteCache that
 * FaceRenderer reads and writes. ensureBitmap sizes the square bitmap and loadPreferences fills
 * the fields from default shared preferences; both reset minuteCache to -1 so the next drawFace
 * repaints the cached face. getFaceSize turns the size percentage into an odd dial diameter.
 */
package watch.face;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import style_7.timetospeech_7.SetTheme;

public class FaceSettings {
    /**
     * Per-hour flags indexed 0–23.
     */
    public boolean[] ttsHours = new boolean[ 24 ];
    public int colorBack;
    public int colorDial;
    public int size;
    public int dx;
    public int dy;
    public int ttsInterval;
    public boolean ttsByScreenOn;
    public boolean ttsVibrate;
    public boolean ttsDoubleTap;
    public boolean ttsTap;
    public boolean serifFont;
    public boolean showExtra;

    public boolean showDigitalClock;

    /**
     * Minute of the last cached render; -1 matches no minute and forces a repaint.
     */
    public int minuteCache = -1;

    public Bitmap faceBitmap;

    public boolean showSecondHand = true;

    public int widgetAction;

    public int[] slots = {0 , 0, 0, 0 };

    public String logoText = "";

    public int color1, color2; //  針の色設定

    public static boolean sEnabled = true;

    /**
     * A 480 px bitmap at size 97 gives 478 × 97 / 100 = 463, already odd; at size 100 it gives
     * 478, lowered to 477. faceBitmap must be set first.
     */
    public int getFaceSize() {
        int sz = ( faceBitmap.getWidth() - 2 ) * size / 100;
        if( ( sz & 1 ) == 0 )
            --sz;
        return sz;
    }

    /**
     * The bitmap is square with the smaller side, replaced only when that side changes, recycling
     * the old one first; a zero side falls back to 480 px.
     */
    public void ensureBitmap( int width, int height ) {
        int r = Math.min( width, height );
        if( faceBitmap == null || r != faceBitmap.getWidth() ) {
            if( faceBitmap != null ) {
                faceBitmap.recycle();
                faceBitmap = null;
            }

            if( r == 0 )
                r = 480;
            faceBitmap = Bitmap.createBitmap( r, r, Bitmap.Config.ARGB_8888 );

            minuteCache = -1;
        }
    }

    public void loadPreferences( Context context ) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences( context );

        minuteCache = -1;
        size = pref.getInt( "size", 97 );
        dx = pref.getInt( "dx", 0 );
        dy = pref.getInt( "dy", 0 );

        // OR-ing 0xff000000 makes every stored colour opaque.
        colorBack = pref.getInt( "color_back", 0xffe0e0e0 ) | 0xff000000;


        for( int at = 0; at < slots.length; ++at ) {
            // Defaults give slots 1, 2, 3, 4: weekday, battery, month, day.
            slots[ at ] = pref.getInt("slot_" + at, at + 1 );
        }

        for( int at = 0; at < ttsHours.length; ++at ) {
            // Hours 8 through 18 are on by default.
            ttsHours[ at ] = pref.getBoolean( "tts_hours_" + at, at >= 8 && at <= 18 );
        }

        int theme = 1;
        // Applied before reading color1, color2 and colorDial so the theme's values serve as their
        // defaults.
        SetTheme.applyTheme( theme, this );

        color1 = pref.getInt(  "color1",  color1 ) | 0xff000000;
        color2 = pref.getInt(  "color2",  color2 ) | 0xff000000;
        colorDial = pref.getInt( "color_dial",  colorDial ) | 0xff000000;
        serifFont = pref.getBoolean( "serif_font", true );

        showDigitalClock = pref.getBoolean("show_digital_clock", true);

        logoText = pref.getString( "logo_text", "ACME\u202FCLOCK");

        ttsInterval = pref.getInt( "tts_by_interval", 0 );
        ttsByScreenOn = pref.getBoolean( "tts_by_screen_on", false );
        ttsVibrate = pref.getBoolean( "tts_vibrate", false );
        ttsDoubleTap = pref.getBoolean( "tts_double_tap", false );
        ttsTap = pref.getBoolean( "tts_tap", false );

        widgetAction = pref.getInt( "widget_action", 1 );
        showSecondHand = pref.getBoolean( "show_second_hand", true );
    }


}

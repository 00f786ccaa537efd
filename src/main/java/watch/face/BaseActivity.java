package watch.face;

import android.app.Activity;
import android.os.Bundle;

import style_7.timetospeech_7.R;

/**
 * Screens with a clock preview. The subclass sets its content view, which holds the preview with
 * id clock, before calling onCreate here.
 */
public class BaseActivity extends Activity {

    public ViewClock viewClock;

    // The stored offsets and size. The preview itself starts centred at size 97.
    public int savedDx;
    public int savedDy;
    public int savedSize;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        viewClock = (ViewClock) findViewById( R.id.clock );
        viewClock.settings.loadPreferences( this );
        savedDx = viewClock.settings.dx;
        savedDy = viewClock.settings.dy;
        savedSize = viewClock.settings.size;
        viewClock.settings.dx = 0;
        viewClock.settings.dy = 0;
        viewClock.settings.size = 97;
    }

    /** Called before each edit of viewClock.settings: the cached face is dropped. */
    public void beforeChange() {
        viewClock.settings.minuteCache = -1;
    }

    /** Called after each edit of viewClock.settings: the preview shows it at once. */
    public void afterChange() {
        updateClock();
    }

    public void updateClock() {
        viewClock.invalidate();
    }
}

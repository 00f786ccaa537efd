/*
 * Shows the clock alone full screen, restoring the saved position and size that BaseActivity
 * replaced with its centred preview.
 */
package style_7.timetospeech_7;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import watch.face.BaseActivity;

/**
 * The clock alone on the whole screen, with the saved offsets and size.
 */
public class ActivityFullScreen extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must precede super.onCreate, which finds the clock view in this layout.
        setContentView(R.layout.full_screen);

        super.onCreate(savedInstanceState);

        viewClock.settings.dx = savedDx;
        viewClock.settings.dy = savedDy;
        viewClock.settings.size = savedSize;
    }
}

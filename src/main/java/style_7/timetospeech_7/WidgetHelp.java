package style_7.timetospeech_7;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells how to add the widgets from the home screen.
 */
public class WidgetHelp extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_help);
    }
}

package style_7.timetospeech_7;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

public class ActivityNoSound extends Activity {

    public void onClick(View v) {
        // Stays null for any other view id, so clicks on unlisted views start nothing.
        Intent intent = null;
        switch (v.getId()) {
            
            case R.id.settigs:
                intent = new Intent(Settings.ACTION_SETTINGS);
                break;
                
            case R.id.install:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.tts"));
                break;
        }
        
        // Only the two buttons above produce an intent to start, and only one that
        // some activity can handle: a device without an app store has no market handler.
        if(intent != null && intent.resolveActivity(getPackageManager()) != null)
            startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_sound);
    }
}

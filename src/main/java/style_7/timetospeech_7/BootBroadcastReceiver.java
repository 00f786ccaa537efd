/*
 * Receiver whose onReceive does nothing, so a delivered broadcast has no effect.
 */
package style_7.timetospeech_7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

/*
 * Handles text-to-speech start-up: on success it marks the shared engine ready and speaks any
 * pending text once, replacing anything queued, then clears it; other statuses change nothing.
 */
package watch.face;

import android.speech.tts.TextToSpeech;

import app.common.ads.AdController;

public final class TtsInitListener implements TextToSpeech.OnInitListener{
    @Override
    public void onInit(int status) {

        if(status == TextToSpeech.SUCCESS){
            // 初期化に成功
            AdController.ttsReady = true;
            // 保留中のテキストを読み上げる
            if( AdController.pendingText != null )
            {
                AdController.textToSpeech.speak(AdController.pendingText, TextToSpeech.QUEUE_FLUSH,  null );
                AdController.pendingText = null;
            }
        }
    }

}

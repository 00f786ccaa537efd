package app.common.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.format.DateFormat;

import java.util.Date;

import b.b.b.a.a.h;

import style_7.timetospeech_7.ActivityNoSound;

import watch.face.FaceSettings;
import watch.face.TimeReceiver;

/**
 * Holds the process-wide interstitial ad, speech engine and time receiver, and speaks the time.
 */
public class AdController {

    public static h interstitialAd;
    public static TextToSpeech textToSpeech;
    public static TimeReceiver timeReceiver;
    public static boolean ttsReady = false;
    // Text asked for before the engine was ready. TtsInitListener speaks it on init.
    public static String pendingText;

    public static void speakTime(Context context) {
        FaceSettings settings = new FaceSettings();
        settings.loadPreferences(context);
        speakTime(context, settings.ttsVibrate);
    }

    public static void speakTime(Context context, boolean vibrate) {
        // No engine at all: the user is offered the speech settings or an engine to install.
        if (textToSpeech == null) {
            context.startActivity(new Intent(context, ActivityNoSound.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }

        // The device's 12 or 24 hour format.
        String text = DateFormat.getTimeFormat(context).format(new Date());
        if (ttsReady)
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        else
            pendingText = text;

        if (vibrate)
            ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
    }

    public static void showInterstitial() {
        if (!FaceSettings.sEnabled && interstitialAd != null && interstitialAd.b())
            interstitialAd.c();
    }
}

package com.jalvano.bodyguard.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * Plays the phone's default notification sound once. Callers check the user's sound setting.
 */
public class VoiceUtil {

    public static void voice(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // null when the phone has no notification sound.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}

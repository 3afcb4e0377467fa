/*
 * Reads and sets the music stream volume through the system AudioManager.
 */
package com.jaltalor.platform.pad.utils;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class VolumeUtils {

    public static int getVolume(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Gives 0 when the context returns no AudioManager; getMaxVolume does the same.
        return null == manager ? 0 : manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return null == manager ? 0 : manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Context context, int volumeIndex) {
        Log.d("AudioManager", "setStreamVolume: volumeIndex " + volumeIndex);
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With flags 0 the change shows no system volume panel. Valid indexes go up to
        // getMaxVolume.
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeIndex, 0);

    }


}

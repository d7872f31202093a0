package com.taltelor.client.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;

import java.io.File;
import java.io.IOException;

/**
 * Reads how long a sound plays, in milliseconds, and keeps the longest and the last duration of
 * the beeps loaded into TalteLor's SoundPool, and names the custom sound in the wav folder.
 */
public class SoundDurationHelper {

    private static SoundDurationHelper instance;

    private int maxDuration = 0;
    private int lastDuration = 0;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SoundDurationHelper getInstance() {
        if (instance == null) {
            instance = new SoundDurationHelper();
        }
        return instance;
    }

    /**
     * Duration of a sound file; 0 when it cannot be read.
     */
    public int getDuration(File file) {
        // A new retriever for each call, released in finally on every path.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // The metadata is a decimal string of milliseconds. A missing value gives 0, and text
            // that is not a number throws and is caught, giving 0.
            return toMillis(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in SoundDurationHelper.getDuration(" + file + "): " + e);
            return 0;
        } finally {
            release(retriever);
        }
    }

    /**
     * Duration of a raw resource sound; 0 when it cannot be read.
     */
    public int getDuration(Context context, int resId) throws IOException {
        // An IOException from opening the resource reaches the caller instead of giving 0.
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            return toMillis(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            FileLogger.getInstance().write("[e] Exception in SoundDurationHelper.getDuration(" + resId + "): " + e);
            return 0;
        } finally {
            release(retriever);
            // Closed after the retriever. A failing close throws IOException out of the method.
            afd.close();
        }
    }

    public void updateMaxDuration(int duration) {
        // Only grows; nothing here lowers it.
        if (duration > maxDuration) {
            maxDuration = duration;
        }
    }

    public void setLastDuration(int duration) {
        lastDuration = duration;
    }

    /**
     * The wav file named by the play_wave_sound setting; null while it is "0" (none).
     */
    public String getCustomSoundName() {
        String name = ClientConfiguration.getInstance().getPlayWaveSound();
        // A null setting would throw here, and "0" means no custom sound.
        return name.equals("0") ? null : name;
    }

    private static int toMillis(String duration) {
        return duration == null ? 0 : Integer.parseInt(duration);
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            // nothing to release
        }
    }
}

/*
 * Stand-in for AccuSpeechManager, the client's link to Vangard's AccuSpeech speech engine (another
 * maker's app on the device), which cannot be had. Called members only. It speaks nothing and is
 * always idle.
 */
package com.taltelor.client.android;

import android.content.Context;

public class AccuSpeechManager {

    private static AccuSpeechManager instance;

    public static synchronized AccuSpeechManager getInstance() {
        if (instance == null) {
            instance = new AccuSpeechManager();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void stopSpeech() {
    }

    public void setListening(boolean listening) {
    }

    public void startListening() {
    }

    public boolean isIdle() {
        return true;
    }

    public void notifyInput() {
    }

    /** The session's input handler and the screen position of the input. */
    public void notifyInput(Object input, int row, int column, int mode) {
    }
}

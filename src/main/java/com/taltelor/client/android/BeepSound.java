package com.taltelor.client.android;

/**
 * A sound loaded into TalteLor's SoundPool: its sound id and how long it plays, in milliseconds.
 */
public class BeepSound {

    private final int soundId;
    private final int duration;

    /**
     * Both values are stored exactly as passed in; neither is checked.
     */
    public BeepSound(int soundId, int duration) {
        this.soundId = soundId;
        this.duration = duration;
    }

    public int getSoundId() {
        return soundId;
    }
}

package com.belnolio.common.util;

import android.media.MediaRecorder;

/**
 * Sound level of a MediaRecorder recording.
 */
public class SoundMeter {
    private MediaRecorder recorder;

    public SoundMeter() {
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                //stopped before any data was recorded
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Loudness since the last call in decibels (0 to about 90), 0 when nothing is being recorded.
     */
    public double getAmplitudeDb() {
        if (recorder == null) {
            return 0;
        }
        int amplitude = recorder.getMaxAmplitude();
        return amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
    }
}

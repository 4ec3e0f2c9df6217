/*
 * Plays a sound resource once it finishes loading: loadSound hands the resource to one shared
 * SoundPool capped at eight streams, and the completion listener set in the static block plays
 * each loaded sound a single time.
 */
package app.audio;

import android.media.SoundPool;

import app.core.ModifierFactory;

public final class SoundPlayer {
    private static final SoundPool soundPool;
    public static final int maxStreams = 8;
    public static final SoundPlayer instance;

    private SoundPlayer() {
    }

    public final void loadSound(int soundResId) {
        soundPool.load(ModifierFactory.INSTANCE.getAppContext(), soundResId, 1);
    }

    static {
        SoundPlayer soundPlayer = new SoundPlayer();
        instance = soundPlayer;
        soundPool = new SoundPool.Builder().setMaxStreams(maxStreams).build();
        // Must follow the pool's creation, since setLoadListener registers on soundPool.
        soundPlayer.setLoadListener();
    }

    private final void setLoadListener() {
        soundPool.setOnLoadCompleteListener((pool, soundId, status) -> {
            playOnLoad(pool, soundId, status);
        });
    }

    private static final void playOnLoad(SoundPool pool, int soundId, int status) {
        SoundPlayer.soundPool.play(soundId, 100f, 100f, 1, 0, 1.0f);
    }
}

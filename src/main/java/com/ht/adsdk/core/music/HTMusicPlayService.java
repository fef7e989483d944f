/*
 * Bound service holding at most one MediaPlayer, driven through the binder onBind returns. play
 * releases any current player, then prepares the new URI synchronously and loops it; a failed data
 * source is logged, not thrown. pause and resume act only when the playing state calls for it, and
 * after stop, which releases and nulls the player, both do nothing. onDestroy stops playback
 * before the service goes away.
 */
package com.ht.adsdk.core.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;

import app.ad.config.Logger;

/**
 * Plays the background music in a loop for BackgroundMusicPlayer.
 */
public class HTMusicPlayService extends Service {
    private final MusicPlayBinder binder = new MusicPlayBinder();
    private MediaPlayer mediaPlayer;

    public class MusicPlayBinder extends Binder {

        public void play(Uri uri) {
            stop();
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(HTMusicPlayService.this, uri);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                Logger.error("play music failure", e);
            }
        }

        public void pause() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        public void resume() {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }

        public void stop() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.stop();
        super.onDestroy();
    }
}

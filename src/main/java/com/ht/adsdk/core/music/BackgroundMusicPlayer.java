/*
 * Plays a looping background track by copying the bundled asset music/bgmusic.wav into the app's
 * files directory and handing its Uri to HTMusicPlayService through a bound binder. init sets the
 * context, a main-thread handler and the connection, then starts and binds the service; once
 * connected, playback begins 5 s later. pause, resume and start forward to the binder only while
 * connected, and release cancels pending playback, stops and unbinds. Every public entry point
 * returns at once when AdConfigManager.playMusic is false, which also keeps the uninitialised
 * handler and context unused.
 */
package com.ht.adsdk.core.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ht.adsdk.core.config.AdConfigManager;

import java.io.File;
import java.io.IOException;

import app.ad.config.FileUtils;
import app.ad.config.Logger;

public class BackgroundMusicPlayer {
    public static final String TAG = "HT_AD_" + BackgroundMusicPlayer.class.getSimpleName();

    public static BackgroundMusicPlayer instance = null;

    /**
     * Creates the single instance lazily, checking again under the class lock so that concurrent
     * first calls build only one.
     */
    public static BackgroundMusicPlayer getInstance() {
        if (instance == null) {
            synchronized (BackgroundMusicPlayer.class) {
                if (instance == null) {
                    instance = new BackgroundMusicPlayer();
                }
            }
        }
        return instance;
    }

    public Context context;
    public Handler handler;
    public HTMusicPlayService.MusicPlayBinder musicService;
    public static String musicFilePath = "";
    public ServiceConnection serviceConnection;
    public static final int MSG_START_MUSIC = 4369;

    public void playBackgroundMusic() {
        Logger.info("start play music");
        try {
            // The parent directory is created only when the file is missing; the asset is copied
            // to the path on every call, then played from there.
            musicFilePath = context.getFilesDir() + File.separator + "music" + File.separator + "bgmusic.wav";
            File musicFile = new File(musicFilePath);
            if (!musicFile.exists()) {
                musicFile.getParentFile().mkdir();
            }

            FileUtils.copyStream(context.getAssets().open("music/bgmusic.wav"), musicFilePath);
            musicService.play(Uri.fromFile(new File(musicFilePath)));
        } catch (IOException e) {
            Logger.error("play music failure", e);
        }

    }

    public void init(@NonNull Context context) {
        if (!AdConfigManager.playMusic) {
            return;
        }

        this.context = context;

        // Runs on the main thread and plays when a message with MSG_START_MUSIC arrives.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_START_MUSIC) {
                    playBackgroundMusic();
                }
                super.handleMessage(msg);
            }
        };

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast directly to the service's own type, which only works when the
                // service runs in this process.
                musicService = (HTMusicPlayService.MusicPlayBinder) service;

                retryPlayMusic();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                musicService = null;
            }
        };

        bindMusicService();
    }

    /**
     * Starting the service as well as binding it keeps it running after release unbinds it.
     */
    public final void bindMusicService() {
        Intent intent = new Intent(context, HTMusicPlayService.class);
        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void resume() {
        if (!AdConfigManager.playMusic) {
            return;
        }

        if (musicService == null) {
            return;
        }

        start();
    }

    public void release() {
        if (!AdConfigManager.playMusic) {
            return;
        }

        // The playback still pending from the connection is dropped. Clearing context means init
        // must run again before rebinding.
        handler.removeCallbacksAndMessages(null);
        if (musicService != null) {
            this.musicService.stop();
        }
        this.context.unbindService(serviceConnection);
        this.context = null;
    }

    public void pause() {
        if (!AdConfigManager.playMusic) {
            return;
        }

        if (musicService == null) {
            return;
        }

        this.musicService.pause();
    }

    public final void start() {
        if (!AdConfigManager.playMusic) {
            return;
        }
        if (musicService == null) {
            return;
        }
        this.musicService.resume();
    }

    public void retryPlayMusic() {
        // The delayed playback runs on the main-thread handler, so release can cancel it while it
        // is still waiting.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playBackgroundMusic();
            }
        }, 5000);
    }
}

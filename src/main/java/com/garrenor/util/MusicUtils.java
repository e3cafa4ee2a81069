/*
 * Plays one audio URL through a MediaPlayer and checks it once a second on a Handler. Each tick
 * pauses while App reports the home state, and otherwise resumes unless setPause is set. It stops
 * playback once the position passes 180000 ms. Completion, errors and failed preparation all call
 * stop(), which releases the player but keeps the reference until setNull() is called.
 */
package com.garrenor.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garrenor.App;

/**
 * 音乐工具
 */
public class MusicUtils {

    private MediaPlayer player;
    /**
     * True until play() starts playback, and again after stop; ticks do nothing while it is true.
     */
    private boolean isFinish = true;
    public boolean pause = false;   //是否处于暂停状态
    /**
     * When true, ticks leave a paused player paused instead of resuming it.
     */
    public boolean setPause = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isFinish) {
                if (App.get().isHome()) {
                    pause();
                } else {
                    if (!setPause) {
                        replay();
                    }
                }
                if (!isFinish()) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
                Log.i("MusicUtils", "handleMessage....." + player.getCurrentPosition() / 1000);
                // 300000 / 100 * 60 evaluates to 180000 ms, so playback stops after three minutes.
                if (player.getCurrentPosition() > (300000 / 100 * 60)) {
                    stop();
                }
            }
        }
    };

    public boolean isFinish() {
        return isFinish;
    }

    public void playAssets() {

    }

    public void play(String url) {
        Log.i("MusicUtils", "play.....");
        // A new player is created on every call.
        player = new MediaPlayer();
        player.reset();
        //设置音频流的类型
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //设置是否循环播放
        player.setLooping(false);
        //当播放完当前资源时，调用
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isFinish = true;
                stop();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                isFinish = true;
                stop();
                // Returning false makes MediaPlayer call the completion listener as well.
                return false;
            }
        });

        try {
            player.setDataSource(url);
            // prepare() blocks until the source is ready. On failure the player is stopped and
            // no tick is scheduled.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            return;
        }
        handler.sendEmptyMessageDelayed(0, 1000);
        // This is set after the tick is scheduled, and the first tick runs a second later.
        isFinish = false;
    }

    public void replay() {
        try {
            // Resumes only a player that exists, is unfinished and is paused.
            if (player != null && !isFinish) {
                if (pause) {
                    Log.i("MusicUtils", "replay.....");
                    player.start();
                    pause = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void pause() {
        if (player != null) {
            Log.i("MusicUtils", "pause.....");
            player.pause();
            pause = true;
        }
    }

    public void stop() {
        try {
            if (player != null) {
                Log.i("MusicUtils", "stop.....");
                try {
                    // An IllegalStateException from stop() is caught so that release() still runs.
                    player.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                player.release();
                isFinish = true;
                setPause = false;
                pause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNull() {
        if (player != null) {
            Log.i("MusicUtils", "setNull.....");
            // Clears the reference that stop() leaves in place after releasing the player.
            player = null;
        }
    }
}

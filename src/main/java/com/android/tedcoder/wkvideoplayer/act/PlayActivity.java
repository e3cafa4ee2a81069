package com.android.tedcoder.wkvideoplayer.act;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.R;

/**
 * Full-screen player for one programme, on the framework's VideoView. "Videopath" is the
 * programme's video; a non-empty "Skippath" is an advert played first, which the skip button or
 * its end gives way to the programme. The programme has the media controls, the screen closes
 * when it ends, and it goes on where it was after the screen comes back.
 */
public class PlayActivity extends AppCompatActivity {
    private VideoView videoView;
    private TextView skip;
    private String videoPath;
    private boolean advert;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play);
        videoView = findViewById(R.id.video_view);
        skip = findViewById(R.id.play_skip);
        videoPath = getIntent().getStringExtra("Videopath");
        String skipPath = getIntent().getStringExtra("Skippath");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(videoPath, false);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (advert) {
                    play(videoPath, false);
                } else {
                    finish();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // An advert that can't play gives way to the programme.
                if (advert) {
                    play(videoPath, false);
                } else {
                    Toast.makeText(PlayActivity.this, "视频无法播放", Toast.LENGTH_LONG).show();
                    finish();
                }
                return true;
            }
        });
        if (skipPath != null && !"".equals(skipPath)) {
            play(skipPath, true);
        } else {
            play(videoPath, false);
        }
    }

    private void play(String path, boolean isAdvert) {
        advert = isAdvert;
        position = 0;
        skip.setVisibility(isAdvert ? View.VISIBLE : View.GONE);
        videoView.setMediaController(isAdvert ? null : new MediaController(this));
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (position > 0) {
            videoView.seekTo(position);
            videoView.start();
        }
    }
}

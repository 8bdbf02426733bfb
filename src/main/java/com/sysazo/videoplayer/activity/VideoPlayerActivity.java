/*
 * Plays one video in an activity built entirely in code: it reads the title, orientation and
 * source from the launching intent, shows a VideoView with standard media controls, starts
 * playback at once, closes itself on completion and releases the player when destroyed.
 */
package com.sysazo.videoplayer.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Full-screen player for the "videoUrl" extra (a web URL or a local file), titled by
 * "videoTitle" and kept in the "fromOrientation" the caller was in. Finishes when the video ends.
 */
public class VideoPlayerActivity extends Activity {
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("videoTitle"));
        // A missing extra counts as portrait, so only an explicit landscape value locks the
        // screen; otherwise the system picks the orientation.
        if (getIntent().getIntExtra("fromOrientation", Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("videoUrl"));
        videoView.start();
    }

    @Override
    public void onDestroy() {
        // Releases the media player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}

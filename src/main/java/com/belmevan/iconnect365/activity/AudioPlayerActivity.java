/*
 * Plays one audio file whose path or URL arrives as an intent extra, with play and pause buttons,
 * a seek bar, elapsed and total time labels, and a download action guarded by the storage write
 * permission. The player prepares asynchronously; once ready it starts playing and begins a UI
 * loop that refreshes the seek bar and labels every 10 ms through the handler. Leaving via back
 * releases the player early, and onDestroy stops the loop and releases whatever player remains.
 */
package com.belmevan.iconnect365.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import java.io.IOException;

public class AudioPlayerActivity extends AppCompatActivity {

    /**
     * Null once released, by onBackPressed or onDestroy; the loop and the seek listener check for
     * that.
     */
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private ImageButton pause, play;
    private Handler mHandler = new Handler();
    /**
     * Theme color read once in onCreate and used to tint the back and download icons and the seek
     * bar.
     */
    private int color;
    private String audioFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player_new);
        color = ThemePreferences.getThemeColor(this);
        // The extra's key is a string resource, so the sender must use the same resource.
        audioFile = getIntent().getStringExtra(getString(R.string.audio));
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioFile);
            // Preparing asynchronously keeps the main thread free; start and the UI loop wait for
            // the prepared callback.
            mediaPlayer.prepareAsync();
            setContentView(R.layout.activity_audio_player_new);
            pause = findViewById(R.id.pause);
            play = findViewById(R.id.play);
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                seekBar = findViewById(R.id.seekBar);
                // The seek bar is found before the first run, since the loop sets its max and
                // progress straight away.
                mRunnable.run();
                CommonUtil.cancelProgress();
            });
        } catch (IOException e) {
            // An unusable data source ends the screen.
            finish();
        }
    }

    /**
     * Play and pause swap which of the two buttons is visible, so only the action that applies can
     * be tapped.
     */
    public void play(View view) {
        mediaPlayer.start();
        pause.setVisibility(View.VISIBLE);
        play.setVisibility(View.GONE);
    }

    public void pause(View view) {
        mediaPlayer.pause();
        pause.setVisibility(View.GONE);
        play.setVisibility(View.VISIBLE);
    }

    public void download(View view) {
        boolean permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted) {
            // Without the permission the download waits for onRequestPermissionsResult, which
            // retries it on a grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, AllConstants.REQUEST_WRITE_STORAGE);
        } else {
            CommonUtil.downloadFile(this, audioFile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AllConstants.REQUEST_WRITE_STORAGE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonUtil.downloadFile(this, audioFile);
            } else {
                Toast.makeText(this, getString(R.string.storage_permission_error_message), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mediaPlayer != null) {
            // Releasing here and nulling the field lets the loop's null check skip further updates
            // until onDestroy removes it, and keeps onDestroy from releasing twice.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback first stops the 10 ms loop before the player it reads is released.
        mHandler.removeCallbacks(mRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                // The variable first holds the duration for the max and the total label, then is
                // reused for the current position.
                int mCurrentPosition = mediaPlayer.getDuration();
                seekBar.setMax(mCurrentPosition);
                ((TextView) findViewById(R.id.totalTime)).setText(getTimeString(mCurrentPosition));
                mCurrentPosition = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(mCurrentPosition);
                ((TextView) findViewById(R.id.currentTime)).setText(getTimeString(mCurrentPosition));
                ((TextView) findViewById(R.id.mTitle)).setText(getString(R.string.sermon_details_title));

                ImageView mBackBtn = findViewById(R.id.mBackBtn);
                ImageButton mDownloadImg = findViewById(R.id.mDownloadImg);
                ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));
                ImageViewCompat.setImageTintList(mDownloadImg, ColorStateList.valueOf(color));

                mBackBtn.setOnClickListener(view -> onBackPressed());
                seekBar.getProgressDrawable()
                        .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Log.d(getString(R.string.emptybody), getString(R.string.emptybody));
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                        Log.d(getString(R.string.emptybody), getString(R.string.emptybody));
                    }

                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Only drags by the user seek; progress set by the loop itself is ignored
                        // here.
                        if (mediaPlayer != null && fromUser) {
                            mediaPlayer.seekTo(progress);
                        }
                    }
                });
            }
            // The runnable reposts itself every 10 ms until onDestroy removes it.
            mHandler.postDelayed(this, 10);
        }
    };

    /**
     * Splits milliseconds into hours, minutes within the hour and seconds within the minute using
     * the AllConstants factors. If the products are 1000, 60000 and 3600000, then 3725000 ms gives
     * 1 hour, 2 minutes and 5 seconds, which the time format string lays out.
     */
    private String getTimeString(long millis) {
        long hours = millis / (AllConstants.TIME_IN_MILLI_1000
                * AllConstants.TIME_IN_MILLI_60_SECOND
                * AllConstants.TIME_IN_MILLI_60_SECOND);
        long minutes = (millis % (AllConstants.TIME_IN_MILLI_1000
                * AllConstants.TIME_IN_MILLI_60_SECOND
                * AllConstants.TIME_IN_MILLI_60_SECOND)
                / (AllConstants.TIME_IN_MILLI_1000
                * AllConstants.TIME_IN_MILLI_60_SECOND));
        long seconds = (((millis % (AllConstants.TIME_IN_MILLI_1000
                * AllConstants.TIME_IN_MILLI_60_SECOND
                * AllConstants.TIME_IN_MILLI_60_SECOND))
                % (AllConstants.TIME_IN_MILLI_1000
                * AllConstants.TIME_IN_MILLI_60_SECOND))
                / AllConstants.TIME_IN_MILLI_1000);

        return (String.format(getString(R.string.time), hours, minutes, seconds));
    }
}

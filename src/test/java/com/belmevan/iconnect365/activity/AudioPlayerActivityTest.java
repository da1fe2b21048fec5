/*
 * Tests the audio player screen with Robolectric's shadow MediaPlayer. The media info registered
 * in setUp makes the stream URL prepare at once with a 90-second length. Each test catches the
 * shadow of the player the screen creates through a create listener. The first test drives play,
 * pause, seek and download. The second tears the activity down without back and checks that the
 * player was released and nothing remains scheduled on the main looper.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerActivityTest {
    private String audio;

    @Before
    public void setUp() throws Exception {
        // The fresh start comes first because signIn uses the REST client and preferences that it
        // resets.
        StandInServer server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
        audio = server.baseUrl() + "media/faith-over-fear.mp3";
        // the host's part: a 90 s stream behind the audio URL, ready at once
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(90_000, 0));
    }

    @Test
    public void streamsTheAudioWithPlayPauseSeekAndDownload() {
        // This is a one-element holder, because the listener lambda cannot assign to a local
        // variable.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        Intent intent = new Intent().putExtra(RuntimeEnvironment.getApplication().getString(R.string.audio), audio);
        AudioPlayerActivity screen = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().get();
        // Idling five simulated seconds advances the clock the shadow player plays against, which
        // is why the current time reads 00:00:05.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);

        SeekBar seekBar = screen.findViewById(R.id.seekBar);
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals(90_000, seekBar.getMax());
        // 90_000 ms is 1 min 30 s, shown as 00:01:30.
        assertEquals("00:01:30", ((TextView) screen.findViewById(R.id.totalTime)).getText().toString());
        assertEquals("00:00:05", ((TextView) screen.findViewById(R.id.currentTime)).getText().toString());

        TestApp.click(screen.findViewById(R.id.pause));
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.play).getVisibility());
        TestApp.click(screen.findViewById(R.id.play));
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals(View.GONE, screen.findViewById(R.id.play).getVisibility());

        // Calls the listener directly as a user drag (fromUser true) to 60_000 ms. The idle then
        // lets any posted work run before the position is checked.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60_000, true);
        ShadowLooper.idleMainLooper();
        assertEquals(60_000, player[0].getCurrentPositionRaw());

        // The permission is granted beforehand so that no request stands between the click and the
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.click(screen.findViewById(R.id.mDownloadImg));
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the first one enqueued, and its URI must be the stream URL itself.
        assertEquals(audio, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void leavingOtherThanByBackReleasesThePlayerAndStopsPolling() {
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        Intent intent = new Intent().putExtra(RuntimeEnvironment.getApplication().getString(R.string.audio), audio);
        // Pause, stop and destroy with no back press is the path this test covers.
        Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup().pause().stop().destroy();
        // This runs anything due within the next simulated second, such as a progress poll.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // END is the shadow's state after release().
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        // ZERO means no task is left on the main looper, so no poll will run again.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}

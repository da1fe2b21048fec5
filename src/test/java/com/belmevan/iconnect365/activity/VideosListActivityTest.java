package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.belmevan.iconnect365.MediaHost;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideosListActivityTest {
    private StandInServer server;
    private VideosListActivity videos;
    /**
     * JUnit builds a new test instance per method, so this list starts empty in every test and
     * players.get(0) is the first player created after setUp.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        MediaHost.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Opens the section through home's navigation and waits until the recycler has been given an
     * adapter, since rows cannot be read before that.
     */
    private void open() throws Exception {
        videos = TestApp.openFromHome(R.id.nav_videos, VideosListActivity.class);
        TestApp.waitFor("videos", () -> videos.mVideoListRecycler.getAdapter() != null);
    }

    @Test
    public void homeOpensTheVideosAndTheVisibleRowPlaysMutedAndLooping() throws Exception {
        String seedVideo = server.baseUrl() + "media/choir-rehearsal.mp4";
        // Registering media info for the seed video's address lets the shadow player prepare it:
        // 30 000 ms long, no preparation delay. Without it the shadow would not know how to handle
        // that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(seedVideo), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        open();
        View row = TestApp.row(videos.mVideoListRecycler, 0);
        assertEquals("Daniel Okafor", TestApp.text(row, R.id.mUserName));
        // The row's progress bar going away is taken as the sign that playback has begun.
        TestApp.waitFor("playing", () -> row.findViewById(R.id.progressBar1).getVisibility() == View.GONE);

        MediaPlayer player = players.get(0);
        assertEquals(DataSource.toDataSource(seedVideo), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        // A left volume of 0 is how the muted state shows on the shadow.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
    }

    @Test
    public void uploadGoesToS3AndTheVideosAddressJoinsTheList() throws Exception {
        byte[] bytes = "a short clip".getBytes();
        open();
        TestApp.click(videos.fab);
        MediaHost.choose(videos, R.string.choose_from_library);
        MediaHost.answerPicker(videos, MediaHost.file("walk.mp4", bytes));
        // Android runs the transfer service the SDK asked for
        Intent transfer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1, running the queued transfer inside
        // the test.
        Robolectric.buildService(TransferService.class, transfer).create().startCommand(0, 1);
        TestApp.waitFor("the new video", () -> videos.mVideoListRecycler.getAdapter().getItemCount() == 2);

        assertEquals("Grace Adeyemi", TestApp.text(TestApp.row(videos.mVideoListRecycler, 1), R.id.mUserName));
        String key = "admin/uploads/entertainment/videos/walk.mp4";
        JsonObject object = server.data().getAsJsonObject("aws").getAsJsonObject("objects").getAsJsonObject(key);
        assertArrayEquals(bytes, server.stored(object.get("url").getAsString()));
        JsonObject video = server.data().getAsJsonArray("media_videos").get(1).getAsJsonObject();
        assertEquals(server.baseUrl() + "iconnect-local-upload/" + key, video.get("url").getAsString());
        assertEquals("1", video.get("user_id").getAsString());
    }

    @Test
    public void playIconOpensTheVideoFullScreen() throws Exception {
        open();
        TestApp.click(TestApp.row(videos.mVideoListRecycler, 0).findViewById(R.id.playPauseImg));
        Intent full = TestApp.nextStarted(videos);
        assertEquals(server.baseUrl() + "media/choir-rehearsal.mp4", full.getStringExtra(AllConstants.extraVideoUrl));

        DisplayVideoActivity player = Robolectric.buildActivity(DisplayVideoActivity.class, full).setup().get();
        assertEquals(player.getString(R.string.video_title), player.mTitle.getText().toString());
        assertEquals(server.baseUrl() + "media/choir-rehearsal.mp4", shadowOf(player.vedioview).getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(player.vedioview).getCurrentVideoState());
    }

    @Test
    public void takingAVideoWithNoCameraAppStartsNothingAndAFailedUploadClosesItsProgress() throws Exception {
        server.fail("PUT", "/iconnect-local-upload/admin/uploads/entertainment/videos/walk.mp4");
        open();
        TestApp.click(videos.fab);
        MediaHost.choose(videos, R.string.take_video);
        // Robolectric resolves no camera app here, so choosing to take a video must start no
        // activity.
        assertNull(shadowOf(videos).getNextStartedActivity());

        TestApp.click(videos.fab);
        TestApp.chooseInDialog(videos.getString(R.string.choose_from_library));
        MediaHost.answerPicker(videos, MediaHost.file("walk.mp4", "a short clip".getBytes()));
        Intent transfer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(TransferService.class, transfer).create().startCommand(0, 1);
        TestApp.waitFor("the error", () -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The latest dialog is the upload's progress dialog, expected to be dismissed once the
        // error toast appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

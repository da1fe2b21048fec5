package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belmevan.iconnect365.MediaHost;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoCommentListActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        MediaHost.freshStart();
        TestApp.signIn("ruth@example.org", "ruth1234");
    }

    @Test
    public void commentIsAddedListedAndItsCountReturnsToTheRow() throws Exception {
        VideosListActivity videos = Robolectric.buildActivity(VideosListActivity.class).setup().get();
        TestApp.waitFor("videos", () -> videos.mVideoListRecycler.getAdapter() != null);
        TestApp.click(TestApp.row(videos.mVideoListRecycler, 0).findViewById(R.id.mCommentImg));
        // The comment screen is opened for a result, so this recorded intent both builds
        // VideoCommentListActivity and later carries its result back.
        Intent open = shadowOf(videos).getNextStartedActivityForResult().intent;
        VideoCommentListActivity comments = Robolectric.buildActivity(VideoCommentListActivity.class, open).setup().get();
        TestApp.waitFor("no comments yet", () -> comments.emptyMessage.isShown());

        // The surrounding spaces are expected to be trimmed before sending, as the row assertion
        // below shows.
        comments.edPostComment.setText("  Lovely singing ");
        TestApp.click(comments.sendIconBtn);
        TestApp.waitFor("the comment", () -> comments.mVideoCommentRecyclar.getAdapter().getItemCount() == 1);

        android.view.View row = TestApp.row(comments.mVideoCommentRecyclar, 0);
        assertEquals("Ruth Mensah", TestApp.text(row, R.id.post_comment_user_name));
        assertEquals("Lovely singing", TestApp.text(row, R.id.tv_post_comment));
        JsonObject stored = server.data().getAsJsonArray("media_video_comments").get(0).getAsJsonObject();
        assertEquals("1", stored.get("post_id").getAsString());
        assertEquals("3", stored.get("user_id").getAsString());

        comments.onBackPressed();
        // The two activities are built separately, so the comment screen's result code and intent
        // are handed to the video list by hand.
        shadowOf(videos).receiveResult(open, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        assertEquals("1", TestApp.text(TestApp.row(videos.mVideoListRecycler, 0), R.id.mCommentCount));
    }
}

/*
 * Follows one photo comment round trip. The photo list starts the comments screen for a result,
 * and an empty send is refused with an alert. A typed comment is posted, listed with the member's
 * name and stored by the server against the photo and member ids. The comment count returned on
 * back updates the list row.
 */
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
public class PhotoCommentsActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        // MediaHost is also reset so media state from another test does not carry over.
        MediaHost.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    @Test
    public void commentIsAddedListedAndItsCountReturnsToTheRow() throws Exception {
        PhotosListActivity photos = Robolectric.buildActivity(PhotosListActivity.class).setup().get();
        TestApp.waitFor("photos", () -> photos.mPhotoListRecycler.getAdapter() != null);
        TestApp.click(TestApp.row(photos.mPhotoListRecycler, 0).findViewById(R.id.mCommentImg));
        // The comment icon starts the screen for a result, and that same intent is passed back
        // later with the result.
        Intent open = shadowOf(photos).getNextStartedActivityForResult().intent;
        PhotoCommentsActivity comments = Robolectric.buildActivity(PhotoCommentsActivity.class, open).setup().get();
        TestApp.waitFor("no comments yet", () -> comments.emptyMessage.isShown());

        TestApp.click(comments.sendIconBtn);
        assertEquals(comments.getString(R.string.please_add_comment), TestApp.alertMessage());
        comments.edPostComment.setText("What a harvest!");
        TestApp.click(comments.sendIconBtn);
        TestApp.waitFor("the comment", () -> comments.mPhotoCommentRecyclar.getAdapter().getItemCount() == 1);

        android.view.View row = TestApp.row(comments.mPhotoCommentRecyclar, 0);
        assertEquals("Grace Adeyemi", TestApp.text(row, R.id.post_comment_user_name));
        assertEquals("What a harvest!", TestApp.text(row, R.id.tv_post_comment));
        JsonObject stored = server.data().getAsJsonArray("media_photo_comments").get(0).getAsJsonObject();
        assertEquals("1", stored.get("post_id").getAsString());
        assertEquals("1", stored.get("user_id").getAsString());

        // Back sets the result that carries the new count. Delivering it by hand is what moves the
        // row's count from 0 to 1.
        comments.onBackPressed();
        shadowOf(photos).receiveResult(open, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        assertEquals("1", TestApp.text(TestApp.row(photos.mPhotoListRecycler, 0), R.id.mCommentCount));
    }
}

package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.fragment.PostFragment;
import com.belmevan.iconnect365.fragment.PostFragmentTest;
import com.belmevan.iconnect365.standin.StandInServer;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A post's comments, opened from the feed row's comment icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PostCommentListActivityTest {
    private StandInServer server;
    private MainActivity home;
    private PostFragment feed;
    private IntentForResult started;
    private PostCommentListActivity comments;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        feed = PostFragmentTest.openFeed(home);
        // Daniel's welcome post, with Ruth's comment.
        TestApp.click(PostFragmentTest.rowView(feed, 2, R.id.mCommentsButtonImg));
        // This intent is kept because it is used twice: once to build the comments screen and
        // once, later, to hand that screen's result back to home.
        started = shadowOf(home).getNextStartedActivityForResult();
        comments = Robolectric.buildActivity(PostCommentListActivity.class, started.intent).setup().get();
        // Comments load asynchronously, so the test waits for them; a count of 1 matches the
        // single comment seeded on this post.
        TestApp.waitFor("the comments", () -> comments.postCommentRecyclar.getAdapter().getItemCount() == 1);
    }

    private JsonArray stored() {
        // The first stored post is the one opened from feed row 2, so its comments array is what
        // this screen adds to.
        return server.data().getAsJsonArray("posts").get(0).getAsJsonObject().getAsJsonArray("comments");
    }

    private String commentText(int position) {
        return TestApp.text(TestApp.row(comments.postCommentRecyclar, position), R.id.tv_post_comment);
    }

    private void comment(String text) {
        comments.edPostcomment.setText(text);
        TestApp.click(comments.sendIconBtn);
    }

    @Test
    public void commentsAreListedAddedAndCountedBackOnTheFeed() throws Exception {
        assertEquals("Great to be here", commentText(0));
        comment("Amen to that");
        // Each send waits for the list to grow before the next one, so the two requests never
        // overlap and the second comment lands at position 2.
        TestApp.waitFor("the first comment", () -> comments.postCommentRecyclar.getAdapter().getItemCount() == 2);
        comment("See you Sunday");
        TestApp.waitFor("the second comment", () -> comments.postCommentRecyclar.getAdapter().getItemCount() == 3);

        assertEquals("See you Sunday", commentText(2));
        assertEquals("", comments.edPostcomment.getText().toString());
        assertEquals(3, stored().size());
        // User id 1 is the signed-in member, so the server records the new comment against Grace.
        assertEquals("1", stored().get(1).getAsJsonObject().get("user_id").getAsString());
        assertEquals("Amen to that", stored().get(1).getAsJsonObject().get("comment").getAsString());

        comments.onBackPressed();
        // Robolectric does not pass results between activities by itself, so the result code and
        // intent are handed to home here; this is what moves the feed count to 3 (one seeded plus
        // two added).
        shadowOf(home).receiveResult(started.intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        assertEquals("3", PostFragmentTest.rowText(feed, 2, R.id.mCommentCount));
    }

    @Test
    public void emptyCommentIsRefusedBeforeSending() {
        // A comment of only spaces counts as empty, and the stored count staying at 1 shows that
        // no request went out.
        comment("   ");
        assertEquals(comments.getString(R.string.please_add_comment), TestApp.alertMessage());
        assertEquals(1, stored().size());
    }
}

/*
 * Runs the post screen the way home would. Home's FAB or a feed row's edit menu starts it for a
 * result, and the test builds the screen from that same intent. It then sends, and hands the
 * finished screen's result back to home so the feed reloads. The server's posts array starts with
 * three entries and is read after each send.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;

import com.belmevan.iconnect365.MediaHost;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.fragment.PostFragment;
import com.belmevan.iconnect365.fragment.PostFragmentTest;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Writing a post from home's FAB (text and photo, upload progress) and editing one's own post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NewPostActivityTest {
    private StandInServer server;
    /**
     * home and feed are created in setUp for every test, so each test begins with the feed already
     * open on home.
     */
    private MainActivity home;
    private PostFragment feed;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        feed = PostFragmentTest.openFeed(home);
    }

    private JsonArray posts() {
        return server.data().getAsJsonArray("posts");
    }

    /** The screen home started for a result, and that request. */
    private IntentForResult startedForResult() {
        // Taking the started request removes it from the shadow's queue, so each test calls this
        // once per launch.
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NewPostActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Sends the post and hands its result back to home, as Android does when it finishes. */
    private void send(NewPostActivity post, IntentForResult started) throws Exception {
        TestApp.click(post.mSendImage);
        TestApp.waitFor("the post sent", post::isFinishing);
        // Robolectric does not route a finished screen's result to its caller, so the result code
        // and intent are delivered to home here by hand.
        shadowOf(home).receiveResult(started.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
    }

    @Test
    public void newPostWithPhotoFromTheFabUploadsWithProgressAndTopsTheFeed() throws Exception {
        // MediaHost is installed before the picker is used, so the picked file's bytes can later
        // be compared with what the server stored.
        MediaHost media = MediaHost.install();
        TestApp.click(home.fab);
        IntentForResult started = startedForResult();
        NewPostActivity post = Robolectric.buildActivity(NewPostActivity.class, started.intent).setup().get();
        assertEquals("Grace Adeyemi", post.mName.getText().toString());
        post.mCommentEdt.setText("Harvest picnic photos");

        // The member allows storage and camera, chooses the library and picks a photo.
        TestApp.click(post.mUploadImageBtn);
        MediaHost.choose(post, R.string.choose_from_library);
        // An image from the project's drawables is the picked photo, which gives the upload real
        // bytes to compare.
        MediaHost.answerPicker(post, new File("src/main/res/drawable/ic_no_imagefound.png").getAbsoluteFile());
        assertEquals(View.VISIBLE, post.mUplodedImg.getVisibility());

        send(post, started);
        // Several progress dialogs may have been shown. The horizontal one is the upload bar, and
        // the loop keeps the last such dialog for the title, maximum and dismissal checks.
        ProgressDialog upload = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && shadowOf((ProgressDialog) d).getProgressStyle() == ProgressDialog.STYLE_HORIZONTAL) {
                upload = (ProgressDialog) d;
            }
        }
        assertEquals(post.getString(R.string.uploading), shadowOf(upload).getTitle().toString());
        assertEquals(100, upload.getMax());
        assertTrue("the upload's dialog closed", shadowOf(upload).hasBeenDismissed() && !upload.isShowing());

        // The new post is appended last in the server data, while the feed shows it first, which
        // the row 0 checks below rely on.
        JsonObject stored = posts().get(posts().size() - 1).getAsJsonObject();
        assertEquals("1", stored.get("user_id").getAsString());
        assertEquals("Harvest picnic photos", stored.get("title").getAsString());
        assertArrayEquals(Files.readAllBytes(media.lastFile().toPath()), server.stored(stored.get("attachment").getAsString()));

        // Three seeded posts plus the new one give four rows once the feed has reloaded.
        TestApp.waitFor("the feed reloaded", () -> feed.postListRecycler.getAdapter().getItemCount() == 4);
        assertEquals("Harvest picnic photos", PostFragmentTest.rowText(feed, 0, R.id.mContaines));
        assertEquals(View.VISIBLE, PostFragmentTest.rowView(feed, 0, R.id.mPostImageLayout).getVisibility());
    }

    @Test
    public void noCameraAppOrAPickerAnsweringNoFileLeavesThePostWithoutImage() throws Exception {
        TestApp.click(home.fab);
        NewPostActivity post = Robolectric.buildActivity(NewPostActivity.class, startedForResult().intent).setup().get();
        // Earlier starts are cleared, so a null next start shows that taking a photo with no
        // camera app starts nothing.
        shadowOf(post).clearNextStartedActivities();
        TestApp.click(post.mUploadImageBtn);
        MediaHost.choose(post, R.string.take_photo);
        assertEquals(null, shadowOf(post).getNextStartedActivity());

        MediaHost media = MediaHost.install();
        TestApp.click(post.mUploadImageBtn);
        TestApp.chooseInDialog(post.getString(R.string.choose_from_library));
        // The first started activity is discarded. The picker request, answered with RESULT_OK and
        // no data, must leave the image hidden and no file recorded.
        shadowOf(post).getNextStartedActivity();
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, null);
        assertEquals(View.GONE, post.mUplodedImg.getVisibility());
        assertEquals(null, media.lastFile());
    }

    @Test
    public void emptyPostIsRefusedBeforeSending() {
        TestApp.click(home.fab);
        NewPostActivity post = Robolectric.buildActivity(NewPostActivity.class, startedForResult().intent).setup().get();
        TestApp.click(post.mSendImage);
        assertEquals(AllConstants.postMessageValidation, TestApp.alertMessage());
        // Still three posts, so the refusal happened before any request.
        assertEquals(3, posts().size());
    }

    @Test
    public void editingOwnPostFromItsMenuChangesItAndReloadsTheFeed() throws Exception {
        // Row 1 is the member's own post with id "2", whose text pre-fills the edit field.
        PostFragmentTest.chooseRowMenu(feed, 1, R.string.edit);
        IntentForResult started = startedForResult();
        assertEquals("2", started.intent.getStringExtra(AllConstants.EXTRA_ID));
        NewPostActivity post = Robolectric.buildActivity(NewPostActivity.class, started.intent).setup().get();
        assertEquals("Choir practice moves to Thursday at 7 pm this week.", post.mCommentEdt.getText().toString());

        post.mCommentEdt.setText("Choir practice moves to Friday at 6 pm.");
        send(post, started);

        assertEquals("Choir practice moves to Friday at 6 pm.", posts().get(1).getAsJsonObject().get("title").getAsString());
        // Editing replaces the title in place, so the post count stays at three.
        assertEquals(3, posts().size());
        TestApp.waitFor("the feed reloaded", () -> PostFragmentTest.rowText(feed, 1, R.id.mContaines).contains("Friday"));
    }
}

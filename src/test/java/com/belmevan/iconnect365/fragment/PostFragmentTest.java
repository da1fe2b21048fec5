package com.belmevan.iconnect365.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.activity.DisplayPhotoActivity;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** The post feed on home: rows, pull to refresh, likes, admin post settings, delete, full-screen photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PostFragmentTest {
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity home;
    private PostFragment feed;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    /** Home, whose default section is the feed, once the feed has loaded. */
    public static PostFragment openFeed(MainActivity home) throws Exception {
        PostFragment feed = (PostFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        TestApp.waitFor("the feed", () -> feed.postListRecycler.getAdapter() != null);
        return feed;
    }

    /** A view of the feed's row at position. */
    public static <T extends View> T rowView(PostFragment feed, int position, int id) {
        return TestApp.row(feed.postListRecycler, position).findViewById(id);
    }

    public static String rowText(PostFragment feed, int position, int id) {
        return TestApp.text(TestApp.row(feed.postListRecycler, position), id);
    }

    public static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Chooses an item of the row's own-post menu (edit or delete). */
    public static void chooseRowMenu(PostFragment feed, int position, int title) {
        TestApp.click(rowView(feed, position, R.id.ivOptionMenu));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        String wanted = feed.getString(title);
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (wanted.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private JsonObject post(String id) {
        for (int i = 0; i < server.data().getAsJsonArray("posts").size(); i++) {
            JsonObject p = server.data().getAsJsonArray("posts").get(i).getAsJsonObject();
            if (p.get("id").getAsString().equals(id)) return p;
        }
        return null;
    }

    private void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        feed = openFeed(home);
    }

    @Test
    public void feedShowsPostsNewestFirstAndPullToRefreshLoadsNewOnes() throws Exception {
        start();
        assertEquals(home.getString(R.string.post_title), home.toolbar.getTitle().toString());
        assertEquals(3, feed.postListRecycler.getAdapter().getItemCount());
        assertEquals("Ruth Mensah", rowText(feed, 0, R.id.mMemberName));
        assertEquals("May 12, 2024 08:05 AM", rowText(feed, 0, R.id.mPostTime));
        assertEquals("1", rowText(feed, 0, R.id.mLikesCount));
        assertEquals(R.drawable.ic_heart_selected_icon, icon(rowView(feed, 0, R.id.mLikeButtonImg)));
        assertEquals(View.GONE, rowView(feed, 0, R.id.mPostImageLayout).getVisibility());
        assertEquals(View.GONE, rowView(feed, 0, R.id.ivOptionMenu).getVisibility());
        assertEquals(View.VISIBLE, rowView(feed, 1, R.id.ivOptionMenu).getVisibility());
        assertEquals("Welcome to our new community app!", rowText(feed, 2, R.id.mContaines));
        assertEquals(R.drawable.ic_heart_icon, icon(rowView(feed, 2, R.id.mLikeButtonImg)));
        assertEquals("2", rowText(feed, 2, R.id.mLikesCount));
        assertEquals("1", rowText(feed, 2, R.id.mCommentCount));
        assertEquals(View.VISIBLE, home.fab.getVisibility());

        JsonObject fresh = post("3").deepCopy();
        fresh.addProperty("id", "9");
        fresh.addProperty("user_id", "4");
        fresh.addProperty("title", "Bring a friend on Sunday");
        fresh.addProperty("created_at", "2024-06-01 10:00:00");
        server.data().getAsJsonArray("posts").add(fresh);
        TestApp.pullToRefresh(feed.swipeContainer);
        TestApp.waitFor("the new post", () -> feed.postListRecycler.getAdapter().getItemCount() == 4);
        assertEquals("Samuel Boateng", rowText(feed, 0, R.id.mMemberName));
        assertEquals("Bring a friend on Sunday", rowText(feed, 0, R.id.mContaines));
    }

    @Test
    public void likeAndUnlikeFlipTheMembersLikeAtTheStandIn() throws Exception {
        start();
        JsonArray likes = post("1").getAsJsonArray("likes");
        TestApp.click(rowView(feed, 2, R.id.mLikeButtonImg));
        TestApp.waitFor("the like", () -> likes.contains(new JsonPrimitive("1")));
        assertEquals("3", rowText(feed, 2, R.id.mLikesCount));
        assertEquals(R.drawable.ic_heart_selected_icon, icon(rowView(feed, 2, R.id.mLikeButtonImg)));

        TestApp.click(rowView(feed, 2, R.id.mLikeButtonImg));
        TestApp.waitFor("the unlike", () -> !likes.contains(new JsonPrimitive("1")));
        assertEquals("2", rowText(feed, 2, R.id.mLikesCount));
        assertEquals(R.drawable.ic_heart_icon, icon(rowView(feed, 2, R.id.mLikeButtonImg)));
    }

    @Test
    public void adminPostSettingsHideTheFabAndCommentsAndUseLikeIcons() throws Exception {
        JsonObject settings = server.data().getAsJsonObject("post_settings");
        settings.addProperty("admin_create_post", "1");
        settings.addProperty("like_instead_hearts", "1");
        settings.addProperty("admin_reply_post", "1");
        start();
        assertEquals(View.GONE, home.fab.getVisibility());
        assertEquals(R.drawable.ic_like_selected_icon, icon(rowView(feed, 0, R.id.mLikeButtonImg)));
        assertEquals(R.drawable.ic_like_icon, icon(rowView(feed, 1, R.id.mLikeButtonImg)));
        assertEquals(View.GONE, rowView(feed, 1, R.id.mCommentsButtonImg).getVisibility());
        assertEquals(View.GONE, rowView(feed, 1, R.id.mCommentCount).getVisibility());

        // back from another screen: the settings held still hide the FAB
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, home.fab.getVisibility());
    }

    @Test
    public void failedLikeAndRefusedDeleteShowAlertsAndKeepThePost() throws Exception {
        start();
        server.fail("POST", "/api/user/post_likeOrUnlike");
        TestApp.click(rowView(feed, 2, R.id.mLikeButtonImg));
        TestApp.waitFor("the like's alert", () -> TestApp.alertMessage() != null);
        assertEquals(home.getString(R.string.something_went_wrong), TestApp.alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // the member was logged out elsewhere before deleting
        String token = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getWithoutBToken();
        server.data().getAsJsonObject("tokens").getAsJsonObject(token).addProperty("ended", true);
        chooseRowMenu(feed, 1, R.string.delete);
        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        TestApp.waitFor("the logout alert", () -> "You have been logged out, please log in again".equals(TestApp.alertMessage()));
        assertEquals(3, feed.postListRecycler.getAdapter().getItemCount());
        assertTrue(post("2") != null);
    }

    @Test
    public void deletingOwnPhotoPostRemovesItAndTheNextPostKeepsItsTitle() throws Exception {
        post("2").addProperty("title", "");
        post("2").addProperty("attachment", server.store("choir.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_no_imagefound.png"))));
        start();
        assertEquals(View.GONE, rowView(feed, 1, R.id.mContaines).getVisibility());

        chooseRowMenu(feed, 1, R.string.delete);
        assertEquals(home.getString(R.string.delete_post_alert_msg), TestApp.alertMessage());
        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        TestApp.waitFor("the delete", () -> feed.postListRecycler.getAdapter().getItemCount() == 2);

        assertEquals(null, post("2"));
        assertEquals("Daniel Okafor", rowText(feed, 1, R.id.mMemberName));
        assertEquals(View.VISIBLE, rowView(feed, 1, R.id.mContaines).getVisibility());
        assertEquals("Welcome to our new community app!", rowText(feed, 1, R.id.mContaines));
    }

    @Test
    public void tappingAPostPhotoShowsItFullScreenUntilCancel() throws Exception {
        String url = server.store("retreat.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_no_imagefound.png")));
        post("3").addProperty("attachment", url);
        start();
        assertEquals(View.VISIBLE, rowView(feed, 0, R.id.mPostImageLayout).getVisibility());

        TestApp.click(rowView(feed, 0, R.id.mPostImage));
        Intent shown = TestApp.nextStarted(home);
        assertEquals(DisplayPhotoActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(url, shown.getStringExtra(AllConstants.imageBitmap));

        DisplayPhotoActivity photo = Robolectric.buildActivity(DisplayPhotoActivity.class, shown).setup().get();
        TestApp.waitFor("the photo", () -> photo.showPhoto.getDrawable() != null);
        TestApp.click(photo.ivPhotoCancel);
        assertTrue(photo.isFinishing());
        assertFalse(home.isFinishing());
    }
}

/*
 * Checks the shared photo list opened from home: its rows, full-screen opening, uploading a
 * library photo, name search, downloads shown through the file provider, and camera and library
 * paths that change nothing. open() sets the photos field and waits for the adapter, and name()
 * reads a row's member name. Tests that edit the server data must do so before calling open(). The
 * server's media_photos starts with one photo by Daniel Okafor.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.belmevan.iconnect365.MediaHost;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotosListActivityTest {
    private StandInServer server;
    /**
     * Set by open() and null until it has run, so name() and row lookups need open() first.
     */
    private PhotosListActivity photos;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        MediaHost.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    private void open() throws Exception {
        photos = TestApp.openFromHome(R.id.nav_photos, PhotosListActivity.class);
        // The test treats a non-null adapter as the sign that the rows are loaded.
        TestApp.waitFor("photos", () -> photos.mPhotoListRecycler.getAdapter() != null);
    }

    private String name(int position) {
        return TestApp.text(TestApp.row(photos.mPhotoListRecycler, position), R.id.mUserName);
    }

    @Test
    public void homeOpensThePhotosAndAPhotoOpensFullScreen() throws Exception {
        open();
        assertEquals("Daniel Okafor", name(0));
        assertEquals("0", TestApp.text(TestApp.row(photos.mPhotoListRecycler, 0), R.id.mCommentCount));

        TestApp.click(TestApp.row(photos.mPhotoListRecycler, 0).findViewById(R.id.mPhotos));
        Intent full = TestApp.nextStarted(photos);
        assertEquals(DisplayPhotoActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen screen receives the absolute image address: the server's base URL joined
        // to the photo's relative media path.
        assertEquals(server.baseUrl() + "media/harvest-sunday.jpg", full.getStringExtra(AllConstants.imageBitmap));
    }

    @Test
    public void uploadFromTheLibrarySendsThePhotoAndItTopsTheList() throws Exception {
        open();
        TestApp.click(photos.fab);
        MediaHost.choose(photos, R.string.choose_from_library);
        MediaHost.answerPicker(photos, MediaHost.file("picked.jpg", new byte[]{1, 2, 3}));
        TestApp.waitFor("the new photo", () -> photos.mPhotoListRecycler.getAdapter().getItemCount() == 2);

        // The new photo lands at row 1, after Daniel's, and the server stores the member's first
        // name as its title.
        assertEquals("Grace Adeyemi", name(1));
        JsonObject stored = server.data().getAsJsonArray("media_photos").get(1).getAsJsonObject();
        assertEquals("1", stored.get("user_id").getAsString());
        assertEquals("Grace", stored.get("title").getAsString());
        byte[] sent = server.stored(stored.get("url").getAsString());
        // The copy kept in the app's Pictures folder as Title_1.jpg must equal the uploaded bytes,
        // so what is sent is that copy.
        File inStore = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Pictures/Title_1.jpg");
        assertArrayEquals(Files.readAllBytes(inStore.toPath()), sent);
    }

    @Test
    public void searchFiltersByFirstOrLastNameAndClearingShowsAll() throws Exception {
        JsonArray shared = server.data().getAsJsonArray("media_photos");
        // A copy of Daniel's photo, given id 2 and user id 1, adds a second row owned by Grace.
        JsonObject mine = shared.get(0).getAsJsonObject().deepCopy();
        mine.addProperty("id", "2");
        mine.addProperty("user_id", "1");
        shared.add(mine);
        open();
        Toolbar toolbar = photos.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        // Search ignores case and matches part of a first or last name: "GRACE" finds Grace's row
        // and "okaf" finds Daniel's. The second wait checks the name, because the count is already
        // one.
        search.setQuery("GRACE", false);
        TestApp.waitFor("one row", () -> photos.mPhotoListRecycler.getAdapter().getItemCount() == 1);
        assertEquals("Grace Adeyemi", name(0));
        search.setQuery("okaf", false);
        TestApp.waitFor("one row", () -> "Daniel Okafor".equals(name(0)));
        assertEquals(1, photos.mPhotoListRecycler.getAdapter().getItemCount());
        // An empty query restores both rows at once, without waiting.
        search.setQuery("", false);
        assertEquals(2, photos.mPhotoListRecycler.getAdapter().getItemCount());
    }

    @Test
    public void downloadOpensTheSavedPhotoThroughTheFileProvider() throws Exception {
        open();
        TestApp.click(TestApp.row(photos.mPhotoListRecycler, 0).findViewById(R.id.mDownloadImg));
        // The storage permission asked for by the tap is granted here, and completeDownload then
        // finishes the pending download and returns the saved file.
        TestApp.grantRequestedPermissions(photos);
        File saved = MediaHost.completeDownload();
        TestApp.waitFor("the viewer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer gets a content URI under the provider's downloads path rather than a file
        // path, and the list stays visible.
        assertEquals(Uri.parse("content://com.iconnect.sampleapp.provider/downloads/" + saved.getName()), view.getData());
        assertEquals(View.VISIBLE, photos.mPhotoListRecycler.getVisibility());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/media/harvest-sunday.jpg").toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aPhotoWithoutExtensionDownloadsAndTwoDownloadsOpenTheFinishedOneOnce() throws Exception {
        // A copy of the first photo whose url has no extension checks that such a file still
        // downloads.
        JsonObject plain = server.data().getAsJsonArray("media_photos").get(0).getAsJsonObject().deepCopy();
        plain.addProperty("id", "2");
        plain.addProperty("url", "media/harvest-sunday");
        server.data().getAsJsonArray("media_photos").add(plain);
        open();
        TestApp.click(TestApp.row(photos.mPhotoListRecycler, 1).findViewById(R.id.mDownloadImg));
        TestApp.grantRequestedPermissions(photos);
        // Both downloads start before the single completion, and the viewer opens only once, for
        // the finished one, as the null second start shows.
        TestApp.click(TestApp.row(photos.mPhotoListRecycler, 0).findViewById(R.id.mDownloadImg));
        MediaHost.completeDownload();
        TestApp.waitFor("the viewer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void takingAPhotoWithNoCameraAppOrALibraryAnswerWithoutAPhotoChangesNothing() throws Exception {
        // Removing the camera component leaves no app for the capture intent, so choosing take
        // photo starts nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(new ComponentName("com.example.camera", "com.example.camera.Capture"));
        open();
        TestApp.click(photos.fab);
        MediaHost.choose(photos, R.string.take_photo);
        assertNull(shadowOf(photos).getNextStartedActivity());

        // A result for request code 100 with an empty intent carries no photo, so the server still
        // holds its single photo.
        photos.onActivityResult(100, Activity.RESULT_OK, new Intent());
        assertEquals(1, server.data().getAsJsonArray("media_photos").size());
    }
}

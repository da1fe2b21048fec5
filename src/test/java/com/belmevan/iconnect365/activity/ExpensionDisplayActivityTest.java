/*
 * Drives the sermon detail screen end to end: each test signs a member in, opens the screen for a
 * sermon id and name, waits for its loading to finish, then reads its views or taps them and
 * checks the intents, alerts and download requests that result. The server's fixture data supplies
 * the sermon text and media URLs, and `setUp` registers a video frame for the sermon's video URL
 * before any screen opens. The `open` helper is the single path into the screen, so every test
 * sees the same finished state.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class ExpensionDisplayActivityTest {
    private StandInServer server;
    /**
     * The sermon's video URL, built from the server's base URL; the play, share and download
     * checks all compare against this exact string.
     */
    private String video;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
        // Registered in setUp rather than inside a test, because the frame lookup is keyed by this
        // URL and must exist before the activity asks for it during `setup()`.
        video = server.baseUrl() + "media/faith-over-fear.mp4";
        // the host's part: the video's first frame, as a phone would decode it
        ShadowMediaMetadataRetriever.addFrame(video, new HashMap<>(), 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
    }

    private ExpensionDisplayActivity open(String id, String name) throws Exception {
        Intent intent = new Intent().putExtra(AllConstants.extraId, id).putExtra(AllConstants.extraName, name);
        ExpensionDisplayActivity sermon = Robolectric.buildActivity(ExpensionDisplayActivity.class, intent).setup().get();
        // The progress view going `GONE` is the only signal that the sermon and its frame have
        // arrived; reading text views before this would see empty fields.
        TestApp.waitFor("the video frame", () -> sermon.mProgress.getVisibility() == View.GONE);
        return sermon;
    }

    @Test
    public void showsTheSermonWithItsApostropheAndPlaysTheVideo() throws Exception {
        ExpensionDisplayActivity sermon = open("1", "Faith Over Fear");
        assertEquals("Faith Over Fear", sermon.mTitle.getText().toString());
        assertEquals("Faith Over Fear", sermon.mNameSermon.getText().toString());
        assertEquals("Pastor John Mensah", sermon.mSpeacker.getText().toString());
        // Checks the date text exactly as the screen formats it, with a comma and no space before
        // the year.
        assertEquals("Sunday Mar 10,2024", sermon.mTime.getText().toString());
        assertEquals("Hebrews 11:1-6", sermon.mContaineHeader.getText().toString());
        assertEquals("God's promises hold firm in every storm.", sermon.mContaine.getText().toString());
        assertEquals(View.VISIBLE, sermon.mPlayIcon.getVisibility());

        // The play icon is visible only once the video URL is known, so this tap must come after
        // the visibility check above.
        TestApp.click(sermon.mPlayIcon);
        Intent play = TestApp.nextStarted(sermon);
        assertEquals(DisplayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video, play.getStringExtra(AllConstants.extraVideoUrl));
        assertEquals("Faith Over Fear", play.getStringExtra(AllConstants.extraName));
    }

    @Test
    public void outlineShareAndDownload() throws Exception {
        ExpensionDisplayActivity sermon = open("1", "Faith Over Fear");
        TestApp.click(sermon.mOutline);
        Intent outline = TestApp.nextStarted(sermon);
        assertEquals(Intent.ACTION_VIEW, outline.getAction());
        assertEquals(server.baseUrl() + "media/faith-over-fear.pdf", outline.getDataString());

        TestApp.click(sermon.mShareImg);
        Intent chooser = TestApp.nextStarted(sermon);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which is read back from `EXTRA_INTENT` to check
        // its type and text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(video));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Pastor John Mensah"));

        // Granted before the tap so the download branch runs; the shadow `DownloadManager` then
        // records exactly one request whose URI is the video URL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.click(sermon.mDownloadImg);
        DownloadManager downloads = (DownloadManager) sermon.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(video, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void aSermonWithoutMediaSaysSo() throws Exception {
        // Sermon "2" has no media, so the play icon and the share/download row are hidden, and
        // outline and listen raise alerts using the `AllConstants` messages instead of starting
        // screens.
        ExpensionDisplayActivity sermon = open("2", "Walking on Water");
        assertEquals(View.GONE, sermon.mPlayIcon.getVisibility());
        assertEquals(View.GONE, sermon.shareDownloadLayout.getVisibility());
        TestApp.click(sermon.mOutline);
        assertEquals(AllConstants.pdfMessage, TestApp.alertMessage());
        TestApp.click(sermon.mListen);
        assertEquals(AllConstants.audioFile, TestApp.alertMessage());
    }

    @Test
    public void noteListenAndLinksOpenTheirScreensForThisSermon() throws Exception {
        ExpensionDisplayActivity sermon = open("1", "Faith Over Fear");
        TestApp.click(sermon.mMyNote);
        Intent note = TestApp.nextStarted(sermon);
        assertEquals(MyNoteActivity.class.getName(), note.getComponent().getClassName());
        // These extras are keyed by string resources rather than `AllConstants`, so the keys are
        // resolved through the activity's own `getString`.
        assertEquals("1", note.getStringExtra(sermon.getString(R.string.eventId)));
        assertEquals("Sunday Mar 10,2024", note.getStringExtra(sermon.getString(R.string.mergeTime)));

        TestApp.click(sermon.mListen);
        Intent listen = TestApp.nextStarted(sermon);
        assertEquals(AudioPlayerActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals(server.baseUrl() + "media/faith-over-fear.mp3", listen.getStringExtra(sermon.getString(R.string.audio)));

        TestApp.click(sermon.mLinks);
        Intent links = TestApp.nextStarted(sermon);
        assertEquals(LinksListActivity.class.getName(), links.getComponent().getClassName());
        assertEquals("1", links.getStringExtra(AllConstants.extraLinkId));
    }
}

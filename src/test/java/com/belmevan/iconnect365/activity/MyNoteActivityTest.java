/*
 * Checks the sermon note screen, opened with the event id, sermon name, speaker and time as
 * extras. A note is trimmed and saved to the server's sermon_notes, is found again on reopening,
 * and is kept apart per member. A blank note is refused, and a failed save is reported.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyNoteActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    private MyNoteActivity open() {
        // Three of the extra keys are string resource values and one is an AllConstants key,
        // matching how the screen reads them.
        Intent intent = new Intent()
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.eventId), "1")
                .putExtra(AllConstants.extraName, "Faith Over Fear")
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.speaker), "Pastor John Mensah")
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.mergeTime), "Sunday Mar 10,2024");
        return Robolectric.buildActivity(MyNoteActivity.class, intent).setup().get();
    }

    @Test
    public void aSavedNoteIsKeptPerMemberAndFoundOnReopening() throws Exception {
        MyNoteActivity note = open();
        assertEquals("Faith Over Fear", note.mNameSermon.getText().toString());
        assertEquals("Pastor John Mensah", note.mSpeacker.getText().toString());
        // Leading and trailing spaces are stored trimmed, as the following check of the stored
        // notes shows.
        note.mNoteEdit.setText("  Fear knocks, faith answers.  ");
        TestApp.click(note.mDoneBtn);
        TestApp.waitFor("the saved toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your note has been saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Fear knocks, faith answers.",
                server.data().getAsJsonArray("sermon_notes").get(0).getAsJsonObject().get("notes").getAsString());

        MyNoteActivity reopened = open();
        TestApp.waitFor("the note", () -> reopened.mNoteEdit.getText().length() > 0);
        assertEquals("Fear knocks, faith answers.", reopened.mNoteEdit.getText().toString());

        // Signing in as a second member and saving adds a second entry instead of replacing the
        // first, so notes are stored per member.
        TestApp.signIn("daniel@example.org", "daniel123");
        MyNoteActivity other = open();
        other.mNoteEdit.setText("Read Hebrews 11 again");
        TestApp.click(other.mDoneBtn);
        TestApp.waitFor("the second note", () -> server.data().getAsJsonArray("sermon_notes").size() == 2);
        assertEquals("Fear knocks, faith answers.",
                server.data().getAsJsonArray("sermon_notes").get(0).getAsJsonObject().get("notes").getAsString());
    }

    @Test
    public void anEmptyNoteIsRefused() throws Exception {
        MyNoteActivity note = open();
        // Only spaces count as empty, so the refusal works on the trimmed text and nothing reaches
        // the server.
        note.mNoteEdit.setText("   ");
        TestApp.click(note.mDoneBtn);
        assertEquals(note.getString(R.string.validation_of_empty_note), TestApp.alertMessage());
        assertEquals(0, server.data().getAsJsonArray("sermon_notes").size());
    }

    @Test
    public void aFailedSaveSaysSo() throws Exception {
        // The save endpoint is made to fail before the tap. The error alert is awaited because it
        // comes after the request's answer.
        server.fail("POST", "/api/user/add_single_event_notes");
        MyNoteActivity note = open();
        note.mNoteEdit.setText("Read Hebrews 11 again");
        TestApp.click(note.mDoneBtn);
        TestApp.waitFor("the failure", () -> note.getString(R.string.something_went_wrong).equals(TestApp.alertMessage()));
    }
}

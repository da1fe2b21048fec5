/*
 * Robolectric tests for the event-details screen, reached through EventsFragmentTest.openEvent
 * with Grace signed in. EventsFragmentTest.answering replaces the server's answer for one endpoint
 * until its handle is closed. The nested Calendar provider, registered under com.android.calendar,
 * records what the sync button writes. Helpers confirm RSVP dialogs, read attendance from the
 * server data, and list names from AttendeeActivity. The whole class runs on a 1200dp-tall screen
 * configuration.
 */
package com.belmevan.iconnect365.activity;

import static com.belmevan.iconnect365.fragment.EventsFragmentTest.answering;
import static com.belmevan.iconnect365.fragment.EventsFragmentTest.openEvent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.fragment.EventsFragmentTest;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonArray;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EventDetailsActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    @Test
    public void aRowOpensTheEventsDetailsAndItsImageFullScreen() throws Exception {
        EventDetailsActivity details = openEvent("Youth Bible Study");

        assertEquals("Youth Bible Study", details.mEventName.getText().toString());
        // Only the time part is checked, because the date part depends on when the test runs.
        assertTrue(details.mStartTime.getText().toString().endsWith(" at 02:30 PM"));
        assertTrue(details.mEndTime.getText().toString().endsWith(" at 04:00 PM"));
        assertEquals("Fellowship Hall", details.mAddress.getText().toString());
        assertEquals("12 Hope Street, Springfield", details.txtLocation.getText().toString());
        assertEquals("An afternoon in the Gospel of John, with snacks.", details.mContains.getText().toString());
        assertEquals(View.VISIBLE, details.menuItem.getVisibility());

        TestApp.click(details.mImageLayout);
        Intent photo = TestApp.nextStarted(details);
        assertEquals(DisplayPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The image path from the event is resolved against the server's base URL.
        assertEquals(server.baseUrl() + "media/bible_study.png", photo.getStringExtra(AllConstants.imageBitmap));
    }

    @Test
    public void withoutRsvpImageOrAddressTheirControlsStayAway() throws Exception {
        EventDetailsActivity details = openEvent("Sunday Worship Service");

        // The RSVP button is hidden but still takes up its space, while the attendee menu and the
        // location block are removed from the layout.
        assertEquals(View.INVISIBLE, details.mAttendiBtn.getVisibility());
        assertEquals(View.GONE, details.menuItem.getVisibility());
        assertEquals(View.GONE, details.llLocation.getVisibility());
        assertEquals(R.drawable.ic_no_imagefound, shadowOf(details.mImage.getDrawable()).getCreatedFromResId());
        assertFalse(details.mImageLayout.hasOnClickListeners());
    }

    @Test
    public void attendingAddsTheMemberToTheAttendeesAndUnattendingTakesItBack() throws Exception {
        EventDetailsActivity details = openEvent("Youth Bible Study");
        assertEquals(View.VISIBLE, details.mNotAttendeeBtn.getVisibility());
        assertEquals("I'm attending", details.mAttendiBtn.getText().toString());

        answerYes(details, details.mAttendiBtn, R.string.conformMessage_of_attending_event);
        assertEquals("I'm not attending", details.mAttendiBtn.getText().toString());
        // Attendance is stored under event "3" and member "1", as "1" after attending and "0"
        // after withdrawing.
        TestApp.waitFor("the RSVP", () -> "1".equals(attendance("3", "1")));
        // Grace appears after the two existing attendees.
        assertEquals(List.of("Daniel Okafor", "Ruth Mensah", "Grace Adeyemi"), attendees(details));

        answerYes(details, details.mAttendiBtn, R.string.conformationMessage_not_attending_event);
        assertEquals("I'm attending", details.mAttendiBtn.getText().toString());
        TestApp.waitFor("the RSVP", () -> "0".equals(attendance("3", "1")));
        assertEquals(List.of("Daniel Okafor", "Ruth Mensah"), attendees(details));
    }

    @Test
    public void anEventNobodyAttendsShowsTheNoAttendeeText() throws Exception {
        EventDetailsActivity details = openEvent("Choir Rehearsal");
        AttendeeActivity attendees = openAttendees(details);
        TestApp.waitFor("the answer", () -> attendees.noAttendeeFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, attendees.eventAttendeeListRecycler.getVisibility());

        // Replaces the attendee-list answer with success "1" and an empty data array. The empty
        // case must also show the no-attendee text. Closing the try block restores the normal
        // answer.
        try (AutoCloseable emptySuccess = answering(server, "POST /api/user/single_event_user_list", answer -> {
            answer.addProperty("success", "1");
            answer.add("data", new JsonArray());
            return answer;
        })) {
            AttendeeActivity none = openAttendees(details);
            TestApp.waitFor("the empty list", () -> none.noAttendeeFound.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void datesInAnotherFormAreShownAsSentAndAddNothingToTheCalendar() throws Exception {
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        try (AutoCloseable slashDates = answering(server, "POST /api/user/single_events_info", EventsFragmentTest::slashDates)) {
            EventDetailsActivity details = openEvent("Youth Bible Study");
            // With slash dates, the date is shown exactly as the server sent it.
            assertTrue(details.mStartTime.getText().toString().endsWith(", 01/15/2030 at 02:30 PM"));

            // The calendar permissions are granted up front, so the click goes straight to
            // syncing. The dates in this form still produce no event.
            shadowOf(details.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
            TestApp.click(details.syncItem);
            assertTrue(calendar.events.isEmpty());
        }
    }

    @Test
    public void syncAsksForTheCalendarThenWritesTheAfternoonEventOnce() throws Exception {
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        EventDetailsActivity details = openEvent("Youth Bible Study");

        TestApp.click(details.syncItem);
        // The first click only asks for the two calendar permissions. Nothing is written until
        // they are granted.
        String[] asked = shadowOf(details).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, asked);
        assertTrue(calendar.events.isEmpty());
        // Granting the requested permissions lets the pending sync run.
        TestApp.grantRequestedPermissions(details);

        assertEquals(1, calendar.events.size());
        ContentValues event = calendar.events.get(0);
        // The seeded event falls 14 days from today, from 14:30 to 16:00 local time, matching the
        // 02:30 PM and 04:00 PM shown.
        LocalDate day = LocalDate.now().plusDays(14);
        assertEquals(millis(day, 14, 30), (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(millis(day, 16, 0), (long) event.getAsLong(CalendarContract.Events.DTEND));
        assertEquals("iConnect365 : Youth Bible Study", event.getAsString(CalendarContract.Events.TITLE));
        // The event goes to calendar "7", the second of the provider's two rows, rather than "1".
        assertEquals("7", event.getAsString(CalendarContract.Events.CALENDAR_ID));
        // The reminder's EVENT_ID is 1 because the provider numbers the first inserted event 1.
        assertEquals(1, (long) calendar.reminders.get(0).getAsLong(CalendarContract.Reminders.EVENT_ID));

        // A second sync adds no second event or reminder.
        TestApp.click(details.syncItem);
        assertEquals(1, calendar.events.size());
        assertEquals(1, calendar.reminders.size());
    }

    @Test
    public void theLocationOpensMapsAtTheEventsCoordinates() throws Exception {
        EventDetailsActivity details = openEvent("Youth Bible Study");

        TestApp.click(details.mLocationRedirection);
        Intent maps = TestApp.nextStarted(details);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The maps link carries the event's latitude and longitude, with its address in
        // parentheses.
        assertEquals("http://maps.google.com/maps?q=loc:39.7817,-89.6501 (12 Hope Street, Springfield)", maps.getData().toString());
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
    }

    /**
     * Clicks the button, checks the confirmation dialog shows the expected question, and confirms
     * it.
     */
    private void answerYes(EventDetailsActivity details, View button, int question) {
        TestApp.click(button);
        assertEquals(details.getString(question), TestApp.alertMessage());
        TestApp.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private String attendance(String event, String member) {
        com.google.gson.JsonObject all = server.data().getAsJsonObject("event_attendance").getAsJsonObject(event);
        // Returns null when the member has no recorded answer for the event.
        return all.has(member) ? all.get(member).getAsString() : null;
    }

    private static AttendeeActivity openAttendees(EventDetailsActivity details) {
        TestApp.click(details.menuItem);
        return Robolectric.buildActivity(AttendeeActivity.class, TestApp.nextStarted(details)).setup().get();
    }

    /**
     * Reads names from the list's attached child views in display order, so only laid-out rows are
     * counted.
     */
    private static List<String> attendees(EventDetailsActivity details) throws Exception {
        AttendeeActivity screen = openAttendees(details);
        TestApp.waitFor("the attendees", () -> screen.eventAttendeeListRecycler.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < screen.eventAttendeeListRecycler.getChildCount(); i++) {
            names.add(((TextView) screen.eventAttendeeListRecycler.getChildAt(i).findViewById(R.id.mAttendeUserName)).getText().toString());
        }
        return names;
    }

    private static long millis(LocalDate day, int hour, int minute) {
        // Converts a local date and time to epoch milliseconds in the default zone, the same way
        // the expected calendar times are compared.
        return day.atTime(LocalTime.of(hour, minute)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The device's calendar as far as the app uses it: two calendars, events and reminders kept. */
    public static class Calendar extends ContentProvider {
        /**
         * Inserted rows, kept in insertion order and left package-visible so tests can inspect
         * them.
         */
        final List<ContentValues> events = new ArrayList<>();
        final List<ContentValues> reminders = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its arguments, returns the same two calendars: "1" (Holidays)
            // and "7".
            MatrixCursor calendars = new MatrixCursor(new String[]{"_id", "calendar_displayName"});
            calendars.addRow(new Object[]{"1", "Holidays"});
            calendars.addRow(new Object[]{"7", "grace@example.org"});
            return calendars;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts to the /events path go to events, and any other path goes to reminders.
            List<ContentValues> table = uri.getPath().equals("/events") ? events : reminders;
            table.add(values);
            // The returned URI ends with the row's 1-based position. For example, the first event
            // comes back as …/events/1.
            return Uri.withAppendedPath(uri, String.valueOf(table.size()));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Replaces the first event whose ORIGINAL_ID equals the first selection argument and
            // reports one row changed. If none matches, it reports zero.
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).getAsString(CalendarContract.Events.ORIGINAL_ID).equals(args[0])) {
                    events.set(i, values);
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes nothing and always reports zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}

package com.belmevan.iconnect365.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.activity.EventDetailsActivity;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.UnaryOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EventsFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    @Test
    public void upcomingEventsAreListedWithTheirTimesAndPullToRefreshLoadsNewOnes() throws Exception {
        MainActivity home = openEvents();
        RecyclerView list = ((EventListFragment) tab(home)).eventListRecycler;
        TestApp.waitFor("the events", () -> list.getChildCount() > 0);

        assertEquals("Events", home.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("Sunday Worship Service", "Youth Bible Study", "Choir Rehearsal",
                "Harvest Thanksgiving", "Men's Fellowship Breakfast"), names(list));
        View study = row(list, "Youth Bible Study");
        // The study's expected day is 14 days from today. It is written as weekday name, short
        // date and 12-hour time.
        LocalDate day = LocalDate.now().plusDays(14);
        assertEquals("Starts " + dayName(day) + ", " + shortDate(day) + " at 02:30 PM", TestApp.text(study, R.id.mStartTime));
        assertEquals("Ends " + dayName(day) + ", " + shortDate(day) + " at 04:00 PM", TestApp.text(study, R.id.mEndTime));
        assertEquals("Fellowship Hall", TestApp.text(study, R.id.mAddress));
        ImageView noImage = row(list, "Choir Rehearsal").findViewById(R.id.mEventImg);
        // An event without an image is expected to show the alert drawable, checked by the
        // resource it was created from.
        assertEquals(R.drawable.ic_visual_alert, shadowOf(noImage.getDrawable()).getCreatedFromResId());

        // The added event copies the fourth seed event with a new id and name and in_days 1, so
        // after refresh it should sort into the second place.
        JsonObject prayer = server.data().getAsJsonArray("events").get(3).getAsJsonObject().deepCopy();
        prayer.addProperty("id", "7");
        prayer.addProperty("event_name", "Prayer Night");
        prayer.addProperty("in_days", 1);
        server.data().getAsJsonArray("events").add(prayer);
        TestApp.pullToRefresh(((EventListFragment) tab(home)).swipeContainer);
        TestApp.waitFor("the new event", () -> names(list).contains("Prayer Night"));
        assertEquals(1, names(list).indexOf("Prayer Night"));
    }

    @Test
    public void withoutUpcomingEventsTheNoEventsTextShows() throws Exception {
        server.data().add("events", new JsonArray());
        EventListFragment tab = (EventListFragment) tab(openEvents());
        TestApp.waitFor("the answer", () -> tab.tvNotFound.getVisibility() == View.VISIBLE);

        assertEquals("No events found", tab.tvNotFound.getText().toString());
        assertEquals(View.GONE, tab.swipeContainer.getVisibility());
    }

    @Test
    public void eventsLoadedOfflineShowOnceAPullBringsThem() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The connected NetworkInfo is kept so it can be restored after the tab has opened
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        EventListFragment tab = (EventListFragment) tab(openEvents());
        assertEquals(View.VISIBLE, tab.tvNotFound.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        TestApp.pullToRefresh(tab.swipeContainer);
        TestApp.waitFor("the events", () -> tab.tvNotFound.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tab.eventListRecycler.getVisibility());
    }

    @Test
    public void monthTabShowsThisMonthsEventsAndASwipeLoadsTheNextMonth() throws Exception {
        MainActivity home = openEvents();
        ((EventsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).mMonthBtn.performClick();
        // The click switches child fragments through a transaction, so the main looper is drained
        // before tab() reads the new fragment.
        ShadowLooper.idleMainLooper();
        EventMonthFragment month = (EventMonthFragment) tab(home);
        LocalDate now = LocalDate.now();
        TestApp.waitFor("this month's events", () -> month.eventListRecycler.getChildCount() > 0);
        assertEquals(monthTitle(now), month.mDate.getText().toString());
        // The month tab should list exactly the seed events that start in the current month, in
        // start order.
        assertEquals(seedEventsIn(now), names(month.eventListRecycler));

        swipeLeft(month.calendarView);
        LocalDate next = now.plusMonths(1);
        TestApp.waitFor("next month's events", () -> names(month.eventListRecycler).equals(seedEventsIn(next)));
        assertEquals(monthTitle(next), month.mDate.getText().toString());

        // With the by-date route failing, the next swipe must raise an alert and leave the list
        // empty instead of keeping the previous month's rows.
        server.fail("POST", "/api/user/events_by_date");
        swipeLeft(month.calendarView);
        TestApp.waitFor("the error", () -> TestApp.alertMessage() != null);
        assertEquals(List.of(), names(month.eventListRecycler));
    }

    @Test
    public void datesInAnotherFormAreShownAsSentInBothTabs() throws Exception {
        // Both routes stay wrapped for the whole try block. Closing restores the original
        // handlers, in reverse order, even if an assertion fails.
        try (AutoCloseable upcoming = answering(server, "GET /api/user/upcoming_events", EventsFragmentTest::slashDates);
             AutoCloseable byMonth = answering(server, "POST /api/user/events_by_date", EventsFragmentTest::slashDates)) {
            MainActivity home = openEvents();
            RecyclerView list = ((EventListFragment) tab(home)).eventListRecycler;
            TestApp.waitFor("the events", () -> list.getChildCount() > 0);
            String today = dayName(LocalDate.now());
            // The slash date is expected to pass through unchanged, with today's weekday name in
            // front of it.
            assertEquals("Starts " + today + ", 01/15/2030 at 10:00 AM", TestApp.text(row(list, "Sunday Worship Service"), R.id.mStartTime));

            ((EventsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).mMonthBtn.performClick();
            ShadowLooper.idleMainLooper();
            EventMonthFragment month = (EventMonthFragment) tab(home);
            TestApp.waitFor("this month's events", () -> month.eventListRecycler.getChildCount() > 0);
            assertEquals("Ends " + today + ", 01/15/2030 at 12:00 PM", TestApp.text(row(month.eventListRecycler, "Sunday Worship Service"), R.id.mEndTime));
        }
    }

    /** Until closed, the stand-in's answers on this route ("GET /api/user/...") go through change. */
    @SuppressWarnings("unchecked")
    public static AutoCloseable answering(StandInServer server, String route, UnaryOperator<JsonObject> change) throws Exception {
        Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, StandInServer.Handler> routes = (Map<String, StandInServer.Handler>) field.get(server);
        StandInServer.Handler real = routes.get(route);
        // Each request is answered by the saved real handler, cast to a JsonObject, then passed
        // through change before it is returned.
        routes.put(route, request -> change.apply((JsonObject) real.handle(request)));
        return () -> routes.put(route, real);
    }

    /** The answer with its events' start and end dates written month/day/year, as a server may send them. */
    public static JsonObject slashDates(JsonObject answer) {
        // Whether "data" holds an array or one object, the loop sees event rows. An array is
        // walked directly; otherwise the one-element rows array holding the object is used.
        JsonArray rows = new JsonArray();
        rows.add(answer.get("data"));
        for (JsonElement row : answer.get("data").isJsonArray() ? answer.getAsJsonArray("data") : rows) {
            row.getAsJsonObject().addProperty("event_date", "01/15/2030");
            row.getAsJsonObject().addProperty("event_end_date", "01/15/2030");
        }
        return answer;
    }

    /** Home with the Events section chosen in its navigation. */
    public static MainActivity openEvents() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // performIdentifierAction triggers the navigation item as a tap would, and idling the main
        // looper lets the resulting fragment transaction run before home is returned.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_events, 0);
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Taps the upcoming event's row and opens the screen it starts, once its details are shown. */
    public static EventDetailsActivity openEvent(String name) throws Exception {
        MainActivity home = openEvents();
        RecyclerView list = ((EventListFragment) tab(home)).eventListRecycler;
        TestApp.waitFor("the events", () -> list.getChildCount() > 0);
        TestApp.click(row(list, name));
        // The intent recorded by the tap builds the details screen. Its scroll view turning
        // visible is taken as the sign that the details are shown.
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, TestApp.nextStarted(home)).setup().get();
        TestApp.waitFor("the event", () -> details.scrollView.getVisibility() == View.VISIBLE);
        return details;
    }

    private static Fragment tab(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(TestApp.text(list.getChildAt(i), R.id.mEventName));
        return names;
    }

    private static View row(RecyclerView list, String name) {
        // indexOf gives -1 for an unknown name and getChildAt(-1) returns null, so a missing event
        // yields a null row.
        return list.getChildAt(names(list).indexOf(name));
    }

    /** The seed's events (dated in days from today) that start in the given date's month, by start. */
    private List<String> seedEventsIn(LocalDate month) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("events")) {
            // Each seed start is today plus in_days. For example, with in_days 14 on the 20th of a
            // 30-day month, the event starts on the 4th of the next month and counts only there.
            LocalDate start = LocalDate.now().plusDays(e.getAsJsonObject().get("in_days").getAsLong());
            if (start.getMonth() == month.getMonth() && start.getYear() == month.getYear()) events.add(e.getAsJsonObject());
        }
        events.sort((a, b) -> a.get("in_days").getAsInt() - b.get("in_days").getAsInt());
        List<String> names = new ArrayList<>();
        for (JsonObject e : events) names.add(e.get("event_name").getAsString());
        return names;
    }

    private static void swipeLeft(View view) {
        // The gesture presses at 90% of the width at mid-height and lifts at 10% 50 ms later, a
        // right-to-left swipe. Idling then runs the work the swipe posted.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() * .9f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, view.getWidth() * .1f, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static String monthTitle(LocalDate d) {
        // Full English month name and year, the form the month tab's title is compared against.
        return d.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + d.getYear();
    }

    private static String dayName(LocalDate d) {
        return d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    private static String shortDate(LocalDate d) {
        // Three-letter month, two-digit day, then a comma with no space and the year, matching the
        // dates in the start and end texts.
        return DateTimeFormatter.ofPattern("MMM dd,yyyy", Locale.ENGLISH).format(d);
    }
}

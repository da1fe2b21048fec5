package com.belmevan.iconnect365.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.activity.SermonDetailsActivity;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SermonsFragmentTest {
    private StandInServer server;
    private MainActivity home;
    private SermonsFragment sermons;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(R.id.nav_sermons));
        TestApp.waitFor("the sermons section", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SermonsFragment);
        sermons = (SermonsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        TestApp.waitFor("the series", () -> sermons.mSermonSeriesListRecycler.getAdapter() != null);
    }

    private String name(int position) {
        return TestApp.text(TestApp.row(sermons.mSermonSeriesListRecycler, position), R.id.mAttendeUserName);
    }

    @Test
    public void homeShowsTheSeriesAndATapOpensOne() {
        assertEquals("Sermons", home.toolbar.getTitle().toString());
        assertEquals(3, sermons.mSermonSeriesListRecycler.getAdapter().getItemCount());
        assertEquals("Walking in Faith", name(0));
        assertEquals("The Beatitudes", name(1));
        ImageView withImage = TestApp.row(sermons.mSermonSeriesListRecycler, 0).findViewById(R.id.mAttendeUserImage);
        ImageView placeholder = TestApp.row(sermons.mSermonSeriesListRecycler, 1).findViewById(R.id.mAttendeUserImage);
        assertNull(withImage.getColorFilter());
        assertNotNull(placeholder.getColorFilter());
        assertEquals(View.VISIBLE, TestApp.row(sermons.mSermonSeriesListRecycler, 0).findViewById(R.id.mNextArrow).getVisibility());

        TestApp.click(TestApp.row(sermons.mSermonSeriesListRecycler, 0));
        Intent series = TestApp.nextStarted(home);
        assertEquals(SermonDetailsActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("1", series.getStringExtra(AllConstants.sermonNotesId));
        assertEquals(server.baseUrl() + "media/series-faith.png", series.getStringExtra(AllConstants.extraSermonBitmap));
    }

    @Test
    public void pullToRefreshShowsTheStandInsCurrentSeries() throws Exception {
        JsonObject added = new JsonObject();
        added.addProperty("id", "4");
        added.addProperty("series_name", "Psalms of Praise");
        added.addProperty("image", "");
        server.data().getAsJsonArray("sermon_series").add(added);
        TestApp.pullToRefresh(sermons.swipeContainer);
        TestApp.waitFor("the new series", () -> sermons.mSermonSeriesListRecycler.getAdapter().getItemCount() == 4);
        assertEquals("Psalms of Praise", name(3));

        server.data().add("sermon_series", new JsonArray());
        TestApp.pullToRefresh(sermons.swipeContainer);
        TestApp.waitFor("the empty text", () -> sermons.listEmpty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sermons.swipeContainer.getVisibility());
    }
}

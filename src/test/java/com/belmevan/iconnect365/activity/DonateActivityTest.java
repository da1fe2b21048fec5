/*
 * Robolectric tests for the donation list, opened from Home's navigation drawer as Grace. Row 0 is
 * a link donation that starts a browser view intent. Row 1 is a text donation that opens
 * DonateCashActivity, which shows the title and text it is given.
 */
package com.belmevan.iconnect365.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {
    private DonateActivity donate;

    @Before
    public void setUp() throws Exception {
        TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
        donate = TestApp.openFromHome(R.id.nav_donate, DonateActivity.class);
        // Rows can only be read once the list's adapter has been set after loading.
        TestApp.waitFor("the donations", () -> donate.rvDonateRecycler.getAdapter() != null);
    }

    private TextView title(int position) {
        // Returns the title view of a given donation row.
        return TestApp.row(donate.rvDonateRecycler, position).findViewById(R.id.mLinksTxt);
    }

    @Test
    public void aUrlDonationOpensTheBrowser() {
        assertEquals("Give online", title(0).getText().toString());
        TestApp.click(TestApp.row(donate.rvDonateRecycler, 0));
        // nextStarted returns the intent the donate screen started from the click.
        Intent browser = TestApp.nextStarted(donate);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/give", browser.getDataString());
    }

    @Test
    public void aTextDonationShowsItsTitleAndText() {
        assertEquals("Give at the service", title(1).getText().toString());
        TestApp.click(TestApp.row(donate.rvDonateRecycler, 1));
        Intent cash = TestApp.nextStarted(donate);
        assertEquals(DonateCashActivity.class.getName(), cash.getComponent().getClassName());

        // The cash screen is built from that captured intent, so its title and text come from the
        // intent's extras.
        DonateCashActivity screen = Robolectric.buildActivity(DonateCashActivity.class, cash).setup().get();
        assertEquals("Give at the service", screen.mTitle.getText().toString());
        assertEquals("Bring your gift to the offering box at any Sunday service, or hand it to a deacon.", screen.mLinksTxt.getText().toString());
    }
}

package com.belmevan.iconnect365.fragment;

import static com.belmevan.iconnect365.TestApp.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.standin.StandInServer;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MembersFragmentTest {
    /**
     * Kept so a test can change the seeded data before it opens the section.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
    }

    private static RecyclerView openMembers(MainActivity home) throws Exception {
        // Returns once the list has an adapter.
        return TestApp.openSection(home, R.id.nav_members, R.id.memberListRecycler);
    }

    @Test
    public void directoryShowsMembersWithTheirContactsAsAllowedAndSearchFiltersByName() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openMembers(home);

        assertEquals("Members", home.toolbar.getTitle().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Daniel Okafor", rowText(list, 0, R.id.mName));
        assertEquals("555-0102", rowText(list, 0, R.id.mPhone));
        assertEquals("daniel@example.org", rowText(list, 0, R.id.mEmail));
        // A null from rowText means hidden, so row 0's contacts show while row 1's do not.
        assertEquals("Ruth Mensah", rowText(list, 1, R.id.mName));
        assertNull(rowText(list, 1, R.id.mPhone));
        assertNull(rowText(list, 1, R.id.mEmail));

        SearchView search = (SearchView) home.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // "SAM" matches only "Samuel Boateng", so the filter ignores case: 3 rows become 1.
        search.setQuery("SAM", false);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Samuel Boateng", rowText(list, 0, R.id.mName));
        // An empty query brings back all 3 rows.
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void organisationSettingHidesEveryMembersContacts() throws Exception {
        // The first settings entry set to "0" hides row 0's contacts, which show under the seed.
        server.data().getAsJsonArray("member_settings").get(0).getAsJsonObject().addProperty("show_member_contact", "0");
        RecyclerView list = openMembers(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertEquals("Daniel Okafor", rowText(list, 0, R.id.mName));
        assertNull(rowText(list, 0, R.id.mPhone));
        assertNull(rowText(list, 0, R.id.mEmail));
    }

    @Test
    public void withoutOrganisationSettingsEachMembersOwnChoiceHolds() throws Exception {
        // With an empty settings array, row 0 keeps its phone and row 1 stays hidden, as in the
        // seed.
        server.data().add("member_settings", new JsonArray());
        RecyclerView list = openMembers(Robolectric.buildActivity(MainActivity.class).setup().get());

        assertEquals("555-0102", rowText(list, 0, R.id.mPhone));
        assertNull(rowText(list, 1, R.id.mPhone));
    }
}

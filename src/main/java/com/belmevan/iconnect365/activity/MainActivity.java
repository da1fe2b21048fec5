/*
 * Builds the home screen: onCreate finds the views, colours the toolbar title, FAB and drawer
 * arrow with the stored theme colour, wires the drawer toggle, then opens a first section picked
 * from the launching intent. Drawer picks pass through onNavigationItemSelected to openSection,
 * which either replaces the fragment in R.id.container or starts another activity with a slide.
 * Sections call back through the public titleChange and hideFab, and the FAB acts on whichever
 * fragment the container holds. The static chatID is state shared beyond this activity, set in
 * onCreate when the intent carries one.
 */
package com.belmevan.iconnect365.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.fragment.ChatFragment;
import com.belmevan.iconnect365.fragment.EventsFragment;
import com.belmevan.iconnect365.fragment.MembersFragment;
import com.belmevan.iconnect365.fragment.PostFragment;
import com.belmevan.iconnect365.fragment.SermonsFragment;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

/**
 * Home: a toolbar whose title the shown section sets, the sections' container, a FAB the
 * sections hide or show, and a navigation drawer to every section and screen.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // A conversation to open when the chat section loads (from a notification); read once.
    public static String chatID = "";

    public Toolbar toolbar;
    public DrawerLayout drawer;
    public NavigationView navigationView;
    public FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        fab = findViewById(R.id.fab);

        // Read once here; a colour stored later only shows after the activity is recreated.
        int color = ThemePreferences.getThemeColor(this);
        toolbar.setTitleTextColor(color);
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open_menu, R.string.close_menu);
        // The drawer's menu/arrow icon takes the theme colour too.
        toggle.getDrawerArrowDrawable().setColor(color);
        drawer.addDrawerListener(toggle);
        // Matches the icon to the drawer's current open or closed state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        fab.setOnClickListener(view -> onFabClick());

        Intent intent = getIntent();
        // chatID is only overwritten when the extra is present, so a launch without it keeps any
        // earlier value.
        if (intent.getStringExtra(AllConstants.extraId) != null) {
            chatID = intent.getStringExtra(AllConstants.extraId);
        }
        // An extra of exactly "1" opens the chat section; anything else, including no extra, opens
        // posts.
        int section = "1".equals(intent.getStringExtra(AllConstants.LEAVEGROUP)) ? R.id.nav_chat : R.id.nav_posts;
        // Checked by hand because openSection is called directly here, not through the drawer
        // listener.
        navigationView.setCheckedItem(section);
        openSection(section);
    }

    // Through the activity's title, so a section shown while home starts keeps its title when
    // onPostCreate hands the activity's title to the toolbar.
    public void titleChange(String title) {
        setTitle(title);
    }

    public void hideFab(boolean hide) {
        if (hide) {
            fab.hide();
        } else {
            fab.show();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        // The return value tells the drawer whether to show the item as selected.
        return openSection(item.getItemId());
    }

    // A section (fragment) stays checked in the drawer; a screen (activity) opens on top of home.
    private boolean openSection(int id) {
        switch (id) {
            case R.id.nav_posts:
                return showFragment(new PostFragment());
            case R.id.nav_events:
                return showFragment(new EventsFragment());
            case R.id.nav_sermons:
                return showFragment(new SermonsFragment());
            case R.id.nav_members:
                return showFragment(new MembersFragment());
            case R.id.nav_chat:
                return showFragment(new ChatFragment());
            case R.id.nav_photos:
                return openScreen(PhotosListActivity.class);
            case R.id.nav_videos:
                return openScreen(VideosListActivity.class);
            case R.id.nav_live_video:
                return openScreen(LiveVideoActivity.class);
            case R.id.nav_links:
                return openScreen(LinksActivity.class);
            case R.id.nav_donate:
                return openScreen(DonateActivity.class);
            case R.id.nav_profile:
                return openScreen(ProfileActivity.class);
            case R.id.nav_settings:
                return openScreen(SettingsActivity.class);
            case R.id.nav_logout:
                // Returns false like the screens, so the drawer's checked section stays as it was.
                CommonUtil.logoutApp(this);
                return false;
            default:
                return false;
        }
    }

    // The shown section's action: a new post is started from the post section, so its result
    // (request 300) reloads the feed.
    private void onFabClick() {
        // Whatever fragment the container holds now; the FAB does nothing for any section other
        // than posts.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (shown instanceof PostFragment) {
            // Started from the fragment so the result reaches the fragment's onActivityResult, not
            // the activity's.
            shown.startActivityForResult(new Intent(this, NewPostActivity.class), AllConstants.RESULT_ACTIVITY);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    private boolean showFragment(Fragment fragment) {
        // Replaced without a back stack entry, so back leaves home instead of returning to the
        // previous section; the commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        return true;
    }

    private boolean openScreen(Class<?> screen) {
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        // False keeps the current section checked, since the new screen opens on top of home.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does back leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}

package com.belmevan.iconnect365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.AppPreference;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.ConnectsSingleMemberPoJo;
import com.belmevan.iconnect365.model.LoginPojo;
import com.belmevan.iconnect365.standin.StandInServer;
import com.belmevan.iconnect365.utils.AllConstants;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests share: the server stand-in, a fresh app process for each test, a signed-in
 * member, and waiting on the main looper.
 */
public final class TestApp {
    private TestApp() {
    }

    /**
     * The stand-in back at its seed, and the app's static state as a new process has it
     * (Robolectric keeps statics between tests).
     */
    public static StandInServer freshStart() throws Exception {
        StandInServer server = StandInServer.get();
        server.reset();
        setStatic(AppPreference.class, "appPreference", null);
        setStatic(MyApplication.class, "appPreference", AppPreference.init(RuntimeEnvironment.getApplication()));
        setStatic(RestClient.class, "retrofitClient", null);
        AllConstants.pDialog = null;
        AllConstants.SOCKET = null;
        AllConstants.MEMBERID = "";
        ((Map<?, ?>) getStatic(FileProvider.class, "sCache")).clear();
        installProviders();
        return server;
    }

    /** Logs a member in through the app's ApiService and stores it as LoginActivity does. */
    public static ConnectsSingleMemberPoJo signIn(String email, String password) {
        ApiService api = RestClient.getInstance(RuntimeEnvironment.getApplication(), false).getApiService();
        Map<String, String> fields = new HashMap<>();
        fields.put(AllConstants.apiEmail, email);
        fields.put(AllConstants.apiPassword, password);
        LoginPojo login = api.doLoginUserwithField(fields).blockingFirst();
        String bearer = AllConstants.BEARER + " " + login.getToken();
        ConnectsSingleMemberPoJo member = api.getConnectSinglememberDetail(login.getId(), bearer).blockingFirst();
        member.getSingleMemberDetail().setToken(bearer);
        member.getSingleMemberDetail().setWithoutBToken(login.getToken());
        MyApplication.getAppPreference().saveLoginDetail(login);
        MyApplication.getAppPreference().saveUserDetail(member);
        MyApplication.getAppPreference().saveString(AllConstants.userPassword, password);
        return member;
    }

    /** A member's "Bearer ..." token from a log-in of its own (another member's app), nothing stored. */
    public static String token(String email, String password) {
        Map<String, String> fields = new HashMap<>();
        fields.put(AllConstants.apiEmail, email);
        fields.put(AllConstants.apiPassword, password);
        ApiService api = RestClient.getInstance(RuntimeEnvironment.getApplication(), false).getApiService();
        return AllConstants.BEARER + " " + api.doLoginUserwithField(fields).blockingFirst().getToken();
    }

    /**
     * The text a list row shows in the view with the given id, bound as the list binds it (rows
     * off screen too); null when that view or a parent in the row is not visible.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String rowText(RecyclerView list, int position, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        for (View v = holder.itemView.findViewById(viewId); v != holder.itemView; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return null;
            }
        }
        return ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and idles the main looper (ButterKnife's debounce needs its posted reset). */
    public static void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the newest alert dialog still showing (not a progress dialog), or null. */
    public static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The activity the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The item view at a position of a list, once the main looper is idle (the list laid out). */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Clicks the view clickId of the list's row whose view nameId shows name. */
    public static void tick(RecyclerView list, String name, int nameId, int clickId) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (name.equals(rowText(list, i, nameId))) {
                list.scrollToPosition(i);
                click(row(list, i).findViewById(clickId));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The text of the TextView with this id inside a view (a row). */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The member allows what the activity asked for last (its permission screen taken off the started list). */
    public static void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission asked", asked);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** Taps the item with this label in the list dialog showing. */
    public static void chooseInDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.support.v7.app.AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** The member pulls the list down: the layout shows its spinner and tells its listener, as SwipeRefreshLayout does. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Home, this item chosen in its navigation, and the screen it starts (checked to be `screen`), set up. */
    public static <T extends Activity> T openFromHome(int item, Class<T> screen) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(item));
        Intent opened = nextStarted(home);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    /** This item chosen in home's navigation, once its section's list (by id) has an adapter. */
    public static RecyclerView openSection(MainActivity home, int item, int listId) throws InterruptedException {
        home.onNavigationItemSelected(home.navigationView.getMenu().findItem(item));
        waitFor("the section's list", () -> home.findViewById(listId) != null
                && ((RecyclerView) home.findViewById(listId)).getAdapter() != null);
        return home.findViewById(listId);
    }

    /** Creates the manifest's providers, as Android does when the app starts. */
    private static void installProviders() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PROVIDERS);
        if (pi.providers == null) return;
        for (ProviderInfo info : pi.providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    public static Object getStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

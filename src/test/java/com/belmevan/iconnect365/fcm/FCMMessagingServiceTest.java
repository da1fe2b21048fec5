/*
 * Tests of push handling. deliver builds the messaging service and hands it a data message with a
 * sender id and a message id, plus a notification title and body. The tests then read posted
 * notifications from the shadow NotificationManager. They check the shown text, that a tap opens
 * MainActivity with the chat id set, the small icon on API 21, that a sender matching
 * AllConstants.MEMBERID is skipped, and that both Firebase services are declared with a refreshed
 * token logged.
 */
package com.belmevan.iconnect365.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.TestApp;
import com.belmevan.iconnect365.activity.MainActivity;
import com.belmevan.iconnect365.utils.AllConstants;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Push messages, delivered to the app's services as Firebase does. */
@RunWith(RobolectricTestRunner.class)
public class FCMMessagingServiceTest {
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        TestApp.freshStart();
        TestApp.signIn("grace@example.org", "grace123");
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Each call creates a new service instance through Robolectric, so the service object carries
     * nothing from one delivery to the next.
     */
    private static void deliver(String fromUserId, String messageId, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("from_user_id", fromUserId);
        data.put("message_id", messageId);
        Robolectric.buildService(FCMMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Daniel Okafor", body)));
    }

    @Test
    public void messageBecomesANotificationWhoseTapOpensTheChat() throws Exception {
        deliver("2", "17", "Are you coming on Sunday?");

        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Daniel Okafor", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Are you coming on Sunday?", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Clearing the static chat id first means the later "17" can only have come from the
        // tapped intent.
        MainActivity.chatID = "";
        // Sending the PendingIntent records the activity it would start, which is read back from
        // the application shadow.
        shown.contentIntent.send();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, tapped).create();
        assertEquals("17", MainActivity.chatID);
    }

    @Test
    public void messageOnApi21HasItsSmallIcon() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is overwritten through reflection so the delivery runs as on API 21. The finally
        // block restores it, so later tests see the real value even if delivery throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP);
        try {
            deliver("2", "20", "Are you coming on Sunday?");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(R.mipmap.ic_launcher, shadowOf(notifications).getAllNotifications().get(0).icon);
    }

    @Test
    public void messageFromTheOpenChatsPartnerIsSkipped() {
        // Setting the static member id to the sender's id "2" makes this delivery come from the
        // open chat's partner, so no notification is expected.
        AllConstants.MEMBERID = "2";
        deliver("2", "18", "I am here");
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void bothServicesAreDeclaredAndANewTokenIsLogged() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving each Firebase action, restricted to the app's own package, shows which
        // declared service would receive it.
        ResolveInfo messaging = app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(FCMMessagingService.class.getName(), messaging.serviceInfo.name);
        ResolveInfo instanceId = app.getPackageManager().resolveService(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(FCMInstanceIDService.class.getName(), instanceId.serviceInfo.name);

        Robolectric.buildService(FCMInstanceIDService.class).create().get().onTokenRefresh();
        // The first log entry under the tag named by R.string.fcmtoken must equal the token
        // FirebaseInstanceId reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ShadowLog.getLogsForTag(app.getString(R.string.fcmtoken)).get(0).msg);
    }
}

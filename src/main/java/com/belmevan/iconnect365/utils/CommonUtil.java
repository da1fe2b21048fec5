/*
 * Static helpers shared by activities: a network check, one app-wide progress dialog kept in
 * AllConstants.pDialog, Glide image loading, themed alerts, checking of server answers, calendar
 * event writing, and attachment downloads that open the file once it finishes. isSuccessAnswer
 * sends a 410 or 411 code into logoutAlert, whose button calls logoutApp; logoutApp makes a REST
 * call on a new thread and then, on the main thread, clears notifications and stored credentials
 * and restarts at the login screen. Calendar writes first scan the device calendars to pick an id
 * into the shared calId. Downloads register one completion receiver per application context, and
 * that receiver looks up the finished download and launches a viewer for it.
 */
package com.belmevan.iconnect365.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.activity.LoginActivity;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * Calendar id picked by listCalendarId and read by addToCalendar; an empty value means none
     * was picked, and addToCalendar resets it to empty after each write so that the next call
     * picks again.
     */
    private static String calId = "";


    /**
     * This method is use to check internet connection is available or not
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = null;
        NetworkInfo netInfo = null;
        boolean connected = false;
        // Returns true only when an active network exists and reports itself both available and
        // connected; any exception shows the validation toast and leaves the result false.
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                netInfo = cm.getActiveNetworkInfo();
            }
            // netInfo stays null when there is no ConnectivityManager or no active network, which
            // gives false.
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                connected = true;
            }
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.internet_validation_msg), Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    /**
     * This method is use to display progress dialog with message
     */
    public static void showprogressDialog(Activity activity, String message) {
        // While a dialog is already showing, the call does nothing, so a second call with a
        // different message keeps the first message. The dialog cannot be cancelled by the user,
        // so only cancelProgress closes it.
        if (AllConstants.pDialog == null || !AllConstants.pDialog.isShowing()) {
            AllConstants.pDialog = new ProgressDialog(activity,R.style.AppCompatAlertDialogStyle);
            AllConstants.pDialog.setMessage(message);
            AllConstants.pDialog.setCancelable(false);
            AllConstants.pDialog.setCanceledOnTouchOutside(false);
            AllConstants.pDialog.show();
        }
    }

    /*Cancel progress dialog*/
    public static void cancelProgress() {
        // Clearing the shared reference after dismiss lets showprogressDialog build a fresh dialog
        // next time; a dialog that exists but is not showing is left untouched.
        if (AllConstants.pDialog != null && AllConstants.pDialog.isShowing()) {
            AllConstants.pDialog.dismiss();
            AllConstants.pDialog = null;
        }
    }

    /*image round load on circle image view*/
    public static void imageRoundLoad(Context context, String imageUrl, CircleImageView imageView) {
        Glide.with(context).load(imageUrl).into(imageView);
    }

    public static void imageLoad(Context context, String imageUrl, ImageView imageView) {
        // Unlike imageRoundLoad, the string is parsed into a Uri first, so Glide receives a Uri
        // model rather than a String.
        Glide.with(context).load(Uri.parse(imageUrl)).into(imageView);
    }


    /*Logout application*/
    public static void logoutApp(Activity activity) {
        if (CommonUtil.isConnected(activity)) {
            // Sends two token values taken from the stored member detail. The request runs on a
            // new thread, and its result is delivered on the main thread, where the UI work below
            // is allowed.
            RestClient.getInstance(activity, false).getApiService().logout(MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken(), MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getWithoutBToken()).
                    subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(responseBody -> {
                // On success, all notifications are cancelled and the stored login, user detail
                // and saved password are cleared before the login screen starts.
                NotificationManager nMgr = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                nMgr.cancelAll();
                MyApplication.getAppPreference().saveLoginDetail(null);
                MyApplication.getAppPreference().saveUserDetail(null);
                MyApplication.getAppPreference().saveString(AllConstants.userPassword, null);
                Intent intent = new Intent(activity, LoginActivity.class);
                // Starting the login screen as a new, cleared task removes the signed-in screens
                // from the back stack; finish() also closes the calling activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }, throwable -> Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show());
        } else {
            // When offline, no request is sent and no stored data is cleared.
            Toast.makeText(activity, AllConstants.interCheckMessage, Toast.LENGTH_SHORT).show();
        }
    }



    public static void alertDisplay(View view, Activity activity, String message) {
        AlertDialog popup = new AlertDialog.Builder(activity).setCancelable(false)
                .setTitle(activity.getString(R.string.alert_title))
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> dialog.dismiss()).create();
        // The button is tinted only after show(), because the dialog's buttons are available from
        // getButton only once it has been shown.
        popup.show();
        int color = ThemePreferences.getThemeColor(activity);
        popup.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
    }

    /*Add event to calendar*/
    public static void addToCalendar(Context context, String stEvent, long startTime, long endTime, String messageText, String location, String original_id) {

        // Scans the calendars first so that calId can be set; if no calendar name looks like an
        // email address, the event goes to calendar id 1.
        listCalendarId(context);
        Uri calendarUri = getCalendarURI(true);
        ContentValues event = new ContentValues();
        if (!calId.isEmpty()) {
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
        } else {
            event.put(CalendarContract.Events.CALENDAR_ID, 1);
        }

        // ORIGINAL_ID stores the caller's id and is the key for the update below, so repeated
        // calls with the same original_id edit that event instead of adding a second one.
        event.put(CalendarContract.Events.ORIGINAL_ID, original_id);
        event.put(CalendarContract.Events.TITLE, context.getString(R.string.app_name) + " : " + stEvent);
        event.put(CalendarContract.Events.DESCRIPTION, messageText);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
        event.put(CalendarContract.Events.EVENT_COLOR, Color.RED);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // The rule allows a single occurrence, and HAS_ALARM = 1 marks the event as having
        // reminders.
        event.put(CalendarContract.Events.RRULE, "FREQ=HOURLY;COUNT=1");
        event.put(CalendarContract.Events.HAS_ALARM, 1);

        try {
            // Tries an update first; a count of 0 means no event has this ORIGINAL_ID, so the
            // event is inserted and given a 10-minute alert reminder. An update leaves any
            // existing reminders as they are.
            int update = context.getApplicationContext().getContentResolver().update(calendarUri, event, CalendarContract.Events.ORIGINAL_ID + " = ?", new String[]{String.valueOf(original_id)});
            if (update == 0) {
                Uri uri = context.getApplicationContext().getContentResolver().insert(calendarUri, event);
                long eventID = 0;
                if (uri != null) {
                    // The new event id is the last path segment of the returned Uri, e.g.
                    // ".../events/42" gives 42; a null Uri leaves the id at 0.
                    eventID = Long.parseLong(uri.getLastPathSegment());
                }
                ContentValues reminderValues = new ContentValues();
                reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
                reminderValues.put(CalendarContract.Reminders.MINUTES, 10);
                reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                context.getApplicationContext().getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), reminderValues);
            }
            calId = "";
            Log.e("Success: ", "Added " + stEvent + " event on calendar");
        } catch (Exception e) {
            // Any exception is only logged, so the caller is not told that the write failed, and
            // calId is not reset on this path.
            Log.e("Error: ", "Error in adding event on calendar " + e.getMessage());
        }


    }

    private static Uri getCalendarURI(boolean eventUri) {
        return Uri.parse(eventUri ? "content://com.android.calendar/events" : "content://com.android.calendar/calendars");
    }

    /**
     * Queries every calendar's id and display name and stores them in a name-to-id table, where a
     * repeated name keeps the last id. It sets calId to the first calendar whose name passes
     * isEmailValid, and only while calId is still empty. It returns the table, or null when there
     * are no calendars; addToCalendar ignores the return value.
     */
    private static Hashtable listCalendarId(Context c) {
        String projection[] = {"_id", "calendar_displayName"};
        Uri calendars = Uri.parse("content://com.android.calendar/calendars");
        ContentResolver contentResolver = c.getContentResolver();
        Cursor managedCursor = contentResolver.query(calendars, projection, null, null, null);
        if (managedCursor.moveToFirst()) {
            String calName;
            String calID;
            int nameCol = managedCursor.getColumnIndex(projection[1]);
            int idCol = managedCursor.getColumnIndex(projection[0]);
            Hashtable calendarIdTable = new Hashtable();
            do {
                calName = managedCursor.getString(nameCol);
                calID = managedCursor.getString(idCol);
                calendarIdTable.put(calName, calID);

                // The first calendar named after an e-mail account is used
                if (isEmailValid(calName)) {
                    if (calId.isEmpty()) {
                        calId = calID;
                    }
                }
            }
            while (managedCursor.moveToNext());
            managedCursor.close();
            return calendarIdTable;
        }

        return null;
    }

    private static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * A single static receiver that reacts only to download-complete broadcasts and passes the
     * download id on to be opened.
     */
    private static BroadcastReceiver attachmentDownloadCompleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                openDownloadedAttachment(context, downloadId);
            }
        }
    };

    /** The application context the receiver is registered with, once per process. */
    private static Context receiverContext;

    public static void downloadFile(Context context, String uRL) {
        try {
            if (uRL != null && !uRL.isEmpty()) {
                Uri uri = Uri.parse(uRL);
                // Registers the receiver only when the application context differs from the one
                // used last time, so repeated downloads do not register it twice; it is never
                // unregistered here.
                if (receiverContext != context.getApplicationContext()) {
                    receiverContext = context.getApplicationContext();
                    receiverContext.registerReceiver(attachmentDownloadCompleteReceive, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The MIME type is guessed from the URL's extension and can be null.
                request.setMimeType(getMimeType(uri.toString()));
                long timeMilis = System.currentTimeMillis();
                Timestamp timestamp = new Timestamp(timeMilis);
                // The file name is a string resource plus the current time in milliseconds, and
                // the extension comes from the MIME type: image/jpeg gives ".jpeg", video/mp4
                // gives ".mp4", and anything else gives ".mp3". A null type also gives ".mp3",
                // because String.valueOf turns it into "null", which matches no case.
                String fileName = context.getString(R.string.iconnect_) + timestamp.getTime();
                switch (String.valueOf(getMimeType(uri.toString()))) {
                    case "image/jpeg":
                        fileName = fileName + ".jpeg";
                        break;
                    case "video/mp4":
                        fileName = fileName + ".mp4";
                        break;
                    default:
                        fileName = fileName + ".mp3";
                        break;
                }
                request.setTitle(fileName);
                request.setDescription(context.getString(R.string.downloading_attachment));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file is saved in the public Downloads folder under that name, and its
                // notification stays after completion.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            }
        } catch (IllegalStateException e) {
            // setDestinationInExternalPublicDir throws IllegalStateException when the public
            // directory cannot be found or created, which is reported as the storage message;
            // other exceptions propagate to the caller.
            Toast.makeText(context, context.getString(R.string.please_insert_sd_card_error_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the finished download by its id; only a successful download with a local Uri is
     * opened and announced with a toast, and failed downloads produce no message.
     */
    private static void openDownloadedAttachment(final Context context, final long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String downloadMimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && downloadLocalUri != null) {
                openDownloadedAttachment(context, Uri.parse(downloadLocalUri), downloadMimeType);
                Toast.makeText(context, context.getString(R.string.successfully_downloaded_message), Toast.LENGTH_SHORT).show();
            }
        }
        cursor.close();
    }

    private static void openDownloadedAttachment(final Context context, Uri attachmentUri, final String attachmentMimeType) {
        if (attachmentUri != null) {
            if (ContentResolver.SCHEME_FILE.equals(attachmentUri.getScheme())) {
                File file = new File(attachmentUri.getPath());
                attachmentUri = FileProvider.getUriForFile(context, "com.iconnect.sampleapp.provider", file);
                Intent openAttachmentIntent = new Intent(Intent.ACTION_VIEW);
                openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType);
                // NEW_TASK is needed because this context comes from the broadcast receiver, not
                // from an activity.
                openAttachmentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openAttachmentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(openAttachmentIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, context.getString(R.string.unable_to_open_file), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private static String getMimeType(String url) {
        String type = null;
        // When MimeTypeMap does not know the extension, getMimeTypeFromExtension returns null, and
        // that null is passed on to the caller.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Opens the given path with an empty header map and returns the frame nearest to 1
     * microsecond, which is in practice the first frame. It returns null if opening or extraction
     * fails; the finally block releases the retriever's native resources whether or not extraction
     * succeeded.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();

            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            // Extract the frame closest to 1 microsecond as a bitmap
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);

        } catch (Exception e) {
            Log.e("Error", e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    Log.e("Error", e.getMessage());
                }
            }
        }
        return bitmap;
    }

    public static void logoutAlert(Activity activity, String message) {
        // The alert cannot be cancelled, so Ok is the only way out, and it calls logoutApp. If the
        // device is offline at that moment, logoutApp only shows a toast and the user stays on the
        // current screen.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        builder1.setCancelable(false);
        builder1.setTitle("Alert");
        builder1.setMessage(message);
        builder1.setPositiveButton(
                "Ok",
                (dialog, id) -> {
                    logoutApp(activity);
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
        int color = ThemePreferences.getThemeColor(activity);
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
    }

    /**
     * Reads a {"success", "message"} answer: true for "1". "410" or "411" ends the session with the
     * logout alert; any other code shows the server's message.
     */
    public static boolean isSuccessAnswer(ResponseBody body, View view, Activity activity) throws IOException, JSONException {
        // string() consumes the body, so it can be read only once and callers must not read it
        // again. A missing "success" field reads as an empty string, which is not "1", so the
        // message alert is shown and the result is false.
        JSONObject result = new JSONObject(body.string());
        String success = result.optString("success");
        if (success.equals(AllConstants.RESULT_FOUR_TEN) || success.equals(AllConstants.RESULT_FOUR_ELEVEN)) {
            logoutAlert(activity, result.optString("message"));
            return false;
        } else if (!success.equals(AllConstants.RESULT_ONE)) {
            alertDisplay(view, activity, result.optString("message"));
            return false;
        }
        return true;
    }
}

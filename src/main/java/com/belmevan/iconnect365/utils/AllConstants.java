/*
 * Holds app-wide static values: intent-extra and preference keys, JSON field names, server result
 * codes, date patterns, user-facing messages, request codes, upload settings and service base
 * URLs. A few fields are shared mutable state rather than constants: pDialog, which CommonUtil's
 * progress helpers own, SOCKET, which SocketUtils creates and clears, and the flags
 * isBadgeDisplay, ISCHATSCREEN and MEMBERID. Most String fields are not final, so any code can
 * reassign them for the whole process.
 */
package com.belmevan.iconnect365.utils;

import android.app.ProgressDialog;

import com.amazonaws.regions.Regions;

import io.socket.client.Socket;

public class AllConstants {

    /**
     * Set by CommonUtil.showprogressDialog and reset to null by cancelProgress after dismissing; a
     * reference that is non-null but not showing is replaced on the next show call.
     */
    public static ProgressDialog pDialog;
    /**
     * Created lazily by SocketUtils.getSocket and set back to null by socketDisconnect; every
     * caller of getSocket shares this one instance.
     */
    public static Socket SOCKET;


    public static boolean isBadgeDisplay = false;
    public static String ISADDMEMBERSTRING = "memberList";

    /**
     * Read from a JVM system property so the endpoint can be overridden at launch; the second
     * argument is the default used when the property is unset.
     */
    public static String BASE_URL = System.getProperty("iconnect.api.url", "http://api.example");
    /**
     * Passed to IO.socket in SocketUtils, so it must parse as a URI; otherwise getSocket returns
     * null.
     */
    public static String BASE_SOCKET_URL = System.getProperty("iconnect.socket.url", "http://203.0.113.10:6002/");
    public static String BASE_SOCKET_APIURL = "http://172.16.1.64:8000";

    public static String entraListdata = "listdata";
    public static String entraEventId = "event_id";
    public static String entraValues = "value";
    public static String totalCountUnreadMessage = "count";
    /**
     * Values of the "success" field in server JSON; CommonUtil.isSuccessAnswer treats only
     * RESULT_ONE as success.
     */
    public static final String RESULT_ONE = "1";
    public static final String RESULT_TWO = "2";
    public static String interCheckMessage = "PLEASE TURN ON YOUR INTERNET CONNECTION";
    public static String isEdited = "isEdited";
    public static String imageBitmap = "imageBitmap";
    /**
     * Pattern strings in SimpleDateFormat syntax: "MM" is the month and "mm" the minutes, "HH" a
     * 24-hour hour, "hh" a 12-hour hour, and "a" the AM/PM marker.
     */
    public static String formateChat = "MMMM dd yyyy, HH:mm a";
    public static String startDateFormate = "MM-dd-yyyy";
    public static String endDateFormate = "MMM dd,yyyy";
    /**
     * Twelve-hour clock time with the AM/PM marker and no date part.
     */
    public static String formateChat3 = "hh:mm a";
    public static String formateChat2 = "yyyy-MM-dd HH:mm:ss";
    public static String sermonNotesId = "sermonnotes_id";
    public static String extraId = "message_id";
    public static String extraSermonBitmap = "bitmapImage";
    public static String postMessageValidation = "Please create a post";
    public static String extraLinkId = "linkId";
    public static String sermonSeries = "sermon_series";
    public static String userDetails = "UserData";
    public static String loaderMessage = "Loading please wait...";
    public static String userId = "user_id";
    public static String extraUserId = "us_id";
    public static String color = "color";
    /**
     * Together with RESULT_FOUR_ELEVEN below, a "success" code that makes
     * CommonUtil.isSuccessAnswer show the logout alert and end the session.
     */
    public static final String RESULT_FOUR_TEN = "410";
    public static String extraFromUser = "ExtraFromUser";
    public static String extraUser = "ExtraUser";
    public static String extraGroup = "ExtraGroup";
    public static String joinDateFormate = "yyyy-MM-dd";
    public static String sharedEmail = "email";
    public static String sharedPassword = "password";
    public static String sermonDateFormate = "MM-dd-yyyy";
    public static String extraPosition = "positions";
    public static final int RESULTCODE = 350;
    public static final String RESULT_FOUR_ELEVEN = "411";

    /**
     * Private, so the class cannot be instantiated and is used only through its static members.
     */
    private AllConstants() {
        //Empty constructor
    }

    public static String phone = "Phone number is mandatory fields required";

    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String POST_TITLE = "EXTRA_TITLE";
    public static final String POST_IMAGE = "EXTRA_IMAGE";

    public static String joinDateFormateEvent = "MM-dd-yyyy hh:mm a";
    public static String joinDateFormatedisplay = "MM-dd-yyyy";
    public static final int REQUEST_WRITE_STORAGE = 600;

    /*Type of group messages*/
    public static String GROUP = "group";
    public static String SINGLE = "single";

    /*Add remove group member from socket*/
    public static String SUBSCRIBE = "subscribe";
    public static String UNSUBSCRIBE = "unsubscribe";
    public static String GROUPNAME = "groupName";
    public static String GROUPID = "GroupId";

    /*Event names*/
    public static String LEAVEGROUP = "leaveGroup";
    /**
     * The doubled backslashes are Java escapes, so the runtime value contains single backslashes;
     * the string must match the server's event name exactly for the event to be matched.
     */
    public static String LASTMESSAGEPATH = "App\\Events\\LatestMessages";
    public static String MESSAGERECEIVED = "App\\Events\\MessageReceived";

    public static String CHANNEL = "channel";
    public static String COUNT = "count";

    /**
     * Mutable shared value that starts empty; any class may assign it.
     */
    public static String MEMBERID ="";

    public static String audioFile = "No audio file is available";
    public static String emailCheck = "Please enter valid email";
    /**
     * Process-wide flag that starts false and may be set by any class.
     */
    public static boolean ISCHATSCREEN = false;

    public static final int MARGINE = 5;

    public static String newPass="new_password";
    public static String oldPassword="old_password";
    public static String userPassword="userPass";

    /**
     * Integer request and result codes; they are kept distinct (100, 200, 300 and 500 here, plus
     * 350 and 600 above) so that a receiver can tell the replies apart by value.
     */
    public static final int PICK_FROM_GALLERY = 100;
    public static final int CAMERA_REQUEST = 200;
    public static final int RESULT_ACTIVITY = 300;
    public static final int RESULT_CAL = 500;

    /**
     * Upload target settings: the bucket name and the key prefix for uploaded videos, used
     * together with the identity pool id and MY_REGION below.
     */
    public static final String BUCKET_NAME = "iconnect-local-upload";
    public static final String FOLDERNAME = "admin/uploads/entertainment/videos";
    public static final String COGNITO_POOL_ID = "YOUR_COGNITO_POOL_ID";


    public static String loginDetail = "login";
    public static String extraCash = "cash";


    /**
     * Region enum from the AWS SDK; it must be the region that the bucket and the identity pool
     * belong to.
     */
    public static final Regions MY_REGION = Regions.US_EAST_2;

    public static String extraVideoUrl = "video_url";
    public static String extraMember = "ExtraMember";
    public static String extraGroupUser = "ExtraGroupUser";
    public static String extraVideo = "video";
    public static String extraName = "name";
    public static String resultData = "result";
    public static String resultCount = "count";
    public static String message = "Mandatory fields required";
    public static String passwordCheck = "Password should contain at least 6 digits";
    public static String apiDeviceType = "device_type";
    public static String fcmToken = "push_token";
    public static String apiRegId = "reg_id";
    public static String apiEmail = "email";
    public static String apiPassword = "password";
    public static String BEARER = "Bearer";

    public static final String RESULT_ZERO = "0";

    public static String pdfMessage = "NO PDF found";
    /**
     * Boxed Long values that are unboxed in arithmetic, e.g. TIME_IN_MILLI_60_SECOND *
     * TIME_IN_MILLI_1000 = 60000 milliseconds in a minute.
     */
    public static final Long TIME_IN_MILLI_1000 = 1000L;
    public static final Long TIME_IN_MILLI_60_SECOND = 60L;

    public static String extraPost = "post";

    public static String extraCommentList = "commentlist";
}

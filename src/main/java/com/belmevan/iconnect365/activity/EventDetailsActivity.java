/*
 * Shows one event loaded from the server, lets the user change their attendance, and copies the
 * event into the device calendar. onCreate binds the views, tints the icons with the theme color
 * and wires the click handlers, then calls singelEventListAPI. That call's result fills the views
 * and sets the attendance and rsvpStatus fields and the sync handler. The attend controls go
 * through showAttendDialog, which changes attendance and the button text before attendingApi posts
 * the new value. The sync icon parses the event times in syncEventToCalendar and adds the event at
 * once when checkPermission returns true. Otherwise the event values saved in fields are added by
 * onRequestPermissionsResult once both calendar permissions are granted, and compositeDisposable
 * holds the network requests until onDestroy.
 */
package com.belmevan.iconnect365.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.SingleEventListDeatilPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The screen's state is held in instance fields shared between the lifecycle callbacks, the
 * network callbacks and the permission flow.
 */
public class EventDetailsActivity extends AppCompatActivity {

    // Request code used when asking for the calendar permissions
    private static final int REQUEST_CALENDAR_PERMISSION = 500;

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.mImage)
    public ImageView mImage;
    @BindView(R.id.mImageLayout)
    public CardView mImageLayout;
    @BindView(R.id.mEventName)
    public TextView mEventName;
    @BindView(R.id.mStartTime)
    public TextView mStartTime;
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    @BindView(R.id.mEndTime)
    public TextView mEndTime;
    @BindView(R.id.linearLayout2)
    public LinearLayout linearLayout2;
    @BindView(R.id.mAddress)
    public TextView mAddress;
    @BindView(R.id.mContains)
    public TextView mContains;
    @BindView(R.id.mContaineLayout)
    public CardView mContaineLayout;
    @BindView(R.id.mAttendiBtn)
    public Button mAttendiBtn;
    @BindView(R.id.mNotAttendiBtn)
    public TextView mNotAttendeeBtn;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.mTimeImg)
    public ImageView mTimeImg;
    @BindView(R.id.mAddressImg)
    public ImageView mAddressImg;
    @BindView(R.id.syncItem)
    public ImageView syncItem;
    @BindView(R.id.mLocationImg)
    public ImageView mLocationImg;
    @BindView(R.id.txtLocation)
    public TextView txtLocation;
    @BindView(R.id.mLocationRedirection)
    public ImageView mLocationRedirection;
    @BindView(R.id.llLocation)
    public LinearLayout llLocation;
    /**
     * Taken from the RestClient singleton in onCreate and used by both network calls.
     */
    public ApiService appService;
    /**
     * title through endTime hold the last event passed to checkPermission, so
     * onRequestPermissionsResult can add it after the permission dialog; an empty title means no
     * event has been saved yet.
     */
    private String title = "";
    private String des = "";
    private String location = "";
    private String eventId = "";
    private long startTime = 0L;
    private long endTime = 0L;
    /**
     * Read from the launching intent and sent with both API calls; it is separate from eventId,
     * which is the calendar event id saved by checkPermission.
     */
    private String evntId;
    /**
     * Holds "0" or "1" as a string; it is null until the event load sets it, changes when the
     * dialog's Yes button is pressed, and is sent as-is by attendingApi.
     */
    private String attendance;
    /**
     * Set from the server's rsvp field; only "1" enables the attendance controls.
     */
    private String rsvpStatus;
    /**
     * Theme color read once in onCreate and used for icon tints, the attend button background and
     * the dialog button text.
     */
    private int color;
    /**
     * Every network subscription is added here so onDestroy can cancel all of them together.
     */
    private CompositeDisposable compositeDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details_new);
        // Must run before any bound field is used, since it assigns all the @BindView fields
        // through the generated binding class.
        ButterKnife.bind(this);
        // Read before the tinting below, which all depends on it.
        color = ThemePreferences.getThemeColor(EventDetailsActivity.this);

        mTitle.setText(getString(R.string.event_detail_title));
        mBackBtn.setOnClickListener(v -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));

        ImageViewCompat.setImageTintList(syncItem, ColorStateList.valueOf(color));
        // The icon is replaced here and then tinted further down, after the listener setup.
        menuItem.setImageDrawable(ContextCompat.getDrawable(EventDetailsActivity.this, R.drawable.ic_attendee_icon));

        appService = RestClient.getInstance(EventDetailsActivity.this, false).getApiService();
        // If the extra is missing, evntId stays null and is passed as null to both API calls.
        evntId = getIntent().getStringExtra(AllConstants.entraEventId);
        compositeDisposable = new CompositeDisposable();

        ImageViewCompat.setImageTintList(menuItem, ColorStateList.valueOf(color));
        menuItem.setOnClickListener(v -> {
            startActivity(new Intent(EventDetailsActivity.this, AttendeeActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });

        ImageViewCompat.setImageTintList(mTimeImg, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(mAddressImg, ColorStateList.valueOf(color));

        // The background is wrapped so the tint can apply to it, and the wrapped drawable is set
        // back because the tint acts on the wrapper.
        Drawable drawable = DrawableCompat.wrap(mAttendiBtn.getBackground());
        DrawableCompat.setTint(drawable, color);
        mAttendiBtn.setBackground(drawable);
        // Toggles the attendance: from "0" it offers attending ("1"), and from "1" it offers not
        // attending ("0"); any other value does nothing.
        mAttendiBtn.setOnClickListener(v -> {
            if (attendance.equals("0")) {
                showAttendDialog("1", R.string.conformMessage_of_attending_event);
            } else if (attendance.equals("1")) {
                showAttendDialog("0", R.string.conformationMessage_not_attending_event);
            }
        });

        // The separate not-attending control always asks to set "0". It is visible only when the
        // server sent an attending status that is neither "0" nor "1".
        mNotAttendeeBtn.setOnClickListener(v -> {

            showAttendDialog("0", R.string.conformationMessage_not_attending_event);

        });
        // The load starts last, so its result lands on views whose tints and listeners are already
        // in place.
        singelEventListAPI();

    }

    /**
     * Asks the user to confirm a change to attendingStatus; attendance, the button text and the
     * visibility change, and the request is sent, only on Yes. The dialog is not cancellable, so
     * the user must pick Yes or No.
     */
    private void showAttendDialog(String attendingStatus, int alertMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(alertMsg);
        builder.setPositiveButton(getString(R.string.yes),
                (dialog, which) -> {
                    // Local state changes before the request and is not rolled back, so the screen
                    // shows the new status even if attendingApi fails or there is no connection.
                    attendance = attendingStatus;
                    mNotAttendeeBtn.setVisibility(View.GONE);
                    // The button shows the opposite action: after choosing "1" it offers not
                    // attending, and after "0" it offers attending.
                    if (attendingStatus.equals("1")) {
                        mAttendiBtn.setText(R.string.not_attending_withount_underline);
                    } else {
                        mAttendiBtn.setText(R.string.i_m_attending);
                    }
                    attendingApi();
                });

        builder.setNegativeButton(getString(R.string.no),
                (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // AlertDialog gives out its buttons only after show(), which is why the colors are set
        // here rather than on the builder.
        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(color);
        button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button.setTextColor(color);
    }

    /**
     * Posts the current attendance for this user and event, with the id and token from the app
     * preferences. A success response is ignored; a failure or a missing connection shows an alert
     * anchored to mNotAttendeeBtn.
     */
    private void attendingApi() {
        String userId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
        // Connectivity is checked first, so no request is built while offline.
        if (CommonUtil.isConnected(getApplicationContext()))
            compositeDisposable.add(
                    appService.doEventAttendingWithFields(userId, evntId, attendance,
                            MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken()
                    )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(attendingPojo -> {

                                    },
                                    throwable ->
                                            CommonUtil.alertDisplay(mNotAttendeeBtn, EventDetailsActivity.this,
                                                    getString(R.string.something_went_wrong)))
            );
        else {
            CommonUtil.alertDisplay(mNotAttendeeBtn, this,
                    AllConstants.interCheckMessage);
        }
    }


    /**
     * Loads the event for evntId and the current user, then fills the whole screen from the
     * response.
     */
    private void singelEventListAPI() {
        String userId = MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getId();
        if (CommonUtil.isConnected(getApplicationContext()))
            compositeDisposable.add(
                    appService.doSingleEventListwithField(evntId, userId,
                            MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken()
                    )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(pojo -> {
                                        if (pojo != null) {
                                            // Either of the two result codes ends in a logout
                                            // alert with the server message, and the content stays
                                            // hidden.
                                            if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                                CommonUtil.logoutAlert(this, pojo.getMessage());
                                            } else {
                                                // The content is made visible only for a usable
                                                // response.
                                                scrollView.setVisibility(View.VISIBLE);
                                                rsvpStatus = pojo.getEventDetails().getRsvp();
                                                // rsvp "1" enables the attendance controls, and the
                                                // attending status picks the button text and the
                                                // starting value of attendance.
                                                if (rsvpStatus.equals("1")) {
                                                    if (pojo.getEventDetails().getAttendingStatus().equals("1")) {
                                                        mAttendiBtn.setText(R.string.not_attending_withount_underline);
                                                        mNotAttendeeBtn.setVisibility(View.GONE);
                                                        attendance = "1";
                                                    } else if (pojo.getEventDetails().getAttendingStatus().equals("0")) {
                                                        mAttendiBtn.setText(R.string.i_m_attending);
                                                        mNotAttendeeBtn.setVisibility(View.GONE);
                                                        attendance = "0";
                                                    } else {
                                                        // An unknown status starts attendance at "0" and
                                                        // shows the not-attending control, so a first tap on
                                                        // the attend button offers attending.
                                                        attendance = "0";
                                                        mNotAttendeeBtn.setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    mNotAttendeeBtn.setVisibility(View.GONE);
                                                    // INVISIBLE keeps the button's space in the layout,
                                                    // while GONE removes the other control.
                                                    mAttendiBtn.setVisibility(View.INVISIBLE);
                                                }
                                                // The attendee menu is shown only when visibleToUser
                                                // is "1".
                                                if (pojo.getEventDetails().getVisibleToUser().equals("1"))
                                                    menuItem.setVisibility(View.VISIBLE);
                                                else
                                                    menuItem.setVisibility(View.GONE);

                                                syncItem.setVisibility(View.VISIBLE);
                                                // The listener keeps this response's details, so
                                                // syncing uses the data from the latest load.
                                                syncItem.setOnClickListener(v -> syncEventToCalendar(pojo.getEventDetails()));

                                                String dateEvent = pojo.getEventDetails().getEventDate();
                                                String dateEnd = pojo.getEventDetails().getEventEndDate();

                                                // Server dates are parsed with one pattern and shown
                                                // with another. A date that does not parse is shown
                                                // as sent.
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AllConstants.joinDateFormatedisplay, Locale.getDefault());
                                                // If the start date fails to parse, the exception
                                                // skips the end date as well, so both stay null. If
                                                // only the end date fails, the start date is still
                                                // formatted.
                                                Date parsedStartDate = null;
                                                Date parsedEndDate = null;
                                                try {
                                                    parsedStartDate = simpleDateFormat.parse(dateEvent);
                                                    parsedEndDate = simpleDateFormat.parse(dateEnd);
                                                } catch (ParseException e) {
                                                    Log.e(getString(R.string.error), e.getMessage());

                                                }

                                                // Parsed dates are reformatted with endDateFormate,
                                                // and a date that did not parse falls back to the
                                                // raw server text.
                                                SimpleDateFormat formater = new SimpleDateFormat(AllConstants.endDateFormate, Locale.getDefault());
                                                String displayStartDate = parsedStartDate == null ? dateEvent : formater.format(parsedStartDate);
                                                String displayEndDate = parsedEndDate == null ? dateEnd : formater.format(parsedEndDate);
                                                // The start line joins the day, the display date and
                                                // the time through a string resource format; the end
                                                // line does the same with the end fields.
                                                String startDate = String.format(getString(R.string.eventstartdateFormate), pojo.getEventDetails().getEventDay(), displayStartDate, pojo.getEventDetails().getEventTime());
                                                String endDate = String.format(getString(R.string.eventEndDateFormate), pojo.getEventDetails().getEventEndDay(), displayEndDate, pojo.getEventDetails().getEventTimeEnd());
                                                mEventName.setText(pojo.getEventDetails().getEventName());
                                                mAddress.setText(pojo.getEventDetails().getEventLocation());
                                                // An empty or null address hides the whole location
                                                // row, so the map button gets no listener.
                                                if (TextUtils.isEmpty(pojo.getEventDetails().getAddress())) {
                                                    llLocation.setVisibility(View.GONE);
                                                } else {
                                                    llLocation.setVisibility(View.VISIBLE);
                                                    txtLocation.setText(pojo.getEventDetails().getAddress());
                                                    mLocationRedirection.setOnClickListener(view -> {
                                                        // Builds a map query from latitude, longitude and
                                                        // address.
                                                        String geoUri = "http://maps.google.com/maps?q=loc:" + pojo.getEventDetails().getLatitude() + "," + pojo.getEventDetails().getLongitude() + " (" + pojo.getEventDetails().getAddress() + ")";
                                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                                Uri.parse(geoUri));
                                                        // The explicit class name sends the intent straight
                                                        // to that one maps activity, not to a chooser.
                                                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                                                        startActivity(intent);
                                                    });
                                                }
                                                mStartTime.setText(startDate);
                                                mEndTime.setText(endDate);
                                                mContains.setText(pojo.getEventDetails().getEventDescription());
                                                // With no image, a placeholder is shown and
                                                // mImageLayout gets no click listener.
                                                if (pojo.getEventDetails().getImage().isEmpty())
                                                    mImage.setImageResource(R.drawable.ic_no_imagefound);
                                                else {
                                                    CommonUtil.imageLoad(EventDetailsActivity.this, pojo.getEventDetails().getImage(), mImage);
                                                    mImageLayout.setOnClickListener(v -> {
                                                        Intent intent = new Intent(EventDetailsActivity.this, DisplayPhotoActivity.class);
                                                        // The image value from the server is passed under
                                                        // the imageBitmap key for the photo screen.
                                                        intent.putExtra(AllConstants.imageBitmap, pojo.getEventDetails().getImage());
                                                        startActivity(intent);
                                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                    });
                                                }
                                            }
                                        } else {
                                            // Reached when the response object is null.
                                            CommonUtil.alertDisplay(mNotAttendeeBtn, this, pojo.getMessage());
                                        }

                                    },
                                    throwable ->
                                            CommonUtil.alertDisplay(mNotAttendeeBtn, EventDetailsActivity.this,
                                                    getString(R.string.something_went_wrong)))
            );
        else {
            CommonUtil.alertDisplay(mNotAttendeeBtn, this,
                    AllConstants.interCheckMessage);
        }

    }

    /**
     * Turns the event's start and end dates and times into epoch milliseconds and adds them to the
     * device calendar, going through checkPermission first.
     */
    private void syncEventToCalendar(SingleEventListDeatilPojo.EventDetails eventDetails) {
        // The rotation starts before parsing, so it plays even when the dates fail to parse.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        syncItem.startAnimation(animation);
        // Date and time are joined with timeFormate and then parsed with joinDateFormateEvent, so
        // the two patterns must agree.
        String startDate = String.format(getString(R.string.timeFormate), eventDetails.getEventDate(), eventDetails.getEventTime());
        String endDate = String.format(getString(R.string.timeFormate), eventDetails.getEventEndDate(), eventDetails.getEventTimeEnd());


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AllConstants.joinDateFormateEvent, Locale.getDefault());
        Date parsedStartDate = null;
        Date parsedEndDate = null;
        // These stay 0 only when a parsed date comes back null.
        long startTimeEnt = 0;
        long endTimeEnt = 0;
        // A date or time that does not parse adds nothing to the calendar.
        try {
            parsedStartDate = simpleDateFormat.parse(startDate);
            parsedEndDate = simpleDateFormat.parse(endDate);
            if (parsedStartDate != null) {
                Calendar startTime = Calendar.getInstance();
                startTime.setTime(parsedStartDate);
                // The Calendar round trip gives the same value as parsedStartDate.getTime().
                startTimeEnt = startTime.getTimeInMillis();

            }
            if (parsedEndDate != null) {
                Calendar endTime = Calendar.getInstance();
                endTime.setTime(parsedEndDate);
                endTimeEnt = endTime.getTimeInMillis();
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Returning here skips checkPermission, so nothing is saved for a later permission
            // result.
            return;
        }
        // checkPermission also stores these values, so when it asks for permission and returns
        // false, the add happens later in onRequestPermissionsResult.
        if (checkPermission(eventDetails.getEventName(), startTimeEnt, endTimeEnt, eventDetails.getEventDescription(), eventDetails.getEventLocation(), eventDetails.getId())) {
            CommonUtil.addToCalendar(this, eventDetails.getEventName(), startTimeEnt, endTimeEnt, eventDetails.getEventDescription(), eventDetails.getEventLocation(), eventDetails.getId());
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending requests, so their callbacks do not update the views of a
        // destroyed activity.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }


    /**
     * Saves the arguments first so the permission callback can use them. Returns true below API
     * 23, or when either calendar permission is already granted. It asks only when both are
     * missing, and then returns false.
     */
    public boolean checkPermission(String title, long startTime, long endTime, String des, String location, String eventId) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.des = des;
        this.location = location;
        this.eventId = eventId;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED) {

                // The explanation dialog appears only when the system says a rationale is due for
                // both permissions. Yes requests them, and dismissing the dialog requests nothing.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_CALENDAR) && ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_CALENDAR)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle(getString(R.string.permission_necessary));
                    alertBuilder.setMessage(getString(R.string.calendar_permission_message));

                    alertBuilder.setPositiveButton(android.R.string.yes,
                            (dialog, which) ->
                                    ActivityCompat.requestPermissions(EventDetailsActivity.this,
                                            new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, REQUEST_CALENDAR_PERMISSION));
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    // Without a rationale, both permissions are requested directly under the same
                    // request code.
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                            REQUEST_CALENDAR_PERMISSION);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * Both results must be granted; they are read in the order they were requested, WRITE_CALENDAR
     * and then READ_CALENDAR.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALENDAR_PERMISSION) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // An empty title means checkPermission never saved an event, so nothing is added.
                if (!title.isEmpty()) {
                    CommonUtil.addToCalendar(EventDetailsActivity.this, title, startTime, endTime, des, location, eventId);
                }
            }
        }
    }

    /**
     * Finishes with the reverse slide of the one used when opening other screens.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}

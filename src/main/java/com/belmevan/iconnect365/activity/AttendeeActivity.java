/*
 * Screen that lists the attendees of the event whose id is stored in app preferences. onCreate
 * binds views, tints the back button with the theme color, sets up the list and adapter, then
 * makes one call to fetch attendees. The response fills the list on the main thread or triggers a
 * logout alert or error message, and the subscription is disposed in onDestroy.
 */
package com.belmevan.iconnect365.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.adapter.EventAttendingUserAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.EventAtendUserDeatilPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AttendeeActivity extends AppCompatActivity{

    //Global Varible
    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.mEventAttendeeListRecyclar)
    public ShimmerRecyclerView eventAttendeeListRecycler;
    @BindView(R.id.noAttendeeFound)
    public TextView noAttendeeFound;


    public ApiService appService;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each response before
     * notifyDataSetChanged.
     */
    private List<EventAtendUserDeatilPojo.EventDetail> attendeeList;

    /**
     * Handle to the running request, kept so onDestroy can cancel it.
     */
    private Disposable dis;
    private EventAttendingUserAdapter eventAttendingUserAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee_new);
        // Binding must come before any use of the annotated view fields, which are null until
        // then.
        ButterKnife.bind(this);
        final int color = ThemePreferences.getThemeColor(this);
        mTitle.setText(getString(R.string.attendee_title));
        mBackBtn.setOnClickListener(view -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));
        // The service must exist before eventAttentUserDeatilAPI runs, because that method calls
        // it directly.
        appService = RestClient.getInstance(AttendeeActivity.this, false).getApiService();
        eventAttendeeListRecycler.setLayoutManager(new LinearLayoutManager(this));
        eventAttendeeListRecycler.setItemAnimator(new DefaultItemAnimator());
        attendeeList = new ArrayList<>();
        eventAttendingUserAdapter = new EventAttendingUserAdapter(AttendeeActivity.this, attendeeList);
        eventAttendeeListRecycler.setAdapter(eventAttendingUserAdapter);

        eventAttentUserDeatilAPI();

    }


    private void eventAttentUserDeatilAPI() {
        // Without a connection no request is made and only the no-internet message is shown.
        if (CommonUtil.isConnected(getApplicationContext())) {
            String eventId = MyApplication.getAppPreference().getString(AllConstants.entraEventId);

            // The request runs on a new thread while the result handlers run on the main thread,
            // where views can be changed.
            dis = appService.doEventAttendUserDetail(eventId, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(eventAtendUserDeatilPojo -> {
                        if (eventAtendUserDeatilPojo != null) {
                            attendeeList.clear();
                            // A RESULT_ONE status fills the list; RESULT_FOUR_TEN or
                            // RESULT_FOUR_ELEVEN shows a logout alert with the server message and
                            // leaves it empty; any other status also leaves it empty.
                            if (eventAtendUserDeatilPojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                attendeeList.addAll(eventAtendUserDeatilPojo.getEventDetails());
                            } else if (eventAtendUserDeatilPojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || eventAtendUserDeatilPojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                CommonUtil.logoutAlert(AttendeeActivity.this, eventAtendUserDeatilPojo.getMessage());
                            }
                            // Whichever branch ran, an empty list shows the empty-state text.
                            if(attendeeList.size()<=0){
                                eventAttendeeListRecycler.setVisibility(View.GONE);
                                noAttendeeFound.setVisibility(View.VISIBLE);
                            }else{
                                eventAttendeeListRecycler.setVisibility(View.VISIBLE);
                                noAttendeeFound.setVisibility(View.GONE);
                            }
                            eventAttendingUserAdapter.notifyDataSetChanged();
                        } else {
                            // A null body and a failed request (the throwable handler below) both
                            // show the same generic error.
                            CommonUtil.alertDisplay(eventAttendeeListRecycler, AttendeeActivity.this, getString(R.string.something_went_wrong));
                        }

                    }, throwable -> CommonUtil.alertDisplay(eventAttendeeListRecycler, AttendeeActivity.this, getString(R.string.something_went_wrong)));
        } else {
            CommonUtil.alertDisplay(eventAttendeeListRecycler, AttendeeActivity.this, AllConstants.interCheckMessage);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callbacks from touching this activity's views after it is destroyed.
        if (dis != null && !dis.isDisposed())
            dis.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Overrides the exit animation so the screen slides out to the right.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}

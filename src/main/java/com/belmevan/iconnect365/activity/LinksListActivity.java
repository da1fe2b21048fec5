/*
 * Lists the links for one link id, which the caller passes as the AllConstants.extraLinkId intent
 * extra. onCreate binds the views, tints the back button, creates the API service and a
 * LinkItemAdapter over list, then calls linkListAPI. That method sends the id and member token off
 * the main thread. It fills list on success, sends two result codes to the logout alert and shows
 * empty-state text for the rest. Unlike LinksActivity, a null reply raises an error alert here.
 * onDestroy cancels the request held in dis.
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
import com.belmevan.iconnect365.adapter.LinkItemAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.SermonExpensionLinkPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <h>LinksListActivity</h>
 * <p>
 * This ActivityClass is used for displaying the Link List
 */
public class LinksListActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.menuItem)
    public ImageView menuItem;

    public ApiService appService;
    /**
     * The single request started by linkListAPI, kept so onDestroy can cancel it; it stays null
     * when offline.
     */
    private Disposable dis;

    @BindView(R.id.expensionlink_recyclar)
    public ShimmerRecyclerView linkRecyclar;
    @BindView(R.id.emptyLinks)
    public TextView emptyLinks;
    private LinkItemAdapter linkItemAdapter;
    /**
     * The adapter is constructed with this exact list, and linkListAPI empties and refills it
     * without reassigning it.
     */
    private List<SermonExpensionLinkPojo.SermonsExpensionLink> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_links_list_new);
        // Binding must come before the view fields are used below.
        ButterKnife.bind(this);

        int themeColor = ThemePreferences.getThemeColor(LinksListActivity.this);
        mTitle.setText(getString(R.string.sermon_links));

        mBackBtn.setOnClickListener(view -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(themeColor));

        appService = RestClient.getInstance(LinksListActivity.this, false).getApiService();
        //used to display links on the recyclerview in list format.
        LinearLayoutManager customLayoutManager = new LinearLayoutManager(getApplicationContext());
        linkRecyclar.setLayoutManager(customLayoutManager);
        linkRecyclar.setItemAnimator(new DefaultItemAnimator());
        list = new ArrayList<>();
        // This adapter receives the activity itself as context, whereas the custom links screen
        // passes the application context.
        linkItemAdapter = new LinkItemAdapter(this, list);
        linkRecyclar.setAdapter(linkItemAdapter);
        // Called after setAdapter because a successful reply notifies linkItemAdapter.
        linkListAPI();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Setting the transition straight after finish gives this exit the slide animation instead
        // of the default one.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    // Used for getting the list of links for the link id passed in the intent
    private void linkListAPI() {
        // This is read before the connectivity check; if the extra is absent, getStringExtra
        // returns null and that null is what gets sent.
        String id = getIntent().getStringExtra(AllConstants.extraLinkId);
        if (CommonUtil.isConnected(getApplicationContext())) {
            // The request runs on a new thread via subscribeOn, while observeOn returns both
            // callbacks to the main thread so they can change views.
            dis = appService
                    .getExpensionSemonLinksWithFields(id, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(pojo -> {
                        if (pojo != null) {
                            if (pojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                emptyLinks.setVisibility(View.GONE);
                                linkRecyclar.setVisibility(View.VISIBLE);
                                // Clearing first makes the reply replace earlier rows rather than
                                // add to them; notifyDataSetChanged then redraws every row.
                                list.clear();
                                list.addAll(pojo.getSermonsexpensionLinks());
                                linkItemAdapter.notifyDataSetChanged();

                            } else if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                // RESULT_FOUR_TEN or RESULT_FOUR_ELEVEN leave the list as it is
                                // and pass the server message to CommonUtil.logoutAlert.
                                CommonUtil.logoutAlert(this, pojo.getMessage());
                            } else {
                                // Every other code hides the list and shows the empty-state text.
                                linkRecyclar.setVisibility(View.GONE);
                                emptyLinks.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Here a null reply counts as an error, shown as an alert, and the
                            // list and empty text keep their current visibility.
                            CommonUtil.alertDisplay(linkRecyclar, LinksListActivity.this, getString(R.string.something_went_wrong));
                        }
                    }, e -> {
                        //Alert Dialog when throws server error
                        CommonUtil.alertDisplay(linkRecyclar, LinksListActivity.this, getString(R.string.something_went_wrong));
                    });
        } else {
            //Alert Dialog when throws internet connection error
            CommonUtil.alertDisplay(linkRecyclar, LinksListActivity.this, AllConstants.interCheckMessage);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late reply from updating views of a destroyed activity; dis is null if
        // no request was made.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
        super.onDestroy();
    }
}

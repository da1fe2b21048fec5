/*
 * Shows the signed-in member's custom links in a list. onCreate binds the views, tints the back
 * button with the theme colour, builds the API service and a list-backed adapter, then calls
 * getCustomLink once. getCustomLink fetches the links with the stored member token off the main
 * thread. Back on the main thread it does one of three things: fills linkList and refreshes the
 * adapter, passes the server message to the logout alert, or swaps the list for the empty-state
 * text. onDestroy disposes the pending request held in dis.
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
import com.belmevan.iconnect365.adapter.CustomLinkItemAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.CustomLinkPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <h>LinksActivity</h>
 * <p>
 * This Class used for showing the list of Custom Links.
 */

public class LinksActivity extends AppCompatActivity {

    /**
     * Built in onCreate before getCustomLink runs, which needs it.
     */
    public ApiService appService;
    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.menuItem)
    public ImageView menuItem;

    @BindView(R.id.mLinksListRecycler)
    public ShimmerRecyclerView mLinksListRecycler;
    @BindView(R.id.emptyLinks)
    public TextView emptyLinks;

    private CustomLinkItemAdapter customLinkItemAdapter;
    /**
     * The same list object handed to the adapter's constructor in onCreate; getCustomLink empties
     * and refills it but never reassigns it.
     */
    private List<CustomLinkPojo.CustomPojoList> linkList;
    /**
     * Handle to the one request getCustomLink starts, kept so onDestroy can cancel it; it stays
     * null when the device was offline and no request was made.
     */
    private Disposable dis;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_links_new);
        // Must run before any use of the annotated view fields, which stay null until binding.
        ButterKnife.bind(this);

        int themeColor = ThemePreferences.getThemeColor(LinksActivity.this);
        mTitle.setText(getString(R.string.custome_links_title));

        mBackBtn.setOnClickListener(view -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(themeColor));

        appService = RestClient.getInstance(LinksActivity.this, false).getApiService();
        //used to display links on the recyclerview in list format.
        LinearLayoutManager customLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLinksListRecycler.setLayoutManager(customLayoutManager);
        mLinksListRecycler.setItemAnimator(new DefaultItemAnimator());
        linkList = new ArrayList<>();
        customLinkItemAdapter = new CustomLinkItemAdapter(getApplicationContext(), linkList);
        mLinksListRecycler.setAdapter(customLinkItemAdapter);

        // Called only after setAdapter, because a successful reply calls notifyDataSetChanged on
        // customLinkItemAdapter.
        getCustomLink();
    }

    @Override
    public void onBackPressed() {
        // finish comes first, and overridePendingTransition right after it replaces the default
        // exit animation with the slide for this close.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

    }

    // Used for getting the list of Custom Links
    private void getCustomLink() {
        // The connectivity check comes before any request; when it fails, only the connection
        // alert appears and dis is left unset.
        if (CommonUtil.isConnected(getApplicationContext())) {
            // subscribeOn runs the request on a new thread, and observeOn delivers both callbacks
            // on the main thread, which they need because they change view visibility.
            dis = appService.getCustomLink(MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(pojo -> {
                        // A null reply is handled like an unsuccessful code: the list is hidden
                        // and emptyLinks is shown.
                        if (pojo != null) {
                            if (pojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                emptyLinks.setVisibility(View.GONE);
                                mLinksListRecycler.setVisibility(View.VISIBLE);
                                // Clearing before addAll replaces old rows instead of appending to
                                // them, so a repeated fetch does not duplicate entries;
                                // notifyDataSetChanged then redraws the whole list.
                                linkList.clear();
                                linkList.addAll(pojo.getCustomPojoListList());
                                customLinkItemAdapter.notifyDataSetChanged();

                            } else if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                // For RESULT_FOUR_TEN or RESULT_FOUR_ELEVEN the list is left
                                // untouched, and the server message goes to CommonUtil.logoutAlert
                                // with this activity as context.
                                CommonUtil.logoutAlert(this, pojo.getMessage());
                            } else {
                                // Any other code hides the list and shows the empty-state text.
                                mLinksListRecycler.setVisibility(View.GONE);
                                emptyLinks.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mLinksListRecycler.setVisibility(View.GONE);
                            emptyLinks.setVisibility(View.VISIBLE);
                        }
                    }, e -> {
                        //Alert Dialog when throws server error
                        CommonUtil.alertDisplay(mLinksListRecycler, LinksActivity.this, getString(R.string.something_went_wrong));
                    });

        } else {
            //Alert Dialog when throws internet connection error
            CommonUtil.alertDisplay(mLinksListRecycler, LinksActivity.this, AllConstants.interCheckMessage);
        }

    }

    @Override
    protected void onDestroy() {
        // Disposing keeps the callbacks from touching views of a destroyed activity; the null
        // check covers the offline case, where dis was never assigned.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
        super.onDestroy();
    }
}

/*
 * Shows the signed-in member's donation links in a list fetched from the API. onCreate sets up the
 * themed header, the REST service and a vertical list, then calls donateAPI. That call runs the
 * request off the main thread and handles the result on the main thread, switching between the
 * list and an empty-state label. The request's Disposable is held so onDestroy can cancel a
 * callback that would otherwise touch views of a closed screen.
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
import com.belmevan.iconnect365.adapter.DonateLinkItemAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DonateActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.rvDonateRecycler)
    public ShimmerRecyclerView rvDonateRecycler;
    @BindView(R.id.listEmpty)
    public TextView listEmpty;

    /**
     * The client is built with false as its second argument, and every request on this screen goes
     * through it.
     */
    public ApiService appService;
    /**
     * Holds the single in-flight request and is disposed in onDestroy.
     */
    private Disposable dis;
    private DonateLinkItemAdapter donateLinkItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate_new);
        ButterKnife.bind(this);


        int colorPrimary = ThemePreferences.getThemeColor(this);

        mTitle.setText(getString(R.string.donation_links_title));
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(colorPrimary));
        mBackBtn.setOnClickListener(v -> onBackPressed());
        appService = RestClient.getInstance(this, false).getApiService();
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getApplicationContext());
        rvDonateRecycler.setLayoutManager(layoutmanager);
        rvDonateRecycler.setItemAnimator(new DefaultItemAnimator());

        // The fetch runs once per creation, so a recreated activity requests the links again.
        donateAPI();
    }


    private void donateAPI() {
        // When there is no connection, the request is skipped and only a message is shown, so the
        // list keeps its initial state.
        if (CommonUtil.isConnected(getApplicationContext())) {
            // The request is authenticated with the token stored for the current member, so a user
            // detail must already be saved. The request itself runs on a new thread, while results
            // and errors return on the main thread, where the views can be changed.
            dis = appService.getDonateLink(MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(donatePojo -> {
                        if (donatePojo != null) {
                            // Only the RESULT_ONE code means success; the list then replaces the
                            // empty label and the adapter gets the returned links.
                            if (donatePojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                this.listEmpty.setVisibility(View.GONE);
                                this.rvDonateRecycler.setVisibility(View.VISIBLE);
                                donateLinkItemAdapter = new DonateLinkItemAdapter(this, donatePojo.getList());
                                rvDonateRecycler.setAdapter(donateLinkItemAdapter);
                            } else if (donatePojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || donatePojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                // these status codes force the user to log out
                                CommonUtil.logoutAlert(this, donatePojo.getMessage());
                            } else {
                                // Any other code shows the empty label without an alert.
                                this.rvDonateRecycler.setVisibility(View.GONE);
                                this.listEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A null body is handled like an empty result, with an alert added. A
                            // thrown error only shows the alert and leaves the visibility
                            // unchanged.
                            this.rvDonateRecycler.setVisibility(View.GONE);
                            this.listEmpty.setVisibility(View.VISIBLE);
                            CommonUtil.alertDisplay(rvDonateRecycler, this, getString(R.string.something_went_wrong));
                        }
                    }, throwable -> CommonUtil.alertDisplay(rvDonateRecycler, this, getString(R.string.something_went_wrong)));
        } else {
            CommonUtil.alertDisplay(rvDonateRecycler, this, AllConstants.interCheckMessage);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing only when still active avoids a redundant call once the request has finished.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}

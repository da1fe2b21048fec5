/*
 * Shows one sermon series. It reads an image path and a series id from the launching intent,
 * fetches the series entries from the API and fills a RecyclerView through SermonDetailAdapter,
 * which shares the listOfChapter list with the activity. onCreate must bind the views and build
 * the adapter before getExpensionSermonListAPI runs, because the response callback only refills
 * that shared list and notifies the adapter. Tapping the card opens the image full screen when a
 * path exists, and failures switch to an empty-state text through recyclerHide. The single request
 * is held in dis and disposed in onDestroy.
 */
package com.belmevan.iconnect365.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.belmevan.android.themelibrary.util.ThemePreferences;
import com.belmevan.iconnect365.R;
import com.belmevan.iconnect365.adapter.SermonDetailAdapter;
import com.belmevan.iconnect365.application.MyApplication;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;
import com.belmevan.iconnect365.model.ExpensionSermonActivityPojo;
import com.belmevan.iconnect365.utils.AllConstants;
import com.belmevan.iconnect365.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SermonDetailsActivity extends AppCompatActivity {

    @BindView(R.id.mBackBtn)
    public ImageView mBackBtn;
    @BindView(R.id.mTitle)
    public TextView mTitle;
    @BindView(R.id.menuItem)
    public ImageView menuItem;
    @BindView(R.id.mImage)
    public ImageView mImage;
    @BindView(R.id.mContaineLayout)
    public CardView mContaineLayout;
    @BindView(R.id.rvSermonDetails)
    public ShimmerRecyclerView rvSermonDetails;
    @BindView(R.id.emptyChapter)
    public TextView emptyChapter;
    /**
     * Built in onCreate from RestClient.getInstance with false as the second argument, and used
     * only for the one list request.
     */
    public ApiService appService;
    private SermonDetailAdapter sermonDetailAdapter;
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and
     * addAll. Assigning a new list would leave the adapter showing the old one.
     */
    private List<ExpensionSermonActivityPojo.ExpensionSermonList> listOfChapter;
    private Disposable dis;
    /**
     * Starts as an empty string rather than null, so the isEmpty checks in the click handler and
     * the response callback work when the intent carries no extras.
     */
    private String imagePath = "";
    private String sermonSeriesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sermon_details_new);
        ButterKnife.bind(this);

        int color = ThemePreferences.getThemeColor(this);

        mTitle.setText(getString(R.string.sermons_details_title));
        mBackBtn.setOnClickListener(view -> onBackPressed());
        ImageViewCompat.setImageTintList(mBackBtn, ColorStateList.valueOf(color));

        appService = RestClient.getInstance(this, false).getApiService();
        listOfChapter = new ArrayList<>();

        sermonDetailAdapter = new SermonDetailAdapter(this, listOfChapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvSermonDetails.setLayoutManager(layoutManager);
        rvSermonDetails.setItemAnimator(new DefaultItemAnimator());
        rvSermonDetails.setAdapter(sermonDetailAdapter);

        // Each extra falls back to an empty string when its key is absent. With no extras at all,
        // both fields keep their initial values.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imagePath = extras.getString(AllConstants.extraSermonBitmap, "");
            sermonSeriesId = extras.getString(AllConstants.sermonNotesId, "");

        }

        // The tap does something only when an image path was passed in. The path string, not a
        // bitmap, is forwarded under the imageBitmap key.
        mContaineLayout.setOnClickListener(view -> {
            if (!imagePath.isEmpty()) {
                Intent intent = new Intent(SermonDetailsActivity.this, DisplayPhotoActivity.class);
                intent.putExtra(AllConstants.imageBitmap, imagePath);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        getExpensionSermonListAPI();
    }

    @Override
    public void onBackPressed() {
        // finish is called first so the slide-back transition applies to this activity's exit.
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

    }

    private void getExpensionSermonListAPI() {
        // When offline, no request is made and the empty state and alert appear at once.
        if (CommonUtil.isConnected(getApplicationContext())) {

            // The request subscribes on a new thread and its callbacks run on the main thread,
            // where the view updates inside them must happen. The token comes from the stored user
            // detail.
            dis = appService.getExpensionSermonList(sermonSeriesId, MyApplication.getAppPreference().getUserDetail().getSingleMemberDetail().getToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(pojo -> {
                                // A null response changes nothing on screen.
                                if (pojo != null) {
                                    // On the success code the card is shown and the list contents
                                    // are replaced. The RESULT_FOUR_TEN and RESULT_FOUR_ELEVEN
                                    // codes raise the logout alert with the server message, and
                                    // any other code shows the empty state.
                                    if (pojo.getSuccess().equals(AllConstants.RESULT_ONE)) {
                                        mContaineLayout.setVisibility(View.VISIBLE);

                                        // Clearing before addAll makes a repeated response replace
                                        // the entries instead of appending them.
                                        listOfChapter.clear();
                                        if (!imagePath.isEmpty()) {
                                            CommonUtil.imageLoad(this, imagePath, mImage);
                                        } else {
                                            mImage.setImageResource(R.drawable.ic_no_imagefound);
                                        }
                                        listOfChapter.addAll(pojo.getExpensionsermonList());

                                        sermonDetailAdapter.notifyDataSetChanged();

                                    } else if (pojo.getSuccess().equals(AllConstants.RESULT_FOUR_TEN) || pojo.getSuccess().equals(AllConstants.RESULT_FOUR_ELEVEN)) {
                                        CommonUtil.logoutAlert(this, pojo.getMessage());
                                    } else {
                                        recyclerHide();
                                    }
                                }
                            }
                            , e -> {
                                // A network or parsing error also ends in the empty state,
                                // followed by a generic alert anchored on the list view.
                                recyclerHide();
                                CommonUtil.alertDisplay(rvSermonDetails, this, getString(R.string.something_went_wrong));
                            }
                    );
        } else {
            recyclerHide();
            CommonUtil.alertDisplay(rvSermonDetails, this, AllConstants.interCheckMessage);
        }
    }

    /**
     * Hides both the list and the image card and shows emptyChapter. Only the success branch sets
     * the card visible again, and nothing in this class shows rvSermonDetails again.
     */
    private void recyclerHide() {
        rvSermonDetails.setVisibility(View.GONE);
        mContaineLayout.setVisibility(View.GONE);
        emptyChapter.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late response from reaching the views after the activity is destroyed.
        if (dis != null && !dis.isDisposed()) {
            dis.dispose();
        }
        super.onDestroy();
    }

}

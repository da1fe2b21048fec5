/*
 * Stand-in for com.allattentionhere.autoplayvideos.AAH_CustomRecyclerView (AutoplayVideos 0.2.0,
 * not served by any registry): a RecyclerView that, after each layout and scroll, plays the
 * video of every row at least visiblePercent visible and pauses the others.
 */
package com.allattentionhere.autoplayvideos;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class AAH_CustomRecyclerView extends RecyclerView {

    private float visiblePercent = 100f;
    private Activity activity;

    public AAH_CustomRecyclerView(Context context) {
        super(context);
    }

    public AAH_CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AAH_CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setVisiblePercent(float visiblePercent) {
        this.visiblePercent = visiblePercent;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        playAvailableVideos();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        playAvailableVideos();
    }

    @Override
    protected void onDetachedFromWindow() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof AAH_CustomViewHolder) {
                ((AAH_CustomViewHolder) holder).release();
            }
        }
        super.onDetachedFromWindow();
    }

    private void playAvailableVideos() {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewHolder holder = getChildViewHolder(child);
            if (!(holder instanceof AAH_CustomViewHolder) || child.getHeight() == 0) {
                continue;
            }
            AAH_CustomViewHolder row = (AAH_CustomViewHolder) holder;
            int visible = Math.min(child.getBottom(), getHeight()) - Math.max(child.getTop(), 0);
            if (visible * 100f / child.getHeight() >= visiblePercent) {
                row.playVideo();
            } else if (row.isPlayingWanted()) {
                row.pauseVideo();
            }
        }
    }
}

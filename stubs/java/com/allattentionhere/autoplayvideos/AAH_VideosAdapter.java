/*
 * Stand-in for com.allattentionhere.autoplayvideos.AAH_VideosAdapter (AutoplayVideos 0.2.0, not
 * served by any registry): the adapter of an AAH_CustomRecyclerView, whose rows are
 * AAH_CustomViewHolders; a recycled row stops its video.
 */
package com.allattentionhere.autoplayvideos;

import android.support.v7.widget.RecyclerView;

public abstract class AAH_VideosAdapter extends RecyclerView.Adapter<AAH_CustomViewHolder> {

    @Override
    public void onViewRecycled(AAH_CustomViewHolder holder) {
        super.onViewRecycled(holder);
        holder.release();
    }
}

/*
 * Stand-in for com.allattentionhere.autoplayvideos.AAH_CustomViewHolder (AutoplayVideos 0.2.0,
 * not served by any registry): a row that plays its video URL with a MediaPlayer while its
 * AAH_CustomRecyclerView finds it visible enough, onto the row's first TextureView when one is
 * ready. videoStarted() and pauseVideo() are the callbacks rows override (calling super).
 */
package com.allattentionhere.autoplayvideos;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

public class AAH_CustomViewHolder extends RecyclerView.ViewHolder {

    private String videoUrl;
    private boolean looping;
    private MediaPlayer player;
    private boolean prepared;
    private boolean wanted;

    public AAH_CustomViewHolder(View itemView) {
        super(itemView);
    }

    public void setVideoUrl(String videoUrl) {
        if (videoUrl == null ? this.videoUrl != null : !videoUrl.equals(this.videoUrl)) {
            release();
        }
        this.videoUrl = videoUrl;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /** Called when playback has started. */
    public void videoStarted() {
    }

    /** Pauses playback; rows override it to show their paused state. */
    public void pauseVideo() {
        wanted = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void muteVideo() {
        if (player != null) {
            player.setVolume(0f, 0f);
        }
    }

    boolean isPlayingWanted() {
        return wanted;
    }

    /** Starts (or resumes) the row's video; videoStarted() follows once it plays. */
    void playVideo() {
        wanted = true;
        if (videoUrl == null || videoUrl.isEmpty()) {
            return;
        }
        if (player != null) {
            if (prepared && !player.isPlaying()) {
                player.start();
                videoStarted();
            }
            return;
        }
        player = new MediaPlayer();
        player.setLooping(looping);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (wanted && mp == player) {
                mp.start();
                videoStarted();
            }
        });
        Surface surface = surfaceOf(itemView);
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            player.setDataSource(videoUrl);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e("AAH_CustomViewHolder", "cannot play " + videoUrl, e);
            release();
        }
    }

    void release() {
        wanted = false;
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static Surface surfaceOf(View view) {
        if (view instanceof TextureView) {
            SurfaceTexture texture = ((TextureView) view).getSurfaceTexture();
            return texture == null ? null : new Surface(texture);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Surface surface = surfaceOf(group.getChildAt(i));
                if (surface != null) {
                    return surface;
                }
            }
        }
        return null;
    }
}

/*
 * Maps a JSON object with "success", "message" and a "commentlist" array whose elements become
 * VedioCommentList, reusing the photo comment's fields and JSON keys.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideosCommentListPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The key matches PhotosCommentListPojo's, but the element type differs, so because generics
     * are invariant the two lists can't be assigned to each other even though their elements carry
     * the same data.
     */
    @SerializedName("commentlist")
    @Expose
    private List<VedioCommentList> vediosCommentlist;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<VedioCommentList> getVediosCommentlist() {
        return vediosCommentlist;
    }

    public void setVediosCommentlist(List<VedioCommentList> vediosCommentlist) {
        this.vediosCommentlist = vediosCommentlist;
    }

    /** A video comment; the same fields as a photo comment. */
    public static class VedioCommentList extends PhotosCommentListPojo.CommentList {
    }
}

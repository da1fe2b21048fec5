/*
 * Holds a parsed video list response: a success flag, a message and entries under videolist. Each
 * entry has an id, a video string, an image string, first and last names and a comment count. Gson
 * assigns each field from the key given in @SerializedName. The nested VedioList is also
 * Serializable, which Java serialization of the outer object requires.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetVedioListPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("videolist")
    @Expose
    private List<VedioList> vedioLists;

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

    public List<VedioList> getVedioLists() {
        return vedioLists;
    }

    public void setVedioLists(List<VedioList> vedioLists) {
        this.vedioLists = vedioLists;
    }

    public static class VedioList implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        /**
         * A single string value; an object or array sent under video would stop Gson from parsing
         * the whole response.
         */
        @SerializedName("video")
        @Expose
        private String video;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        /**
         * A count kept as a string; Integer.parseInt on it throws NumberFormatException for null
         * or non-numeric text, so convert it with a guard.
         */
        @SerializedName("comment_count")
        @Expose
        private String commentCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }
    }
}

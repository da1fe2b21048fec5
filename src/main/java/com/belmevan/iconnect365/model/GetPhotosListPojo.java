/*
 * Holds a parsed photo list response: a success flag, a message and entries under photoslist. Each
 * entry has an id, first and last names, two image strings and a comment count. Gson maps every
 * key to its field through @SerializedName and leaves absent keys null. The outer and nested types
 * both implement Serializable, so the response serializes as one graph.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetPhotosListPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("photoslist")
    @Expose
    private List<PhotosList> photoslist;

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

    public List<PhotosList> getPhotoslist() {
        return photoslist;
    }

    public void setPhotoslist(List<PhotosList> photoslist) {
        this.photoslist = photoslist;
    }

    public static class PhotosList implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Read as a single string, separate from image; a JSON array under this key would make
         * Gson throw.
         */
        @SerializedName("images")
        @Expose
        private String images;
        /**
         * A count held as text; parse it before doing arithmetic, and expect null when the key is
         * missing, which Integer.parseInt rejects.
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }
    }
}

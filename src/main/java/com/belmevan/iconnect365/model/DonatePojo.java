/*
 * Holds a parsed donations response: a success flag, a message and a list of donation entries,
 * each with an image, a title, a type and a link, all as strings. Gson maps each key named in
 * @SerializedName onto the matching field, and both levels implement Serializable so the object
 * can be serialized whole.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DonatePojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("donations")
    @Expose
    private List<DonateList> list;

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

    public List<DonateList> getList() {
        return list;
    }

    public void setList(List<DonateList> list) {
        this.list = list;
    }

    public static class DonateList implements Serializable {

        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Read as raw text; nothing here checks it against a fixed set of values, so callers must
         * handle any string or null.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("link")
        @Expose
        private String link;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}

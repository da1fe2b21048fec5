/*
 * Holds a parsed response carrying a success flag, a message and a list of link entries, each with
 * an image, a name and a link string. Gson fills the fields by reflection, matching each
 * @SerializedName key. The outer object and its nested entries both implement Serializable, so the
 * whole graph can be serialized together.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomLinkPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("custom_links")
    @Expose
    private List<CustomPojoList> customPojoListList;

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

    public List<CustomPojoList> getCustomPojoListList() {
        return customPojoListList;
    }

    public void setCustomPojoListList(List<CustomPojoList> customPojoListList) {
        this.customPojoListList = customPojoListList;
    }

    /**
     * Must stay Serializable, because serializing the outer object walks into these list entries.
     */
    public static class CustomPojoList implements Serializable {

        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("link_name")
        @Expose
        private String linkName;
        @SerializedName("custom_link")
        @Expose
        private String customLink;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public String getCustomLink() {
            return customLink;
        }

        public void setCustomLink(String customLink) {
            this.customLink = customLink;
        }
    }
}

/*
 * Maps a JSON object with "success", "message" and a "sermon_links" array, each element an object
 * holding one "link" string.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SermonExpensionLinkPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The JSON key is sermon_links while the field and its accessors use the sermonsexpensionLinks
     * spelling; only the annotation ties them, so renaming the field leaves parsing unchanged but
     * editing the annotation does not.
     */
    @SerializedName("sermon_links")
    @Expose
    private List<SermonsExpensionLink> sermonsexpensionLinks;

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

    public List<SermonsExpensionLink> getSermonsexpensionLinks() {
        return sermonsexpensionLinks;
    }

    public void setSermonsexpensionLinks(List<SermonsExpensionLink> sermonsexpensionLinks) {
        this.sermonsexpensionLinks = sermonsexpensionLinks;
    }

    /**
     * Wraps a single string so each array element keeps its object form; the link text is stored
     * unchecked.
     */
    public static class SermonsExpensionLink implements Serializable {

        @SerializedName("link")
        @Expose
        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}

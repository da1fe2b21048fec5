/*
 * Holds a parsed group member response: a success flag, a message, a mute flag and a list of
 * members, each with a user id, a name and an image. Gson fills the fields by @SerializedName, and
 * the member type is Serializable so the whole response can be serialized.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupMemberResponse implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    /**
     * This response uses the msg key, not message, so copying the key used by the other responses
     * would leave this field null.
     */
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Kept as the server's raw string; nothing here turns it into a boolean, so callers compare
     * the text.
     */
    @SerializedName("is_mute")
    @Expose
    private String isMute;
    @SerializedName("data")
    @Expose
    private List<MemberList> lists;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIsMute() {
        return isMute;
    }

    public void setIsMute(String isMute) {
        this.isMute = isMute;
    }

    public List<MemberList> getLists() {
        return lists;
    }

    public void setLists(List<MemberList> lists) {
        this.lists = lists;
    }

    public static class MemberList implements Serializable {

        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("user_image")
        @Expose
        private String userImage;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }
    }
}

/*
 * Gson model of a member-list reply: besides success and message it carries the members array
 * under "data" and a settings array under "member_settings", each element mapped by a nested
 * static class. The nested classes are static so Gson can create them without an enclosing
 * instance, and all are Serializable, so a parsed reply can go into an Intent or Bundle whole.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConnectMemberDetailPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Named for the list, but filled from the JSON key "data"; null when the key is absent.
     */
    @SerializedName("data")
    @Expose
    private List<ConnectsMembersList> connectsMembersLists;
    /**
     * Parsed as an array, so the reply must send a JSON list under this key, not a single object.
     */
    @SerializedName("member_settings")
    @Expose
    private List<MemberSettings> memberSettings;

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

    public List<ConnectsMembersList> getConnectsMembersLists() {
        return connectsMembersLists;
    }

    public void setConnectsMembersLists(List<ConnectsMembersList> connectsMembersLists) {
        this.connectsMembersLists = connectsMembersLists;
    }

    public List<MemberSettings> getMemberSettings() {
        return memberSettings;
    }

    public void setMemberSettings(List<MemberSettings> memberSettings) {
        this.memberSettings = memberSettings;
    }

    /**
     * One element of the "data" array; each JSON key maps to the field named in its annotation,
     * and a missing key leaves that field null.
     */
    public static class ConnectsMembersList implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Kept as the raw string sent; no flag is parsed from it.
         */
        @SerializedName("visible_contact")
        @Expose
        private String visibleContact;
        /**
         * Block state is text as sent too; this class does not interpret it, so compare the string
         * itself.
         */
        @SerializedName("is_block")
        @Expose
        private String isBlock;
        @SerializedName("block_by_id")
        @Expose
        private String blockById;
        // client-only: ticked in the member picker
        private boolean checked;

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

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getVisibleContact() {
            return visibleContact;
        }

        public void setVisibleContact(String visibleContact) {
            this.visibleContact = visibleContact;
        }

        public String getIsBlock() {
            return isBlock;
        }

        public void setIsBlock(String isBlock) {
            this.isBlock = isBlock;
        }

        public String getBlockById() {
            return blockById;
        }

        public void setBlockById(String blockById) {
            this.blockById = blockById;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Changes this object in place, so every list holding the same member object sees the
         * tick.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * One element of "member_settings"; its only field is the show_member_contact value, kept as a
     * string.
     */
    public static class MemberSettings implements Serializable {

        @SerializedName("show_member_contact")
        @Expose
        private String showMemberContact;

        public String getShowMemberContact() {
            return showMemberContact;
        }

        public void setShowMemberContact(String showMemberContact) {
            this.showMemberContact = showMemberContact;
        }
    }
}

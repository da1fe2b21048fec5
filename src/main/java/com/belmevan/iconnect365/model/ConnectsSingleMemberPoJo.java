/*
 * Gson model of a one-member reply: success and message as text, and under "data" a single object,
 * not an array, mapped by the static nested SingleMemberDetail. Every value, including dates and
 * flags, is kept as the string the server sent, and a missing key leaves its field null; the whole
 * reply is Serializable, so it can travel in an Intent or Bundle.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConnectsSingleMemberPoJo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A JSON array under "data" instead of an object would make Gson fail to parse the reply.
     */
    @SerializedName("data")
    @Expose
    private SingleMemberDetail singleMemberDetail;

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

    public SingleMemberDetail getSingleMemberDetail() {
        return singleMemberDetail;
    }

    public void setSingleMemberDetail(SingleMemberDetail singleMemberDetail) {
        this.singleMemberDetail = singleMemberDetail;
    }

    /**
     * Static so Gson can build it without an outer instance.
     */
    public static class SingleMemberDetail implements Serializable {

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
        /**
         * Only in the single-member reply; the list model's members carry no address or join date.
         */
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Not parsed into a date here; the server's format reaches callers unchanged.
         */
        @SerializedName("join_date")
        @Expose
        private String joinDate;
        /**
         * Raw text; this class does not turn it into a boolean.
         */
        @SerializedName("visible_contact")
        @Expose
        private String visibleContact;
        /**
         * Holds the token from the reply; because the object is Serializable with it, putting this
         * object in an Intent carries the token too.
         */
        @SerializedName("token")
        @Expose
        private String token;
        /**
         * A separate value from token, read from "without_b_token"; the two are stored
         * independently and neither is derived from the other here.
         */
        @SerializedName("without_b_token")
        @Expose
        private String withoutBToken;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getJoinDate() {
            return joinDate;
        }

        public void setJoinDate(String joinDate) {
            this.joinDate = joinDate;
        }

        public String getVisibleContact() {
            return visibleContact;
        }

        public void setVisibleContact(String visibleContact) {
            this.visibleContact = visibleContact;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getWithoutBToken() {
            return withoutBToken;
        }

        public void setWithoutBToken(String withoutBToken) {
            this.withoutBToken = withoutBToken;
        }
    }
}

/*
 * Maps the JSON for one event: "success" and "message" beside a "data" object that Gson turns into
 * EventDetails. EventDetails holds the event's name, description, start and end dates, days and
 * times, location, address, coordinates, image, RSVP, visibility and attendance status, each kept
 * as a string exactly as sent. Nothing parses dates, times or coordinates here, so formats and
 * empty values pass through to whatever reads the getters.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SingleEventListDeatilPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Here "data" is a single object, not an array; an array under this key makes Gson throw
     * JsonSyntaxException, and an absent key leaves eventDetails null.
     */
    @SerializedName("data")
    @Expose
    private EventDetails eventDetails;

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

    public EventDetails getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(EventDetails eventDetails) {
        this.eventDetails = eventDetails;
    }

    /**
     * Static nested and Serializable so Gson can build it on its own and the whole response can be
     * serialized with it.
     */
    public static class EventDetails implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("event_name")
        @Expose
        private String eventName;
        @SerializedName("event_description")
        @Expose
        private String eventDescription;
        /**
         * Dates, weekday names and times come as separate start and end strings that are never
         * combined or compared here, so an end earlier than its start is stored as is.
         */
        @SerializedName("event_date")
        @Expose
        private String eventDate;
        @SerializedName("event_end_date")
        @Expose
        private String eventEndDate;
        @SerializedName("event_day")
        @Expose
        private String eventDay;
        @SerializedName("event_end_day")
        @Expose
        private String eventEndDay;
        @SerializedName("event_time")
        @Expose
        private String eventTime;
        @SerializedName("event_time_end")
        @Expose
        private String eventTimeEnd;
        /**
         * event_location and address are separate keys; both are stored and neither is derived
         * from the coordinates.
         */
        @SerializedName("event_location")
        @Expose
        private String eventLocation;
        @SerializedName("address")
        @Expose
        private String address;
        /**
         * Latitude and longitude stay strings; converting them to numbers is left to the reader,
         * so an empty or non-numeric value gets through deserialization unchanged.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        /**
         * Holds whatever string the server sends under "image"; it is neither resolved nor checked
         * here.
         */
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * rsvp, visible_to_user and attending_status are stored as raw strings; their allowed
         * values are neither defined nor checked in this class.
         */
        @SerializedName("rsvp")
        @Expose
        private String rsvp;
        @SerializedName("visible_to_user")
        @Expose
        private String visibleToUser;
        /**
         * setAttendingStatus changes only this object; nothing here sends the new value anywhere.
         */
        @SerializedName("attending_status")
        @Expose
        private String attendingStatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public String getEventDescription() {
            return eventDescription;
        }

        public void setEventDescription(String eventDescription) {
            this.eventDescription = eventDescription;
        }

        public String getEventDate() {
            return eventDate;
        }

        public void setEventDate(String eventDate) {
            this.eventDate = eventDate;
        }

        public String getEventEndDate() {
            return eventEndDate;
        }

        public void setEventEndDate(String eventEndDate) {
            this.eventEndDate = eventEndDate;
        }

        public String getEventDay() {
            return eventDay;
        }

        public void setEventDay(String eventDay) {
            this.eventDay = eventDay;
        }

        public String getEventEndDay() {
            return eventEndDay;
        }

        public void setEventEndDay(String eventEndDay) {
            this.eventEndDay = eventEndDay;
        }

        public String getEventTime() {
            return eventTime;
        }

        public void setEventTime(String eventTime) {
            this.eventTime = eventTime;
        }

        public String getEventTimeEnd() {
            return eventTimeEnd;
        }

        public void setEventTimeEnd(String eventTimeEnd) {
            this.eventTimeEnd = eventTimeEnd;
        }

        public String getEventLocation() {
            return eventLocation;
        }

        public void setEventLocation(String eventLocation) {
            this.eventLocation = eventLocation;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRsvp() {
            return rsvp;
        }

        public void setRsvp(String rsvp) {
            this.rsvp = rsvp;
        }

        public String getVisibleToUser() {
            return visibleToUser;
        }

        public void setVisibleToUser(String visibleToUser) {
            this.visibleToUser = visibleToUser;
        }

        public String getAttendingStatus() {
            return attendingStatus;
        }

        public void setAttendingStatus(String attendingStatus) {
            this.attendingStatus = attendingStatus;
        }
    }
}

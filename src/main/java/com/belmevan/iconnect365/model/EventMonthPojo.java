package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EventMonthPojo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<MonthEventList> eventDetails;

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

    public List<MonthEventList> getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(List<MonthEventList> eventDetails) {
        this.eventDetails = eventDetails;
    }

    public static class MonthEventList implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("event_name")
        @Expose
        private String eventName;
        @SerializedName("event_date")
        @Expose
        private String eventDate;
        @SerializedName("event_end_date")
        @Expose
        private String eventEndDate;
        @SerializedName("start_day_name")
        @Expose
        private String startDayName;
        @SerializedName("end_day_name")
        @Expose
        private String endDayName;
        @SerializedName("event_time")
        @Expose
        private String eventTime;
        @SerializedName("event_time_end")
        @Expose
        private String eventTimeEnd;
        @SerializedName("event_location")
        @Expose
        private String eventLocation;
        @SerializedName("image")
        @Expose
        private String image;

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

        public String getStartDayName() {
            return startDayName;
        }

        public void setStartDayName(String startDayName) {
            this.startDayName = startDayName;
        }

        public String getEndDayName() {
            return endDayName;
        }

        public void setEndDayName(String endDayName) {
            this.endDayName = endDayName;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}

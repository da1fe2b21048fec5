/*
 * Describes one conversation entry: the conversation and message ids, the sender and receiver ids,
 * the text, its creation time as a string, a group flag and an unread count, plus nested user,
 * sender and group objects. Gson fills the annotated fields, while the two unannotated fields are
 * set only through their setters. Every value read from JSON is kept as a string, so numbers and
 * flags need parsing before use.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("conversation_id")
    @Expose
    private String conversationId;
    @SerializedName("from_user_id")
    @Expose
    private String fromUserId;
    @SerializedName("to_user_id")
    @Expose
    private String toUserId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Kept as the raw string the server sent; nothing here interprets it, so comparisons must
     * match the exact text.
     */
    @SerializedName("is_group")
    @Expose
    private String isGroup;
    /**
     * A count held as a string; Integer.parseInt on it throws NumberFormatException for null or
     * non-numeric text.
     */
    @SerializedName("message_unread_count")
    @Expose
    private String messageUnreadCount;
    @SerializedName("user")
    @Expose
    private User user;
    /**
     * FromUser adds no fields to User, so this object carries the same keys as user.
     */
    @SerializedName("from_user")
    @Expose
    private FromUser fromUser;
    @SerializedName("group_user")
    @Expose
    private GroupUser groupUser;
    // client-only: createdAt in epoch milliseconds, and whether the recent list opens this chat
    private long timeStampe;
    private boolean redirect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getMessageUnreadCount() {
        return messageUnreadCount;
    }

    public void setMessageUnreadCount(String messageUnreadCount) {
        this.messageUnreadCount = messageUnreadCount;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public FromUser getFromUser() {
        return fromUser;
    }

    public void setFromUser(FromUser fromUser) {
        this.fromUser = fromUser;
    }

    public GroupUser getGroupUser() {
        return groupUser;
    }

    public void setGroupUser(GroupUser groupUser) {
        this.groupUser = groupUser;
    }

    public long getTimeStampe() {
        return timeStampe;
    }

    public void setTimeStampe(long timeStampe) {
        this.timeStampe = timeStampe;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }
}

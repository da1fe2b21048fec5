/*
 * Maps the JSON for a list of posts: beside "success" and "message" it carries "post_settings", an
 * array of flag strings, and "post_list", an array of posts. Each PostList holds its author, time,
 * title, attachment, like and comment totals and a nested "comment_list" array of CommentList
 * entries. Data flows from Gson into these fields and callers read it back through the getters;
 * nothing here checks that a post's totals match its lists.
 */
package com.belmevan.iconnect365.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PostListPoJo implements Serializable {

    @SerializedName("success")
    @Expose
    private String success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Settings arrive as a JSON array, so even a single settings object is read as element 0; an
     * absent key leaves the list null.
     */
    @SerializedName("post_settings")
    @Expose
    private List<PostSetting> postSettings;
    /**
     * Posts keep the order of the JSON array; Gson neither sorts nor deduplicates them.
     */
    @SerializedName("post_list")
    @Expose
    private List<PostList> postList;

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

    public List<PostSetting> getPostSettings() {
        return postSettings;
    }

    public void setPostSettings(List<PostSetting> postSettings) {
        this.postSettings = postSettings;
    }

    public List<PostList> getPostList() {
        return postList;
    }

    public void setPostList(List<PostList> postList) {
        this.postList = postList;
    }

    /**
     * Every flag here is kept as the raw string from the JSON; turning it into a boolean, and
     * deciding which strings mean on, is left to the reader.
     */
    public static class PostSetting implements Serializable {

        @SerializedName("admin_create_post")
        @Expose
        private String adminCreatePost;
        @SerializedName("like_instead_hearts")
        @Expose
        private String likeInsteadHearts;
        @SerializedName("admin_reply_post")
        @Expose
        private String adminReplyPost;

        public String getAdminCreatePost() {
            return adminCreatePost;
        }

        public void setAdminCreatePost(String adminCreatePost) {
            this.adminCreatePost = adminCreatePost;
        }

        public String getLikeInsteadHearts() {
            return likeInsteadHearts;
        }

        public void setLikeInsteadHearts(String likeInsteadHearts) {
            this.likeInsteadHearts = likeInsteadHearts;
        }

        public String getAdminReplyPost() {
            return adminReplyPost;
        }

        public void setAdminReplyPost(String adminReplyPost) {
            this.adminReplyPost = adminReplyPost;
        }
    }

    /**
     * Static nested so Gson can build it without an enclosing PostListPoJo, and Serializable so it
     * survives Java serialization of the outer object.
     */
    public static class PostList implements Serializable {

        /**
         * id and user_id are strings, so a JSON number here is read as its text by Gson rather
         * than rejected.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("user_image")
        @Expose
        private String userImage;
        @SerializedName("time")
        @Expose
        private String time;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("attachment")
        @Expose
        private String attachment;
        /**
         * Unlike the string fields, likeCount is a primitive int: an absent key or JSON null
         * leaves 0, and a non-numeric value makes Gson throw JsonSyntaxException for the whole
         * response.
         */
        @SerializedName("like_count")
        @Expose
        private int likeCount;
        /**
         * Stored as given and independent of likeCount; changing one through its setter does not
         * update the other.
         */
        @SerializedName("like_status")
        @Expose
        private String likeStatus;
        /**
         * Same int rules as likeCount; it is a separate total, not commentList.size(), so a post
         * can report more comments than its embedded list holds.
         */
        @SerializedName("comment_count")
        @Expose
        private int commentCount;
        /**
         * The element type is PostList.CommentList, which reads comment_user_name and
         * comment_user_image, not PhotosCommentListPojo.CommentList with first_name and last_name;
         * both share a simple name, so the import decides which one a caller gets.
         */
        @SerializedName("comment_list")
        @Expose
        private List<CommentList> commentList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAttachment() {
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(String likeStatus) {
            this.likeStatus = likeStatus;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public List<CommentList> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentList> commentList) {
            this.commentList = commentList;
        }

        /**
         * Holds one embedded comment's author name, author image, time and text, all strings; time
         * is not parsed into a date here.
         */
        public static class CommentList implements Serializable {

            @SerializedName("comment_user_name")
            @Expose
            private String commentUserName;
            @SerializedName("comment_user_image")
            @Expose
            private String commentUserImage;
            @SerializedName("time")
            @Expose
            private String time;
            @SerializedName("comment")
            @Expose
            private String comment;

            public String getCommentUserName() {
                return commentUserName;
            }

            public void setCommentUserName(String commentUserName) {
                this.commentUserName = commentUserName;
            }

            public String getCommentUserImage() {
                return commentUserImage;
            }

            public void setCommentUserImage(String commentUserImage) {
                this.commentUserImage = commentUserImage;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }
        }
    }
}

/*
 * Declares the app's backend REST calls as a Retrofit interface, and Retrofit generates its
 * implementation at runtime. Each method maps to one HTTP request and returns an RxJava 2
 * Observable that emits the converted response body. Requests are sent form-encoded
 * (@Field/@FieldMap) or multipart (@Part/@PartMap), and several endpoints are declared twice under
 * one name: a text-only overload and a multipart overload carrying a file. Apart from the login,
 * settings, registration and password calls, every method takes the token from its caller and
 * sends it as the Authorization header, because the interface holds no state of its own.
 */
package com.belmevan.iconnect365.data.api.service;

import com.belmevan.iconnect365.model.AddNotesPojo;
import com.belmevan.iconnect365.model.ChatAPIResponse;
import com.belmevan.iconnect365.model.ChatMessageResponse;
import com.belmevan.iconnect365.model.ConnectMemberDetailPojo;
import com.belmevan.iconnect365.model.ConnectsCreatePostPojo;
import com.belmevan.iconnect365.model.ConnectsSingleMemberPoJo;
import com.belmevan.iconnect365.model.CreateGroupResponse;
import com.belmevan.iconnect365.model.CustomLinkPojo;
import com.belmevan.iconnect365.model.DonatePojo;
import com.belmevan.iconnect365.model.EventAtendUserDeatilPojo;
import com.belmevan.iconnect365.model.EventAttendingPojo;
import com.belmevan.iconnect365.model.EventMonthPojo;
import com.belmevan.iconnect365.model.ExpensionSermonActivityPojo;
import com.belmevan.iconnect365.model.ForgetPasswordPojo;
import com.belmevan.iconnect365.model.GetEventListPojo;
import com.belmevan.iconnect365.model.GetNotesPojo;
import com.belmevan.iconnect365.model.GetPhotosListPojo;
import com.belmevan.iconnect365.model.GetVedioListPojo;
import com.belmevan.iconnect365.model.GroupMemberResponse;
import com.belmevan.iconnect365.model.ImageUplaodPoJo;
import com.belmevan.iconnect365.model.LoginPojo;
import com.belmevan.iconnect365.model.MediaLiveStreamingPojo;
import com.belmevan.iconnect365.model.NotificationSettingResponse;
import com.belmevan.iconnect365.model.PhotosAddCommentPojo;
import com.belmevan.iconnect365.model.PhotosCommentListPojo;
import com.belmevan.iconnect365.model.PostAddCommentPojo;
import com.belmevan.iconnect365.model.PostLikePojo;
import com.belmevan.iconnect365.model.PostListPoJo;
import com.belmevan.iconnect365.model.ProfileResponse;
import com.belmevan.iconnect365.model.RecentChatResponse;
import com.belmevan.iconnect365.model.RegisterPojo;
import com.belmevan.iconnect365.model.SermonExpensionLinkPojo;
import com.belmevan.iconnect365.model.SermonListPojo;
import com.belmevan.iconnect365.model.SettingsResponsePojo;
import com.belmevan.iconnect365.model.SingleEventListDeatilPojo;
import com.belmevan.iconnect365.model.SingleExpensionPojo;
import com.belmevan.iconnect365.model.VideoUploadPojo;
import com.belmevan.iconnect365.model.VideosAddCommentPojo;
import com.belmevan.iconnect365.model.VideosCommentListPojo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path segment the base URL has; returning Observable needs an RxJava 2 call adapter
 * registered on the Retrofit instance.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("/api/user/user_login")
    Observable<LoginPojo> doLoginUserwithField(@FieldMap Map<String, String> fields);

    /**
     * Takes no Authorization header, so it can be called before the user has a token.
     */
    @GET("/api/user/get_settings")
    Observable<SettingsResponsePojo> getSettings();

    /**
     * Form-encoded overload of registration, used when no profile image is sent; it shares its
     * name and URL with the multipart overload below.
     */
    @FormUrlEncoded
    @POST("/api/user/user_register")
    Observable<RegisterPojo> doCreateUserWithField(@FieldMap Map<String, String> fields);


    @Multipart
    @POST("/api/user/user_register")
    Observable<RegisterPojo> doCreateUserWithField(
            @Part MultipartBody.Part user_image,
            @PartMap Map<String, RequestBody> partMap);


    /**
     * A null email is skipped by Retrofit rather than sent as an empty field, so the server would
     * then receive no email parameter.
     */
    @FormUrlEncoded
    @POST("/api/user/forgot_password")
    Observable<ForgetPasswordPojo> doForgetPasswordField(@Field("email") String email);


    @FormUrlEncoded
    @POST("/api/user/change_password")
    Observable<ProfileResponse> changePassword(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/user/user_profile_update")
    Observable<ConnectsSingleMemberPoJo> editProfile(
            @FieldMap Map<String, String> fields,
            @Header("Authorization") String token);

    /**
     * Profile update with a new image; choosing this overload over the form one is the only thing
     * that puts a file in the request.
     */
    @Multipart
    @POST("/api/user/user_profile_update")
    Observable<ConnectsSingleMemberPoJo> editProfile(
            @Part MultipartBody.Part user_image,
            @PartMap Map<String, RequestBody> partMap,
            @Header("Authorization") String token);

    /**
     * Both member_id and search are optional in practice: a null argument leaves that field out of
     * the form body entirely.
     */
    @FormUrlEncoded
    @POST("/api/user/all_members")
    Observable<ConnectMemberDetailPojo> getComnnectsMembersList(@Field("member_id") String member_id, @Field("search") String search, @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/get_profile")
    Observable<ConnectsSingleMemberPoJo> getConnectSinglememberDetail(@Field("user_id") String id, @Header("Authorization") String token);

    /**
     * Plain GET with no body; the token header is the only input.
     */
    @GET("/api/user/upcoming_events")
    Observable<GetEventListPojo> getEventList(@Header("Authorization") String token);


    /**
     * Date and year travel as separate form fields, both as strings, so the caller formats them.
     */
    @FormUrlEncoded
    @POST("/api/user/events_by_date")
    Observable<EventMonthPojo> doMonthWithField(@Field("date") String date, @Field("year") String year, @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/single_events_info")
    Observable<SingleEventListDeatilPojo> doSingleEventListwithField(@Field("event_id") String event_id, @Field("user_id") String user_id, @Header("Authorization") String token);

    /**
     * The status string is passed through unchanged; the server decides what values it accepts.
     */
    @FormUrlEncoded
    @POST("/api/user/event_attending")
    Observable<EventAttendingPojo> doEventAttendingWithFields(
            @Field("user_id") String user_id,
            @Field("event_id") String event_id,
            @Field("status") String status,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/get_single_event_notes")
    Observable<GetNotesPojo> getNotesWithFields(
            @Field("user_id") String user_id,
            @Field("event_id") String event_id,
            @Header("Authorization") String token);


    @FormUrlEncoded
    @POST("/api/user/single_event_user_list")
    Observable<EventAtendUserDeatilPojo> doEventAttendUserDetail(
            @Field("event_id") String event_id,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/add_single_event_notes")
    Observable<AddNotesPojo> addNotesWithFields(
            @Field("user_id") String user_id,
            @Field("event_id") String event_id,
            @Field("notes") String notes,
            @Header("Authorization") String token);

    /**
     * Fetches the post feed for the given user id, with the result parsed into PostListPoJo.
     */
    @FormUrlEncoded
    @POST("/api/user/post_list")
    Observable<PostListPoJo> getPostListWithFields(
            @Field("user_id") String user_id,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/post_comment")
    Observable<PostAddCommentPojo> doPostCommentWithFields(
            @Field("user_id") String user_id,
            @Field("post_id") String post_id,
            @Field("comment") String comment,
            @Header("Authorization") String token);

    /**
     * A single endpoint handles both like and unlike, so repeating the call with the same ids
     * sends an identical request.
     */
    @FormUrlEncoded
    @POST("/api/user/post_likeOrUnlike")
    Observable<PostLikePojo> doPostLikeWithFields(
            @Field("user_id") String user_id,
            @Field("post_id") String post_id,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/post_create")
    Observable<ConnectsCreatePostPojo> doCreatePostWithFields(
            @Field("user_id") String user_id,
            @Field("title") String title,
            @Field("image_status") String image_status,
            @Header("Authorization") String token);

    /**
     * Multipart create: user_id, title and image_status are wrapped as RequestBody parts named by
     * their annotations, and the image part supplies its own name.
     */
    @Multipart
    @POST("/api/user/post_create")
    Observable<ConnectsCreatePostPojo> doCreatePostWithFields(
            @Part("user_id") RequestBody user_id,
            @Part MultipartBody.Part image,
            @Part("title") RequestBody title,
            @Part("image_status") RequestBody image_status,
            @Header("Authorization") String token);

    /**
     * Edit posts to the same URL as creation; the extra post_id field is the only difference in
     * the request from doCreatePostWithFields.
     */
    @FormUrlEncoded
    @POST("/api/user/post_create")
    Observable<ConnectsCreatePostPojo> doEditPostWithFields(
            @Field("user_id") String user_id,
            @Field("title") String title,
            @Field("image_status") String image_status,
            @Header("Authorization") String token,
            @Field("post_id") String post_id);

    /**
     * Multipart edit with a replacement image, again distinguished from creation only by the
     * post_id part.
     */
    @Multipart
    @POST("/api/user/post_create")
    Observable<ConnectsCreatePostPojo> doEditPostWithFields(
            @Part("user_id") RequestBody user_id,
            @Part MultipartBody.Part image,
            @Part("title") RequestBody title,
            @Part("image_status") RequestBody image_status,
            @Header("Authorization") String token,
            @Part("post_id") RequestBody post_id);

    /**
     * Search text goes in a POST form field rather than the query string, so it is not visible in
     * the URL.
     */
    @FormUrlEncoded
    @POST("/api/user/get_media_video")
    Observable<GetVedioListPojo> getVediosListWithField(
            @Field("search") String search,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/get_media_images")
    Observable<GetPhotosListPojo> getPhotosListWithField(
            @Field("search") String search,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/media_image_comment")
    Observable<PhotosAddCommentPojo> doPhotosCommentwithFields(
            @Field("post_id") String post_id,
            @Field("user_id") String user_id,
            @Field("comment") String comment,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/get_media_image_comment")
    Observable<PhotosCommentListPojo> getCommentListWithField(
            @Field("post_id") String post_id,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/get_media_video_comment")
    Observable<VideosCommentListPojo> getVedioCommentListWithFields(
            @Field("post_id") String post_id,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/media_video_comment")
    Observable<VideosAddCommentPojo> doVideoAddCommentWithField(
            @Field("post_id") String post_id,
            @Field("user_id") String user_id,
            @Field("comment") String comment,
            @Header("Authorization") String token);

    /**
     * The next three GET calls each return a link-style payload and need only the token.
     */
    @GET("/api/user/live_streaming")
    Observable<MediaLiveStreamingPojo> getLiveSteariming(@Header("Authorization") String token);

    @GET("/api/user/get_custom_link")
    Observable<CustomLinkPojo> getCustomLink(@Header("Authorization") String token);

    @GET("/api/user/donate")
    Observable<DonatePojo> getDonateLink(@Header("Authorization") String token);

    @GET("/api/user/sermon_series_list")
    Observable<SermonListPojo> getSermonList(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/get_manage_sermon_list")
    Observable<ExpensionSermonActivityPojo> getExpensionSermonList(
            @Field("sermon_series_id") String sermon_series_id,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/single_sermon_link")
    Observable<SermonExpensionLinkPojo> getExpensionSemonLinksWithFields(
            @Field("id") String id,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/single_event_detail")
    Observable<SingleExpensionPojo> getSingleExpensionDetailwithFields(
            @Field("id") String id,
            @Header("Authorization") String token);

    /**
     * Photo upload is multipart because it carries the file itself, with type, title and user id
     * as named text parts.
     */
    @Multipart
    @POST("/api/user/media_photo_video_upload")
    Observable<ImageUplaodPoJo> doUploadPhotoesWithFields(
            @Part("type") RequestBody type,
            @Part("image_title") RequestBody image_title,
            @Part("user_id") RequestBody user_id,
            @Part MultipartBody.Part image,
            @Header("Authorization") String token
    );

    /**
     * Video upload shares the photo endpoint but is form-encoded and sends a URL field instead of
     * a file.
     */
    @FormUrlEncoded
    @POST("/api/user/media_photo_video_upload")
    Observable<VideoUploadPojo> doUploadVideoWithFields(
            @Field("type") String type,
            @Field("image_title") String image_title,
            @Field("user_id") String user_id,
            @Field("url") String vedio_url,
            @Header("Authorization") String token
    );


    /**
     * The user id is substituted into the path and URL-encoded by Retrofit; a null value makes
     * Retrofit throw instead of building the request.
     */
    @GET("/api/user/messages/{userId}")
    Observable<RecentChatResponse> getRecentChatUser(@Path("userId") String user_id, @Header("Authorization") String token);

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "/api/user/delete-post")
    Observable<ResponseBody> deletePost(@Field("post_id") String post_id, @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/create-group")
    Observable<CreateGroupResponse> createGroup(
            @Field("group_name") String group_name,
            @Field("user_id") String user_id,
            @Field("members") String members,
            @Header("Authorization") String token);

    /**
     * Multipart group creation for when a group image is chosen; the members value is sent as one
     * text part, in whatever format the caller built.
     */
    @Multipart
    @POST("/api/user/create-group")
    Observable<CreateGroupResponse> createGroup(
            @Part("group_name") RequestBody group_name,
            @Part("user_id") RequestBody user_id,
            @Part("members") RequestBody members,
            @Part MultipartBody.Part image,
            @Header("Authorization") String token);

    /**
     * Update reuses the create-group URL; the group_id field marks it as an update of an existing
     * group.
     */
    @FormUrlEncoded
    @POST("/api/user/create-group")
    Observable<CreateGroupResponse> updateGroup(
            @Field("user_id") String user_id,
            @Field("group_id") String group_id,
            @Field("group_name") String group_name,
            @Header("Authorization") String token);

    @Multipart
    @POST("/api/user/create-group")
    Observable<CreateGroupResponse> updateGroup(
            @Part("user_id") RequestBody user_id,
            @Part("group_id") RequestBody group_id,
            @Part("group_name") RequestBody group_name,
            @Part MultipartBody.Part image,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/get-participants")
    Observable<GroupMemberResponse> getGroupMembersList(
            @Field("group_id") String groupId,
            @Header("Authorization") String token);

    /**
     * Members travel as a single string field, not as repeated fields, so several ids must already
     * be joined by the caller.
     */
    @FormUrlEncoded
    @POST("/api/user/add-participants")
    Observable<ResponseBody> addMember(
            @Field("group_id") String groupId,
            @Field("members") String member,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/mute-group")
    Observable<ResponseBody> muteGroup(
            @Field("group_id") String groupId,
            @Field("mute_status") String muteStatus,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/leave-group")
    Observable<ResponseBody> leaveGroup(
            @Field("group_id") String groupId,
            @Header("Authorization") String token);


    @FormUrlEncoded
    @POST("/api/user/sendMessage")
    Observable<ChatAPIResponse> sendMessage(
            @Field("type") String type,
            @Field("from_user_id") String from_user_id,
            @Field("to_user_id") String to_user_id,
            @Field("message") String message,
            @Header("Authorization") String token);

    /**
     * The token is sent twice, once as the Authorization header and once as a form field named
     * token, and each value is supplied separately by the caller.
     */
    @FormUrlEncoded
    @POST("/api/user/logout")
    Observable<ResponseBody> logout(
            @Header("Authorization") String token,
            @Field("token") String withoutBToken);

    /**
     * The page number is an int that Retrofit converts to its decimal string, so page 2 is sent as
     * "2".
     */
    @FormUrlEncoded
    @POST("/api/user/message-detail")
    Observable<ChatMessageResponse> getMessages(
            @Field("page") int page,
            @Field("type") String type,
            @Field("from_user_id") String from_user_id,
            @Field("to_user_id") String to_user_id,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/read-all-messages")
    Observable<ResponseBody> readMessage(
            @Field("type") String type,
            @Field("conversation_id") String conversation_id,
            @Field("user_id") String user_id,
            @Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/user/block-user")
    Observable<ResponseBody> blockMember(
            @Field("from_user_id") String fromUserId,
            @Field("to_user_id") String toUserId,
            @Field("status") String status,
            @Header("Authorization") String token);

    /**
     * The two flags are ints that Retrofit sends as decimal strings in the form body.
     */
    @FormUrlEncoded
    @POST("/api/user/notification-settings/create")
    Observable<ResponseBody> notificationSettingUpdate(
            @Field("type") String type,
            @Field("is_visual") int isVisual,
            @Field("is_vibrate") int isVibrate,
            @Header("Authorization") String token);

    /**
     * Reads back the stored notification settings, needing only the token.
     */
    @GET("/api/user/notification-settings")
    Observable<NotificationSettingResponse> getNotificationSetting(@Header("Authorization") String token);

}

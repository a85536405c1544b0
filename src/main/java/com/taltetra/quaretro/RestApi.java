/*
 * Declares the Retrofit service that turns each client operation into one HTTP request and returns
 * an unconverted OkHttp ResponseBody inside a Call, so callers parse every payload themselves.
 * Most endpoints sit under quaretro/_table/<table>. They take a filter string built by the caller,
 * and some also take order, limit, offset, related or count parameters; the rest are script-style
 * endpoints that take form fields. Paths have no leading slash, so Retrofit resolves them against
 * the base URL's path instead of replacing it. Each returned Call runs at most once through
 * execute or enqueue, and a retry needs clone().
 */
package com.taltetra.quaretro;

import com.taltetra.quaretro.event.CompleteProfile.PatchProfileModel;
import com.taltetra.quaretro.event.interests.UserInterests;
import com.taltetra.quaretro.event.notificationreadlog.NotificationLog;
import com.taltetra.quaretro.event.notificationreadlog.NotificationLogList;
import com.taltetra.quaretro.model.AddExhibitorImage;
import com.taltetra.quaretro.model.AddPollModel;
import com.taltetra.quaretro.model.AddQuestionModel;
import com.taltetra.quaretro.model.AddRatingsModel;
import com.taltetra.quaretro.model.AddReplyModel;
import com.taltetra.quaretro.model.AddSponsorImage;
import com.taltetra.quaretro.model.AddSponsorImageModel;
import com.taltetra.quaretro.model.Analytics;
import com.taltetra.quaretro.model.ChatSendModel;
import com.taltetra.quaretro.model.ChatThreadDataModel;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.CustomBlockChatThread;
import com.taltetra.quaretro.model.CustomChatThread;
import com.taltetra.quaretro.model.CustomInterest;
import com.taltetra.quaretro.model.CustomUserInterests;
import com.taltetra.quaretro.model.DataModel;
import com.taltetra.quaretro.model.DeletedIntersts;
import com.taltetra.quaretro.model.DoLikeModel;
import com.taltetra.quaretro.model.ForumLikes;
import com.taltetra.quaretro.model.ForumPostCommentModel;
import com.taltetra.quaretro.model.ForumPostModel;
import com.taltetra.quaretro.model.ForumPostTagModel;
import com.taltetra.quaretro.model.GalleryModel;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.NotificationListModel;
import com.taltetra.quaretro.model.NotificationToDatabaseModel;
import com.taltetra.quaretro.model.NotificationUpdateModel;
import com.taltetra.quaretro.model.PatchAllProfileData;
import com.taltetra.quaretro.model.PatchAllProfileDataWithResponse;
import com.taltetra.quaretro.model.PatchAutoPublish;
import com.taltetra.quaretro.model.PatchCheckInStatus;
import com.taltetra.quaretro.model.PatchDeviceID;
import com.taltetra.quaretro.model.PatchImage;
import com.taltetra.quaretro.model.PatchNote;
import com.taltetra.quaretro.model.PatchNotificationCount;
import com.taltetra.quaretro.model.PatchPinUnpin;
import com.taltetra.quaretro.model.PatchPlayerID;
import com.taltetra.quaretro.model.PatchPollItem;
import com.taltetra.quaretro.model.PatchProfileResponsesWithImage;
import com.taltetra.quaretro.model.PatchProfileResponsesWithoutImage;
import com.taltetra.quaretro.model.PatchProfileUrl;
import com.taltetra.quaretro.model.PatchProfileWithoutImage;
import com.taltetra.quaretro.model.PatchPublishQa;
import com.taltetra.quaretro.model.PatchShowEmail;
import com.taltetra.quaretro.model.PatchShowPhone;
import com.taltetra.quaretro.model.PatchShowQr;
import com.taltetra.quaretro.model.PatchShowSocial;
import com.taltetra.quaretro.model.PollAnswerModel;
import com.taltetra.quaretro.model.PollVoteSocial;
import com.taltetra.quaretro.model.RatingModel;
import com.taltetra.quaretro.model.ReadModel;
import com.taltetra.quaretro.model.ReceiverDeleteModel;
import com.taltetra.quaretro.model.RegisterModel;
import com.taltetra.quaretro.model.ReportDeleteComment;
import com.taltetra.quaretro.model.ReportDeletePost;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.RequestObjectModel;
import com.taltetra.quaretro.model.ScanResultData;
import com.taltetra.quaretro.model.SenderDeleteModel;
import com.taltetra.quaretro.model.SocialFeedLikes;
import com.taltetra.quaretro.model.SocialImageModel;
import com.taltetra.quaretro.model.SocialPostCommentModel;
import com.taltetra.quaretro.model.SocialPostDataModel;
import com.taltetra.quaretro.model.UpdateNetworkModel;
import com.taltetra.quaretro.model.UpdateNetworking;
import com.taltetra.quaretro.model.UpdateProfile;
import com.taltetra.quaretro.model.User;
import com.taltetra.quaretro.model.UserScannedModel;
import com.fasterxml.jackson.annotation.JsonFormat;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Query;

/*
 * Main Interface - Contains all API
 * */
public interface RestApi {

    //Profile related API
    @JsonFormat
    @POST("appusers?check_exist=false")
    Call<ResponseBody> uploadProfileImage(@Body RequestModel<ImageModel> users);

    /**
     * The path already carries fields=*, so Retrofit appends the caller's filter as a second query
     * parameter, e.g. filter "id=5" yields ...appuser?fields=*&filter=id%3D5. The UpdateProfile
     * body is sent in the same PATCH. This overloads the one-argument updateProfile, which has no
     * filter.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser?fields=*")
    Call<ResponseBody> updateProfile(@Query("filter") String params,
                                     @Body RequestModel<UpdateProfile> users);

    /**
     * The URL carries no filter or id. Beyond the table path, the server receives only the
     * RequestModel body, so whatever selects the row has to travel inside PatchDeviceID.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateLoginDeviceID(@Body RequestModel<PatchDeviceID> update);

    /**
     * Same PATCH target as updateLoginDeviceID; only the body type serialized into the
     * RequestModel differs.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updatePlayerID(@Body RequestModel<PatchPlayerID> update);

    /**
     * Patches the notifications table with a PatchNotificationCount body.
     * updateNotificationToDatabase patches the same table without the trailing slash, so the two
     * resolved URLs differ by that slash.
     */
    @JsonFormat
    @PATCH("quaretro/_table/notifications/")
    Call<ResponseBody> updateNotificationRead(@Body RequestModel<PatchNotificationCount> update);

    /**
     * One of many appuser PATCHes that share this exact path with no query. The generic type of
     * the RequestModel is the only thing that changes the request.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateAllProfileData(@Body RequestModel<PatchAllProfileData> update);

    /**
     * Overload of updateProfile without a filter. Java chooses this one when a single
     * RequestModel<PatchProfileModel> is passed.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateProfile(@Body RequestModel<PatchProfileModel> update);

    /**
     * Same appuser PATCH; sends the PatchProfileWithoutImage body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateProfileImageLess(@Body RequestModel<PatchProfileWithoutImage> update);

    /**
     * Same appuser PATCH with a PatchProfileResponsesWithImage body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateProfileWithImageWithResponses(@Body RequestModel<PatchProfileResponsesWithImage> update);

    /**
     * Same appuser PATCH with a PatchAllProfileDataWithResponse body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateAllProfileDataWithResponse(@Body RequestModel<PatchAllProfileDataWithResponse> update);

    /**
     * Same appuser PATCH with a PatchProfileResponsesWithoutImage body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateProfileImageLessWithoutImageResponses(@Body RequestModel<PatchProfileResponsesWithoutImage> update);

    /**
     * Same appuser PATCH with a PatchProfileUrl body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateProfileImageUrl(@Body RequestModel<PatchProfileUrl> update);

    /**
     * Same appuser PATCH with a PatchImage body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateOnlyImage(@Body RequestModel<PatchImage> update);

    /**
     * Same appuser PATCH with a PatchShowEmail body. The patchShowPhone, patchShowQr and
     * patchShowSocial calls differ from it only in body type.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> patchShowEmail(@Body RequestModel<PatchShowEmail> update);

    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> patchShowPhone(@Body RequestModel<PatchShowPhone> update);

    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> patchShowQr(@Body RequestModel<PatchShowQr> update);

    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> patchShowSocial(@Body RequestModel<PatchShowSocial> update);

    /**
     * Targets the exhibitors table, with no trailing slash, instead of appuser.
     */
    @JsonFormat
    @PATCH("quaretro/_table/exhibitors")
    Call<ResponseBody> updateProfileImageUrlExhibitor(@Body RequestModel<AddExhibitorImage> update);

    /**
     * Targets the speaker table, yet its body type is AddSponsorImage, not a speaker-named model.
     */
    @JsonFormat
    @PATCH("quaretro/_table/speaker")
    Call<ResponseBody> updateProfileImageUrlSpeaker(@Body RequestModel<AddSponsorImage> update);

    /**
     * Targets the sponsor table with an AddSponsorImageModel body. It is the third image-URL
     * patch, each aimed at a different table.
     */
    @JsonFormat
    @PATCH("quaretro/_table/sponsor")
    Call<ResponseBody> updateProfileImageUrlSponsor(@Body RequestModel<AddSponsorImageModel> update);


    //Login Related API
    @FormUrlEncoded
    @POST("social_login")
    Call<ResponseBody> verifySocialLogin(@Field("social_type") String social_type,
                                         @Field("eventid") String eventid,
                                         @Field("oauth_token") String oauth_token,
                                         @Field("oauth_token_secret") String oauth_token_secret);

    @FormUrlEncoded
    @POST("magicemail")
    Call<ResponseBody> sendMagicEmail(@Field("email") String email,
                                      @Field("eventcode") String eventcode,
                                      @Field("eventid") String eventid,
                                      @Field("source") String source);


    /**
     * Posts email, eventcode and authcode together. verifyMagicLink1, verifyMagicLinkForPasscode
     * and verifyMagicLinkForAdmin hit the same verifymagicdata endpoint with other field sets.
     */
    @FormUrlEncoded
    @POST("verifymagicdata")
    Call<ResponseBody> verifyMagicLink(@Field("email") String email,
                                       @Field("eventcode") String eventCode,
                                       @Field("authcode") String authcode);

    /**
     * Same endpoint as verifyMagicLink, without the authcode field.
     */
    @FormUrlEncoded
    @POST("verifymagicdata")
    Call<ResponseBody> verifyMagicLink1(@Field("email") String email, @Field("eventcode") String eventCode);

    /**
     * Sends only the token field. The other verifyToken methods post to the same verifytoken
     * endpoint and add one extra field.
     */
    @FormUrlEncoded
    @POST("verifytoken")
    Call<ResponseBody> verifyTokenForlogin(@Field("token") String params);

    /**
     * A GET on appuser whose only request-specific input is the caller's filter, which Retrofit
     * URL-encodes before appending it.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser")
    Call<ResponseBody> login(@Query("filter") String params);

    /**
     * Posts the User object as the body to user/session. Unlike the table calls, it is not wrapped
     * in RequestModel.
     */
    @JsonFormat
    @POST("user/session")
    Call<ResponseBody> devicelogin(@Body User user);




    /**
     * Requests only the username and profileurl fields, fixed in the path, for the rows the
     * caller's filter selects.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?fields=username,profileurl")
    Call<ResponseBody> profileDetail(@Query("filter") String params);

    /**
     * Requests fields=* and related=* in the path. getOnlyUserInterest and getAppuserTable build
     * exactly the same URL.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?fields=*&related=*")
    Call<ResponseBody> profileDetails(@Query("filter") String params);

    /**
     * Adds analytics, eventid and lastscreen after the filter, in declaration order. A null
     * argument omits that parameter entirely. The related list is fixed to the two interest
     * relations.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?fields=*&related=interests_by_userinterests,userinterests_by_appuserid")
    Call<ResponseBody> profileDetails1(@Query("filter") String params,
                                       @Query("analytics") String analytics,
                                       @Query("eventid") String eventid,
                                       @Query("lastscreen") String lastscreen);

    /**
     * Same URL as profileDetails1 without the three analytics parameters.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?fields=*&related=interests_by_userinterests,userinterests_by_appuserid")
    Call<ResponseBody> profileDetailsOnlyRequire(@Query("filter") String params);


    /**
     * Plain filtered GET on appuser; the request has the same shape as login.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser")
    Call<ResponseBody> getCheckBoxData(@Query("filter") String params);

    /**
     * Builds the same request as getCheckBoxData; only the filter the caller passes tells them
     * apart.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser")
    Call<ResponseBody> checkInUser(@Query("filter") String params);

    /**
     * Filtered GET on the ipcountry table.
     */
    @JsonFormat
    @GET("quaretro/_table/ipcountry")
    Call<ResponseBody> getIpCountry(@Query("filter") String params);

    /**
     * Filtered GET on eventsettings. The event queries with related=eventsettings_by_eventid fetch
     * the same settings embedded in event rows.
     */
    @JsonFormat
    @GET("quaretro/_table/eventsettings")
    Call<ResponseBody> getEventSetting(@Query("filter") String params);

    /**
     * Filtered GET on apptabs.
     */
    @JsonFormat
    @GET("quaretro/_table/apptabs")
    Call<ResponseBody> getEventTabs(@Query("filter") String params);

    /**
     * Filtered GET on the event table with no related or fields parameters in the path.
     */
    @JsonFormat
    @GET("quaretro/_table/event" )
    Call<ResponseBody> getEvents(@Query("filter") String params);

    /**
     * Each getEventsSearchByGroupId method fixes a different appidentifier value in the path, next
     * to related=eventsettings_by_eventid. The caller supplies only the filter, which is appended
     * after those fixed parameters.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.apps.cparity")
    Call<ResponseBody> getEventsSearchByGroupIdCParity(@Query("filter") String params);

    /**
     * Same shape as getEventsSearchByGroupIdCParity. Its appidentifier matches the one in
     * getEventsSearchNew, getEventsSearch and getEventsByDynamicLink.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.teks.quaretro")
    Call<ResponseBody> getEventsSearchByGroupIdCW(@Query("filter") String params);

    /**
     * Same shape, with its own fixed appidentifier.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.app.gia")
    Call<ResponseBody> getEventsSearchByGroupIdGIAGlobal(@Query("filter") String params);

    /**
     * Same shape, with its own fixed appidentifier.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.app.ieee")
    Call<ResponseBody> getEventsSearchByGroupIdIEEE(@Query("filter") String params);
    /**
     * Same shape, with its own fixed appidentifier.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.app.keynotion")
    Call<ResponseBody> getEventsSearchByGroupIdKN(@Query("filter") String params);

    /**
     * Same shape, with its own fixed appidentifier.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.app.lsp20")
    Call<ResponseBody> getEventsSearchByGroupIdLSP20(@Query("filter") String params);

    /**
     * Same shape, with its own fixed appidentifier.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.app.smallbusinessfestival")
    Call<ResponseBody> getEventsSearchByGroupIdSBF(@Query("filter") String params);

    /**
     * Same shape, with its own fixed appidentifier.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.app.tahp")
    Call<ResponseBody> getEventsSearchByGroupIdTAHP(@Query("filter") String params);

    /**
     * Same shape, with its own fixed appidentifier.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.app.webna")
    Call<ResponseBody> getEventsSearchByGroupIdWebna(@Query("filter") String params);

    /**
     * Adds limit after filter. It is passed as a String, so "20" is appended as limit=20 with no
     * numeric checking on the client.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.teks.quaretro")
    Call<ResponseBody> getEventsSearchNew(@Query("filter") String params,@Query("limit") String limit);

    /**
     * Takes no arguments, so the request is exactly the fixed path, with no filter or limit
     * narrowing the event rows.
     */
    @JsonFormat
  @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.teks.quaretro")
    Call<ResponseBody> getEventsSearch( );
    /**
     * Builds the same URL as getEventsSearchByGroupIdCW; only the method name differs.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid&appidentifier=com.teks.quaretro")
    Call<ResponseBody> getEventsByDynamicLink(@Query("filter") String params);

    /**
     * GET on appuser with related=userinterests_by_appuserid. filterManageAttendees builds the
     * identical request.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?related=userinterests_by_appuserid" )
    Call<ResponseBody> manageAttendee(@Query("filter") String params);

    /**
     * interestids is a single form field, so several ids must already be combined into that one
     * string by the caller.
     */
    @FormUrlEncoded
    @POST( "eventifyscript/filterUserByInterest" )
    Call<ResponseBody> filterUserByInterest(@Field("eventid") String eventid,
                                            @Field("interestids") String interestids);

    /**
     * Query order follows parameter order. For example, offset "40" and limit "20" append
     * &offset=40&limit=20 after the filter.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?related=userinterests_by_appuserid" )
    Call<ResponseBody> manageAttendeePagination(@Query("filter") String params,@Query("offset") String offset,@Query("limit") String limit);

    /**
     * Builds the same request as manageAttendee.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?related=userinterests_by_appuserid")
    Call<ResponseBody> filterManageAttendees(@Query("filter") String params);

    /**
     * Unlike manageAttendeePagination, there is no related parameter in the path, limit comes
     * before offset, and an order parameter is added last.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser")
    Call<ResponseBody> filterManageAttendeesWithPagination(@Query("filter") String params,
                                                           @Query("limit") String limit,
                                                           @Query("offset") String offset,
                                                           @Query("order") String order);
    /**
     * Filtered GET on the interests table itself, not on the per-user userinterests link table.
     */
    @JsonFormat
    @GET("quaretro/_table/interests" )
    Call<ResponseBody> getInterests(@Query("filter") String params);

    /**
     * Queries userinterests with appuser_by_appuserid fixed in the path. It is overloaded by a
     * two-argument version that adds group.
     */
    @JsonFormat
    @GET("quaretro/_table/userinterests?fields=*&related=appuser_by_appuserid")
    Call<ResponseBody> getInterestsFilter(@Query("filter") String params);

    /**
     * Builds the same URL as profileDetails and getAppuserTable.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?fields=*&related=*")
    Call<ResponseBody> getOnlyUserInterest(@Query("filter") String params);

    /**
     * POSTs new rows to the interests table from CustomInterest records.
     */
    @JsonFormat
    @POST("quaretro/_table/interests/")
    Call<ResponseBody> interests(@Body RequestModel<CustomInterest> customInterestRequestModel);



    /**
     * Both parameters are named filter, so Retrofit appends two filter entries in argument order,
     * e.g. "a" and "b" give ...&filter=a&filter=b.
     */
    @JsonFormat
    @GET("quaretro/_table/userinterests?fields=*&related=appuser_by_appuserid")
    Call<ResponseBody> getInterestsFilter2(@Query("filter") String params,@Query("filter") String params2);

    /**
     * Builds exactly the same request as getInterestsFilter2.
     */
    @JsonFormat
    @GET("quaretro/_table/userinterests?fields=*&related=appuser_by_appuserid")
    Call<ResponseBody> getInterestsFilter12(@Query("filter") String params,@Query("filter") String params2);


    /**
     * Builds the same request as the one-argument getInterestsFilter and getUserinterests.
     */
    @JsonFormat
    @GET("quaretro/_table/userinterests?fields=*&related=appuser_by_appuserid")
    Call<ResponseBody> getInterestsFilter1(@Query("filter") String params);

    /**
     * group is appended after filter. Passing null omits it, which reduces the request to the
     * one-argument getInterestsFilter.
     */
    @JsonFormat
    @GET("quaretro/_table/userinterests?fields=*&related=appuser_by_appuserid")
    Call<ResponseBody> getInterestsFilter(@Query("filter") String params,
                                          @Query("group") String group);

    /**
     * Builds the same request as getInterestsFilter1.
     */
    @JsonFormat
    @GET("quaretro/_table/userinterests?fields=*&related=appuser_by_appuserid")
    Call<ResponseBody> getUserinterests(@Query("filter") String params);

    /**
     * The filter is fixed in the path, with %3D as the percent-encoded '='. Every call therefore
     * reads interests for one hard-coded eventid, whatever the caller's state.
     */
    @JsonFormat
    @GET("quaretro/_table/interests?filter=eventid%3D356")
    Call<ResponseBody> getUserInterests();



    /**
     * Filtered GET on userscans with fields=* and related=*.
     */
    @JsonFormat
    @GET("quaretro/_table/userscans?fields=*&related=*")
    Call<ResponseBody> userScanDetails(@Query("filter") String params);

    /**
     * The service selector sits in the URL query, while userid, token and note travel as form
     * fields in the body. getUserQr, getUserDetailsByQr, validateQr and exportScans use the same
     * split.
     */
    @FormUrlEncoded
    @POST("userqr?service=addqr")
    Call<ResponseBody> addQr(@Field("userid") String userID,
                             @Field("token") String token,@Field("note") String note);

    /**
     * Same userqr endpoint with service=getqr, sending only userid.
     */
    @FormUrlEncoded
    @POST("userqr?service=getqr")
    Call<ResponseBody> getUserQr(@Field("userid") String userID);

    /**
     * service=getUserDetails, sending userid, eventid and token as form fields.
     */
    @FormUrlEncoded
    @POST("userqr?service=getUserDetails")
    Call<ResponseBody> getUserDetailsByQr(@Field("userid") String userID,
                                          @Field("eventid") String eventid,
                                          @Field("token") String token);

    /**
     * Filtered GET on userscans, the same table postScannedUser writes to.
     */
    @JsonFormat
    @GET("quaretro/_table/userscans" )
    Call<ResponseBody> checkIfAlreadyScanned(@Query("filter") String params);

    /**
     * Posts ScanResultData into usercontactsvcf. updateContact later patches that table with the
     * same body type under a filter.
     */
    @JsonFormat
    @POST("quaretro/_table/usercontactsvcf?fields=*")
    Call<ResponseBody> postScan(@Body RequestModel<ScanResultData> params);

    /**
     * Inserts UserScannedModel rows into userscans, which checkIfAlreadyScanned and
     * userScanDetails read.
     */
    @JsonFormat
    @POST("quaretro/_table/userscans/")
    Call<ResponseBody> postScannedUser(@Body RequestModel<UserScannedModel> params);



    /**
     * Reads the usercontactsvcf rows that postScan and updateContact write.
     */
    @JsonFormat
    @GET("quaretro/_table/usercontactsvcf?fields=*")
    Call<ResponseBody> getContacts(@Query("filter") String params);

    /**
     * service=validateqr with userid and token.
     */
    @FormUrlEncoded
    @POST("userqr?service=validateqr")
    Call<ResponseBody> validateQr(@Field("userid") String userID,
                                  @Field("token") String token);

    /**
     * All networkusers calls send eventid and section; this one adds appuserid and an interests
     * string.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getFilterForInterestList(@Field("eventid") String eventid,
                                                @Field("section") String section,
                                                @Field("appuserid") String appuserid,
                                                @Field("interests") String interests);
    /**
     * Same as getFilterForInterestList, but sends a term field instead of interests.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getFilterForTextSearch(@Field("eventid") String eventid,
                                              @Field("section") String section,
                                              @Field("appuserid") String appuserid,
                                              @Field("term") String term);
    /**
     * Posts to userqr with no service selector in the URL, unlike the other userqr calls.
     */
    @FormUrlEncoded
    @POST("userqr")
    Call<ResponseBody> userQr(@Field("userid") String userID,
                              @Field("token") String token);

    /**
     * The filter goes in the query and the ScanResultData body in the PATCH payload, both in one
     * request.
     */
    @JsonFormat
    @PATCH("quaretro/_table/usercontactsvcf/")
    Call<ResponseBody> updateContact(@Query("filter") String params,
                                     @Body RequestModel<ScanResultData> users);

    /**
     * service=exportscans with userid and eventid form fields.
     */
    @FormUrlEncoded
    @POST("userqr?service=exportscans")
    Call<ResponseBody> exportScans(@Field("userid") String userID,
                                   @Field("eventid") String eventid);


    /**
     * Posts RegisterModel unwrapped, with login=true fixed in the path's query.
     */
    @JsonFormat
    @POST("user/register?login=true")
    Call<ResponseBody> register(@Body RegisterModel model);




    /**
     * Third field set for verifymagicdata: passcode and token, with no email.
     */
    @FormUrlEncoded
    @POST("verifymagicdata")
    Call<ResponseBody> verifyMagicLinkForPasscode(@Field("passcode") String passcode,
                                          @Field("token") String token);

    /**
     * Filtered GET on interactivemaps with every related set requested.
     */
    @JsonFormat
    @GET("quaretro/_table/interactivemaps?fields=*&related=*")
    Call<ResponseBody> interactiveMapLocations(@Query("filter") String params);

    /**
     * Filtered GET on appuser; the trailing slash is the only difference from login's URL.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser/")
    Call<ResponseBody> getAppuserData(@Query("filter") String params);




    /**
     * Seven query parameters are appended in declaration order. Paging and sort arrive as
     * caller-built strings, and any null argument is left out of the URL.
     */
    @GET("quaretro/_table/exhibitors?fields=*&related=exhibitorfiles_by_exhibitorid")
    Call<ResponseBody> neweventForExhibitors(@Query("filter") String params,
                                             @Query("analytics") String analytics,
                                             @Query("eventid") String eventid,
                                             @Query("lastscreen") String lastscreen,
                                             @Query("limit") String limit,
                                             @Query("offset") String offset,
                                             @Query("order") String order);
    /**
     * Same URL as neweventForExhibitors, without limit, offset or order.
     */
    @GET("quaretro/_table/exhibitors?fields=*&related=exhibitorfiles_by_exhibitorid")
    Call<ResponseBody> eventForExhibitors(@Query("filter") String params,
                                          @Query("analytics") String analytics,
                                          @Query("eventid") String eventid,
                                          @Query("lastscreen") String lastscreen);



    /**
     * Speakers with speakerfiles_by_speakerid, plus the analytics trio. getNewSpeakerForAnalytics
     * builds the identical request.
     */
    @GET("quaretro/_table/speaker?fields=*&related=speakerfiles_by_speakerid")
    Call<ResponseBody> eventForSpeakers(@Query("filter") String params,
                                        @Query("analytics") String analytics,
                                        @Query("eventid") String eventid,
                                        @Query("lastscreen") String lastscreen);

    /**
     * News rows with the analytics trio and no related sets.
     */
    @GET("quaretro/_table/news")
    Call<ResponseBody> eventForNews(@Query("filter") String params,
                                    @Query("analytics") String analytics,
                                    @Query("eventid") String eventid,
                                    @Query("lastscreen") String lastscreen);

    /**
     * Uses the same fixed eventid filter as getUserInterests. speakerfiles builds the identical
     * URL.
     */
    @JsonFormat
    @GET("quaretro/_table/speaker?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody> speakerSessions();

    /**
     * No filter at all, so the request covers every speakerfiles row the server returns.
     */
    @JsonFormat
    @GET("quaretro/_table/speakerfiles")
    Call<ResponseBody> speakerFiles();
    /**
     * Exhibitors with related=* under the fixed eventid filter.
     */
    @JsonFormat
    @GET("quaretro/_table/exhibitors?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody>exhibitorfiles();

    /**
     * Same URL as speakerSessions.
     */
    @JsonFormat
    @GET("quaretro/_table/speaker?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody>speakerfiles();

    /**
     * Reads the sponsors path under the fixed eventid filter, whereas the other sponsor calls use
     * the sponsor path.
     */
    @JsonFormat
    @GET("quaretro/_table/sponsors?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody>sponsorfiles();

    /**
     * Sessions with related=* under the fixed eventid filter.
     */
    @JsonFormat
    @GET("quaretro/_table/session?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody>sessionfiles();

    /**
     * Social links with related=* under the fixed eventid filter.
     */
    @JsonFormat
    @GET("quaretro/_table/sociallink?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody>socialLinks();

    /**
     * Requests the event row with a long fixed list of related sets, plus the analytics trio.
     * event2, event3, event4 and eventScheduleDate each request a narrower subset of this list.
     */
    @JsonFormat
    @GET("quaretro/_table/event?fields=*&related=sessionspeakers_by_eventid,scheduletracks_by_eventid,interests_by_eventid,interactivemaps_by_eventid,locationmaps_by_eventid,news_by_eventid,about_by_eventid,notifications_by_eventid,speaker_by_eventid,sessioncolors_by_session,sessionratings_by_eventid,session_by_eventid,scheduledates_by_eventid,exhibitors_by_eventid,sponsor_by_eventid,sociallink_by_eventid,eventTabs,session_associated_users_by_eventid" )
    Call<ResponseBody> event1(@Query("filter") String params,
                              @Query("analytics") String analytics,
                              @Query("eventid") String eventid,
                              @Query("lastscreen") String lastscreen);
    /**
     * Only session_associated_users_by_eventid is related; the caller passes just the filter.
     */
    @JsonFormat
    @GET("quaretro/_table/event?fields=*&related=session_associated_users_by_eventid" )
    Call<ResponseBody> event4(@Query("filter") String params );
    /**
     * The schedule-oriented subset of event1's related list, without analytics parameters.
     */
    @JsonFormat
    @GET("quaretro/_table/event?fields=*&related=sessionspeakers_by_eventid,scheduletracks_by_eventid,speaker_by_eventid,sessioncolors_by_session,sessionratings_by_eventid,session_by_eventid,scheduledates_by_eventid,eventTabs,session_associated_users_by_eventid" )
    Call<ResponseBody> event2(@Query("filter") String params);

    /**
     * Only the two map relations of event1's list.
     */
    @JsonFormat
    @GET("quaretro/_table/event?fields=*&related=interactivemaps_by_eventid,locationmaps_by_eventid" )
    Call<ResponseBody> event3(@Query("filter") String params);

    /**
     * Only scheduledates_by_eventid.
     */
    @JsonFormat
    @GET("quaretro/_table/event?fields=*&related=scheduledates_by_eventid" )
    Call<ResponseBody> eventScheduleDate(@Query("filter") String params);




    /**
     * Session rows with their speaker relations fixed in the path.
     */
    @GET("quaretro/_table/session?related=speaker_by_sessionspeakers,speaker_by_speakerid,sessionspeakers_by_sessionid")
    Call<ResponseBody>fetchSpecificSessionDetails(@Query("filter") String params);

    /**
     * count_only is a boolean. Retrofit converts it with its string form, so it is sent as
     * count_only=true or count_only=false.
     */
    @JsonFormat
    @GET("quaretro/_table/sessionratings?fields=*")
    Call<ResponseBody>getRatings(@Query("filter") String params, @Query("count_only") boolean counts);

    /**
     * Filtered and ordered GET on event_forms; order is appended after filter.
     */
    @JsonFormat
    @GET("quaretro/_table/event_forms" )
    Call<ResponseBody> getEventFormData(@Query("filter") String params, @Query("order") String order);

    /**
     * Same path and body type as newrequestchatthreat, so the two produce identical requests.
     */
    @JsonFormat
    @POST("quaretro/_table/chatthread/")
    Call<ResponseBody> newrequestchatthreatForBlock(@Body RequestModel<CustomChatThread> chatthreat);

    /**
     * Posts to the same chatthread table, with a CustomBlockChatThread body instead.
     */
    @JsonFormat
    @POST("quaretro/_table/chatthread/")
    Call<ResponseBody> blockUser(@Body RequestModel<CustomBlockChatThread> chatthreat);


    //chat threat
    @JsonFormat
    @POST("quaretro/_table/chatthread/")
    Call<ResponseBody> newrequestchatthreat(@Body RequestModel<CustomChatThread> chatthreat);

    /**
     * Overloaded. This version has no filter and no trailing slash; the other version sends a
     * filter with a ChatThreadEditDataModel body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chatthread")
    Call<ResponseBody> updateChatThread(@Body RequestModel<ChatThreadDataModel> chatthreat);

    /**
     * The filter and the edit body travel in the same PATCH to chatthread/.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chatthread/")
    Call<ResponseBody> updateChatThread(@Query("filter") String params,
                                        @Body RequestModel<ChatThreadEditDataModel> chatthreat);

    /**
     * Same body type as the unfiltered updateChatThread, but with a trailing slash in the path.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chatthread/")
    Call<ResponseBody> updateChatThreadBlock(@Body RequestModel<ChatThreadDataModel> chatthreat);


    /**
     * Uses PATCH, not DELETE. The SenderDeleteModel body is sent together with the filter, so no
     * rows are removed by this request method itself.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chat/")
    Call<ResponseBody> deleteChatThreadSender(@Query("filter") String params,
                                              @Body RequestModel<SenderDeleteModel> sender);

    /**
     * Receiver counterpart of deleteChatThreadSender, with a ReceiverDeleteModel body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chat/")
    Call<ResponseBody> deleteChatThreadReceiver(@Query("filter") String params,
                                                @Body RequestModel<ReceiverDeleteModel> recevier);

    /**
     * Builds the same request as deleteChatThreadSender.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chat/")
    Call<ResponseBody> deleteChatSender(@Query("filter") String params,
                                        @Body RequestModel<SenderDeleteModel> sender);

    /**
     * Builds the same request as deleteChatThreadReceiver.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chat/")
    Call<ResponseBody> deleteChatRecevier(@Query("filter") String params,
                                          @Body RequestModel<ReceiverDeleteModel> recevier);


    /**
     * Posts to sendMeetingRequest with six form fields and no eventid.
     */
    @FormUrlEncoded
    @POST("sendMeetingRequest")
    Call<ResponseBody> sendMeeting(@Field("chatthreadid") String chatthreadid,
                                   @Field("senderid") String senderid,
                                   @Field("receiverid") String receiverid,
                                   @Field("chattype") String chattype,
                                   @Field("message") String message,
                                   @Field("scheduleon") String scheduleon);


    /**
     * Every meetings POST shares the first nine fields and differs only in which of senderdeleted,
     * receiverdeleted and chatid it adds. This method, sendMeetingRequestWithBlcokSender and
     * sendMeetingRequestWithBlockSender build identical requests.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestForBlockYes(@Field("chatthreadid") String chatthreadid,
                                                     @Field("senderid") String senderid,
                                                     @Field("receiverid") String receiverid,
                                                     @Field("chattype") String chattype,
                                                     @Field("message") String message,
                                                     @Field("scheduleon") String scheduleon,
                                                     @Field("eventid") String eventid,
                                                     @Field("sendon") String seden,
                                                     @Field("status") String status,
                                                     @Field("senderdeleted") String senddelete,
                                                     @Field("blockstatus") String blockStatus);
    /**
     * Field set identical to sendMeetingRequestForBlockYes.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestWithBlcokSender(@Field("chatthreadid") String chatthreadid,
                                                         @Field("senderid") String senderid,
                                                         @Field("receiverid") String receiverid,
                                                         @Field("chattype") String chattype,
                                                         @Field("message") String message,
                                                         @Field("scheduleon") String scheduleon,
                                                         @Field("eventid") String eventid,
                                                         @Field("sendon") String seden,
                                                         @Field("status") String status,
                                                         @Field("senderdeleted") String senddelete,
                                                         @Field("blockstatus") String blockStatus);
    /**
     * Adds receiverdeleted instead of senderdeleted; sendMeetingRequestWithBlockReceiver builds
     * the identical request.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestWithBlcokReceiver(@Field("chatthreadid") String chatthreadid,
                                                           @Field("senderid") String senderid,
                                                           @Field("receiverid") String receiverid,
                                                           @Field("chattype") String chattype,
                                                           @Field("message") String message,
                                                           @Field("scheduleon") String scheduleon,
                                                           @Field("eventid") String eventid,
                                                           @Field("sendon") String seden,
                                                           @Field("status") String status,
                                                           @Field("receiverdeleted") String receiverdelete,
                                                           @Field("blockstatus") String blockStatus);

    /**
     * Base nine fields plus blockstatus, with no deleted flag for either side.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestWithOutBlcok(@Field("chatthreadid") String chatthreadid,
                                                      @Field("senderid") String senderid,
                                                      @Field("receiverid") String receiverid,
                                                      @Field("chattype") String chattype,
                                                      @Field("message") String message,
                                                      @Field("scheduleon") String scheduleon,
                                                      @Field("eventid") String eventid,
                                                      @Field("sendon") String seden,
                                                      @Field("status") String status,
                                                      @Field("blockstatus") String blockStatus);

    /**
     * Identical request to sendMeetingRequestForBlockYes.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestWithBlockSender(@Field("chatthreadid") String chatthreadid,
                                                         @Field("senderid") String senderid,
                                                         @Field("receiverid") String receiverid,
                                                         @Field("chattype") String chattype,
                                                         @Field("message") String message,
                                                         @Field("scheduleon") String scheduleon,
                                                         @Field("eventid") String eventid,
                                                         @Field("sendon") String seden,
                                                         @Field("status") String status,
                                                         @Field("senderdeleted") String senddelete,
                                                         @Field("blockstatus") String blockStatus);

    /**
     * Identical request to sendMeetingRequestWithBlcokReceiver.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestWithBlockReceiver(@Field("chatthreadid") String chatthreadid,
                                                           @Field("senderid") String senderid,
                                                           @Field("receiverid") String receiverid,
                                                           @Field("chattype") String chattype,
                                                           @Field("message") String message,
                                                           @Field("scheduleon") String scheduleon,
                                                           @Field("eventid") String eventid,
                                                           @Field("sendon") String seden,
                                                           @Field("status") String status,
                                                           @Field("receiverdeleted") String receiverdelete,
                                                           @Field("blockstatus") String blockStatus);

    /**
     * Posts three fields to updateMeeting, while the ForUpdate variants post the full meetings
     * field set plus chatid.
     */
    @FormUrlEncoded
    @POST("updateMeeting")
    Call<ResponseBody> updateMeeting(@Field("scheduleon") String scheduleon,
                                     @Field("chatid") String chatid,
                                     @Field("message") String message);
    /**
     * Base fields plus chatid and senderdeleted. sendMeetingRequestForUpdateWithBlockSender sends
     * the same set.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestForUpdate(@Field("chatthreadid") String chatthreadid,
                                                   @Field("senderid") String senderid,
                                                   @Field("receiverid") String receiverid,
                                                   @Field("chattype") String chattype,
                                                   @Field("message") String message,
                                                   @Field("scheduleon") String scheduleon,
                                                   @Field("eventid") String eventid,
                                                   @Field("sendon") String seden,
                                                   @Field("status") String status,
                                                   @Field("chatid") String chtaid,
                                                   @Field("senderdeleted") String senddelete,
                                                   @Field("blockstatus") String blockStatus);

    /**
     * Base fields plus chatid, with no deleted flag.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestForUpdateWithOutBlock(@Field("chatthreadid") String chatthreadid,
                                                               @Field("senderid") String senderid,
                                                               @Field("receiverid") String receiverid,
                                                               @Field("chattype") String chattype,
                                                               @Field("message") String message,
                                                               @Field("scheduleon") String scheduleon,
                                                               @Field("eventid") String eventid,
                                                               @Field("sendon") String seden,
                                                               @Field("status") String status,
                                                               @Field("chatid") String chtaid,
                                                               @Field("blockstatus") String blockStatus);

    /**
     * Base fields plus chatid and receiverdeleted.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestForUpdateWithBlockReceiver(@Field("chatthreadid") String chatthreadid,
                                                                    @Field("senderid") String senderid,
                                                                    @Field("receiverid") String receiverid,
                                                                    @Field("chattype") String chattype,
                                                                    @Field("message") String message,
                                                                    @Field("scheduleon") String scheduleon,
                                                                    @Field("eventid") String eventid,
                                                                    @Field("sendon") String seden,
                                                                    @Field("status") String status,
                                                                    @Field("chatid") String chtaid,
                                                                    @Field("receiverdeleted") String receiverdelete,
                                                                    @Field("blockstatus") String blockStatus);
    /**
     * Identical request to sendMeetingRequestForUpdate.
     */
    @FormUrlEncoded
    @POST("meetings")
    Call<ResponseBody> sendMeetingRequestForUpdateWithBlockSender(@Field("chatthreadid") String chatthreadid,
                                                                  @Field("senderid") String senderid,
                                                                  @Field("receiverid") String receiverid,
                                                                  @Field("chattype") String chattype,
                                                                  @Field("message") String message,
                                                                  @Field("scheduleon") String scheduleon,
                                                                  @Field("eventid") String eventid,
                                                                  @Field("sendon") String seden,
                                                                  @Field("status") String status,
                                                                  @Field("chatid") String chtaid,
                                                                  @Field("senderdeleted") String senddelete,
                                                                  @Field("blockstatus") String blockStatus);
    /**
     * getChat and getChat1 produce identical requests. The four-argument getChat overload inserts
     * limit and offset between filter and order.
     */
    @JsonFormat
    @GET("quaretro/_table/chat?fields=*")
    Call<ResponseBody> getChat(@Query("filter") String params,
                               @Query("order") String order);

    /**
     * Same URL and parameters as the two-argument getChat.
     */
    @JsonFormat
    @GET("quaretro/_table/chat?fields=*")
    Call<ResponseBody> getChat1(@Query("filter") String params,
                                @Query("order") String order);

    /**
     * Paged overload. For example, limit "30" and offset "60" append &limit=30&offset=60 before
     * order.
     */
    @JsonFormat
    @GET("quaretro/_table/chat?fields=*")
    Call<ResponseBody> getChat(@Query("filter") String params,
                               @Query("limit") String limit,
                               @Query("offset") String offset,
                               @Query("order") String order);

    /**
     * Overloaded. This version sends only the filter, with fields=* and no related sets.
     */
    @JsonFormat
    @GET("quaretro/_table/chatthread?fields=*")
    Call<ResponseBody> getChatthread(@Query("filter") String params);

    /**
     * Adds related=* and an order parameter after the filter.
     */
    @JsonFormat
    @GET("quaretro/_table/chatthread?fields=*&related=*")
    Call<ResponseBody> getChatthread(@Query("filter") String params,
                                     @Query("order") String order);
    /**
     * Same path as the two-argument getChatthread, without order.
     */
    @JsonFormat
    @GET("quaretro/_table/chatthread?fields=*&related=*")
    Call<ResponseBody> getChatMessages(@Query("filter") String params);
    /**
     * The body is RequestObjectModel rather than RequestModel, unlike the other table inserts
     * here.
     */
    @JsonFormat
    @POST("quaretro/_table/chat?fields=*")
    Call<ResponseBody> sendMessage(@Body RequestObjectModel<ChatSendModel> message);

    /**
     * PATCHes chat rows with a ReadModel body alongside the caller's filter.
     */
    @JsonFormat
    @PATCH("quaretro/_table/chat/")
    Call<ResponseBody> updateChatReadCount(@Query("filter") String params,
                                           @Body RequestModel<ReadModel>  readModel);

    /**
     * Inserts PollAnswerModel rows into poll_results, which getPollResult reads.
     */
    @JsonFormat
    @POST("quaretro/_table/poll_results")
    Call<ResponseBody> sendPollAnswer(@Body RequestModel<PollAnswerModel> answerModelRequest);

    /**
     * Inserts GalleryModel rows. deleteImage removes from the same gallery table by filter.
     */
    @POST("quaretro/_table/gallery")
    Call<ResponseBody> addItemToGallery(@Body RequestModel<GalleryModel> images);

    /**
     * DELETE with the caller's filter as its only input.
     */
    @DELETE("quaretro/_table/gallery/")
    Call<ResponseBody> deleteImage(@Query("filter") String params);

    /**
     * Form POST of email and eventid to the autologin script.
     */
    @FormUrlEncoded
    @POST("eventifyscript/autologin")
    Call<ResponseBody> allowAppUser(@Field("email") String email,
                                    @Field("eventid") String eventid);


    /**
     * Form POST of eventid and appuserid.
     */
    @FormUrlEncoded
    @POST("getNetworkUsers")
    Call<ResponseBody> getNetworkUser(@Field("eventid") String eventid,
                                      @Field("appuserid") String appuserid);


    /**
     * Overload of sendMagicEmail with three fields and a different endpoint. A three-argument call
     * picks this endpoint, a four-argument call picks magicemail.
     */
    @FormUrlEncoded
    @POST("sendmagicemail")
    Call<ResponseBody> sendMagicEmail(@Field("eventid") String eventid,
                                      @Field("isadmin") String isadmin,
                                      @Field("email") String email);

    /**
     * include_count is passed as a String, so the caller controls the literal value placed in the
     * URL.
     */
    @JsonFormat
    @GET("quaretro/_table/live_qa" )
    Call<ResponseBody> fetchLiveQaUnpublishCount(@Query("filter") String  filter,
                                   @Query("include_count") String include_count);



    /**
     * Parameters are appended in order: filter, order, offset, limit, include_count. Null ones are
     * skipped.
     */
    @JsonFormat
    @GET("quaretro/_table/live_qa?related=*" )
    Call<ResponseBody> fetchLiveQaForSessionId(@Query("filter") String params,
                                               @Query("order") String order,
                                               @Query("offset") String offset,
                                               @Query("limit") String limit,
                                               @Query("include_count") String include_count);


    /**
     * Inserts replies into live_qa_reply, which getLiveQaReply reads back with related=*.
     */
    @POST("quaretro/_table/live_qa_reply")
    Call<ResponseBody> addReply(@Body RequestModel<AddReplyModel> addReplyModel);

    /**
     * Filtered and ordered GET of replies with all related sets.
     */
    @GET("quaretro/_table/live_qa_reply?fields=*&related=*" )
    Call<ResponseBody> getLiveQaReply(@Query("filter") String params,@Query("order") String order);

    /**
     * Inserts AddQuestionModel rows into live_qa.
     */
    @POST("quaretro/_table/live_qa")
    Call<ResponseBody> addQuestion(@Body RequestModel<AddQuestionModel> addQuestionModel);

    /**
     * Inserts into live_qa_likes. deleteLike and deleteRatings both delete from this same table by
     * filter.
     */
    @POST("quaretro/_table/live_qa_likes")
    Call<ResponseBody> addLike(@Body RequestModel<DoLikeModel> doLikeModelRequestModel);

    /**
     * Form POST of email and eventid to openlogin.
     */
    @FormUrlEncoded
    @POST("openlogin")
    Call<ResponseBody> openLogin(@Field("email") String email,
                                 @Field("eventid") String eventid);

    /**
     * Posts token and autologin to verifymagicdata, with no email or eventcode.
     */
    @FormUrlEncoded
    @POST("verifymagicdata")
    Call<ResponseBody> verifyMagicLinkForAdmin(@Field("token") String token,
                                               @Field("autologin") String autologin);
    /**
     * verifytoken with an extra autologin field.
     */
    @FormUrlEncoded
    @POST("verifytoken")
    Call<ResponseBody> verifyTokenForAutologin(@Field("token") String token,
                                               @Field("autologin") String autologin);

    /**
     * verifytoken with only the token, the same request as verifyTokenForlogin.
     */
    @FormUrlEncoded
    @POST("verifytoken")
    Call<ResponseBody> verifyTokenForFetchAttendeeDetails(@Field("token") String token);

    /**
     * verifytoken with an extra openevent field.
     */
    @FormUrlEncoded
    @POST("verifytoken")
    Call<ResponseBody> verifyTokenForOpenEvent(@Field("token") String token,
                                               @Field("openevent") String openevent);

    /**
     * verifytoken with an extra passcode field.
     */
    @FormUrlEncoded
    @POST("verifytoken")
    Call<ResponseBody> verifyTokenForPasscode(@Field("token") String token,
                                              @Field("passcode") String passcode);


    /**
     * verifytoken with an extra validateemail field.
     */
    @FormUrlEncoded
    @POST("verifytoken")
    Call<ResponseBody> verifyTokenForSecurity(@Field("token") String token,
                                              @Field("validateemail") String validateemail);

    /**
     * Inserts RatingModel rows into sessionratings.
     */
    @JsonFormat
    @POST("quaretro/_table/sessionratings/")
    Call<ResponseBody> postSessionRating(@Body RequestModel<RatingModel> rating);

    /**
     * Same path as postSessionRating, but the body is AddRatingsModel.
     */
    @JsonFormat
    @POST("quaretro/_table/sessionratings/")
    Call<ResponseBody> sendSessionRating(@Body RequestModel<AddRatingsModel> rating);

    /**
     * Targets live_qa_likes with the caller's filter; the request equals deleteLike's.
     */
    @DELETE("quaretro/_table/live_qa_likes/")
    Call<ResponseBody> deleteRatings(@Query("filter") String params);

    /**
     * Inserts AddPollModel rows into poll_questions.
     */
    @POST("quaretro/_table/poll_questions")
    Call<ResponseBody> addPollQuestion(@Body RequestModel<AddPollModel> items);

    /**
     * Same URL as getUserPolls, without offset, limit or order.
     */
    @JsonFormat
    @GET("quaretro/_table/poll_questions?fields=*&related=appuser_by_poll_results")
    Call<ResponseBody> getUserPollsUnpaged(@Query("filter") String params);

    /**
     * Filtered GET on poll_results.
     */
    @JsonFormat
    @GET("quaretro/_table/poll_results")
    Call<ResponseBody> getPollResult(@Query("filter") String params);

    /**
     * Form POST of eventid and appuserid.
     */
    @FormUrlEncoded
    @POST("getUserPoll")
    Call<ResponseBody> getUserPoll(@Field("eventid") String eventid,
                                   @Field("appuserid") String appuserid);

    /**
     * Shares eventifyscript_support with fetchSchedules, fetchTimezone and
     * getWhiteLebleUserSpecificEvent. Each sends a caller-provided type field plus its own fields,
     * here eventid and pollid.
     */
    @FormUrlEncoded
    @POST("eventifyscript_support")
    Call<ResponseBody> getPollResult1(@Field("type") String user_poll_result,
                                      @Field("eventid") String eventid,
                                      @Field("pollid") String pollid);

    /**
     * eventifyscript_support with type and eventid.
     */
    @FormUrlEncoded
    @POST("eventifyscript_support")
    Call<ResponseBody> fetchSchedules(@Field("type") String fetchSchedules,
                                      @Field("eventid") String eventid);


    /**
     * eventifyscript_support with type and timezone.
     */
    @FormUrlEncoded
    @POST("eventifyscript_support")
    Call<ResponseBody> fetchTimezone(@Field("type") String fetchTimezone,
                                     @Field("timezone") String timezone);




    /**
     * eventifyscript_support with type, appuserid and eventid.
     */
    @FormUrlEncoded
    @POST("eventifyscript_support")
    Call<ResponseBody> getWhiteLebleUserSpecificEvent(@Field("type") String type,
                                                      @Field("appuserid") String appuserid,
                                                      @Field("eventid") String eventid);

    /**
     * Same field set as getNetworkUserForNewConnection and getNetworkUserForBlocked. Only the
     * section value the caller passes distinguishes these three requests.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getNetworkUserForSuggestion(@Field("eventid") String eventid,
                                                   @Field("section") String section,
                                                   @Field("appuserid") String userid);


    /**
     * Adds page and limit, both as strings, after appuserid.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getNetworkUserForPagination(@Field("eventid") String eventid,
                                                   @Field("section") String section,
                                                   @Field("appuserid") String userid,
                                                   @Field("page") String page,
                                                   @Field("limit") String limit);


    /**
     * Same fields as getNetworkUserForSuggestion.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getNetworkUserForNewConnection(@Field("eventid") String eventid,
                                                      @Field("section") String section,
                                                      @Field("appuserid") String userid);

    /**
     * Sends only eventid and section, with no appuserid.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getNetworkCountForSuggestion(@Field("eventid") String eventid,
                                                    @Field("section") String section);


    /**
     * Same fields as getNetworkUserForSuggestion.
     */
    @FormUrlEncoded
    @POST("networkusers")
    Call<ResponseBody> getNetworkUserForBlocked(@Field("eventid") String eventid,
                                                @Field("section") String section,
                                                @Field("appuserid") String userid);


    /**
     * Inserts SocialPostDataModel rows into socialfeed.
     */
    @JsonFormat
    @POST("quaretro/_table/socialfeed/")
    Call<ResponseBody> postSocialData(@Body RequestModel<SocialPostDataModel> socialDataModel);

    /**
     * Fixed related list of likes, comments, poll results and poster. The caller supplies filter,
     * order, offset and limit, appended in that order.
     */
    @JsonFormat
    @GET("quaretro/_table/socialfeed?related=socialfeedlikes_by_socialfeedid,socialfeedcomments_by_socialfeedid,socialfeedpollresult_by_socialfeedidfk,appuser_by_postedbyid")
    Call<ResponseBody> getSocialData(@Query("filter") String params, @Query("order") String order, @Query("offset") String offset, @Query("limit")String limit);



    /**
     * Filtered webview rows with the analytics trio.
     */
    @JsonFormat
    @GET("quaretro/_table/webview")
    Call<ResponseBody> webData(@Query("filter") String params, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * The fixed eventid filter with related=*, so there are no arguments and no per-call
     * variation.
     */
    @JsonFormat
    @GET("quaretro/_table/event?fields=*&related=*&filter=eventid%3D356")
    Call<ResponseBody> event();

    /**
     * Filtered event rows with eventsettings_by_eventid, without any appidentifier.
     */
    @JsonFormat
    @GET("quaretro/_table/event?related=eventsettings_by_eventid")
    Call<ResponseBody> eventdataEventSettings(@Query("filter") String params);

    /**
     * Plain filtered GET on event.
     */
    @JsonFormat
    @GET("quaretro/_table/event")
    Call<ResponseBody> eventid(@Query("filter") String params);

    /**
     * Filtered event rows with interests_by_eventid.
     */
    @JsonFormat
    @GET("quaretro/_table/event?fields=*&related=interests_by_eventid")
    Call<ResponseBody> eventid1(@Query("filter") String params);

    /**
     * About rows with the analytics trio.
     */
    @JsonFormat
    @GET("quaretro/_table/about")
    Call<ResponseBody> getNewForAbout(@Query("filter") String params, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * Inserts Analytics records into app_analytics. This is separate from the analytics query
     * parameter the GETs carry.
     */
    @POST("quaretro/_table/app_analytics")
    Call<ResponseBody> app_analytics(@Body RequestModel<Analytics> analytics);

    /**
     * Same related shape as interactiveMapLocations, plus the analytics trio.
     */
    @JsonFormat
    @GET("quaretro/_table/interactivemaps?fields=*&related=*")
    Call<ResponseBody> getNewForInteractiveMaps(@Query("filter") String params, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * Locationmaps with related=* and the analytics trio.
     */
    @JsonFormat
    @GET("quaretro/_table/locationmaps?fields=*&related=*")
    Call<ResponseBody> getNewForLocationMaps(@Query("filter") String params, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * Inserts appuserid between analytics and eventid and appends order, unlike the other
     * analytics-style GETs.
     */
    @JsonFormat
    @GET("quaretro/_table/notifications")
    Call<ResponseBody> getNewForNotifications(@Query("filter") String params,
                                              @Query("analytics") String analytics,
                                              @Query("appuserid") String appuserid,
                                              @Query("eventid") String eventid,
                                              @Query("lastscreen") String lastscreen,
                                              @Query("order") String order);

    /**
     * Bookmarks with the analytics trio.
     */
    @JsonFormat
    @GET("quaretro/_table/bookmarks")
    Call<ResponseBody> getNewForBookmarks(@Query("filter") String params, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * Sociallink rows with the analytics trio.
     */
    @JsonFormat
    @GET("quaretro/_table/sociallink")
    Call<ResponseBody> getNewForSocialLink(@Query("filter") String params, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * Sponsors with membershiptype_by_categoryid.
     */
    @JsonFormat
    @GET("quaretro/_table/sponsor?fields=*&related=membershiptype_by_categoryid")
    Call<ResponseBody> getNewSponsorData(@Query("filter") String params);

    /**
     * Same URL as getNewSponsorData, plus the analytics trio.
     */
    @JsonFormat
    @GET("quaretro/_table/sponsor?fields=*&related=membershiptype_by_categoryid")
    Call<ResponseBody> getNewSponsorDataForAnalytics(@Query("filter") String params, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * Builds the same request as eventForSpeakers.
     */
    @JsonFormat
    @GET("quaretro/_table/speaker?fields=*&related=speakerfiles_by_speakerid")
    Call<ResponseBody> getNewSpeakerForAnalytics(@Query("filter") String params, @Query("analytics") String analytics, @Query("eventid") String eventid, @Query("lastscreen") String lastscreen);

    /**
     * Inserts into socialfeedlikes; deleteSocialFeedLikes removes from the same table by filter.
     */
    @JsonFormat
    @POST("quaretro/_table/socialfeedlikes")
    Call<ResponseBody> addSocialFeedLikes(@Body RequestModel<SocialFeedLikes> socialFeedLikes);

    /**
     * Inserts into socialfeedcomments, which getAllComments reads.
     */
    @JsonFormat
    @POST("quaretro/_table/socialfeedcomments")
    Call<ResponseBody> addSocialFeedComments(@Body RequestModel<SocialPostCommentModel> socialPostCommentModel);

    /**
     * Inserts into socialfeedhide instead of deleting; deleteSocialFeedPost is the call that sends
     * DELETE to socialfeed.
     */
    @JsonFormat
    @POST("quaretro/_table/socialfeedhide")
    Call<ResponseBody> reportPost(@Body RequestModel<ReportDeletePost> reportDeletePost);

    /**
     * Inserts into socialfeedcommenthide.
     */
    @JsonFormat
    @POST("quaretro/_table/socialfeedcommenthide")
    Call<ResponseBody> reportComment(@Body RequestModel<ReportDeleteComment> reportDeleteComment);

    /**
     * Inserts votes into socialfeedpollresult, the relation getSocialData includes.
     */
    @JsonFormat
    @POST("quaretro/_table/socialfeedpollresult")
    Call<ResponseBody> pollVoteSocial(@Body RequestModel<PollVoteSocial> socialDataModel);

    /**
     * Filtered and ordered social comments with related=*.
     */
    @GET("quaretro/_table/socialfeedcomments?fields=*&related=*" )
    Call<ResponseBody> getAllComments(@Query("filter") String params ,@Query("order") String order);
    /**
     * The same shape against communitypostcomment.
     */
    @GET("quaretro/_table/communitypostcomment?fields=*&related=*" )
    Call<ResponseBody> getAllForumComments(@Query("filter") String params ,@Query("order") String order);

    /**
     * Filtered and ordered rows of communitypostlike, the table addForumLikes and deleteForumLikes
     * use.
     */
    @GET("quaretro/_table/communitypostlike?fields=*&related=*")
    Call<ResponseBody> getAllLikes(@Query("filter") String params ,@Query("order") String order);

    /**
     * Inserts ForumLikes rows.
     */
    @JsonFormat
    @POST("quaretro/_table/communitypostlike")
    Call<ResponseBody> addForumLikes(@Body RequestModel<ForumLikes> forumLikes);

    /**
     * Inserts ForumPostCommentModel rows.
     */
    @JsonFormat
    @POST("quaretro/_table/communitypostcomment")
    Call<ResponseBody> addForumComments(@Body RequestModel<ForumPostCommentModel> forumPostCommentModel);

    /**
     * DELETE with the filter as the only argument.
     */
    @DELETE("quaretro/_table/socialfeedlikes/")
    Call<ResponseBody> deleteSocialFeedLikes(@Query("filter") String params );

    /**
     * DELETE on socialfeedcomments by filter.
     */
    @DELETE("quaretro/_table/socialfeedcomments/")
    Call<ResponseBody> deleteSocialFeedComment(@Query("filter") String params );

    /**
     * DELETE on socialfeed by filter.
     */
    @DELETE("quaretro/_table/socialfeed/")
    Call<ResponseBody> deleteSocialFeedPost(@Query("filter") String params );

    /**
     * Same request as deleteRatings.
     */
    @DELETE("quaretro/_table/live_qa_likes/")
    Call<ResponseBody> deleteLike(@Query("filter") String params );


    /**
     * Filtered GET on membershiptype.
     */
    @GET("quaretro/_table/membershiptype" )
    Call<ResponseBody> getMemberShipType(@Query("filter") String params);

    /**
     * Inserts UserInterests rows into userinterests.
     */
    @JsonFormat
    @POST("quaretro/_table/userinterests/")
    Call<ResponseBody> insertUserinterests(@Body RequestModel<UserInterests>  userInterests);

    @HTTP(method = "DELETE", path = "quaretro/_table/userinterests/", hasBody = true)
    Call<ResponseBody> deleteUserinterestsId(@Body RequestModel<DeletedIntersts> deletedIntersts);


    /**
     * Appuser PATCH with an UpdateNetworking body and no filter.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateNetworking(@Body RequestModel<UpdateNetworking> updateNetworking);

    /**
     * PATCHes userscans with a PatchNote body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/userscans/")
    Call<ResponseBody> updateNoteInUserscans(@Body RequestModel<PatchNote> update);

    /**
     * PATCH on live_qa; updatePublishUnpublish uses the same path with a PatchPublishQa body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/live_qa/")
    Call<ResponseBody> updatePinUnpin(@Body RequestModel<PatchPinUnpin> update);

    /**
     * Same live_qa path as updatePinUnpin.
     */
    @JsonFormat
    @PATCH("quaretro/_table/live_qa/")
    Call<ResponseBody> updatePublishUnpublish(@Body RequestModel<PatchPublishQa> update);

    /**
     * PATCHes poll_questions with a PatchPollItem body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/poll_questions/")
    Call<ResponseBody> updatePollActiveArchive(@Body RequestModel<PatchPollItem> pollItem);

    /**
     * PATCHes the event table with a PatchAutoPublish body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/event/")
    Call<ResponseBody> patchAutoPublish(@Body RequestModel<PatchAutoPublish> patchAutoPublishs);

    /**
     * Appuser PATCH with a PatchCheckInStatus body.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateUserCheckIn(@Body RequestModel<PatchCheckInStatus> update);

    /**
     * Notifications PATCH without the trailing slash used by updateNotificationRead.
     */
    @JsonFormat
    @PATCH("quaretro/_table/notifications")
    Call<ResponseBody> updateNotificationToDatabase(@Body RequestModel<NotificationUpdateModel> update);



    /**
     * Wraps NotificationLog in RequestModel, while readAllNotification posts a NotificationLogList
     * unwrapped to the same table.
     */
    @JsonFormat
    @POST("quaretro/_table/notificationreadlog")
    Call<ResponseBody> postNotificationReadLog(@Body RequestModel<NotificationLog> logRequestModel);

    /**
     * Same request as deleteUserinterestsId.
     */
    @HTTP(method = "DELETE", path = "quaretro/_table/userinterests/", hasBody = true)
    Call<ResponseBody> deleteUserinterests(@Body RequestModel<DeletedIntersts> deletedIntersts);

    /**
     * Filter-based variant: a plain DELETE with no body.
     */
    @DELETE("quaretro/_table/userinterests/")
    Call<ResponseBody> userinterestsDelete1(@Query("filter") String params);

    /**
     * Same request as deleteUserinterestsId.
     */
    @HTTP(method = "DELETE",path="quaretro/_table/userinterests/",hasBody = true)
    Call<ResponseBody> userinterestsDelete(@Body RequestModel<DeletedIntersts> userInterests);

    /**
     * Inserts CustomUserInterests rows, with fields=* in the path.
     */
    @JsonFormat
    @POST("quaretro/_table/userinterests?fields=*")
    Call<ResponseBody> userinterests(@Body RequestModel<CustomUserInterests>  userInterests);


    /**
     * Inserts DataModel rows into bookmarks.
     */
    @JsonFormat
    @POST("quaretro/_table/bookmarks")
    Call<ResponseBody> bookmarks(@Body RequestModel<DataModel>  bookmarkpost);

    /**
     * Inserts ForumPostModel rows into communitypost, with fields=*.
     */
    @JsonFormat
    @POST("quaretro/_table/communitypost?fields=*")
    Call<ResponseBody> postCommunityForumData(@Body RequestModel<ForumPostModel> socialDataModel);

    /**
     * Inserts ForumPostTagModel rows into communitycategory.
     */
    @JsonFormat
    @POST("quaretro/_table/communitycategory?fields=*")
    Call<ResponseBody> postCommunityForumTagData(@Body RequestModel<ForumPostTagModel> tagData);

    /**
     * Filtered and ordered communitypost rows with related=*. getForumPostData builds the
     * identical request.
     */
    @JsonFormat
    @GET("quaretro/_table/communitypost?related=*")
    Call<ResponseBody> getForumData(@Query("filter") String params, @Query("order") String order);

    /**
     * The same shape for communitycategory.
     */
    @JsonFormat
    @GET("quaretro/_table/communitycategory?related=*")
    Call<ResponseBody> getForumTagData(@Query("filter") String params, @Query("order") String order);

    /**
     * Identical request to getForumData.
     */
    @JsonFormat
    @GET("quaretro/_table/communitypost?related=*")
    Call<ResponseBody> getForumPostData(@Query("filter") String params, @Query("order") String order);

    /**
     * Posts to files with check_exist=false; uploadfile uses the same path with an ImageModel
     * body.
     */
    @JsonFormat
    @POST("files?check_exist=false")
    Call<ResponseBody> uploadSocialPostImages(@Body RequestModel<SocialImageModel> image);

    /**
     * Same path as uploadSocialPostImages.
     */
    @JsonFormat
    @POST("files?check_exist=false")
    Call<ResponseBody> uploadfile(@Body RequestModel<ImageModel> image);


    /**
     * Parameter order does not matter to Retrofit. The userid argument is sent verbatim as the
     * filter query parameter, so it must already be a full filter expression.
     */
    @JsonFormat
    @PATCH("quaretro/_table/appuser/")
    Call<ResponseBody> updateNetwork(@Body RequestModel<UpdateNetworkModel> model, @Query("filter") String userid);

    /**
     * Filtered and ordered gallery rows.
     */
    @JsonFormat
    @GET("quaretro/_table/gallery")
    Call<ResponseBody> getGalleryData(@Query("filter") String params, @Query("order") String order);

    /**
     * Appuser rows with event_by_eventid.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?related=event_by_eventid")
    Call<ResponseBody> getUserSpecificEvent(@Query("filter") String params);

    /**
     * Bookmarks under the fixed eventid filter, with no arguments.
     */
    @JsonFormat
    @GET("quaretro/_table/bookmarks?filter=eventid%3D356")
    Call<ResponseBody> getbookmarks();

    /**
     * Same request as getUserBookmarkData.
     */
    @JsonFormat
    @GET("quaretro/_table/bookmarks")

    Call<ResponseBody> getbookmarksForUser(@Query("filter") String params);

    /**
     * Filtered GET on bookmarks.
     */
    @JsonFormat
    @GET("quaretro/_table/bookmarks")
    Call<ResponseBody> getUserBookmarkData(@Query("filter") String params);

    /**
     * DELETE on bookmarks by filter.
     */
    @DELETE("quaretro/_table/bookmarks/")
    Call<ResponseBody> deleteUseBookmark(@Query("filter") String params);


    /**
     * Sends DELETE to bookmarks with the filter as its only argument, like deleteUseBookmark.
     */
    @HTTP(method = "DELETE", path = "quaretro/_table/bookmarks/", hasBody = true)
    Call<ResponseBody> deleteBookmark(@Query("filter") String params);

    /**
     * DELETE on communitypostlike by filter.
     */
    @DELETE("quaretro/_table/communitypostlike/")
    Call<ResponseBody> deleteForumLikes(@Query("filter") String params);

    /**
     * Paged polls. Offset comes before limit, and order is appended last.
     */
    @JsonFormat
    @GET("quaretro/_table/poll_questions?fields=*&related=appuser_by_poll_results")
    Call<ResponseBody> getUserPolls(@Query("filter") String params,
                                    @Query("offset") String offset,
                                    @Query("limit") String limit,
                                    @Query("order") String order);

    /**
     * DELETE on chatthread by filter.
     */
    @DELETE("quaretro/_table/chatthread/")
    Call<ResponseBody> chatThreadDelete(@Query("filter") String params);

    /**
     * Inserts NotificationToDatabaseModel rows into notifications.
     */
    @JsonFormat
    @POST("quaretro/_table/notifications")
    Call<ResponseBody> sendNotificationToDatabase(@Body RequestModel<NotificationToDatabaseModel> params);

    /**
     * Posts a NotificationListModel unwrapped to email_push_log.
     */
    @JsonFormat
    @POST("quaretro/_table/email_push_log")
    Call<ResponseBody> sendEmailNotificationToDatabase(@Body NotificationListModel params);

    @JsonFormat
    @POST("quaretro/_table/appuser")
    Call<ResponseBody> sendPushNotification(@Query("filter") String params);

    /**
     * Posts the NotificationLogList unwrapped.
     */
    @JsonFormat
    @POST("quaretro/_table/notificationreadlog")
    Call<ResponseBody> readAllNotification(@Body NotificationLogList params);

    /**
     * Same URL as profileDetails.
     */
    @JsonFormat
    @GET("quaretro/_table/appuser?fields=*&related=*")
    Call<ResponseBody> getAppuserTable(@Query("filter") String params);


    /**
     * Filtered GET on notificationreadlog.
     */
    @JsonFormat
    @GET("quaretro/_table/notificationreadlog")
    Call<ResponseBody> getNotificationReadLog(@Query("filter") String params);


    /**
     * Form POST of eventid and searchkey.
     */
    @FormUrlEncoded
    @POST("eventifyscript/globalSearch")
    Call<ResponseBody> globalSearch(@Field("eventid") String eventid,
                                    @Field("searchkey") String searchkey);

    /**
     * Sends the same four fields as the four-argument sendMagicEmail, but to sendmagicemail.
     */
    @FormUrlEncoded
    @POST("sendmagicemail")
    Call<ResponseBody> sendEmailLink(@Field("email") String email,
                                    @Field("eventcode") String eventcode,
                                    @Field("eventid") String eventid,
                                    @Field("source") String source);
}

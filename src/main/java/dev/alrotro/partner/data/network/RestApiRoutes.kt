/*
 * Declares the suspend calls that the rest of the app makes to its backend through a Retrofit
 * proxy, with no fixed paths: each request goes to the URL string the caller supplies, so Retrofit
 * resolves a relative path against the client's base URL and lets an absolute URL replace it. Most
 * calls POST a typed request object, which Retrofit's converter serializes into the body, and get
 * back a typed response. getMessages also sends its last-seen ids as single-letter query
 * parameters, and uploadAttachment sends a multipart form. getUpdateInfo and
 * downloadFileWithDynamicUrlSync return the raw ResponseBody, so the caller must read it and then
 * close it. @Keep stops code shrinking from stripping or renaming the interface that Retrofit
 * inspects by reflection.
 */
package dev.alrotro.partner.data.network

import androidx.annotation.Keep
import dev.alrotro.partner.data.model.api.auth.CheckExistsRequest
import dev.alrotro.partner.data.model.api.auth.CheckExistsResponse
import dev.alrotro.partner.data.model.api.auth.LoginRequest
import dev.alrotro.partner.data.model.api.auth.LoginResponse
import dev.alrotro.partner.data.model.api.auth.RegisterRequest
import dev.alrotro.partner.data.model.api.auth.RegisterResponse
import dev.alrotro.partner.data.model.api.contact.ContactRequest
import dev.alrotro.partner.data.model.api.contact.ContactResponse
import dev.alrotro.partner.data.model.api.feed.DeleteFeedRequest
import dev.alrotro.partner.data.model.api.feed.FeedsRequest
import dev.alrotro.partner.data.model.api.feed.FeedsResponse
import dev.alrotro.partner.data.model.api.feed.ReportFeedRequest
import dev.alrotro.partner.data.model.api.like.LikesRequest
import dev.alrotro.partner.data.model.api.like.LikesResponse
import dev.alrotro.partner.data.model.api.pay.PayVerifyRequest
import dev.alrotro.partner.data.model.api.pay.PayVerifyResponse
import dev.alrotro.partner.data.model.api.profile.EditProfileRequest
import dev.alrotro.partner.data.model.api.profile.EditProfileResponse
import dev.alrotro.partner.data.model.api.profile.EmailData
import dev.alrotro.partner.data.model.api.profile.GetUserRequest
import dev.alrotro.partner.data.model.api.profile.GetUserResponse
import dev.alrotro.partner.data.model.api.profile.GetUsersRequest
import dev.alrotro.partner.data.model.api.profile.GetUsersResponse
import dev.alrotro.partner.data.model.api.profile.PhotoProfileResponse
import dev.alrotro.partner.data.model.api.profile.VerifyEmailResponse
import dev.alrotro.partner.data.model.api.search.SearchRequest
import dev.alrotro.partner.data.model.api.search.SearchResponse
import dev.alrotro.partner.data.model.api.settings.SettingsResponse
import dev.alrotro.partner.data.model.api.settings.UserSettings
import dev.alrotro.partner.data.model.api.sticker.StickerSet
import dev.alrotro.partner.data.model.api.sticker.StickerSetListResponse
import dev.alrotro.partner.data.model.api.update.UpdateRequest
import dev.alrotro.partner.data.model.api.update.UpdateResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit API interface definition for the app's REST endpoints.
 * Every call takes the full request URL as its first parameter.
 */
@Keep
interface RestApiRoutes {

    // Feeds

    @POST
    suspend fun fetchFeeds(
          @Url pathOrAbsoluteUrl: String,
          @Body requestBody: FeedsRequest
      ): FeedsResponse

    /**
     * Deletes a feed post described by the DeleteFeedRequest. It returns the same ContactResponse
     * type as reportFeed and contactOrReport, so callers handle all three results the same way.
     * Because the return type is not wrapped in Response, Retrofit throws HttpException on a
     * non-2xx status and an IOException on network failure. The suspend call therefore never
     * returns null for a failed request, and callers must catch these exceptions.
     */
    @POST
    suspend fun deleteFeed(
          @Url pathOrAbsoluteUrl: String,
          @Body requestBody: DeleteFeedRequest
      ): ContactResponse

    /**
     * Reports a feed post using its own ReportFeedRequest body, kept apart from the general
     * contactOrReport call that takes a ContactRequest. The reply is still read as a
     * ContactResponse, and failures reach the caller as exceptions in the same way as deleteFeed.
     */
    @POST
    suspend fun reportFeed(
          @Url pathOrAbsoluteUrl: String,
          @Body requestBody: ReportFeedRequest
      ): ContactResponse

    // Chats

    @POST
    suspend fun getMessages(
          @Url pathOrAbsoluteUrl: String,
          @Body req: UpdateRequest,
          @Query("i") lastMessageId: Int,
          @Query("r") lastKnownReadStatusMessageId: Int,
          @Query("n") lastNotifyId: Int,
          @Query("c") lastIdBeforeAdmin: Int,
      ): UpdateResponse

    // Search

    @POST
    suspend fun search(
        @Url pathOrAbsoluteUrl: String,
        @Body requestBody: SearchRequest
    ): SearchResponse
    // ---------- Auth & Profile ----------

    /**
     * Submits the user's login credentials.
     */
    @POST
    suspend fun login(
        @Url pathOrAbsoluteUrl: String,
        @Body requestBody: LoginRequest
    ): LoginResponse

    /**
     * Registers a new user.
     */
    @POST
    suspend fun register(
        @Url pathOrAbsoluteUrl: String,
        @Body requestBody: RegisterRequest
    ): RegisterResponse

    /**
     * Fetches the profile of a single user.
     */
    @POST
    suspend fun getUser(
        @Url pathOrAbsoluteUrl: String,
        @Body requestBody: GetUserRequest
    ): GetUserResponse

    /**
     * Fetches the profiles of several users.
     */
    @POST
    suspend fun getUsers(
        @Url pathOrAbsoluteUrl: String,
        @Body requestBody: GetUsersRequest
    ): GetUsersResponse

    /**
     * Updates the user's profile.
     */
    @POST
    suspend fun editProfile(
        @Url pathOrAbsoluteUrl: String,
        @Body requestBody: EditProfileRequest
    ): EditProfileResponse

    /**
     * Checks whether an account already exists.
     */
    @POST
    suspend fun checkExists(
        @Url pathOrAbsoluteUrl: String,
        @Body requestBody: CheckExistsRequest
    ): CheckExistsResponse

    // ---------- Updates / Social feed ----------

    /**
     * Uploads an attachment as a multipart request.
     */
    @Multipart
    @POST
    suspend fun uploadAttachment(
        @Url pathOrAbsoluteUrl: String,
        @Part image: MultipartBody.Part,
        @Part("for") forPart: Int,
        @Part("desc") desc: RequestBody?
    ): PhotoProfileResponse

    /**
     * Posts a LikesRequest and decodes the reply as a LikesResponse. As with the other POST calls,
     * the caller chooses the endpoint by passing its path or full URL, so this one method can
     * serve any route that accepts and returns these two shapes.
     */
    @POST
    suspend fun likes(
        @Url pathOrAbsoluteUrl: String,
        @Body requestBody: LikesRequest
    ): LikesResponse

    /**
     * Requests update information; the raw response body is returned.
     */
    @GET
    suspend fun getUpdateInfo(
        @Url pathOrAbsoluteUrl: String,
        @Query("d") deviceId: String,
        @Query("u") userId: Int,
        @Query("v") appVersion: Int,
        @Query("a") appName: String,
        @Query("l") language: String,
        @Query("p") packageName: String
    ): ResponseBody

    /**
     * Sends a contact message or a report.
     */
    @POST
    suspend fun contactOrReport(
        @Url pathOrAbsoluteUrl: String,
        @Body requestBody: ContactRequest
    ): ContactResponse

    /**
     * Saves the user's settings on the server.
     */
    @POST
    suspend fun saveSettings(
        @Url pathOrAbsoluteUrl: String,
        @Body settings: UserSettings,
    ): SettingsResponse

    // ---------- Media ----------

    /**
     * Downloads a file from the given URL.
     */
    @GET
    suspend fun downloadFileWithDynamicUrlSync(
        @Url url: String
    ): ResponseBody

    // ---------- Stickers ----------

    /**
     * Retrieves the list of sticker sets.
     */
    @GET
    suspend fun getAllStickers(
        @Url fullUrl: String
    ): StickerSetListResponse

    /**
     * Fetches a single sticker set.
     */
    @GET
    suspend fun getStickerSetByUrl(@Url url: String): StickerSet

    // ---------- IAP ----------

    /**
     * Sends a purchase to the server for verification.
     */
    @POST
    suspend fun verifyPay(
        @Url fullUrl: String,
        @Body request: PayVerifyRequest
    ): PayVerifyResponse

    // ---------- User ----------

    @POST
    suspend fun verifyEmail(
        @Url fullUrl: String,
        @Body email: EmailData
    ): VerifyEmailResponse
}

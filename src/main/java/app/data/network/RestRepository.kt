/*
 * Sends each app request to the server and turns the outcome into a Resource, so callers get a
 * success or an error value instead of an exception. RestRepository builds each endpoint address
 * from the ServerUrlStore, calls the matching RestApiRoutes route and gives the result to
 * ResponseHandler. Most calls check the body's ok flag: a true flag is wrapped as success, and a
 * false one sends the server's errorCode, error text and url to handleError. Thrown HttpExceptions
 * keep only their status code, and any other exception becomes a default error. The update check
 * is different: it pulls a JSON object out of a text response and parses it with Gson.
 */
package app.data.network

import com.google.gson.Gson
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
import dev.alrotro.partner.data.model.api.main.MainUpdateResponse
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
import dev.alrotro.partner.data.network.RestApiRoutes
import app.data.model.common.Resource
import app.session.ServerUrlStore
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Holds no state of its own. Every method reads the current base or download address from
 * urlStorage on each call, so a changed address applies to the next request. Each method has two
 * catch clauses. HttpException comes first because it is itself an Exception, and the broader
 * clause placed first would catch it, so its status code would be lost.
 */
class RestRepository(
    private val restApiRoutes: RestApiRoutes,
    private val urlStorage: ServerUrlStore,
    private val responseHandler: ResponseHandler,
    private val gson: Gson
) {

    suspend fun contactOrReport(request: ContactRequest): Resource<ContactResponse> {
        return try {
            // The address is plain concatenation, so the stored base must end with a separator: a
            // base ending in "/" gives ".../contact", and without the slash the path runs into the
            // last segment.
            val url = "${urlStorage.getBaseUrl()}contact"
            val response = restApiRoutes.contactOrReport(url, request)
            // A response that arrives without an HTTP failure can still carry an application
            // error, which this flag tells apart.
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url = url)
            }
        } catch (e: HttpException) {
            // Only the status code goes on here; no message or url is passed, so the handler's
            // defaults fill those in.
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            // Catches everything else, such as I/O or body parsing failures, and reports them with
            // the handler's defaults only.
            responseHandler.handleError()
        }
    }

    /**
     * Follows the same path as contactOrReport but posts to the deletefeed endpoint. It reuses
     * ContactResponse as its result type.
     */
    suspend fun deleteFeed(request: DeleteFeedRequest): Resource<ContactResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}deletefeed"
            val response = restApiRoutes.deleteFeed(url, request)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url = url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * The url is used exactly as given, with no stored base added. The raw body is wrapped with no
     * ok check, because a file stream has no such flag.
     */
    suspend fun downloadUpdate(url: String): Resource<ResponseBody> {
        return try {
            val response = restApiRoutes.downloadFileWithDynamicUrlSync(url)
            responseHandler.wrapSuccess(response)
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * Same flow as the other posting calls, except that the error result also carries the response
     * body.
     */
    suspend fun editProfile(request: EditProfileRequest): Resource<EditProfileResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}editProfile"
            val response = restApiRoutes.editProfile(url, request)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                // The body goes with the error, so a 302 hands on its email data.
                responseHandler.handleError<EditProfileResponse>(response.errorCode, response.error, url).copy(data = response)

            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * Sends the feed request to the feed endpoint. Errors use named arguments, but the result is
     * the same as in the positional calls.
     */
    suspend fun fetchFeeds(request: FeedsRequest): Resource<FeedsResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}feed"
            val response = restApiRoutes.fetchFeeds(url, request)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(
                    code = response.errorCode,
                    message = response.error,
                    url = url
                )
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * The url argument is a path relative to the download address, not the base address. A set
     * list has no ok flag, so any parsed body counts as success.
     */
    suspend fun getAllStickersList(url: String): Resource<StickerSetListResponse> {
        return try {
            val stickerUrl = urlStorage.getDownloadUrl() + url
            val response = restApiRoutes.getAllStickers(stickerUrl)
            responseHandler.wrapSuccess(response)
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    suspend fun getMessages(
        lastMessageId: Int,
        lastKnownReadStatusMessageId: Int,
        lastNotifyId: Int,
        lastIdBeforeAdmin: Int
    ): Resource<UpdateResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}msgs"
            // The request body is always a default UpdateRequest. The last known ids go as separate
            // arguments: message and read status, then notify and admin.
            val request = UpdateRequest()
            // The four ids follow the method's parameter order. A change in RestApiRoutes'
            // parameter order would swap them without a compile error, since all are Int.
            val response = restApiRoutes.getMessages(url, request, lastMessageId, lastKnownReadStatusMessageId, lastNotifyId, lastIdBeforeAdmin)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * Like getAllStickersList, this resolves against the download address and wraps any parsed set
     * as success.
     */
    suspend fun getStickerSetByUrl(url: String): Resource<StickerSet> {
        return try {
            val stickerUrl = urlStorage.getDownloadUrl() + url
            val response = restApiRoutes.getStickerSetByUrl(stickerUrl)
            responseHandler.wrapSuccess(response)
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * The url is used as given, not joined to a stored base. The device, user, version, name,
     * language and package values go to the route unchanged.
     */
    suspend fun getUpdateInfo(
        url: String,
        deviceId: String,
        userId: Int,
        appVersion: Int,
        appName: String,
        language: String,
        packageName: String
    ): Resource<MainUpdateResponse> {
        return try {
            val response =
                restApiRoutes.getUpdateInfo(
                    url,
                    deviceId,
                    userId,
                    appVersion,
                    appName,
                    language,
                    packageName
                )
            // string() reads the whole body into memory and consumes it, so the body can be read
            // only once.
            val jsonResult = response.string()
            // The update info is embedded as a JSON object inside the returned page
            val matcher: Matcher = Pattern.compile("\\{\"const[\\s\\S]+\"iao\":true\\}")
                .matcher(jsonResult)
            if (matcher.find()) {
                responseHandler.wrapSuccess(
                    gson.fromJson(
                        matcher.group(),
                        MainUpdateResponse::class.java
                    )
                )
            } else {
                // -100 is a local code, not an HTTP status. It marks a page that downloaded fine
                // but held no matching object.
                responseHandler.handleError(-100, "json not found", url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }

    }

    /**
     * Builds the request from userId and flag, so callers never construct GetUserRequest
     * themselves.
     */
    suspend fun getUser(userId: Int, flag: Boolean): Resource<GetUserResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}getUser"
            val request = GetUserRequest(userId, flag)
            val response = restApiRoutes.getUser(url, request)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    suspend fun getUsers(userIds: List<Int>): Resource<GetUsersResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}getUsers"
            // The id list is wrapped as given. An empty or duplicate list is sent unchanged, and
            // the server's answer decides the result.
            val response = restApiRoutes.getUsers(url, GetUsersRequest(userIds))
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * Posts the likes request to the likes endpoint. A false ok flag sends the server's code, text
     * and url to the handler.
     */
    suspend fun likes(request: LikesRequest): Resource<LikesResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}likes"
            val response = restApiRoutes.likes(url, request)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url = url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * Login failures reported by the server keep their errorCode and text, so callers can tell
     * them apart from transport failures.
     */
    suspend fun login(request: LoginRequest): Resource<LoginResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}login"
            val response = restApiRoutes.login(url, request)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * Registration posts to the reg endpoint.
     */
    suspend fun register(request: RegisterRequest): Resource<RegisterResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}reg"
            val response = restApiRoutes.register(url, request)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            // This is the only method that passes the exception's message to the handler, so a
            // registration failure can show its cause. The message may be null.
            responseHandler.handleError(message = e.message)
        }
    }

    /**
     * Posts to feedreport and shares ContactResponse with contactOrReport and deleteFeed.
     */
    suspend fun reportFeed(request: ReportFeedRequest): Resource<ContactResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}feedreport"
            val response = restApiRoutes.reportFeed(url, request)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url = url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * Sends the whole UserSettings object as the body.
     */
    suspend fun saveSettings(settings: UserSettings): Resource<SettingsResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}setting"
            val response = restApiRoutes.saveSettings(url, settings)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url = url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * Passes the search request through unchanged. The server's ok flag alone decides success or
     * error.
     */
    suspend fun search(request: SearchRequest): Resource<SearchResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}search"
            val response = restApiRoutes.search(url, request)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url = url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * Uses the download address rather than the base address. The type is passed as a number, and
     * id may be null, in which case it is handed on as null.
     */
    suspend fun uploadImage(
        part: MultipartBody.Part,
        type: Int,
        id: RequestBody?
    ): Resource<PhotoProfileResponse> {
        return try {
            val url = "${urlStorage.getDownloadUrl()}photo"
            val response = restApiRoutes.uploadAttachment(url, part, type, id)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    /**
     * Sends the email data to verifyEmail. Unlike editProfile, the body is dropped when the server
     * reports an error.
     */
    suspend fun verifyEmail(request: EmailData): Resource<VerifyEmailResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}verifyEmail"
            val response = restApiRoutes.verifyEmail(url, request)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url = url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }

    // The name the profile screens call this by.
    suspend fun sendContact(request: ContactRequest) = contactOrReport(request)

    /**
     * Sends the payment data to the payed endpoint. A false ok flag keeps the server's code and
     * text, and the url goes with the error.
     */
    suspend fun verifyPay(request: PayVerifyRequest): Resource<PayVerifyResponse> {
        return try {
            val url = "${urlStorage.getBaseUrl()}payed"
            val response = restApiRoutes.verifyPay(url, request)
            if (response.ok) {
                responseHandler.wrapSuccess(response)
            } else {
                responseHandler.handleError(response.errorCode, response.error, url = url)
            }
        } catch (e: HttpException) {
            responseHandler.handleError(code = e.code())
        } catch (e: Exception) {
            responseHandler.handleError()
        }
    }
}

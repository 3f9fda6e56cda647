/*
 * Runs name registration inside a liveData builder. It emits LOADING first, then an ERROR with a
 * code or message, or SUCCESS. It checks the name locally, rebuilds the stored RegisterRequest
 * from preferences, and fills in the name and device ids. It then calls RestRepository.register,
 * and on success stores the returned credentials and copies the name into the profile edit.
 * RegNameObserver renders each emitted state.
 */
package app.ui.auth.regname

import androidx.lifecycle.LiveDataScope
import app.analytics.containsDigit
import app.data.model.common.Resource
import app.data.model.common.Status2
import dev.alrotro.partner.data.model.api.auth.RegisterRequest

suspend fun LiveDataScope<Resource<RegisterRequest>>.registerName(
    vm: RegNameViewModel,
    name: String
) {
    emit(Resource(Status2.LOADING))
    // A name shorter than 3 characters fails with -5000: "Al" (length 2) fails, "Ann" passes.
    if ( name.length < 3 ){
        // name too short
        emit(Resource(Status2.ERROR, code = -5000))
        return
    }
    // A name that contains any digit fails with -5001.
    if ( containsDigit(name) ){
        emit(Resource(Status2.ERROR, code = -5001))
        return
    }

    val registerRequest: RegisterRequest = try {
        val properties = vm.appProperties
        val storedRequest = properties.gson.fromJson(
            properties.prefs.getString("apk_key_register_request", null),
            RegisterRequest::class.java
        )
        vm.logger.log("read", "registerRequest -> $storedRequest")
        storedRequest
    } catch (e: Exception) {
        // nothing stored or unreadable: start from an empty request
        RegisterRequest()
    }
    vm.logger.log("debug","registerRequest -> $registerRequest")

    registerRequest.name = name
    // A missing second device id is sent as an empty string.
    registerRequest.deviceSecondId = vm.networkStorage.readPref("apk_key_dev_s_id")?:""
    registerRequest.deviceId = vm.contextUtils.getDeviceId2()

    val result = vm.restRepository.register(registerRequest)
    // Keeps the repository's message and code, so the observer's else branch shows that message.
    if ( result.status == Status2.ERROR ){
        emit(Resource(Status2.ERROR, message = result.message, code = result.code))
        return
    }

    if ( result.status == Status2.SUCCESS ){

        // If SUCCESS has no result, the function returns without another emit, so LOADING stays
        // the last state. The same happens for any status other than ERROR or SUCCESS.
        val registerResult = result.data?.result?:return
        vm.userStorage.saveUserId(registerResult.userId)

        vm.userStorage.apply {
            savePassword(registerResult.password)
            saveSecret(registerResult.secret)
            saveSex(registerResult.sex)
        }

        // The registered name becomes firstName in the cached edit-profile request, which is then
        // saved through AppStorage.
        val editProfileRequest = vm.appProperties.getEditProfileRequest().apply {
            firstName = registerRequest.name
        }

        vm.appStorage.saveEditProfile(editProfileRequest)

        // Emitted only after the storage calls return, so navigation follows the saves.
        emit(Resource(Status2.SUCCESS))
    }
}

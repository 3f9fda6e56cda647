/*
 * Calls the verify-email endpoint and mirrors its outcome into the LiveData, storing the returned
 * email and password before reporting success.
 */
package app.profile.email

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status
import dev.alrotro.partner.data.model.api.profile.EmailData
import dev.alrotro.partner.data.model.api.profile.VerifyEmailData

suspend fun LiveDataScope< Resource<VerifyEmailData> >.verifyEmail(
        viewModel: SubmitEmailViewModel,
        data: EmailData )
{

    // LOADING is emitted before the request, so observers can show progress while it runs.
    emit(Resource<VerifyEmailData>(Status.LOADING, null, null, null))

    val response = viewModel.restRepository.verifyEmail(data)
    when(response.status){
        Status.SUCCESS->{
            // A successful response with null data emits nothing after LOADING, and neither does
            // any status other than SUCCESS or ERROR.
            response.data?.apply {

                viewModel.userStorage.saveEmail(verifyEmailData?.email)
                viewModel.userStorage.savePassword(verifyEmailData?.password)
                emit(Resource<VerifyEmailData>(Status.SUCCESS, verifyEmailData, null, null))

            }

        }
        Status.ERROR->{

            emit( Resource<VerifyEmailData>(Status.ERROR, null, response.message, response.code) )

        }
        else -> {}
    }
}

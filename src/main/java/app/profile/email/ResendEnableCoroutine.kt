/*
 * Reports whether a resend is allowed, comparing now against the stored email timestamp plus a
 * one-minute cooldown.
 */
package app.profile.email

import androidx.lifecycle.LiveDataScope
import app.data.model.common.Resource
import app.data.model.common.Status

suspend fun LiveDataScope<Resource<Long>>.resendEnable(viewModel : SubmitEmailViewModel){

    val emailDataTime =  viewModel.appProperties.getEmailDataTime()
    val currentTime   = System.currentTimeMillis()
    val coolDownPeriod: Long = 1000 * 60
    // Remaining cooldown in ms: sent 20000 ms ago gives 40000, emitted as ERROR; a diff of exactly
    // 0 is also ERROR.
    val diff          = coolDownPeriod - ( currentTime  - emailDataTime)
    if(diff < 0) {
        emit(Resource<Long>(Status.SUCCESS, null, null, null))
    } else {
        emit(Resource<Long>(Status.ERROR, diff, null, null))
    }

}

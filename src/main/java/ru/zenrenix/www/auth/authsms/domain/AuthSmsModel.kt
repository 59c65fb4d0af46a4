/*
 * Drives the SMS login screen state: it loads the phone data, asks the repository to send an SMS
 * once the server is reachable, checks the typed code and sends it for verification. Server
 * replies come back as repository streams, and each stream's doOnNext maps the reply into
 * AuthSmsState, so these effects run only while a caller is subscribed. The firstSendSms flag is
 * set by getSMSData or getConnectStatus. It keeps the first SMS request from going out twice and
 * leaves startAuth to act only as a resend. On a successful code check the credentials are saved
 * and the network is started with authentication.
 */
package ru.zenrenix.www.auth.authsms.domain

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import ru.zenrenix.www.Core
import ru.zenrenix.www.EverySecTimer
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.auth.authmain.domain.StatusData
import ru.zenrenix.www.auth.authsms.data.AuthSmsRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class AuthSmsModel @Inject constructor(schedulers: RxSchedulers,
                                       private val repository: AuthSmsRepository,
                                       private val network: Network
) : BaseModel<AuthSmsState>(AuthSmsState(), schedulers), AuthSmsInteractor {

    /**
     * Holds the current countdown so that startTimer can stop the previous one before starting
     * another.
     */
    var timer: EverySecTimer? = null

    override fun startAuth() {
        // Sends only after the first request has gone out; before that, the request is left to
        // getSMSData or getConnectStatus.
        if (getState().firstSendSms)
            repository.startAuthWithSMS(
                    getState().smsData.phone,
                    getState().smsData.recovery
            )
    }

    override fun getSMSData() {
        updateState(getState().copy(smsData = repository.getSMSData()))
        // If the server is already reachable, the first SMS is requested now, and firstSendSms is
        // set so that getConnectStatus does not request it again.
        if (network.isConnectionServer()) {
            updateState(getState().copy(firstSendSms = true))
            repository.startAuthWithSMS(
                    getState().smsData.phone,
                    getState().smsData.recovery
            )
        }
    }

    override fun getResultStartAuthSubject(): Observable<ResultStartAuthWithSMS> {
        return repository.getResultStartAuthWithSMSSubject()
                .ioToMain(schedulers)
                .doOnNext { sms ->
                    updateState(getState().copy(enableEnterButton = sms.success))
                    // Runs after enableEnterButton was set from the success flag, so a positive
                    // wait time can turn the button back off.
                    handleErrorStartAuth(sms.errorCode, sms.canSendSmsAgainAfterMin)
                }
    }

    override fun getResultFinishAuthSubject(): Observable<ResultFinishAuthWithSMS> {
        return repository.getResultFinishAuthWithSMSSubject()
                .ioToMain(schedulers)
                .doOnNext { sms ->
                    updateState(getState().copy(enableEnterButton = sms.success))

                    if (sms.success) {
                        // Phone, driver id as text and password are saved before the response is
                        // stored and connect() is called.
                        repository.saveResultAuthData(
                                getState().smsData.phone,
                                sms.driverId.toString(),
                                sms.password)

                        // In the response, login carries the driver id, and recovery is copied
                        // from the loaded SMS data.
                        updateState(getState().copy(
                                response = ResponseAuthWithSMS(
                                        true,
                                        sms.driverId,
                                        sms.password,
                                        getState().smsData.recovery)))
                        connect()
                    } else handleErrorFinishAuth(sms.errorCode)
                }
    }

    override fun checkCode(code: String) {
        // Rejects blank input and input under 4 characters: "123" and four spaces both give
        // IncorrectCode, while "1234" is sent.
        val result = if (code.isBlank() || code.length < 4)
            FieldResult.IncorrectCode
        else FieldResult.None

        if (result.isError()) {
            // The error is set and at once reset to None, so it does not stay in the state.
            updateState(getState().copy(dataResult = result))
            updateState(getState().copy(dataResult = FieldResult.None))
        } else {
            // The button stays off until the finish-result stream reports success.
            updateState(getState().copy(enableEnterButton = false))
            repository.finishAuthWithSMS(
                    getState().smsData.phone,
                    getState().smsData.recovery,
                    code
            )
        }
    }

    // Maps the server's result code of the SMS request to a field state
    private fun handleErrorStartAuth(result: Int, min: Int) {
        when (result) {
            0 -> updateState(getState().copy(dataResult = FieldResult.Success))
            1 -> updateState(getState().copy(dataResult = FieldResult.IncorrectPhone))
            2 -> updateState(getState().copy(dataResult = FieldResult.CantAuthOrRecoveryBySMS))
            3 -> updateState(getState().copy(dataResult = FieldResult.PhoneNotFound))
            4 -> {
                updateState(getState().copy(dataResult = FieldResult.WaitCode))
            }
            5 -> updateState(getState().copy(dataResult = FieldResult.CrewNotFound))
            6 -> updateState(getState().copy(dataResult = FieldResult.DriverFired))
            7 -> updateState(getState().copy(dataResult = FieldResult.DriverBlock))
        }
        // Every path ends with dataResult None, so a mapped result is set only briefly; codes
        // outside 0 to 7 change nothing before this.
        updateState(getState().copy(dataResult = FieldResult.None))
        // A positive minute count starts a countdown and disables the button, overriding the
        // success flag the caller set.
        if (min > 0) {
            startTimer(min)
            updateState(getState().copy(enableEnterButton = false))
        }
    }

    private fun startTimer(min: Int) {
        stopTimer()
        // Minutes become seconds: a min of 2 gives a sec of 120.
        var sec = min * 60
        val newTimer = object : EverySecTimer() {
            override fun onTick() {
                // Once 0 has been published, sec is -1, so the next tick stops the timer,
                // re-enables the button and sets ClearError and then None.
                if (sec < 0) {
                    stop()
                    updateState(getState().copy(enableEnterButton = true))
                    updateState(getState().copy(dataResult = FieldResult.ClearError))
                    updateState(getState().copy(dataResult = FieldResult.None))
                }
                // Post-decrement stores the current value and then lowers it, so 120 down to 0 are
                // published, and the stopping tick still stores -1, the state's default.
                updateState(getState().copy(sec = sec--))
            }
        }
        timer = newTimer
        newTimer.start()
    }

    private fun stopTimer() {
        // Stops the timer only if it is launched; a null timer is ignored.
        timer?.let { if (it.isLaunched()) it.stop() }
    }

    // Maps the server's result code of the code check to a field state
    private fun handleErrorFinishAuth(result: Int) {
        // Same pattern as handleErrorStartAuth, but code 4 maps to OutOfTime, and no wait timer is
        // started.
        when (result) {
            1 -> updateState(getState().copy(dataResult = FieldResult.IncorrectPhone))
            2 -> updateState(getState().copy(dataResult = FieldResult.CantAuthOrRecoveryBySMS))
            3 -> updateState(getState().copy(dataResult = FieldResult.PhoneNotFound))
            4 -> updateState(getState().copy(dataResult = FieldResult.OutOfTime))
            5 -> updateState(getState().copy(dataResult = FieldResult.IncorrectCode))

        }
        updateState(getState().copy(dataResult = FieldResult.None))
    }

    /**
     * Starts the core service, marks that the network must authenticate, and then starts the
     * network, in that order.
     */
    fun connect() {
        Core.startService()
        network.setNeedAuth(true)
        network.start()
    }

    override fun getConnectStatus(): Observable<StatusData> {
        return repository.getConnectStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // On the first reachable status before any SMS has been sent, the SMS is
                    // requested once; later statuses skip this because firstSendSms is now set.
                    if (it.isConnectServer && !getState().firstSendSms) {
                        updateState(getState().copy(firstSendSms = true))
                        repository.startAuthWithSMS(
                                getState().smsData.phone,
                                getState().smsData.recovery
                        )
                    }
                }

    }

    override fun getCode(): Observable<String> {
        return repository.getCode()
            .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Each incoming code is stored in smsCode on the main thread.
                    updateState(getState().copy(smsCode = it))
                }
    }

}

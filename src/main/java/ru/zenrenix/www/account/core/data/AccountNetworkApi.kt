/*
 * Declares the Retrofit contract for the account back end, covering virtual accounts, bank cards,
 * balance payments, pay gate settings and agreement text. Every call takes the caller's token and
 * sends it in the X-Access-Token header. Calls that need a reply return an RxJava Single with the
 * parsed body, and the rest return a Completable. Paths are built from private constants placed
 * under one shared version prefix.
 */
package ru.zenrenix.www.account.core.data

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The interface is internal, so it is visible only inside this module. Retrofit builds the
 * implementation from these annotations, so they are the whole behavior of each call.
 */
internal interface AccountNetworkApi {
    @GET("$API_VERSION/$GET_VIRTUAL_ACCOUNTS")
    fun getVirtualAccounts(@Header("X-Access-Token") token: String): Single<GetVirtualAccountResponse>

    /**
     * The static X-App-Type header is sent only on the methods that declare it. A new call that
     * needs this header must repeat the annotation.
     */
    @Headers("X-App-Type: tmdriver")
    @POST("$API_VERSION/$ADD_VIRTUAL_ACCOUNT")
    fun addVirtualAccount(
        @Header("X-Access-Token") token: String,
        @Body addVirtualAccountRequest: AddVirtualAccountRequest
    ): Single<AddVirtualAccountResponse>

    /**
     * Edit and remove share the accounts/{cardId} template and differ only by HTTP verb. Retrofit
     * URL-encodes cardId, so the value 42 yields /api/v2/accounts/42.
     */
    @Headers("X-App-Type: tmdriver")
    @PATCH("$API_VERSION/$EDIT_VIRTUAL_ACCOUNT")
    fun editVirtualAccount(
        @Header("X-Access-Token") token: String,
        @Path("cardId") cardId: String,
        @Body editVirtualAccountRequest: EditVirtualAccountRequest
    ): Completable

    @DELETE("$API_VERSION/$DELETE_VIRTUAL_ACCOUNT")
    @Headers("X-App-Type: tmdriver")
    fun removeVirtualAccount(
        @Header("X-Access-Token") token: String,
        @Path("cardId") cardId: String
    ): Completable

    @GET("$API_VERSION/$PAY_GATE_SETTINGS")
    fun getPayGateSettings(
        @Header("X-Access-Token") token: String,
        @Query("type") type: String
    ): Single<GetPayGateSettingsResponse>

    @GET("$API_VERSION/$BANK_CARDS")
    fun getBankCards(@Header("X-Access-Token") token: String): Single<GetBankCardsResponse>

    /**
     * Returns the same response type as getBankCards. The only difference is the need_update=true
     * query built into the path constant.
     */
    @GET("$API_VERSION/$BANK_CARDS_AFTER_ADDING")
    fun getBankCardsAfterAdding(@Header("X-Access-Token") token: String): Single<GetBankCardsResponse>

    /**
     * bankCardId fills the {cardId} segment, and the body carries the payment details. The reply
     * has the same type as getReplenishAccountResult.
     */
    @Headers("X-App-Type: tmdriver")
    @POST("$API_VERSION/$CREATE_PAYMENT")
    fun replenishAccount(
        @Header("X-Access-Token") token: String,
        @Path("cardId") bankCardId: String,
        @Body replenishAccountRequest: ReplenishAccountRequest
    ): Single<ReplenishAccountResponse>

    @GET("$API_VERSION/$GET_PAYMENT")
    fun getReplenishAccountResult(
        @Header("X-Access-Token") token: String,
        @Path("paymentId") paymentId: String
    ): Single<ReplenishAccountResponse>

    /**
     * Because this returns a Completable, any reply body is dropped and callers see only
     * completion or an error.
     */
    @POST("$API_VERSION/$CONFIRM_PAYMENT")
    fun confirmReplenishAccount(
        @Header("X-Access-Token") token: String,
        @Path("paymentId") paymentId: String,
        @Body confirmationRequest: ReplenishAccountConfirmationRequest
    ): Completable

    @DELETE("$API_VERSION/$DELETE_PAYMENT")
    @Headers("X-App-Type: tmdriver")
    fun removeReplenishAccount(
        @Header("X-Access-Token") token: String,
        @Path("paymentId") paymentId: String
    ): Completable

    @POST("$API_VERSION/$AUTHORIZATION")
    fun createBankCard(
        @Header("X-Access-Token") token: String,
        @Body createBankCardRequest: CreateBankCardRequest
    ): Single<CreateBankCardResponse>

    @DELETE("$API_VERSION/$REMOVE_BANK_CARD")
    fun removeBankCard(
        @Header("X-Access-Token") token: String,
        @Path("cardId") bankCardId: String
    ): Completable

    /**
     * Sends a static header named type instead of X-App-Type. The reply has the same type as
     * createBankCard.
     */
    @Headers("type: driver")
    @POST("$API_VERSION/$AUTHORIZATION_FINISH")
    fun finishCreateBankCard(
        @Header("X-Access-Token") token: String,
        @Path("cardId") bankCardId: String,
        @Body finishCreateBankCardRequest: FinishCreateBankCardRequest
    ): Single<CreateBankCardResponse>

    @GET("$API_VERSION/$AGREEMENT_TEXT")
    fun getAgreementText(
        @Header("X-Access-Token") token: String,
        @Query("type") type: String
    ): Single<AgreementTextResponse>
}

/**
 * The leading slash makes Retrofit resolve each path from the host root. For example, GET_PAYMENT
 * with the id p1 becomes /api/v2/payments/balance/p1.
 */
private const val API_VERSION = "/api/v2"

private const val GET_VIRTUAL_ACCOUNTS = "accounts"
private const val ADD_VIRTUAL_ACCOUNT = "accounts"
private const val EDIT_VIRTUAL_ACCOUNT = "accounts/{cardId}"
private const val DELETE_VIRTUAL_ACCOUNT = "accounts/{cardId}"

private const val PAY_GATE_SETTINGS = "settings"
private const val BANK_CARDS = "cards"
private const val BANK_CARDS_AFTER_ADDING = "cards?need_update=true"
private const val CREATE_PAYMENT = "cards/{cardId}/payments/balance"
private const val GET_PAYMENT = "payments/balance/{paymentId}"
private const val CONFIRM_PAYMENT = "payments/balance/{paymentId}/confirm"
private const val DELETE_PAYMENT = "payments/{paymentId}"
private const val AUTHORIZATION = "authorization"
private const val REMOVE_BANK_CARD = "cards/{cardId}"
private const val AUTHORIZATION_FINISH = "authorization/{cardId}/finish/code"

private const val AGREEMENT_TEXT = "settings/agreement"

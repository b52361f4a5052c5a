/*
 * Declares the Retrofit endpoints for red-envelope inviter packets, clerk review, goods-link
 * analysis and phone verification. Every method is a POST that returns an RxJava Observable of a
 * Data wrapper. Most inputs go as query parameters; only addRedPacket and updateRedPacket send a
 * request body, the release form model. Replies with no declared model come back as a Jackson
 * JsonNode, which the caller reads by field name. Subscribers such as RequestObserver split the
 * Data reply into onSucceed with its data or onError with its code and message.
 */
package com.briralia.handshop.http

import com.briralia.handshop.module.red_envelope_inviter.model.AddRedPacketResp
import com.briralia.handshop.module.red_envelope_inviter.model.ClerkReviewResp
import com.briralia.handshop.module.red_envelope_inviter.model.ExpertUserResp
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeInviterInfo
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeInviterMainResp
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeServiceChargeInfo
import com.briralia.handshop.module.red_envelope_inviter.model.RedPacketResp
import com.fasterxml.jackson.databind.JsonNode
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** Red-envelope inviter, sharing and one-key login endpoints. */
interface MiscApi {
    /**
     * Takes no parameters; the reply is the summary model for the inviter's main screen.
     */
    @POST("api/getRedEnvelopeInviterMain")
    fun getRedEnvelopeInviterMain(): Observable<Data<RedEnvelopeInviterMainResp>>

    /**
     * The packet id is a String here and in endRedPacket, unlike the Long orgId and orderRecordId.
     */
    @POST("api/getRedEnvelopeInviterDetail")
    fun getRedEnvelopeInviterDetail(@Query("redId") redId: String): Observable<Data<RedEnvelopeInviterInfo>>

    @POST("api/getRedEnvelopeServiceCharge")
    fun getRedEnvelopeServiceCharge(@Query("orgId") orgId: Long): Observable<Data<RedEnvelopeServiceChargeInfo>>

    /**
     * The form model is the body; its four *Setting string properties carry the tier lists, and
     * the reply holds the order to pay.
     */
    @POST("api/addRedPacket")
    fun addRedPacket(@Body info: RedEnvelopeInviterInfo): Observable<Data<AddRedPacketResp>>

    /**
     * Sends the same body as addRedPacket but returns no typed model.
     */
    @POST("api/updateRedPacket")
    fun updateRedPacket(@Body info: RedEnvelopeInviterInfo): Observable<Data<JsonNode>>

    /** status 1 ongoing, 2 ended. */
    @POST("api/getRedPacketList")
    fun getRedPacketList(@Query("status") status: Int, @Query("page") page: Int, @Query("pageSize") pageSize: Int): Observable<Data<List<RedPacketResp>>>

    @POST("api/endRedPacket")
    fun endRedPacket(@Query("redId") redId: String): Observable<Data<JsonNode>>

    /**
     * Templates come back as full form models, so a template can fill the release form.
     */
    @POST("api/getRedEnvelopeTemplateList")
    fun getRedEnvelopeTemplateList(): Observable<Data<List<RedEnvelopeInviterInfo>>>

    /** All experts who took orders, or those of one packet. */
    @POST("api/getExpertList")
    fun getExpertList(@Query("redId") redId: String?): Observable<Data<List<ExpertUserResp>>>

    /**
     * Lists the orders waiting for clerkReview, which then approves or rejects them.
     */
    @POST("api/getClerkReviewList")
    fun getClerkReviewList(): Observable<Data<List<ClerkReviewResp>>>

    /** status 2 approved, 3 rejected. */
    @POST("api/clerkReview")
    fun clerkReview(@Query("orderRecordId") orderRecordId: Long, @Query("status") status: Int): Observable<Data<JsonNode>>

    @POST("api/analyzeGoodsUrl")
    fun analyzeGoodsUrl(@Query("url") url: String): Observable<Data<JsonNode>>

    /**
     * Takes no parameters; the reply's fields are read from the JsonNode.
     */
    @POST("api/douyinGetClientKey")
    fun douyinGetClientKey(): Observable<Data<JsonNode>>

    /** {phoneNumber} for a carrier token. */
    @POST("api/getUserPhoneVerify")
    fun getUserPhoneVerify(@Query("token") token: String): Observable<Data<JsonNode>>
}

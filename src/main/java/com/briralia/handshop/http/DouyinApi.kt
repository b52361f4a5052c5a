package com.briralia.handshop.http

import com.briralia.handshop.douyin_followed.entity.CaptureCategory
import com.briralia.handshop.douyin_followed.entity.CaptureListReq
import com.briralia.handshop.douyin_followed.entity.CaptureListResp
import com.briralia.handshop.douyin_followed.entity.OpusResp
import com.briralia.handshop.douyin_followed.entity.PlanDataResp
import com.briralia.handshop.douyin_followed.entity.PlanEntity
import com.briralia.handshop.douyin_followed.entity.PlanListReq
import com.briralia.handshop.douyin_followed.entity.PlanPayInfo
import com.briralia.handshop.douyin_followed.entity.SynthetiseReq
import com.briralia.handshop.douyin_followed.entity.TemplateMusic
import com.briralia.handshop.douyin_followed.entity.TikTokListDto
import com.fasterxml.jackson.databind.JsonNode
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** Endpoints of this area, joined into [HttpApiService]: @POST("api/<methodName>"), scalars as @Query, objects as @Body. */
interface DouyinApi {
    /** Follow plans, a page at a time. */
    @POST("api/getFollowPlans")
    fun getFollowPlans(@Body req: PlanListReq): Observable<Data<List<PlanEntity>>>

    /** Template counts of the plans by stage. */
    @POST("api/getPlanStatistics")
    fun getPlanStatistics(@Query("type") type: Int): Observable<Data<PlanDataResp>>

    @POST("api/getPlanDetail")
    fun getPlanDetail(@Query("planId") planId: Long?, @Query("type") type: Int): Observable<Data<PlanEntity>>

    /** The plan's templates with their state (for the chosen trusteed account). */
    @POST("api/getPlanTemplateList")
    fun getPlanTemplateList(
        @Query("planId") planId: Long?, @Query("dyTrusteeshipAccountId") dyTrusteeshipAccountId: Long?, @Query("type") type: Int,
        @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int,
    ): Observable<Data<List<CaptureListResp>>>

    /** A WeChat order for buying a plan. */
    @POST("api/createPlanOrder")
    fun createPlanOrder(@Query("planId") planId: Long?, @Query("price") price: Long?, @Query("payType") payType: Int): Observable<Data<PlanPayInfo>>

    /** Starts sending the plan's uploaded videos. */
    @POST("api/confirmSend")
    fun confirmSend(@Query("planId") planId: Long?, @Query("type") type: Int): Observable<Data<JsonNode>>

    @POST("api/getOpusDetail")
    fun getOpusDetail(@Query("recordId") recordId: Long, @Query("dyTrusteeshipAccountId") dyTrusteeshipAccountId: Long?): Observable<Data<OpusResp>>

    @POST("api/getemplateDetail")
    fun getemplateDetail(@Query("templateId") templateId: Long): Observable<Data<CaptureListResp>>

    /** A music of the template: mode 1 the first one, 2 another one. */
    @POST("api/randomMaterial")
    fun randomMaterial(@Query("type") type: Int, @Query("templateId") templateId: Long, @Query("mode") mode: Int): Observable<Data<TemplateMusic?>>

    /** Makes a video from the upload, titles, music and copy text; gives the record id. */
    @POST("api/synthetise")
    fun synthetise(@Body req: SynthetiseReq?): Observable<Data<Long?>>

    @POST("api/delOpus")
    fun delOpus(@Query("recordId") recordId: Long): Observable<Data<JsonNode>>

    @POST("api/getMusicCategory")
    fun getMusicCategory(@Query("templateId") templateId: Long?): Observable<Data<List<String>>>

    @POST("api/getMusicList")
    fun getMusicList(
        @Query("templateId") templateId: Long?, @Query("category") category: String?, @Query("keyword") keyword: String?,
        @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int,
    ): Observable<Data<List<TemplateMusic>>>

    @POST("api/getCaptureCategory")
    fun getCaptureCategory(): Observable<Data<List<CaptureCategory>>>

    /** The template library, filtered by the request's template types. */
    @POST("api/getCaptureList")
    fun getCaptureList(@Body req: CaptureListReq): Observable<Data<List<CaptureListResp>>>

    /** Videos other shops made from a template. */
    @POST("api/getTemplateFollowVideos")
    fun getTemplateFollowVideos(@Query("templateId") templateId: Long, @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Observable<Data<List<OpusResp>>>

    /** Every template of the plans with its state, behind the plan counts. */
    @POST("api/getEntrustTemplates")
    fun getEntrustTemplates(@Query("type") type: Int): Observable<Data<List<CaptureListResp>>>

    /** The shop's authorised Douyin accounts. */
    @POST("api/getDouyinAccounts")
    fun getDouyinAccounts(@Query("planId") planId: Long): Observable<Data<List<TikTokListDto>>>

    /** Puts the accounts (ids joined with ",") in trust for the plan. */
    @POST("api/savePlanAccounts")
    fun savePlanAccounts(@Query("planId") planId: Long, @Query("accountIds") accountIds: String): Observable<Data<JsonNode>>
}

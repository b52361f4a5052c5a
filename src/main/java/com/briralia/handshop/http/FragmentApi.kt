/*
 * Declares backend calls for the staff workbench, tasks, narration, live rooms and mini-program
 * screens. Each call POSTs to its path and emits the backend's Data envelope, whose data Jackson
 * deserializes into the declared type. Replies typed JsonNode leave field reading to the caller. A
 * method only builds an Observable; the request is sent when it is subscribed.
 */
package com.briralia.handshop.http

import com.briralia.handshop.business_school.course_details.CourseListData
import com.briralia.handshop.modle.AsideTaskResultInfo
import com.briralia.handshop.modle.StaffPromoteResp
import com.briralia.handshop.modle.VoiceStyleInfo
import com.briralia.handshop.modle.dynamic.DynamicInfo
import com.briralia.handshop.modle.dynamic.OnlineProductInfo
import com.briralia.handshop.modle.live.LiveShopInfo
import com.briralia.handshop.reserve.helper.ReserveType
import com.briralia.handshop.reserve.impl.AssociatedStaffSubImpl
import com.briralia.handshop.task.StaffTaskInfo
import com.briralia.handshop.task.task_target.model.TaskTarget
import com.fasterxml.jackson.databind.JsonNode
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** Endpoints of this area, joined into [HttpApiService]: @POST("api/<methodName>"), scalars as @Query, objects as @Body. */
interface FragmentApi {
    // staff promote menu
    @POST("api/getStaffPromote")
    fun getStaffPromote(@Query("type") type: Int): Observable<Data<StaffPromoteResp>>

    /**
     * Retrofit leaves a query parameter out when its value is null, so a null staffId sends no
     * staffId at all.
     */
    @POST("api/updateAccessStaffWorkbenchTime")
    fun updateAccessStaffWorkbenchTime(
        @Query("time") time: Long, @Query("staffId") staffId: Long?, @Query("orgId") orgId: Long, @Query("itemType") itemType: Int
    ): Observable<Data<JsonNode>>

    @POST("api/getStaffLivingPromote")
    fun getStaffLivingPromote(): Observable<Data<List<LiveShopInfo>>>

    @POST("api/getPromoteProducts")
    fun getPromoteProducts(): Observable<Data<List<OnlineProductInfo>>>

    /**
     * Takes no parameters; each DynamicInfo element is built from the reply's data list.
     */
    @POST("api/getDynamicList")
    fun getDynamicList(): Observable<Data<List<DynamicInfo>>>

    // staff tasks
    @POST("api/getTaskTargetList")
    fun getTaskTargetList(@Query("type") type: Int): Observable<Data<List<TaskTarget>>>

    /** Returns the new task's id. */
    @POST("api/releaseStaffTask")
    fun releaseStaffTask(@Body task: StaffTaskInfo): Observable<Data<Long>>

    @POST("api/getStaffTaskCenter")
    fun getStaffTaskCenter(): Observable<Data<JsonNode>>

    /**
     * Each element stays an untyped JSON node.
     */
    @POST("api/getTaskWhiteList")
    fun getTaskWhiteList(): Observable<Data<List<JsonNode>>>

    @POST("api/getTaskExcitationList")
    fun getTaskExcitationList(): Observable<Data<JsonNode>>

    // narration: voice styles, text-to-speech ({url, duration}), recognition (a task id, then its result)
    @POST("api/getVoiceStyleList")
    fun getVoiceStyleList(): Observable<Data<ArrayList<VoiceStyleInfo>>>

    /**
     * The Float rate is sent as its string form, e.g. 1.5 as "1.5"; a null speakerId is left out.
     */
    @POST("api/textToVoice")
    fun textToVoice(@Query("text") text: String, @Query("speakerId") speakerId: Long?, @Query("rate") rate: Float): Observable<Data<JsonNode>>

    /**
     * The data may be null, as its nullable type allows.
     */
    @POST("api/voiceToText")
    fun voiceToText(@Query("url") url: String): Observable<Data<JsonNode?>>

    /**
     * A null taskId is left out of the query.
     */
    @POST("api/getRawtextResult")
    fun getRawtextResult(@Query("taskId") taskId: String?): Observable<Data<AsideTaskResultInfo>>

    // related content
    @POST("api/getRelationContentList")
    fun getRelationContentList(@Query("contentType") contentType: Int): Observable<Data<List<JsonNode>>>

    /** {"title": the coupon the item already carries, or ""}. */
    @POST("api/carryMarketingActivity")
    fun carryMarketingActivity(@Query("pageFrom") pageFrom: Int, @Query("id") id: Long, @Query("contentType") contentType: Int): Observable<Data<JsonNode>>

    // live rooms
    @POST("api/getLiveRoomInfo")
    fun getLiveRoomInfo(@Query("liveId") liveId: Long): Observable<Data<LiveShopInfo>>

    /**
     * A null liveId is dropped from the query; enable goes as a number.
     */
    @POST("api/liveAppointmentSwitch")
    fun liveAppointmentSwitch(@Query("liveId") liveId: Long?, @Query("enable") enable: Int): Observable<Data<JsonNode>>

    @POST("api/getReserveTypeList")
    fun getReserveTypeList(): Observable<Data<List<ReserveType>>>

    /**
     * Jackson builds the reply's data straight into AssociatedStaffSubImpl.
     */
    @POST("api/getAssociatedStaff")
    fun getAssociatedStaff(): Observable<Data<AssociatedStaffSubImpl>>

    // mini-program: authorisation, versions and the last audit in one reply
    @POST("api/getXcxInfo")
    fun getXcxInfo(): Observable<Data<JsonNode>>

    /**
     * Takes no parameters and returns raw JSON.
     */
    @POST("api/refreshXcxInfo")
    fun refreshXcxInfo(): Observable<Data<JsonNode>>

    @POST("api/submitXcxAudit")
    fun submitXcxAudit(): Observable<Data<JsonNode>>

    // plain lists
    @POST("api/getPushRecordList")
    fun getPushRecordList(): Observable<Data<List<JsonNode>>>

    @POST("api/getStaffAccountRecordList")
    fun getStaffAccountRecordList(): Observable<Data<List<JsonNode>>>

    /**
     * Elements become CourseListData; the shared mapper ignores unknown fields, so extra keys in a
     * course are dropped.
     */
    @POST("api/getStaffCourseList")
    fun getStaffCourseList(): Observable<Data<List<CourseListData>>>
}

package com.briralia.handshop.http

import com.briralia.handshop.blast_store.model.Category
import com.briralia.handshop.blast_store.model.HQVideoBank
import com.briralia.handshop.blast_store.model.ParStatisticsData
import com.briralia.handshop.blast_store.model.RedBagData
import com.briralia.handshop.blast_store.model.ReqPublishPage
import com.briralia.handshop.blast_store.model.StaffBlastStoreModel
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.modle.PageInfo
import com.briralia.handshop.modle.req.AddShopVideoReq
import com.briralia.handshop.modle.req.GetShopVideoListReq
import com.fasterxml.jackson.databind.JsonNode
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** Endpoints of this area, joined into [HttpApiService]: @POST("api/<methodName>"), scalars as @Query, objects as @Body. */
interface BlastStoreApi {
    // Store album materials
    @POST("api/getShopVideoList")
    fun getShopVideoList(@Body req: GetShopVideoListReq): Observable<Data<PageInfo<List<VideoData>>>>

    @POST("api/getSelectAllTopVideoList")
    fun getSelectAllTopVideoList(@Query("photoId") photoId: Long, @Query("topOrgId") topOrgId: Long, @Query("materialType") materialType: Int): Observable<Data<List<VideoData>>>

    /** {topOrgId}: the head office whose library the album may take from (0: none). */
    @POST("api/getShopVideoFromTop")
    fun getShopVideoFromTop(@Query("photoId") photoId: Long): Observable<Data<JsonNode>>

    /** Adds `list` to the album or deletes `delIds` from it; {total}: how many were added. */
    @POST("api/addShopVideo")
    fun addShopVideo(@Body req: AddShopVideoReq): Observable<Data<JsonNode>>

    @POST("api/shopCodeVideoStatis")
    fun shopCodeVideoStatis(@Query("photoId") photoId: Long, @Query("materialType") materialType: Int?): Observable<Data<ParStatisticsData>>

    /** 2: the album also takes images. */
    @POST("api/shopCodeScriptPhoneSwitch")
    fun shopCodeScriptPhoneSwitch(): Observable<Data<Int>>

    /** {status}: 2 when a work was made from the material. */
    @POST("api/checkVideoUseStatus")
    fun checkVideoUseStatus(@Query("id") id: Long): Observable<Data<JsonNode>>

    @POST("api/getHQVideoBankList")
    fun getHQVideoBankList(@Query("topOrgId") topOrgId: Long, @Query("materialType") materialType: Int): Observable<Data<List<HQVideoBank>>>

    // Works and their publishing
    @POST("api/shopCodeStaffPublish")
    fun shopCodeStaffPublish(@Query("type") type: Int?): Observable<Data<StaffBlastStoreModel>>

    @POST("api/shopCodeQrCode")
    fun shopCodeQrCode(@Query("orgId") orgId: Long): Observable<Data<String>>

    @POST("api/shopCodeWorksList")
    fun shopCodeWorksList(@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int, @Query("orgId") orgId: Long): Observable<Data<PageData<VideoData>>>

    @POST("api/shopCodeWorksRemove")
    fun shopCodeWorksRemove(@Query("id") id: Long): Observable<Data<JsonNode>>

    /** The work's id on Douyin (a number). */
    @POST("api/checkVideoWorksStatus")
    fun checkVideoWorksStatus(@Query("id") id: Long): Observable<Data<JsonNode>>

    @POST("api/checkWorksUseStatus")
    fun checkWorksUseStatus(@Query("id") id: Long): Observable<Data<JsonNode>>

    @POST("api/shopCodeChangeUsed")
    fun shopCodeChangeUsed(@Query("id") id: Long): Observable<Data<JsonNode>>

    /** {openId} of the Douyin account that gave the authorization [code]. */
    @POST("api/shopCodeGenerateAccessToken")
    fun shopCodeGenerateAccessToken(@Query("code") code: String): Observable<Data<JsonNode>>

    /** The share state handed to the Douyin SDK. */
    @POST("api/shopCodeShareVideo")
    fun shopCodeShareVideo(@Query("id") id: Long, @Query("shareType") shareType: Int, @Query("openId") openId: String): Observable<Data<String>>

    /** {schema}: the link of Douyin's publish page. */
    @POST("api/shopCodeToH5PublishPage")
    fun shopCodeToH5PublishPage(@Body req: ReqPublishPage): Observable<Data<JsonNode>>

    // Store-code settings and red packets
    /** {poiExist, address} */
    @POST("api/shopCodeSettingIndex")
    fun shopCodeSettingIndex(): Observable<Data<JsonNode>>

    @POST("api/shopCodeSaveAddress")
    fun shopCodeSaveAddress(@Query("address") address: String): Observable<Data<JsonNode>>

    @POST("api/shopCodeCategoryList")
    fun shopCodeCategoryList(@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): Observable<Data<PageInfo<List<Category>>>>

    @POST("api/shopCodeSelCategories")
    fun shopCodeSelCategories(): Observable<Data<List<Category>>>

    /** [ids]: comma-separated category ids. */
    @POST("api/shopCodeSaveCategories")
    fun shopCodeSaveCategories(@Query("ids") ids: String): Observable<Data<JsonNode>>

    @POST("api/shopCodeRedPacketList")
    fun shopCodeRedPacketList(): Observable<Data<List<RedBagData>>>

    /** Creates the packet; the reply carries its id and fee. */
    @POST("api/shopCodeRedPacketAdd")
    fun shopCodeRedPacketAdd(@Body data: RedBagData): Observable<Data<RedBagData>>

    /** The pay order of the packet: {mchId, prepayId, paySign, nonceStr, timeStamp}. */
    @POST("api/shopCodeRedPacketPrepay")
    fun shopCodeRedPacketPrepay(@Query("redPacketId") redPacketId: Long): Observable<Data<JsonNode>>
}

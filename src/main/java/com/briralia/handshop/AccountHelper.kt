package com.briralia.handshop

import com.briralia.handshop.Exception.AppException
import com.briralia.handshop.http.HttpApiService
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.JsonNode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in account. No sign-in screen is in the app: the account is the backend's current one
 * (getPersonalInfo), loaded at start and on each [getPersonalInfo].
 */
object AccountHelper {
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ShopInfo {
        var orgId = 0L
        var topOrgId = 0L
        var shopName: String? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class User {
        var userId = 0L
        var name: String? = null
        var phone: String? = null
        var orgId = 0L
        var bossOrgId = 0L
        var isStaff = false
        var loginShopInfo = ShopInfo()
    }

    /** The shop's own address and position. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class OwnInfo {
        var provinceName: String? = null
        var cityName: String? = null
        var areaName: String? = null
        var address: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
    }

    @Volatile
    private var user = User()
    @Volatile
    private var ownInfo = OwnInfo()

    @JvmStatic
    fun getUser(): User = user

    @JvmStatic
    fun getOwnInfo(): OwnInfo = ownInfo

    /** A staff member of a shop (rather than its owner). */
    @JvmStatic
    fun isFromStaff(): Boolean = user.isStaff

    /** The org of the shop's owner: staff work under it. */
    @JvmStatic
    fun getBossOrgId(): Long = if (user.bossOrgId != 0L) user.bossOrgId else user.orgId

    /** Loads the account from the backend, on this thread. */
    @JvmStatic
    fun load(): JsonNode {
        val reply = HttpApiService.api.getPersonalInfo().blockingFirst()
        if (!reply.isSuccess) throw AppException(reply.code, reply.msg)
        val m = HttpApiService.mapper
        user = m.treeToValue(reply.data.get("user"), User::class.java)
        ownInfo = m.treeToValue(reply.data.get("ownInfo"), OwnInfo::class.java) ?: OwnInfo()
        return reply.data
    }

    /** Loads the account from the backend on io, delivered on main. */
    @JvmStatic
    fun getPersonalInfo(): Observable<JsonNode> =
        Observable.fromCallable { load() }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

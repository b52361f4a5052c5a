package com.briralia.handshop.helper

import com.briralia.handshop.Config

/** Addresses of the backend's web pages (under [Config.baseUrl], "h5/<page>"). */
object WebUrlHelper {
    private fun page(name: String) = Config.baseUrl + "h5/" + name

    /** Staff marketing activities. */
    @JvmStatic
    fun getStaffMarketingActivity(): String = page("staff_marketing_activity")

    /** Help page of the red-envelope inviter. */
    @JvmStatic
    fun getRedEnvelopeInviterHelperUrl(): String = page("red_envelope_inviter_help")

    /** Picks a branch shop's POI; the page hands the choice back as the web screen's result. */
    @JvmStatic
    fun getSelectPoiInfoUrl(): String = page("select_poi")

    /** Picks an address; the page hands it back as the web screen's result ("EXTRA_DATA", a ReqGoodsAdd JSON). */
    @JvmStatic
    fun getSelectAddressUrl(): String = page("select_address")
}

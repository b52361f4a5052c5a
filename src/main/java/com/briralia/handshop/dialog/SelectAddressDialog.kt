/*
 * Each subscription to rxShow reads and parses the bundled JSON into a Region tree, then builds a
 * province ListView and, in mode 2, a city ListView side by side. In mode 2, tapping a province
 * refills the city list, and tapping a city ends the pick. In mode 1, or for the no-region row,
 * tapping a province ends the pick at once. done() emits one Result and dismisses, and the dismiss
 * listener completes the stream. Every way of closing therefore ends with onComplete, and
 * disposing the subscription closes a dialog that is still open.
 */
package com.briralia.handshop.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.modle.RegionInfo
import io.reactivex.Observable
import org.json.JSONArray

/**
 * Picks a province (mode 1) or a province and a city (mode 2) from the regions bundled with the app
 * (res/raw/ui_regions.json). The options "不限" (no region) and "全部" (the whole province) give an empty code.
 * [rxShow] emits the choice once; "取消" or Back emits nothing.
 */
class SelectAddressDialog {
    /**
     * An unselected part is an empty RegionInfo rather than null, so callers check for an empty
     * code instead of null.
     */
    class Result(val selectProvince: RegionInfo, val selectCity: RegionInfo)

    /**
     * Provinces hold their cities; a city's own list is empty unless the JSON nests a third level.
     */
    private class Region(val code: String, val name: String, val cities: List<Region>)

    /**
     * Any value below 2 behaves as province-only; any value of 2 or more shows cities.
     */
    private var mode = 2
    private var useAssetsDataSource = true
    private var showSelectNone = false
    private var showSelectAllCity = false
    private var title = ""
    private var defaultProvince: RegionInfo? = null
    private var defaultCity: RegionInfo? = null

    fun setMode(mode: Int) = apply { this.mode = mode }

    /** Only the bundled regions exist in this app, so the list is the same either way. */
    fun setUseAssetsDataSource(use: Boolean) = apply { useAssetsDataSource = use }

    fun setIsShowSelectNone(show: Boolean) = apply { showSelectNone = show }

    fun setShowSelectAllCity(show: Boolean) = apply { showSelectAllCity = show }

    fun setTitle(title: String) = apply { this.title = title }

    /** The region shown as chosen when the dialog opens (matched by code, else by name); the area is not used. */
    fun setDefaultRegion(province: RegionInfo?, city: RegionInfo?, area: RegionInfo?) = apply {
        defaultProvince = province
        defaultCity = city
    }

    fun rxShow(act: FragmentActivity): Observable<Result> = Observable.create { emitter ->
        val regions = load(act)
        val dialog = Dialog(act, R.style.UiDialog)
        val dp = act.resources.displayMetrics.density
        // One empty RegionInfo stands for every "不限" or "全部" choice.
        val none = RegionInfo("", "")
        var province: Region? = null
        // A null entry stands for the "全部" row, so list positions and entries line up one to one.
        var cities = emptyList<Region?>()
        // A null province or city becomes none. For example, tapping "全部" under a province gives
        // that province with an empty city, and tapping "不限" gives two empty parts.
        fun done(p: Region?, c: Region?) {
            emitter.onNext(Result(p?.let { RegionInfo(it.name, it.code) } ?: none, c?.let { RegionInfo(it.name, it.code) } ?: none))
            dialog.dismiss()
        }
        fun list(viewId: Int) = ListView(act).apply {
            id = viewId
            choiceMode = AbsListView.CHOICE_MODE_SINGLE
            // Zero width with weight 1 lets the two lists split the width evenly in mode 2, and
            // the province list fill it alone in mode 1.
            layoutParams = LinearLayout.LayoutParams(0, (320 * dp).toInt(), 1f)
        }
        // With showSelectNone the null row sits at index 0 and shifts every province down by one;
        // for example, the first real province is then at index 1.
        val provinces: List<Region?> = (if (showSelectNone) listOf<Region?>(null) else emptyList()) + regions
        val provinceList = list(R.id.lvProvince)
        val cityList = list(R.id.lvCity)
        fun showCities(p: Region) {
            province = p
            // A province with no cities still gets the "全部" row, so it can be picked. In that case
            // tapping the row returns the province with an empty city.
            cities = (if (showSelectAllCity || p.cities.isEmpty()) listOf<Region?>(null) else emptyList()) + p.cities
            cityList.adapter = ArrayAdapter(act, android.R.layout.simple_list_item_activated_1, cities.map { it?.name ?: "全部" })
            // Clearing the choices keeps the old province's checked position from showing on the
            // new city list.
            cityList.clearChoices()
        }
        provinceList.adapter = ArrayAdapter(act, android.R.layout.simple_list_item_activated_1, provinces.map { it?.name ?: "不限" })
        provinceList.setOnItemClickListener { _, _, i, _ ->
            val p = provinces[i]
            // The no-region row ends the pick even in mode 2, since there are no cities to show
            // for it.
            if (p == null || mode < 2) done(p, null) else showCities(p)
        }
        cityList.setOnItemClickListener { _, _, i, _ -> done(province, cities[i]) }
        // A non-empty code decides the match on its own. Only when the code is empty is the name
        // compared, and when both are empty nothing matches.
        fun RegionInfo.matches(r: Region) = if (code.isNotEmpty()) code == r.code else name.isNotEmpty() && name == r.name
        // Null rows are skipped, so "不限" is never preselected. When no province matches, nothing
        // is checked and the city list stays empty.
        provinces.indexOfFirst { r -> r != null && defaultProvince?.matches(r) == true }.takeIf { it >= 0 }?.let { i ->
            provinceList.setItemChecked(i, true)
            if (mode >= 2) {
                showCities(provinces[i]!!)
                // The default city is looked up only among the matched province's cities; for
                // example, with showSelectAllCity the search starts after the "全部" row at index 0.
                cities.indexOfFirst { r -> r != null && defaultCity?.matches(r) == true }.takeIf { it >= 0 }?.let { cityList.setItemChecked(it, true) }
            }
        }
        dialog.setContentView(LinearLayout(act).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.ui_bg_dialog)
            if (title.isNotEmpty()) addView(TextView(act).apply {
                text = title
                gravity = Gravity.CENTER
                textSize = 16f
                setTextColor(ContextCompat.getColor(act, R.color.ui_text))
                setPadding(0, (14 * dp).toInt(), 0, (14 * dp).toInt())
            })
            addView(LinearLayout(act).apply {
                addView(provinceList)
                // In mode 1 the city list is built but never added to the layout.
                if (mode >= 2) addView(cityList)
            })
            addView(TextView(act).apply {
                text = "取消"
                gravity = Gravity.CENTER
                textSize = 16f
                setTextColor(ContextCompat.getColor(act, R.color.ui_text_light))
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (50 * dp).toInt())
                // Cancel dismisses without emitting anything, so the subscriber only sees
                // onComplete.
                setOnClickListener { dialog.dismiss() }
            })
        })
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        // This listener runs for done(), cancel and Back alike, which makes onComplete the single
        // end of the stream.
        dialog.setOnDismissListener { emitter.onComplete() }
        // Disposing while the dialog is open closes it, and that in turn triggers the dismiss
        // listener.
        emitter.setCancellable { if (dialog.isShowing) dialog.dismiss() }
        dialog.show()
    }

    /** [[code, name, [[code, name], ...]], ...] */
    private fun load(act: FragmentActivity): List<Region> {
        // The resource is read in full and parsed on each call. A parse error thrown inside
        // Observable.create reaches the subscriber as onError.
        val json = JSONArray(act.resources.openRawResource(R.raw.ui_regions).bufferedReader().use { it.readText() })
        fun region(a: JSONArray): Region = Region(a.getString(0), a.getString(1),
            a.optJSONArray(2)?.let { c -> (0 until c.length()).map { region(c.getJSONArray(it)) } } ?: emptyList())
        return (0 until json.length()).map { region(json.getJSONArray(it)) }
    }
}

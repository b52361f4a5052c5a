/*
 * Renders the red-envelope release form as a Compose column bound straight to the VM's state
 * object `info`: each control writes into fields of `info` or of its setting lists, and row taps
 * open the VM's dialogs and pickers with the current context. The service-charge rate comes from a
 * second flow, loaded once when the screen first composes. Section, Choice, FormRow and the input
 * helpers are small private composables that lay out the rows. MoneyField and FansTiers keep the
 * typed text in remembered state while writing parsed numbers back to the model. The pinned bottom
 * button hands everything to vm.release.
 */
package com.briralia.handshop.module.red_envelope_inviter.view.release_envelope

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briralia.handshop.R
import com.briralia.handshop.compose_component.CustomTitleBar
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.modle.formatPrice
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.modle.toLongCent
import com.briralia.handshop.module.red_envelope_inviter.model.FansSetting
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeInviterInfo.CarryingCapacityLevel
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeInviterInfo.DistributionType
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeInviterInfo.OrderRequireType
import com.briralia.handshop.module.red_envelope_inviter.vm.ReleaseRedEnvelopeInviterVM
import com.briralia.handshop.utils.TimeUtil
import com.briralia.handshop.utils.composeColor

/** The release form's Back: closes the page. */
class ReleaseRedEnvelopeInviterCallback(private val fra: ReleaseRedEnvelopeInviterFra) : () -> Unit {
    /**
     * requireActivity throws if the fragment is no longer attached; finish closes the whole
     * hosting activity, not a back-stack entry.
     */
    override fun invoke() = fra.requireActivity().finish()
}

/** 发红包请达人: the form over the VM's state; "发布" runs the VM's checks, then pays (new) or saves (edit). */
@Composable
fun ReleaseRedEnvelopeInviterScreen(vm: ReleaseRedEnvelopeInviterVM, callback: ReleaseRedEnvelopeInviterCallback) {
    // A new object emitted by the VM recomposes the screen and, through key(info) below, resets
    // the remembered input texts.
    val info by vm.uiState.collectAsState()
    // The rate text at the bottom shows whatever this flow starts with until the load below
    // succeeds.
    val charge by vm.serviceChargeInfo.collectAsState()
    val ctx = LocalContext.current
    // Keyed on Unit, so the load runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.loadServiceChargeConfig(ctx) }
    Column(Modifier.fillMaxSize().background(composeColor(R.color.back_ground))) {
        // Title and button text both depend on isAlreadyCreate: edit mode shows 编辑红包 and 保存修改,
        // otherwise 发红包请达人 and 发布.
        CustomTitleBar(if (vm.isAlreadyCreate()) "编辑红包" else "发红包请达人", true, {
            // The help text fills the title bar's right-hand slot; tapping it opens the VM's help
            // web page without a ripple.
            Text("帮助", Modifier.padding(end = 15.dp).noRippleClick { vm.openHelpWebPage(ctx) }, composeColor(R.color.grey_555555), 15.sp)
        }, callback)
        // Keyed on the state object, so typed texts start over when the VM swaps in another one.
        key(info) { Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Section("发布方式") {
                Row {
                    // Each tap flips between 1 and 2: an option isTrue reports as on is set to 1,
                    // any other value to 2. The two options are separate fields, so both or
                    // neither may be on.
                    Choice("AI生成作品", isTrue(info.chooseAi)) { info.chooseAi = if (isTrue(info.chooseAi)) 1 else 2 }
                    Choice("达人实拍", isTrue(info.chooseFilm)) { info.chooseFilm = if (isTrue(info.chooseFilm)) 1 else 2 }
                }
                // An empty categoryId shows 请选择. Otherwise the count comes from the VM's
                // selectCategoryList if that is non-null, else from the comma-separated ids:
                // "3,8,12" with no local list gives "3个分类".
                FormRow("关联作品集", if (info.categoryId.isEmpty()) "" else "${vm.selectCategoryList?.size ?: info.categoryId.split(",").size}个分类，可用作品${info.categoryWorkCount}") {
                    vm.selectCategoryList(ctx)
                }
            }
            Section("分配方式") {
                Row {
                    // Exactly one distribution type is highlighted, matched on the
                    // DistributionType .type values.
                    Choice("平均分配", info.type == DistributionType.TYPE_AVERAGE.type) { info.type = DistributionType.TYPE_AVERAGE.type }
                    Choice("按带货等级", info.type == DistributionType.TYPE_LEVEL.type) { info.type = DistributionType.TYPE_LEVEL.type }
                    Choice("按粉丝数", info.type == DistributionType.TYPE_NUM_OF_FANS.type) { info.type = DistributionType.TYPE_NUM_OF_FANS.type }
                }
                // Any type other than average or level falls into the follower-tier editor.
                // Switching type leaves the other branches' amounts in the model.
                when (info.type) {
                    // avgAmount holds cents; MoneyField converts to and from yuan text.
                    DistributionType.TYPE_AVERAGE.type -> MoneyField("每单红包(元)", info.avgAmount) { info.avgAmount = it }
                    // One amount field per level; each writes into its own setting object in
                    // place.
                    DistributionType.TYPE_LEVEL.type -> info.levelSettingList.forEach { s ->
                        MoneyField("${s.levelName}每单红包(元)", s.amount) { s.amount = it }
                    }
                    else -> FansTiers(info.followerSettingList, "每单红包(元)", { it.amount.formatPrice() }, { s, v -> s.amount = v.toLongCent() }) {
                        // Adding a tier replaces the whole list with a longer copy; FansTiers
                        // never mutates the list it was given.
                        info.followerSettingList = it
                    }
                }
            }
            Section("接单要求") {
                Row {
                    Choice("不限", info.orderRequire == OrderRequireType.TYPE_NONE.type) { info.orderRequire = OrderRequireType.TYPE_NONE.type }
                    Choice("按带货等级", info.orderRequire == OrderRequireType.TYPE_CARRYING_CAPACITY.type) {
                        info.orderRequire = OrderRequireType.TYPE_CARRYING_CAPACITY.type
                    }
                    Choice("按粉丝数", info.orderRequire == OrderRequireType.TYPE_NUM_OF_FANS.type) { info.orderRequire = OrderRequireType.TYPE_NUM_OF_FANS.type }
                }
                // Only when sellGoods is 2 is sellGoodsNum looked up in CarryingCapacityLevel. If
                // no level matches, the value is empty and the row shows 请选择; any other sellGoods
                // shows 无要求.
                FormRow("带货力最低要求", if (info.sellGoods == 2) CarryingCapacityLevel.values().firstOrNull { it.level == info.sellGoodsNum }?.levelName.orEmpty() else "无要求") {
                    // The dialog gets the current level, or -1 when no minimum is set.
                    vm.showSelectCarryCapacityLevelDialog(ctx, if (info.sellGoods == 2) info.sellGoodsNum else -1)
                }
                // With no requirement there is one overall order count. Any other requirement
                // shows per-level or per-tier counts behind the 更多设置 toggle.
                if (info.orderRequire == OrderRequireType.TYPE_NONE.type) {
                    NumberField("接单数量", info.orderNum) { info.orderNum = it }
                } else {
                    // The expanded flag lives in the VM, so it survives the key(info) reset that
                    // clears the remembered texts.
                    val expanded = vm.orderRequireMoreSettingExpanded
                    FormRow("更多设置", if (expanded.value) "收起" else "展开") { expanded.value = !expanded.value }
                    // A carrying-capacity requirement lists one count per sellGoodsSettingList
                    // level. Any other requirement, when expanded, shows the follower tiers.
                    if (expanded.value && info.orderRequire == OrderRequireType.TYPE_CARRYING_CAPACITY.type) {
                        info.sellGoodsSettingList.forEach { s -> NumberField("${s.levelName}接单数量", s.num) { s.num = it } }
                    } else if (expanded.value) {
                        // Counts are shown as plain numbers; text that toIntOrNull rejects,
                        // including blank, is stored as 0.
                        FansTiers(info.followerNumSettingList, "接单数量", { it.num.toString() }, { s, v -> s.num = v.toIntOrNull() ?: 0 }) {
                            info.followerNumSettingList = it
                        }
                    }
                }
            }
            Section("接单设置") {
                TextInput("接单标题", info.title) { info.title = it }
                FormRow(
                    "结束接单时间",
                    when {
                        isTrue(info.isManualEnd) -> "手动结束"
                        info.endTime == 0L -> ""
                        else -> TimeUtil.formatTime("yyyy-MM-dd HH:mm", info.endTime)
                    }
                ) { vm.showSelectEndTimeDialog(ctx) }
                // The hour count is shown as stored, so an unset 0 reads "0小时" rather than 请选择.
                FormRow("提交作品时限", "${info.timeLimit}小时") { vm.showSelectWorksTimeLimitDialog(ctx) }
                // Only isIpAddress == 2 shows province and district; every other value shows 不限.
                FormRow("接单地区", if (info.isIpAddress == 2) "${info.provinceName} ${info.districtName}" else "不限") { vm.showSelectAddressDialog(ctx) }
                FormRow("接单规则", info.description) { vm.setRuleContent(ctx) }
                // The picked POI updates both poiId and poiShopName, so the two stay paired.
                FormRow("分店POI", info.poiShopName) { vm.selectPoiInfo(ctx) { info.poiId = it.poiId; info.poiShopName = it.poiShopName } }
                FormRow("橱窗商品", info.showWindowGoodsName) { vm.showPasteGoodsLinkDialog(ctx) }
            }
            Text("平台服务费 ${charge.rate}%", Modifier.padding(15.dp), composeColor(R.color.label_color), 12.sp)
        } }
        // The button sits outside the scrolling column. The weight(1f) above gives the scroll area
        // the remaining height, which keeps the button pinned at the bottom.
        Button(
            { vm.release(ctx) }, Modifier.fillMaxWidth().padding(15.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = composeColor(R.color.theme_button_color), contentColor = Color.White)
        ) { Text(if (vm.isAlreadyCreate()) "保存修改" else "发布") }
    }
}

/**
 * A white card set 10dp below the previous one, with the title above content laid out in a
 * ColumnScope.
 */
@Composable
private fun Section(title: String, content: @Composable ColumnScope.() -> Unit) =
    Column(Modifier.padding(top = 10.dp).fillMaxWidth().background(Color.White).padding(15.dp)) {
        Text(title, Modifier.padding(bottom = 8.dp), composeColor(R.color.black_222222), 16.sp)
        content()
    }

@Composable
private fun Choice(text: String, selected: Boolean, onClick: () -> Unit) {
    // Selected options get a red border and red text; the rest are grey.
    val color = composeColor(if (selected) R.color.red_f0142d else R.color.grey_555555)
    // Modifier order matters here: the 10dp end gap lies outside the border and tap area, while
    // the inner padding lies inside both. selectable also gives the text selected-state semantics.
    Text(
        text, Modifier.padding(end = 10.dp).border(0.5.dp, color, RoundedCornerShape(4.dp)).selectable(selected, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp), color, 13.sp
    )
}

/**
 * The whole row is tappable without a ripple. An empty value shows 请选择 in the lighter label
 * colour, clipped to one line.
 */
@Composable
private fun FormRow(label: String, value: String, onClick: () -> Unit) =
    Row(Modifier.fillMaxWidth().noRippleClick(onClick).padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), composeColor(R.color.black_222222), 14.sp)
        Text(value.ifEmpty { "请选择" }, color = composeColor(if (value.isEmpty()) R.color.label_color else R.color.grey_555555), fontSize = 14.sp, maxLines = 1)
        Text(" >", color = composeColor(R.color.label_color), fontSize = 14.sp)
    }

/**
 * number only switches to a decimal keyboard. Nothing filters the text, so every caller parses
 * what it gets.
 */
@Composable
private fun TextInput(label: String, value: String, number: Boolean = false, onChange: (String) -> Unit) =
    OutlinedTextField(
        value, onChange, Modifier.fillMaxWidth().padding(vertical = 4.dp), label = { Text(label) }, singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = if (number) KeyboardType.Decimal else KeyboardType.Text)
    )

/** Yuan typed, cents kept; the text stays as typed (a trailing "." survives). */
@Composable
private fun MoneyField(label: String, cents: Long, onChange: (Long) -> Unit) {
    // remember has no keys, so the text is taken from cents only once per composition of this
    // field. Later changes to the model's cents do not reach it unless key(info) rebuilds the
    // form. 0 shows as empty so the label stays visible.
    val text = remember { mutableStateOf(if (cents == 0L) "" else cents.formatPrice()) }
    // The raw text is kept as typed, while the model receives toLongCent of it on every keystroke.
    TextInput(label, text.value, true) { text.value = it; onChange(it.toLongCent()) }
}

/**
 * Unlike MoneyField it keeps no text of its own. The field shows the model value, with 0 as empty,
 * and text that toIntOrNull rejects is stored as 0.
 */
@Composable
private fun NumberField(label: String, value: Int, onChange: (Int) -> Unit) =
    TextInput(label, if (value == 0) "" else value.toString(), true) { onChange(it.toIntOrNull() ?: 0) }

/** Follower tiers [min, max) with one figure each; the last tier's max may stay empty (open). */
@Composable
private fun FansTiers(
    tiers: List<FansSetting>, figure: String, read: (FansSetting) -> String, write: (FansSetting, String) -> Unit,
    onTiers: (List<FansSetting>) -> Unit,
) {
    // One block per tier, labelled from 第1档.
    tiers.forEachIndexed { i, s ->
        Text("第${i + 1}档", color = composeColor(R.color.grey_555555), fontSize = 13.sp)
        // min and max show straight from the model. Blank or non-numeric text stores null, which
        // shows as empty.
        TextInput("最低粉丝数", s.min?.toString().orEmpty(), true) { s.min = it.toLongOrNull() }
        TextInput("最高粉丝数(不填为以上)", s.max?.toString().orEmpty(), true) { s.max = it.toLongOrNull() }
        // remember(s) is keyed on the tier object, so the figure text resets only when a different
        // FansSetting sits at this position. A read value of "0" starts as empty.
        val text = remember(s) { mutableStateOf(read(s).takeIf { it != "0" }.orEmpty()) }
        TextInput(figure, text.value, true) { text.value = it; write(s, it) }
    }
    // Appends one default FansSetting and hands the new list to onTiers; there is no way to remove
    // a tier here.
    Text("+ 添加档位", Modifier.padding(vertical = 8.dp).noRippleClick { onTiers(tiers + FansSetting()) }, composeColor(R.color.color_435fa1), 13.sp)
}

/*
 * Lets a staff member pick one of the shops returned by shopCodeStaffPublish, then either opens
 * that shop's QR code dialog or loads its videos into a preview screen. The companion's start
 * makes the request and acts directly when exactly one shop comes back. Otherwise it passes the
 * model and Type through the arguments bundle to a new dialog instance. initView restores both
 * from that bundle, and ComposableContent draws the sheet through Main and ItemContent, whose
 * select button dismisses the dialog and runs the same Type-based branch on the chosen shop.
 */
package com.briralia.handshop.blast_store.view.staff_promote

import android.os.Parcelable
import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.briralia.handshop.R
import com.briralia.handshop.base.AppTheme
import com.briralia.handshop.blast_store.model.Shop
import com.briralia.handshop.blast_store.model.StaffBlastStoreModel
import com.briralia.handshop.compose_component.WhiteBGPreviews
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.dialog.ComposeDialog
import com.briralia.handshop.ext.ComposeExt
import com.briralia.handshop.ext.baseSub
import com.briralia.handshop.ext.rememberGlidePainter
import com.briralia.handshop.helper.ShareMoreHelper
import com.briralia.handshop.http.BaseObserver
import com.briralia.handshop.http.Data
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.PageData
import com.briralia.handshop.blast_store.model.VideoData
import com.briralia.handshop.blast_store.route.Screen
import com.briralia.handshop.blast_store.view.BlastStoreNavFra
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.lifecycleRequest
import com.briralia.handshop.utils.showToast
import androidx.core.os.bundleOf
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class BlastStoreListDialog : ComposeDialog<Boolean>() {
    /**
     * Set only from the arguments in initView; it stays null when the bundle holds no
     * StaffBlastStoreModel, which ComposableContent treats the same as an empty shop list.
     */
    private var data: StaffBlastStoreModel? = null
    /**
     * Defaults to ScanCode, so a missing or mistyped "type" argument sends selections to the QR
     * code dialog.
     */
    private var type: Type = Type.ScanCode

    companion object {
        /**
         * Sends type.value to the server, with the request tied to act's lifecycle through
         * lifecycleRequest; fire receives the result only as BaseObserver passes it on.
         */
        fun start(act: FragmentActivity, type: Type) {
            baseSub(
                lifecycleRequest(
                    HttpApiService.api.shopCodeStaffPublish(type.value),
                    act.lifecycle
                ),
                object : BaseObserver<Data<StaffBlastStoreModel>>(act, true, true) {
                    override fun fire(value: Data<StaffBlastStoreModel>) {
                        super.fire(value)
                        // A single shop skips the list and goes straight to its action
                        if (value.data.shops.size == 1) {
                            val shop = value.data.shops[0]
                            if (type == Type.Video) {
                                staffRandomVideoList(act, shop.orgId)
                            } else {
                                BlastStoreQRcodeDialog.start(act, shop)
                            }

                        } else {
                            // A list of zero shops also lands here, so the dialog is shown and
                            // then ComposableContent toasts and dismisses it straight away.
                            BlastStoreListDialog().apply {
                                // The keys "data" and "type" must match the ones initView reads
                                // back; type travels as a Serializable.
                                arguments = bundleOf("data" to value.data, "type" to type)
                            }.show(act)
                        }
                    }
                }
            )
        }

        /**
         * Runs the staff expiration check for orgId first and requests the works list with the
         * arguments 1 and 40 only after that check emits, moving the second request onto the IO
         * scheduler.
         */
        fun staffRandomVideoList(act: FragmentActivity, orgId: Long) {
            baseSub(
                lifecycleRequest(
                    ShareMoreHelper.checkStaffExpiration(act, orgId)
                        .observeOn(Schedulers.io())
                        .flatMap {
                            HttpApiService.api.shopCodeWorksList(1, 40, orgId)
                        },
                    act.lifecycle
                ),
                object : BaseObserver<Data<PageData<VideoData>>>(act, true, true) {
                    override fun fire(value: Data<PageData<VideoData>>) {
                        super.fire(value)
                        // An empty list shows a toast and returns, so the preview screen is never
                        // opened without videos.
                        if (value.data.data.isEmpty()) {
                            showToast("暂无作品可发布，请联系店家")
                            return
                        }
                        // Opens the preview screen with the videos under "videoList" and the
                        // shop's orgId under "bossOrgId"; the returned stream is bound to act's
                        // lifecycle and subscribed with no handlers, so its result is not used.
                        BlastStoreNavFra.startResult(
                            act,
                            Screen.VideoPreviewListScreen
                        ) {
                            it.putParcelableArrayList(
                                "videoList",
                                value.data.data as ArrayList<out Parcelable>
                            )
                            it.putLong("bossOrgId", orgId)
                        }.lifecycleNor(act.lifecycle)
                            .subscribe()

                    }
                }
            )
        }

    }

    /**
     * Has to run before ComposableContent reads data and type. Values of the wrong type under
     * either key are skipped, leaving the field defaults in place.
     */
    override fun initView() {
        super.initView()
        arguments?.let {
            (it.getParcelable<Parcelable>("data") as? StaffBlastStoreModel)?.let { data = it }
            (it.getSerializable("type") as? Type)?.let { type = it }
        }
        cancelable = true
    }


    /**
     * value is the number sent to shopCodeStaffPublish; Type is Serializable so it can travel in
     * the arguments bundle, and data objects read back from a restored bundle still compare equal.
     */
    sealed class Type(val value: Int) : Serializable {
        data object ScanCode : Type(1)
        data object Video : Type(2)
    }








    @WhiteBGPreviews
    @Composable
    fun StartTest() {
        // Preview entry that runs the real start with Type.Video, using the activity found from
        // the composition's context.
        val act = ComposeExt.getFraAct(LocalContext)!!
        start(act, Type.Video)
    }



    /**
     * Draws the sheet: a title image centred 10dp below the top, a close icon at the top end, a
     * 0.5dp divider fixed 54dp from the top, and the shop list starting at that divider. The
     * default arguments let the preview render one sample shop.
     */
    @WhiteBGPreviews
    @Composable
    fun Main(
        modifier: Modifier = Modifier,
        shopData: List<Shop> =
            listOf(
                Shop(
                    orgName = "测试",
                )
            ),
        onCancel: () -> Unit = {},
        onSelect: (Shop) -> Unit = {}
    ) = AppTheme {
        ConstraintLayout(
            modifier = modifier.fillMaxWidth(1f)
                .background(
                    composeColor(R.color.white),
                    RoundedCornerShape(bottomStart = 0.dp, bottomEnd = 0.dp)
                )
                .padding(0.dp, 12.dp, 0.dp, 12.dp)
        ) {
            // One reference per constrained child; the divider's reference is what the close icon
            // and the list position themselves against.
            val (
                ivInc, topLine, ivClose, listRef
            ) = createRefs()

            Image(
                painter = painterResource(id = R.mipmap.icon_summary_choose),
                contentDescription = "",
                modifier = Modifier
                    .size(220.625.dp, 33.625.dp)
                    .constrainAs(ivInc) {
                        centerHorizontallyTo(parent)
                        top.linkTo(parent.top, 10.dp)
                    }
            )

            Image(
                painter = painterResource(id = R.mipmap.icon_close_gray),
                contentDescription = "",
                modifier = Modifier
                    .constrainAs(ivClose) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end, 10.dp)
                        // Linking the bottom to the divider's top centres the close icon
                        // vertically in the 54dp header band, and its padding enlarges the tap
                        // area around the icon.
                        bottom.linkTo(topLine.top)
                    }
                    .padding(18.dp, 16.5.dp)
                    .noRippleClick {
                        onCancel()
                    }
            )

            Spacer(
                modifier = Modifier
                    .constrainAs(topLine) {
                        top.linkTo(parent.top, 54.dp)
                    }
                    .fillMaxWidth(1f)
                    .height(0.5.dp)
                    .background(composeColor(id = R.color.black_c4c7c5))
            )

            // The list grows with the shop count from 44dp up to 300dp and scrolls beyond that.
            // With 20dp of content padding at the top and the bottom, 260dp remain for rows of
            // 55.5dp, so a little over four and a half rows show before scrolling.
            LazyColumn(
                contentPadding = PaddingValues(0.dp, 20.dp),
                state = rememberLazyListState(),
                modifier = Modifier
                    .constrainAs(listRef) {
                        top.linkTo(topLine.top)
                    }
                    .heightIn(44.dp, 300.dp)
            ) {
                items(shopData) { shop ->
                    ItemContent(
                        shop, onSelect
                    )
                }
            }
        }
    }

    /**
     * One row per shop: a 30dp logo clipped to a circle by its 15dp corner radius, the name
     * filling the remaining width on a single line, and a gradient select button. Only the button,
     * not the whole row, reports the shop through onSelect.
     */
    @WhiteBGPreviews
    @Composable
    private fun ItemContent(
        data: Shop = Shop(),
        onSelect: (Shop) -> Unit = {}
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(55.5.dp)
                .padding(15.dp, 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = data.orgLogo.rememberGlidePainter(30.dp, 30.dp),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp)
                    .clip(RoundedCornerShape(15.dp)),
                contentScale = ContentScale.Crop
            )

            Text(
                text = data.orgName,
                fontSize = 15.sp,
                color = composeColor(id = R.color.black_222222),
                modifier = Modifier
                    .padding(start = 6.5.dp)
                    .weight(1f),
                maxLines = 1
            )

            Box(
                modifier = Modifier
                    .background(
                        Brush.horizontalGradient(AppTheme.colorPrimary.gradient),
                        RoundedCornerShape(13.5.dp)
                    )
                    .size(75.dp, 27.dp)
                    .noRippleClick {
                        onSelect(data)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "选择",
                    fontSize = 13.sp,
                    color = composeColor(id = R.color.white)
                )
            }
        }
    }

    /**
     * Re-evaluates the shop list on each composition and either dismisses or shows the sheet.
     */
    @Composable
    override fun ComposableContent() {
        val act = ComposeExt.getFraAct(LocalContext)!!
        // Null data or an empty shop list gives a toast and a dismiss instead of an empty sheet.
        if (data?.shops.isNullOrEmpty()) {
            showToast("商户列表为空")
            dismiss()
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The full-size box lets the sheet align to the bottom. Selecting a shop dismisses
                // the dialog first, then follows the same branch as start's single-shop case:
                // videos for Type.Video, the QR code dialog otherwise.
                Main(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    data!!.shops,
                    onCancel = {
                        dismiss()
                    },
                    onSelect = {
                        dismiss()
                        if (type == Type.Video) {
                            staffRandomVideoList(act, it.orgId)
                        } else {
                            BlastStoreQRcodeDialog.start(act, it)
                        }
                    }
                )
            }
        }
    }

    /**
     * Places the dialog window at the bottom of the screen, matching the sheet's bottom-aligned
     * layout.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }
}

/*
 * Compose UI for the red envelope inviter home page, where every figure shown comes from the
 * uiState flow of RedEnvelopeInviterHomeVM and every tap is forwarded to a VM open or create
 * method with an Android context. The main screen stacks a title bar above a scrolling body. The
 * body has a banner and a white card that shows either order statistics or an empty state with a
 * create button, followed by link rows built with REIHomeItem. Data is reloaded through the VM
 * each time the lifecycle resumes. DouyinGroupPurchase and CreativeManager are standalone cards
 * that take the VM and resolve a FragmentActivity instead of a plain context.
 */
package com.briralia.handshop.module.red_envelope_inviter.view.home

import android.graphics.Bitmap
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.briralia.handshop.R
import com.briralia.handshop.compose.MInlineTextContent
import com.briralia.handshop.compose.SpannableText
import com.briralia.handshop.compose_component.GradientButton
import com.briralia.handshop.compose_component.ShadowBox
import com.briralia.handshop.compose_component.CustomTitleBar
import com.briralia.handshop.composelib.component.noRippleClick
import com.briralia.handshop.ext.ComposeExt
import com.briralia.handshop.ext.ifRun
import com.briralia.handshop.ext.toIntColor
import com.briralia.handshop.modle.formatPrice
import com.briralia.handshop.module.red_envelope_inviter.model.RedEnvelopeInviterMainResp
import com.briralia.handshop.module.red_envelope_inviter.vm.RedEnvelopeInviterHomeVM
import com.briralia.handshop.utils.composeColor
import com.briralia.handshop.utils.composePaint

/**
 * Main screen. isBottomNavigationItem switches between tab mode and pushed-page mode: in tab mode
 * there is no back arrow and the header gets a shadow. All displayed numbers are read from
 * uiState, so the screen recomposes whenever the VM emits a new value.
 */
@Composable
fun RedEnvelopeInviterMainScreen(
    vm: RedEnvelopeInviterHomeVM = viewModel(), title:String= "红包请达人", isBottomNavigationItem: Boolean =true,
    
    onBack:()->Unit,
) {
    // Delegated collection means each new uiState emission recomposes this function, and the
    // branches below re-evaluate against the latest counts.
    val uiState by vm.uiState.collectAsState()
    // The context is captured once per composition and passed to every VM navigation call below.
    // The VM methods are responsible for starting pages from it.
    val context = LocalContext.current
    
    Column(Modifier.fillMaxSize()) {
        
        // The shadow block is gated on isBottomNavigationItem through ifRun. This is the same flag
        // that hides the back button, so a tab gets a shadowed header without a back arrow, and a
        // pushed page gets a back arrow without a shadow.
        Box(modifier = Modifier
            .background(Color.White)
            .ifRun(isBottomNavigationItem){
                shadow(2.dp, ambientColor = Color(0x0C000000),
                    spotColor = Color(0x14000000)
                )
            }) {
            // showBack is the inverse of isBottomNavigationItem. onBack is still forwarded in both
            // modes, so callers must supply it even when no back button is shown.
            CustomTitleBar(
                title = title,
                showBack = !isBottomNavigationItem,
                rightView = {
                    Text("全局设置",
                        Modifier
                            .padding(end = 15.dp)
                            .background(Color.White)
                            .padding(vertical = 10.dp)
                            .noRippleClick {
                                // Opens the global settings entry in the title bar's right slot.
                                // The white background and vertical padding enlarge the tap area
                                // without showing a ripple.
                                vm.openGlobalSetting(context)
                            },
                        color = composeColor(R.color.grey_555555), fontSize = 15.sp
                    )
                },
                onBack = onBack
            )
        }
        
        // The lifecycle owner is read here so the effect below can attach to the host's lifecycle
        // rather than to this composable's.
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on Unit, so the observer is registered once when the screen enters composition and
        // is not re-registered on recomposition.
        DisposableEffect(key1 = Unit, effect = {
            
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Runs on every ON_RESUME, including the first one after the observer is
                    // attached. Data is therefore fetched on first display and again whenever the
                    // user returns from a page opened by the VM methods, such as after creating a
                    // red envelope.
                    vm.loadKeyData()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                // Removing the observer on dispose stops resumes from reaching the VM after the
                // screen leaves composition.
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        })
        
        // The scroll position is remembered across recompositions, so reloads triggered by resume
        // do not jump the list back to the top.
        val scrollState = rememberScrollState()
        //主页面内容
        Column(
            Modifier
                .fillMaxSize()
                .background(composeColor(R.color.back_ground))
                .padding(10.dp)
                .verticalScroll(scrollState)
        ) {
            
            // The aspect ratio fixes the banner's height from its width. For example, a 340dp wide
            // banner is 340 / 3.0869565 ≈ 110dp tall. FillBounds stretches the drawable to exactly
            // that box. Tapping the banner opens the rank page.
            Image(
                composePaint(R.drawable.ic_reim_banner),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3.0869565f)
                    .noRippleClick { vm.openDarenRankPage(context) },
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
            //主要内容区域
            val rememberModifier = Modifier
                .padding(top = 10.5.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
            // The card column uses rememberModifier, which holds the top padding, full width and
            // white rounded background. The same value is passed to each REIHomeItem below, so
            // every row inside this card gets identical spacing and background.
            Column(
                rememberModifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Any non-zero order total counts as having orders. Only an exact zero shows the
                // empty state with the create button.
                val hasOrder = uiState.orderNumSum != 0
                if (hasOrder) {
                    // The dispatching indicator appears only while finished and total counts
                    // differ. For example, 3 of 5 shows it and 5 of 5 hides it.
                    if (uiState.orderFinishNumSum != uiState.orderNumSum) {
                        // The indicator composable is placed inline before the text through
                        // MInlineTextContent, so it sits on the same text line.
                        SpannableText(
                            modifier = Modifier.padding(top = 22.dp),
                            color = composeColor(R.color.black_222222),
                            fontSize = 16.sp,
                            inlineTextContent = arrayListOf(
                                MInlineTextContent(indicator = {
                                    autoSendIndicator()
                                }),
                                "自动派发中..."
                            )
                        )
                    }
                    // This two-column stats row only renders when hasOrder is true; the else
                    // branch below replaces it with the empty state.
                    Row(Modifier.padding(top = 26.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Both stat columns use weight(1f), so they share the row width equally
                        // around the fixed 1dp divider.
                        Column(
                            Modifier
                                .padding(start = 17.dp)
                                .weight(1f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The remaining amount is passed through formatPrice before display,
                            // and the label beneath it gives the unit.
                            Text(
                                text = uiState.remainAmountSum.formatPrice(),
                                color = composeColor(R.color.black_222222),
                                fontSize = 24.sp
                            )
                            Text(
                                text = "红包余额（元）",
                                modifier = Modifier.padding(top = 2.dp),
                                color = composeColor(R.color.grey_555555),
                                fontSize = 13.sp
                            )
                        }
                        // The divider is 1dp wide and 30dp tall. The row centres it vertically
                        // between the two equal columns.
                        Spacer(Modifier
                            .height(30.dp)
                            .width(1.dp)
                            .background(composeColor(R.color.gray_eeeeee)))
                        Column(
                            Modifier
                                .padding(end = 17.dp)
                                .weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Shows finished over total, for example "3/5", built from the same
                            // two counts that drive the indicator above.
                            Text(
                                text = "${uiState.orderFinishNumSum}/${uiState.orderNumSum}",
                                color = composeColor(R.color.black_222222),
                                fontSize = 24.sp
                            )
                            Text(
                                text = "完成接单",
                                modifier = Modifier.padding(top = 2.dp),
                                color = composeColor(R.color.grey_555555),
                                fontSize = 13.sp
                            )
                        }
                    }
                } else {
                    // The empty-state headline and subtitle, shown only when orderNumSum is zero.
                    Text(
                        text = "创建接单红包，为门店引流",
                        modifier = Modifier.padding(top = 26.dp),
                        color = composeColor(R.color.black_222222), fontSize = 20.sp
                    )
                    Text(
                        text = "获客成本低至0.25元/人",
                        modifier = Modifier.padding(top = 7.dp),
                        color = composeColor(R.color.grey_555555), fontSize = 13.sp
                    )
                    Image(
                        painter = composePaint(R.drawable.ic_reim_empty),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 15.dp)
                    )
                    
                    val bitmap = remember {
                        mutableStateOf<Bitmap?>(null)
                    }
                    
                    // The shadow's corner radius of 25dp matches the button's 25dp shape at 50dp
                    // height, so the shadow follows a fully rounded pill outline. The spread and Y
                    // offset push the glow below the button.
                    ShadowBox(Modifier
                        .padding(start = 27.5.dp, top = 22.dp, end = 27.5.dp)
                        .fillMaxWidth(), shadowColor = "#4DF74355".toIntColor(),
                        cornerRadius = 25.dp,
                        blurRadius = 8.dp,
                        offsetY = 4.dp,
                        spread = 6.dp
                    ) {
                        // This fully qualified composeColor takes a hex string. The imported
                        // composeColor from utils takes a resource id, so the qualified name
                        // avoids that clash.
                        val colorList = arrayListOf(
                            com.briralia.handshop.composelib.ext.composeColor("#F23F44"),
                            com.briralia.handshop.composelib.ext.composeColor("#FC6B3F")
                        )
                        // The gradient runs across the two colours in list order. A tap asks the
                        // VM to start red envelope creation with the captured context.
                        GradientButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp),
                            colors = colorList,
                            shape = RoundedCornerShape(25.dp),
                            onClick = { vm.createRedEnvelope(context) },
                        ) {
                            gradientButtonLabel()
                        }
                    }
                }
                
                // The top padding depends on the branch above: 20dp after the stats row, 8dp after
                // the create button, whose shadow box already adds space. The link opens the
                // published red envelope list.
                SpannableText(modifier =
                Modifier
                    .padding(
                        top = if (hasOrder) 20.dp else 8.dp,
                        bottom = 21.dp
                    )
                    .noRippleClick { vm.openRedEnvelopeListPage(context) },
                    color = composeColor(R.color.color_435fa1), fontSize = 13.sp,
                    inlineTextContent = arrayListOf(
                        "查看已发布的红包",
                        MInlineTextContent(indicator = {
                            viewRedEnvelopeIcon()
                        })
                    )
                )
                
                //达人作品数据
                REIHomeItem(
                    rememberModifier,
                    composePaint(R.drawable.ic_reim_work_data),
                    "达人作品数据",
                    "发布${uiState.orderOpusNumSum}",
                    { vm.openWorkDataPage(context) }
                )
                //接单达人
                REIHomeItem(
                    rememberModifier,
                    composePaint(R.drawable.ic_reim_receive_order),
                    "接单达人",
                    "达人${uiState.orderUserSum}",
                    { vm.openExpertListPage(context) }
                )
                //接单审核
                REIHomeItem(
                    rememberModifier,
                    composePaint(R.drawable.ic_reim_apply),
                    "接单审核",
                    "审核${uiState.orderVerifySum}",
                    { vm.openClerkReviewPage(context) }
                )
                
            }
        }
    }
    
}

/**
 * Card offering to open Douyin group purchase. It takes the VM directly and passes it a
 * FragmentActivity instead of a context.
 */
@Composable
fun DouyinGroupPurchase(
    vm: RedEnvelopeInviterHomeVM
) {
    // The !! assertion throws if getFraAct returns null. This composable must therefore be hosted
    // where that lookup finds a FragmentActivity.
    val fragmentActivity = ComposeExt.getFraAct(LocalContext)!!
    // Modifier order matters here. The first padding acts as an outer margin, the background is
    // drawn inside it at a fixed 80dp height, and the last padding insets the content within the
    // white box.
    Row(
        Modifier
            .padding(top = 10.5.dp, bottom = 20.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .height(80.dp)
            .padding(start = 17.5.dp, end = 14.5.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            composePaint(R.drawable.ic_reim_douyin_group_buy),
            contentDescription = null
        )
        // weight(1f) gives the text column all width left over after the icon and the fixed 75dp
        // button, which pins the button to the end.
        Column(
            Modifier
                .padding(start = 11.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "抖音团购代开通",
                color = composeColor(R.color.black_222222),
                fontSize = 15.sp
            )
            Text(
                text = "下单核销，达人分佣，吸引达人接单",
                modifier = Modifier.padding(top = 2.dp),
                color = composeColor(R.color.grey_555555), fontSize = 13.sp
            )
        }
        // Zero content padding lets the label fit inside the small 75 by 28dp button, which would
        // otherwise apply its default inner padding.
        OutlinedButton(
            onClick = {
                vm.openDouyinGroupBy(fragmentActivity)
            },
            modifier = Modifier
                .height(28.dp)
                .width(75.dp),
            shape = RoundedCornerShape(14.dp),
            border = BorderStroke(0.5.dp, composeColor(R.color.gray_dddddd)),
            contentPadding = PaddingValues(0.dp)
        ) {
            Text(
                text = "立即开通",
                fontSize = 12.sp,
                color = composeColor(R.color.black_222222)
            )
        }
    }
}

/**
 * Row for creative work management. creativeOpusNumSum chooses between showing an available count
 * and a create button. whiteRoundModifier is supplied by the caller, so spacing and background
 * come from outside.
 */
@Composable
fun CreativeManager(
    uiState: RedEnvelopeInviterMainResp,
    whiteRoundModifier: Modifier,
    vm: RedEnvelopeInviterHomeVM
) {
    // Same non-null assertion as in DouyinGroupPurchase: the host must resolve to a
    // FragmentActivity.
    val fragmentActivity = ComposeExt.getFraAct(LocalContext)!!
    // The whole row opens the work management page. The create button in the zero case calls the
    // same VM method, so both taps lead to one place.
    Row(
        whiteRoundModifier
            .height(65.dp)
            .padding(start = 17.5.dp, end = 14.5.dp)
            .noRippleClick {
                vm.openWorkManagePage(fragmentActivity)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(composePaint(R.drawable.ic_reim_work_manager), null)
        Text(
            text = "作品创意管理", modifier = Modifier
                .padding(start = 11.dp)
                .weight(1f),
            color = composeColor(R.color.black_222222), fontSize = 15.sp
        )
        // A zero count shows a red "create" button instead of the count. Any non-zero value, for
        // example 4, shows that number followed by the icon.
        val hasNumber = uiState.creativeOpusNumSum != 0
        if (hasNumber) {
            SpannableText(
                color = composeColor(R.color.grey_555555),
                fontSize = 14.sp,
                inlineTextContent = arrayListOf(
                    "可用${uiState.creativeOpusNumSum}",
                    MInlineTextContent(indicator = {
                        availableIcon()
                    })
                )
            )
        } else {
            OutlinedButton(
                onClick = {
                    vm.openWorkManagePage(fragmentActivity)
                },
                modifier = Modifier
                    .height(28.dp)
                    .width(75.dp),
                shape = RoundedCornerShape(14.dp),
                border = BorderStroke(0.5.dp, composeColor(R.color.red_f0142d)),
                contentPadding = PaddingValues(0.dp)
            ) {
                Text(
                    text = "前去创建",
                    fontSize = 12.sp,
                    color = composeColor(R.color.red_f0142d)
                )
            }
            
        }
    }
}

/**
 * Generic home list row: an icon, a title taking the free width, and a trailing value with an
 * inline icon. The whole row triggers onClick. The caller's modifier is applied first, so its
 * padding and background wrap the row's own 65dp height and side insets.
 */
@Composable
fun REIHomeItem(
    modifier: Modifier,
    painter: Painter,
    title: String,
    value: String,
    onClick: () -> Unit
) {
    // noRippleClick comes after the caller's modifier and the inner padding in the chain, so it is
    // attached to the padded inner area.
    Row(
        modifier
            .height(65.dp)
            .padding(start = 17.5.dp, end = 14.5.dp)
            .noRippleClick { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter, null)
        Text(
            text = title, modifier = Modifier
                .padding(start = 11.dp)
                .weight(1f),
            color = composeColor(R.color.black_222222), fontSize = 15.sp
        )
        // The value text is followed inline by the icon from valueIcon, in list order.
        SpannableText(
            color = composeColor(R.color.grey_555555),
            fontSize = 14.sp,
            inlineTextContent = arrayListOf(
                value,
                MInlineTextContent(indicator = {
                    valueIcon()
                })
            )
        )
    }
}

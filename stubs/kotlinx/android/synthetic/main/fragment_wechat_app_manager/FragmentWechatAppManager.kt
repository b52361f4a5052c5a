// Stand-in for the view accessors that Kotlin Android Extensions (removed in Kotlin 1.8) generated for the layout
// fragment_wechat_app_manager: each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_wechat_app_manager

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.briralia.handshop.R

/**
 * Looks each view up afresh through requireView and !!, so a missing fragment view or id throws,
 * while the generated accessors cached views and gave null instead.
 */
private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!

val Fragment.titleBar: Toolbar get() = find(R.id.titleBar)
val Fragment.ivShopIcon: ImageView get() = find(R.id.ivShopIcon)
val Fragment.tvShopname: TextView get() = find(R.id.tvShopname)
val Fragment.layoutApproveInfo: View get() = find(R.id.layoutApproveInfo)
val Fragment.tvLastSubmitTime: View get() = find(R.id.tvLastSubmitTime)
val Fragment.tvTimeDesc: TextView get() = find(R.id.tvTimeDesc)
val Fragment.tvTime: TextView get() = find(R.id.tvTime)
val Fragment.tvSubmitId: TextView get() = find(R.id.tvSubmitId)
val Fragment.btnRefresh: View get() = find(R.id.btnRefresh)
val Fragment.btnSubmit: TextView get() = find(R.id.btnSubmit)
val Fragment.btnSubmitToWechatApprove: View get() = find(R.id.btnSubmitToWechatApprove)
val Fragment.tvOnLineVer: TextView get() = find(R.id.tvOnLineVer)
val Fragment.tvWeChatAppNewVersion: TextView get() = find(R.id.tvWeChatAppNewVersion)
val Fragment.tvSubmitStatus: TextView get() = find(R.id.tvSubmitStatus)
val Fragment.tvRemarkContent: TextView get() = find(R.id.tvRemarkContent)

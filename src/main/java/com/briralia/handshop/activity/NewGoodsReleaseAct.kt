package com.briralia.handshop.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.briralia.handshop.modle.req.ReqGoodsAdd
import com.briralia.handshop.utils.showToast
import com.briralia.handshop.view.DeliveryMethodView

/** 发布商品, as far as its delivery-method field goes: the field, and "保存" that checks it and fills [req]. */
class NewGoodsReleaseAct : AppCompatActivity() {
    val req = ReqGoodsAdd()
    lateinit var deliveryMethodView: DeliveryMethodView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deliveryMethodView = DeliveryMethodView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(deliveryMethodView)
            addView(Button(context).apply {
                text = "保存"
                setOnClickListener {
                    deliveryMethodView.verifyData().subscribe({ deliveryMethodView.updateReqdata(req) }, { showToast(it.message) })
                }
            })
        })
    }

    /** Editing a goods whose group purchase runs (none here: this page only releases new goods). */
    fun isEditPurchase() = false

    /** True (with a toast) when [action] is not allowed because a group purchase is running. */
    fun showCannotChangeWhenGroupPurchaseIsInProgress(action: String) =
        isEditPurchase().also { if (it) showToast("团购进行中，不能$action") }

    companion object {
        fun start(ctx: Context) = ctx.startActivity(Intent(ctx, NewGoodsReleaseAct::class.java))
    }
}

/*
 * Runs as its own activity, started by location. location needs a current top activity and passes
 * the chosen categories as a parcelable list under "works". onCreate lists the categories with
 * their summed unpublished-work count. The button sends their ids as one comma-separated string,
 * and on success the activity shows a toast and finishes.
 */
package com.briralia.handshop.blast_store.view.store_setting

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.fasterxml.jackson.databind.JsonNode
import com.briralia.handshop.MApplication
import com.briralia.handshop.blast_store.model.Category
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.http.RequestObserver
import com.briralia.handshop.utils.ViewUtils
import com.briralia.handshop.utils.composeData
import com.briralia.handshop.utils.lifecycleNor

/** Links the chosen works categories to the store code (the works its customers get). */
class HandleWorksInfoVC : AppCompatActivity() {
    companion object {
        fun location(script: Boolean, works: List<Category>) {
            // Returns silently when there is no top activity, so nothing opens.
            val act = MApplication.getInstance().topAct ?: return
            act.startActivity(
                Intent(act, HandleWorksInfoVC::class.java)
                    .putExtra("script", script)
                    .putParcelableArrayListExtra("works", ArrayList(works))
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty list, so the screen still renders and reports 0
        // categories.
        val works = intent.getParcelableArrayListExtra<Category>("works") ?: arrayListOf()
        setContentView(ComposeView(this).apply {
            setContent {
                Column(Modifier.padding(15.dp)) {
                    // sumOf adds usableNum over all the categories, so counts of 3 and 5 show a
                    // total of 8.
                    Text("已选择${works.size}个分类，共${works.sumOf { it.usableNum }}个未发布作品")
                    works.forEach { Text(it.category, Modifier.padding(top = 8.dp)) }
                    Button({ save(works) }, Modifier.padding(top = 15.dp)) { Text("确认关联") }
                }
            }
        })
    }

    private fun save(works: List<Category>) {
        // Ids are joined with commas and no spaces, so ids 12 and 34 are sent as "12,34".
        HttpApiService.api.shopCodeSaveCategories(works.joinToString(",") { it.id.toString() })
            .composeData().lifecycleNor(lifecycle)
            .subscribe(object : RequestObserver<JsonNode>(this, true, true) {
                override fun onSucceed(data: JsonNode) {
                    ViewUtils.showToast("关联成功")
                    // Finishing returns to the activity underneath, which then resumes.
                    finish()
                }
            })
    }
}

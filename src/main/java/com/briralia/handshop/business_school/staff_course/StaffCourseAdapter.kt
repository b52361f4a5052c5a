/*
 * Binds each course row of a BaseQuickAdapter list. For each row it sets a type tag on the title,
 * the student count, the price text, the lesson count and a live badge, then the cover image.
 * convert reads only the given CourseListData and writes into views held by MViewHoder, so each
 * badge branch sets visibility itself and a recycled row keeps nothing from earlier bindings. The
 * cover path depends on mLayoutResId. The grid layout loads at a size measured once and kept in
 * ivWidth and ivHeight for all later rows, while the list layout uses a fixed size.
 */
package com.briralia.handshop.business_school.staff_course

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.briralia.handshop.R
import com.briralia.handshop.business_school.course_details.CourseListData
import com.briralia.handshop.business_school.course_details.LessonType
import com.briralia.handshop.databinding.ItemOrgHomeCourseMomentStyleGridBinding
import com.briralia.handshop.databinding.ItemOrgHomeCourseMomentStyleListBinding
import com.briralia.handshop.ext.leftImgText
import com.briralia.handshop.ext.loadImage
import com.briralia.handshop.ext.setLeftTag
import com.briralia.handshop.ext.setVisible
import com.briralia.handshop.holder.MViewHoder
import com.briralia.handshop.modle.getRmbPrice
import com.briralia.handshop.modle.isTrue
import com.briralia.handshop.modle.live.LiveShopInfo
import com.briralia.handshop.utils.DesityUtil

/**
 * 课程适配器
 */
class StaffCourseAdapter : BaseQuickAdapter<CourseListData, MViewHoder>(R.layout.item_org_home_course_moment_style_list) {

    /**
     * Cover size shared by every grid row. A 0 in either field means it is not yet measured, which
     * sends convert to the pre-draw listener instead of loading at once.
     */
    var ivWidth = 0
    var ivHeight = 0

    override fun convert(helper: MViewHoder, item: CourseListData?) {
        // A null item returns before any view is touched, so the row keeps whatever it was last
        // bound with.
        item ?: return
        val tvTitle = helper.getView<TextView>(com.briralia.mcyq.R.id.tvTitle)
        // Tag text follows lessonType: live and AI lessons both show 直播, and any other type gets
        // an empty tag. Tag colours follow isSpecialColumnLesson alone, not lessonType.
        tvTitle.setLeftTag(
            item.title,
            if (item.lessonType == LessonType.SPECIAL_COLUMN_LESSON.type) "专栏" else if (item.lessonType == LessonType.VIDEO_LESSON.type) "视频" else if (item.lessonType == LessonType.UNDERLINE_LESSON.type) "线下" else if (item.lessonType == LessonType.LIVE_LESSON.type || item.lessonType == LessonType.AI_LESSON.type) "直播" else "",
            if (item.isSpecialColumnLesson) R.drawable.bg_cir_fda827 else R.drawable.bg_rect_f0142d,
            if (item.isSpecialColumnLesson) R.color.white else R.color.red_f0142d, DesityUtil.dp2px(tvTitle.context, 10f).toFloat(),
            0
        )
        // Offline lessons read 报名 and all others read 学习. Price checks isFree first, so a free
        // lesson with trial on still shows 免费. A paid lesson shows its price unless tryVideoSwitch
        // is true, and then it shows 可试看. The lesson count view's visibility follows lessonNum >
        // 0.
        helper.setText(R.id.tvNumberOfStudents, "${item.students}人${if (item.lessonType == LessonType.UNDERLINE_LESSON.type) "报名" else "学习"}")
            .setText(
                com.briralia.mcyq.R.id.tvPrice,
                if (item.isFree.isTrue()) "免费" else if (!item.tryVideoSwitch.isTrue()) item.price.getRmbPrice() else "可试看"
            )
            .setGone(R.id.tvUnderline, item.lessonNum > 0)
            .setText(R.id.tvUnderline, "共${item.lessonNum}期".leftImgText(R.mipmap.ic_course_num))
            .setGone(R.id.ivPlayerVideo, item.lessonType == LessonType.VIDEO_LESSON.type)

        val liveStatusLayout = helper.getView<View>(com.briralia.mcyq.R.id.liveStatusLayout)
        val ivLiveImage = helper.getView<ImageView>(com.briralia.mcyq.R.id.ivLiveImage)
        val tvLiveStatus = helper.getView<TextView>(com.briralia.mcyq.R.id.tvLiveStatus)
        // Only live and AI lessons can get a badge. The branches are tested top-down, so live-now
        // wins over the later checks. Replay also needs playBackSetting 2 or 3; any other status
        // or setting hides the badge.
        if (item.lessonType == LessonType.LIVE_LESSON.type || item.lessonType == LessonType.AI_LESSON.type) {
            when {
                // 直播中
                LiveShopInfo.isLiveNow(item.liveStatus) -> {
                    liveStatusLayout.setVisible(true)
                    liveStatusLayout.setBackgroundResource(R.drawable.bg_live_f23f44_fc6b3f)
                    Glide.with(mContext).load(R.drawable.living).into(ivLiveImage)
                    helper.setGone(com.briralia.mcyq.R.id.ivLiveImage, true)
                    tvLiveStatus.text = "直播中"
                }
                // 预告
                LiveShopInfo.liveWillStart(item.liveStatus) -> {
                    liveStatusLayout.setVisible(true)
                    liveStatusLayout.setBackgroundResource(R.drawable.bg_live_blue)
                    helper.setGone(com.briralia.mcyq.R.id.ivLiveImage, false)
                    tvLiveStatus.text = "预告"
                }
                // 回放
                LiveShopInfo.isLiveClose(item.liveStatus) && (item.playBackSetting == 2 || item.playBackSetting == 3) -> {
                    liveStatusLayout.setVisible(true)
                    liveStatusLayout.setBackgroundResource(R.drawable.bg_7088b9_9eb0c4)
                    helper.setGone(com.briralia.mcyq.R.id.ivLiveImage, false)
                    tvLiveStatus.text = "回放"
                }

                else -> {
                    liveStatusLayout.setVisible(false)
                }
            }
        } else {
            liveStatusLayout.setVisible(false)
        }

        if (mLayoutResId == R.layout.item_org_home_course_moment_style_grid) {
            var binding = helper.getBinding() as ItemOrgHomeCourseMomentStyleGridBinding?
            binding?.apply {
                // Example: once the first grid cover measures 300 by 200, each later grid row
                // loads straight away at 300 by 200.
                if (ivWidth != 0 && ivHeight != 0) {
                    ivCoverImage.loadImage(item.coverUrl, intArrayOf(ivWidth, ivHeight), null, R.drawable.default_image, 5f)
                } else {
                    // 尺寸未知时等测量完成后再加载封面
                    ivCoverImage.viewTreeObserver
                        .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                // Saves the measured size in the shared fields so later rows skip
                                // the listener, then removes itself so it runs once. Returning
                                // false cancels this drawing pass.
                                ivWidth = ivCoverImage.measuredWidth;
                                ivHeight = ivCoverImage.measuredHeight;
                                ivCoverImage.viewTreeObserver
                                    .removeOnPreDrawListener(this);
                                ivCoverImage.loadImage(item.coverUrl, intArrayOf(ivWidth, ivHeight), null, R.drawable.default_image, 5f)
                                return false;
                            }
                        });
                }
            }
        } else {
            var binding = helper.getBinding() as ItemOrgHomeCourseMomentStyleListBinding?
            binding?.apply {
                ivCoverImage.post {
                    // List covers always load at a fixed 140 by 78 after the view is posted, with
                    // no measuring.
                    ivCoverImage.loadImage(item.coverUrl, intArrayOf(140, 78), null, R.drawable.ic_default_color, 5f)
                }
                // Visibility of the top divider is keyed on adapterPosition, so the first row is
                // treated apart from all the rest.
                helper.setGone(com.briralia.mcyq.R.id.viewTopLine, helper.adapterPosition != 0)
            }
        }
    }

}

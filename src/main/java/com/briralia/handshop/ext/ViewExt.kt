package com.briralia.handshop.ext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.briralia.handshop.MApplication
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener

/** VISIBLE or GONE. The data-binding classes call it as `ViewExtKt.setVisible(view, b)`. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Loads [url] at [size] (w, h px) with corners of [radiusDp], showing [placeholder] meanwhile and on failure. */
fun ImageView.loadImage(
    url: String?,
    size: IntArray,
    listener: RequestListener<Drawable>?,
    @DrawableRes placeholder: Int,
    radiusDp: Float
) {
    val radius = (radiusDp * resources.displayMetrics.density).toInt().coerceAtLeast(1)
    Glide.with(this).load(url)
        .override(size[0], size[1])
        .transform(CenterCrop(), RoundedCorners(radius))
        .placeholder(placeholder).error(placeholder)
        .listener(listener)
        .into(this)
}

/** The text with the icon [res] in front of it. */
fun String.leftImgText(@DrawableRes res: Int): CharSequence = SpannableString("  $this").apply {
    setSpan(ImageSpan(MApplication.getInstance(), res, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Shows [text] after a tag label: [tag] drawn in [tagColor] at [tagTextSize] px over the [tagBg]
 * drawable, [padding] px on each side. An empty tag shows the text alone.
 */
fun TextView.setLeftTag(
    text: String?,
    tag: String,
    @DrawableRes tagBg: Int,
    @ColorRes tagColor: Int,
    tagTextSize: Float,
    padding: Int
) {
    if (tag.isEmpty()) {
        this.text = text ?: ""
        return
    }
    val bg = ContextCompat.getDrawable(context, tagBg)
    val span = TagSpan(tag, bg, ContextCompat.getColor(context, tagColor), tagTextSize, padding + tagTextSize.toInt() / 3)
    this.text = SpannableStringBuilder(tag).apply {
        setSpan(span, 0, tag.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(" ").append(text ?: "")
    }
}

private class TagSpan(
    private val tag: String,
    private val bg: Drawable?,
    private val color: Int,
    private val size: Float,
    private val pad: Int
) : ReplacementSpan() {
    private fun tagPaint(p: Paint) = Paint(p).apply { textSize = size; this.color = this@TagSpan.color }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        tagPaint(paint).measureText(tag).toInt() + pad * 2

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val p = tagPaint(paint)
        val fm = p.fontMetrics
        val h = fm.descent - fm.ascent
        val mid = (top + bottom) / 2f
        bg?.setBounds(x.toInt(), (mid - h / 2).toInt(), (x + getSize(paint, text, start, end, null)).toInt(), (mid + h / 2).toInt())
        bg?.draw(canvas)
        canvas.drawText(tag, x + pad, mid - (fm.ascent + fm.descent) / 2, p)
    }
}

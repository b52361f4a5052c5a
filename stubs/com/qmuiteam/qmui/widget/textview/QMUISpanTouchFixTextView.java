// Stand-in for QMUI's QMUISpanTouchFixTextView (com.qmuiteam:qmui; kept off the build with the rest of QMUI, see
// com.qmuiteam.qmui.kotlin): a text view whose clickable spans get the touches on them, the rest go to the view.
package com.qmuiteam.qmui.widget.textview;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class QMUISpanTouchFixTextView extends AppCompatTextView {
    public QMUISpanTouchFixTextView(Context context) {
        super(context);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        if (text instanceof Spannable) {
            if (getMovementMethod() == null) setMovementMethod(LinkMovementMethod.getInstance());
            boolean handled = getMovementMethod().onTouchEvent(this, (Spannable) text, event);
            if (handled) return true;
        }
        return super.onTouchEvent(event);
    }
}

package com.briralia.handshop.others.activityutil

import android.content.Intent

/** What a screen started for a result returned. */
data class ActivityResultInfo(val resultCode: Int, val data: Intent?)

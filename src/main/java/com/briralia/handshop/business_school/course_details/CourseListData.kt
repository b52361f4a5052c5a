/*
 * Jackson-bound course row for the lists; the nullable fields stay null when the JSON omits them.
 */
package com.briralia.handshop.business_school.course_details

import com.fasterxml.jackson.annotation.JsonProperty

/** A course as the course lists show it. Prices in cents. */
class CourseListData {
    var title: String? = null
    var lessonType: Int = 0
    var isSpecialColumnLesson: Boolean = false
    var students: Int = 0
    /**
     * Pins the JSON key to isFree, so the is-prefixed Kotlin name is not mapped to another key.
     */
    @JsonProperty("isFree")
    var isFree: Int? = null
    var tryVideoSwitch: Int? = null
    var price: Long? = null
    var lessonNum: Int = 0
    var liveStatus: Int? = null
    var playBackSetting: Int? = null
    var coverUrl: String? = null
}

enum class LessonType(val type: Int) {
    SPECIAL_COLUMN_LESSON(1), VIDEO_LESSON(2), UNDERLINE_LESSON(3), LIVE_LESSON(4), AI_LESSON(5)
}

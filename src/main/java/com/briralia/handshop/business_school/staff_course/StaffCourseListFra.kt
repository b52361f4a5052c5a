/*
 * Shows the staff courses in a plain RecyclerView. The list is requested once the view exists and
 * handed whole to the adapter, and a failed request shows its message as a toast.
 */
package com.briralia.handshop.business_school.staff_course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briralia.handshop.http.HttpApiService
import com.briralia.handshop.utils.lifecycleNor
import com.briralia.handshop.utils.request
import com.briralia.handshop.utils.showToast
import com.briralia.handshop.utils.startWithSampleAct

/** The staff courses, in StaffCourseAdapter's list rows. */
class StaffCourseListFra : Fragment() {
    private val adapter = StaffCourseAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // Qualified because inside apply the bare name would refer to the RecyclerView's own
            // adapter property.
            adapter = this@StaffCourseListFra.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs each time the view is created, so coming back from the back stack reloads the list.
        HttpApiService.api.getStaffCourseList().request().lifecycleNor(lifecycle)
            .subscribe({ adapter.setNewData(it) }, { showToast(it.message) })
    }

    companion object {
        @JvmStatic
        fun start(act: FragmentActivity) = startWithSampleAct(StaffCourseListFra::class.java, act, "员工课程")
    }
}

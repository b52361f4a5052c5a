/*
 * Each test launches the main activity as the caller, starts a fragment screen through a start
 * helper and subscribes to its result. It opens the recorded activity with openStarted, has the
 * fragment set a result and finish, and hands the result back with returnResult. The screen raises
 * the argument "n" by one, so the checked pair shows the screen's own arguments made the round
 * trip.
 */
package com.briralia.handshop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.briralia.fdtx.base.BaseVM
import com.briralia.fdtx.base.BaseVMDBFragment
import com.briralia.handshop.activity.BasicAct
import com.briralia.handshop.activity.YCMainActivity
import com.briralia.handshop.databinding.ActComposeBinding
import com.briralia.handshop.fragment.NoPresenterFragment
import com.briralia.handshop.others.activityutil.ActivityResultInfo
import com.briralia.handshop.utils.startCommonResult
import com.briralia.handshop.utils.startWithSampleActResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Screens opened in BasicAct for a result hand back what they set, once. */
@RunWith(AndroidJUnit4::class)
class ScreenStartTest {
    /**
     * A bare fragment on the compose layout, opened by the titled sample start.
     */
    class EchoFra : NoPresenterFragment() {
        override fun layoutId() = R.layout.act_compose
    }

    class BackFra : BaseVMDBFragment<BaseVM, ActComposeBinding>() {
        override fun layoutId() = R.layout.act_compose

        /**
         * Runs on back press before the default handling. It sets RESULT_OK with n raised by one,
         * then leaves the decision to the base, which here ends in the activity finishing.
         */
        override fun interceptBackPressed(): Boolean {
            setResult(Activity.RESULT_OK, Intent().putExtra("n", requireArguments().getInt("n") + 1))
            return super.interceptBackPressed()
        }
    }

    /**
     * Reduces a result to (resultCode, n). data must be non-null, and a missing extra reads as 0.
     */
    private fun ActivityResultInfo.n() = resultCode to data!!.getIntExtra("n", 0)

    @Test
    fun sampleScreenShowsItsTitleAndReturnsWhatItSets() {
        ActivityScenario.launch(YCMainActivity::class.java).onActivity { caller ->
            val results = mutableListOf<ActivityResultInfo>()
            var completed = false
            // The error callback rethrows, so a failed stream fails the test. The completion flag
            // shows the stream ends after its result.
            startWithSampleActResult(EchoFra::class.java, caller, "回声", bundleOf("n" to 1))
                .subscribe({ results += it }, { throw it }, { completed = true })
            val host = openStarted(caller)
            val act = host.activity as BasicAct
            assertEquals(View.VISIBLE, act.findViewById<View>(R.id.titleBar)!!.visibility)
            assertEquals("回声", act.findViewById<TextView>(R.id.tvBarTitle)!!.text.toString())
            val fra = act.fragment as EchoFra
            // getFragmentTitle returns the title passed at start, not the default given here.
            assertEquals("回声", fra.getFragmentTitle("默认"))
            fra.setResult(Activity.RESULT_OK, Intent().putExtra("n", fra.requireArguments().getInt("n") + 1))
            // close finishes the host activity, which must happen before the result can be handed
            // back.
            fra.close()
            assertTrue(act.isFinishing)
            // The result is handed back twice, yet only one arrives and the stream completes, so a
            // second hand-back adds nothing.
            host.returnResult()
            host.returnResult()
            // n went in as 1, so the screen set 2.
            assertEquals(listOf(Activity.RESULT_OK to 2), results.map { it.n() })
            assertTrue(completed)
        }
    }

    @Test
    fun backAsksTheScreenFirstAndItsResultComesBack() {
        ActivityScenario.launch(YCMainActivity::class.java).onActivity { caller ->
            val results = mutableListOf<ActivityResultInfo>()
            startCommonResult(BackFra::class.java, caller, bundleOf("n" to 4)).subscribe { results += it }
            val host = openStarted(caller)
            val act = host.activity as BasicAct
            // startCommonResult opens the screen without the title bar, unlike the sample start
            // above.
            assertEquals(View.GONE, act.findViewById<View>(R.id.titleBar)!!.visibility)
            // The fragment's view model is built from its BaseVM type argument.
            assertEquals(BaseVM::class.java, (act.fragment as BackFra).viewModel.javaClass)
            @Suppress("DEPRECATION")
            act.onBackPressed()
            assertTrue(act.isFinishing)
            host.returnResult()
            // n went in as 4 and comes back as 5.
            assertEquals(listOf(Activity.RESULT_OK to 5), results.map { it.n() })
        }
    }
}

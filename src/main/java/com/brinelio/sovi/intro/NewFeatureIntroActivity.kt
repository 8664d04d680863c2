/*
 * Shows a one-page, swipeable intro for a new feature. On leaving, it records the intro tasks as
 * done and launches whichever onboarding screen StartupHelper picks next. onCreate binds the
 * layout, wires the close callback and attaches NewFeatureScreenAdapter to the pager and dots
 * indicator. Both exits, the close button and back, go through close() before the activity ends,
 * so the task flags are written and the next screen is started on either path.
 */
package com.brinelio.sovi.intro

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ActivityNewFeatureIntroBinding
import com.brinelio.sovi.helper.StartupHelper
import com.brinelio.sovi.helper.TaskManager
import com.brinelio.sovi.helper.ViewPumpProvider
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class NewFeatureIntroActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tablets rotate with the sensor, and every other device is locked to portrait.
        requestedOrientation = if (resources.getBoolean(R.bool.is_tablet)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val binding = ActivityNewFeatureIntroBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Close runs close() first so the next screen is started, and finish() then removes this
        // one from the back stack.
        binding.callback = object : Callback {
            override fun onCloseClick() {
                close()
                finish()
            }
        }

        binding.viewPager.adapter = NewFeatureScreenAdapter(supportFragmentManager, lifecycle)
        binding.dotsIndicator.setViewPager2(binding.viewPager)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back takes the same exit as the close button, and super.onBackPressed() then ends the
        // activity.
        close()

        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(if (newBase != null) {
            ViewPumpContextWrapper.wrap(newBase)
        } else {
            null
        })
    }

    fun close() {
        TaskManager.completeForVersion("showNewFeatures", "2297")
        TaskManager.complete("showIntro")

        val next = StartupHelper.getNextOnboardingScreen(this, NewFeatureIntroActivity::class.java)
        startActivity(next)
    }

    class NewFeatureScreenAdapter(fragmentManager: FragmentManager, lifeCycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifeCycle) {

        override fun createFragment(position: Int): Fragment {
            return NewFeaturePowernodeHtgFragment()
        }

        override fun getItemCount() = 1
    }

    interface Callback {
        fun onCloseClick()
    }
}

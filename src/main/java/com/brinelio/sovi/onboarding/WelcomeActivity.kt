/*
 * Shows the onboarding welcome screen and hands the user on to player detection. The start button
 * launches PlayerDetectionActivity through an activity-result launcher. Only a RESULT_OK return
 * marks the intro tasks done, opens the next onboarding screen chosen by StartupHelper and closes
 * this activity. The learn-more button opens an external page, and phones are locked to portrait.
 */
package com.brinelio.sovi.onboarding

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ActivityWelcomeBinding
import com.brinelio.sovi.helper.openUrl
import com.brinelio.sovi.helper.StartupHelper
import com.brinelio.sovi.helper.TaskManager
import com.brinelio.sovi.helper.ViewPumpProvider
import com.brinelio.sovi.setup.PlayerDetectionActivity

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class WelcomeActivity : AppCompatActivity() {

    interface ViewCallbacks {
        fun onLetsGetStartedClicked()
        fun onLearnMoreClicked()
    }

    private lateinit var binding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launcher is registered in onCreate because registerForActivityResult must be called
        // before the activity reaches STARTED; any result other than RESULT_OK leaves the user on
        // this screen.
        val startForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                TaskManager.complete("showIntro")
                TaskManager.completeForVersion(
                    "showNewFeatures",
                    "2297"
                )
                // Calling finish() after starting the next screen removes the welcome screen from
                // the back stack, so Back does not return to it.
                startActivity(StartupHelper.getNextOnboardingScreen(this, WelcomeActivity::class.java))
                finish()
            }
        }
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        binding.root.let { setContentView(it) }

        binding.setCallback(object : ViewCallbacks {
            override fun onLetsGetStartedClicked() {
                val intent = PlayerDetectionActivity.newIntent(
                    this@WelcomeActivity,
                    true,
                    false
                )
                startForResult.launch(intent!!)
            }

            override fun onLearnMoreClicked() {
                this@WelcomeActivity.openUrl("http://vendor.example/")
            }
        })

        // The portrait lock applies only where the is_tablet resource resolves to false.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping the base context with ViewPump routes this activity's view inflation through
        // ViewPump's interceptors; a null newBase is passed to super unchanged.
        super.attachBaseContext(newBase?.let { ViewPumpContextWrapper.wrap(it) })
    }
}

package com.brinelio.sovi

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.helper.StartupHelper
import com.brinelio.sovi.startup.StartupActivity

/**
 * Initial activity the system calls to present the application to the user.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tablets rotate with the sensor and phones are locked to portrait.
        requestedOrientation = if (resources.getBoolean(R.bool.is_tablet)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Decide which activity should be started next
        startActivity(
            if (!StartupHelper.allFirstInstallScreensShown()) {
                StartupHelper.getNextOnboardingScreen(this, SplashActivity::class.java)
            } else if (!StartupHelper.allNewFeatureScreensShown()) {
                StartupHelper.getNextNewFeatureScreen(this, SplashActivity::class.java)
            } else {
                // Regular startup, start the main activity
                Intent(this, StartupActivity::class.java)
            }
        )

        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }
}

/*
 * Shows the first-install welcome screen, wires its two buttons and plays a one-time entrance
 * animation. onCreate inflates the binding, restores the animated flag from saved state and sets
 * ViewCallbacks on the binding. onStart may log a funnel event, then runs the animation only while
 * that flag is false. onSaveInstanceState writes the flag back, so a recreated activity skips the
 * animation. The get-started path marks tasks done, opens the next first-install screen and
 * finishes this one.
 */
package com.brinelio.sovi.welcome

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.app.AppCompatActivity

import com.brinelio.sovi.analytics.FirebaseAnalytics
import com.brinelio.sovi.bluesound.R
import com.brinelio.sovi.bluesound.databinding.ActivityWelcomeBinding
import com.brinelio.sovi.helper.openUrl
import com.brinelio.sovi.helper.StartupHelper
import com.brinelio.sovi.helper.TaskManager

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class WelcomeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWelcomeBinding
    /**
     * Set to true before the animation starts, so later onStart calls in the same instance skip
     * it; restored in onCreate and saved in onSaveInstanceState so recreation, such as a tablet
     * rotation, skips it too.
     */
    private var animated = false

    /**
     * Button handlers, implemented in onCreate by an anonymous object assigned to
     * binding.callback.
     */
    interface ViewCallbacks {

        fun onLetsGetStartedClicked()

        fun onLearnMoreClicked()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The bundle is null on a first launch, so animated keeps its default of false and the
        // animation plays.
        if (savedInstanceState != null) {
            animated = savedInstanceState.getBoolean("animated")
        }

        binding.callback = object : ViewCallbacks {

            override fun onLetsGetStartedClicked() {
                // Both tasks are marked done before this screen is left, so TaskManager records
                // them as completed.
                TaskManager.getInstance().markDone("showIntro")
                TaskManager.getInstance().markDone("showNewFeatures_version_2297")
                startActivity(StartupHelper.getNextFirstInstallScreen(this@WelcomeActivity, WelcomeActivity::class.java))
                // Finishing removes the welcome screen from the back stack, so Back from the next
                // screen does not return here.
                finish()
            }

            override fun onLearnMoreClicked() {
                this@WelcomeActivity.openUrl("http://bluos.net/")
            }

        }

        // Phones are locked to portrait; tablets may rotate
        if (!resources.getBoolean(R.bool.is_tablet)) {
            // Only phones are forced to portrait; on tablets the orientation request is left
            // unchanged.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onStart() {
        super.onStart()

        if (TaskManager.getInstance().beenDone("onboarding_eula")) {
            // The funnel event is tracked only when the EULA task has been done and
            // checkAndMarkDone returns false.
            if (!TaskManager.getInstance().checkAndMarkDone("onboarding_welcome")) {
                FirebaseAnalytics.trackFunnelEvent("onboarding_welcome")
            }
        }

        if (!animated) {
            animated = true
            // Timeline: the backdrop scales from 1.25 to 1 over 0 to 2000 ms and fades in over 0
            // to 1000 ms; the icon slides 50 px down from 500 to 2000 ms and fades in from 500 to
            // 1500 ms; the title, subtitle and both buttons fade in from 1000 to 2000 ms.
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(binding.backdrop, "scaleY", 1.25f, 1f).apply {
                        duration = 2000
                        interpolator = DecelerateInterpolator()
                    },
                    ObjectAnimator.ofFloat(binding.backdrop, "scaleX", 1.25f, 1f).apply {
                        duration = 2000
                        interpolator = DecelerateInterpolator()
                    },
                    ObjectAnimator.ofFloat(binding.backdrop, "alpha", 0f, 1f).apply {
                        duration = 1000
                        interpolator = AccelerateInterpolator()
                    },
                    ObjectAnimator.ofFloat(binding.bluosIcon, "translationY", -50f, 0f).apply {
                        duration = 1500
                        interpolator = DecelerateInterpolator()
                        startDelay = 500
                    },
                    ObjectAnimator.ofFloat(binding.bluosIcon, "alpha", 0f, 1f).apply {
                        duration = 1000
                        interpolator = AccelerateInterpolator()
                        startDelay = 500
                    },
                    ObjectAnimator.ofFloat(binding.title, "alpha", 0f, 1f).apply {
                        duration = 1000
                        interpolator = AccelerateInterpolator()
                        startDelay = 1000
                    },
                    ObjectAnimator.ofFloat(binding.subtitle, "alpha", 0f, 1f).apply {
                        duration = 1000
                        interpolator = AccelerateInterpolator()
                        startDelay = 1000
                    },
                    ObjectAnimator.ofFloat(binding.letsGetStartedButton, "alpha", 0f, 1f).apply {
                        duration = 1000
                        interpolator = AccelerateInterpolator()
                        startDelay = 1000
                    },
                    ObjectAnimator.ofFloat(binding.learnMoreButton, "alpha", 0f, 1f).apply {
                        duration = 1000
                        interpolator = AccelerateInterpolator()
                        startDelay = 1000
                    }
            )
            animatorSet.addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator?) {
                    // Forces every view to full opacity once the set ends.
                    binding.backdrop.alpha = 1f
                    binding.bluosIcon.alpha = 1f
                    binding.title.alpha = 1f
                    binding.subtitle.alpha = 1f
                    binding.letsGetStartedButton.alpha = 1f
                    binding.learnMoreButton.alpha = 1f
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // Hides all six views as soon as the set starts, so the views with a start
                    // delay do not appear at full opacity before their fade begins.
                    binding.backdrop.alpha = 0f
                    binding.bluosIcon.alpha = 0f
                    binding.title.alpha = 0f
                    binding.subtitle.alpha = 0f
                    binding.letsGetStartedButton.alpha = 0f
                    binding.learnMoreButton.alpha = 0f
                }

            })
            animatorSet.start()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key matches the one read in onCreate.
        outState.putBoolean("animated", animated)
        super.onSaveInstanceState(outState)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump so view inflation in this activity passes through
        // it; a null context is passed on unwrapped.
        super.attachBaseContext(newBase?.let { ViewPumpContextWrapper.wrap(it) })
    }

}

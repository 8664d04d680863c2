/*
 * Shows the onboarding shortcuts and the "not sure what to do" hint, unless the
 * "showLetsPlaySomeMusic" task is already completed, in which case no observers or callbacks are
 * set up. While onboarding is active, one-shot events from the fragment-scoped view model slide
 * the hint in, and drawer open and close events from the activity-scoped DrawerViewModel are
 * passed on to that same view model. The hint's visibility is kept in the view model's
 * showingNotSureWhatToDo flag, so a recreated view can restore it.
 */
package com.brinelio.sovi.browse

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.brinelio.sovi.bluesound.databinding.FragmentLetsPlaySomeMusicBinding
import com.brinelio.sovi.helper.EventObserver
import com.brinelio.sovi.helper.TaskManager

/**
 * Fragment providing a few shortcuts and showing onboarding
 * and tips as appropriate.
 */
class LetsPlaySomeMusicFragment : Fragment() {

    private val letsPlaySomeMusicViewModel by viewModels<LetsPlaySomeMusicViewModel>()

    /**
     * Scoped to the activity, so drawer events raised by the activity or other fragments reach
     * this fragment.
     */
    private val drawerViewModel by activityViewModels<DrawerViewModel>()

    /**
     * The view binding holding all the views of this fragment.
     */
    private lateinit var binding: FragmentLetsPlaySomeMusicBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLetsPlaySomeMusicBinding.inflate(layoutInflater)
        // Setting a lifecycle owner lets LiveData expressions in the layout update themselves.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning here leaves binding.callback and binding.onboarding unset, so the layout keeps
        // its default binding values.
        if (TaskManager.completed("showLetsPlaySomeMusic")) {
            return
        }

        letsPlaySomeMusicViewModel.nudgeHintTimer()

        // The flag is set before the animation starts, so if the view is recreated mid-animation,
        // the check at the end of this method still restores the hint.
        letsPlaySomeMusicViewModel.showNotSureWhatToDo.observe(viewLifecycleOwner, EventObserver {
            letsPlaySomeMusicViewModel.showingNotSureWhatToDo = true
            showComponent(binding.notSureWhatToDoComponent)
        })

        drawerViewModel.navigationDrawerClose.observe(viewLifecycleOwner, EventObserver {
            drawerClosed()
        })

        drawerViewModel.playerDrawerClose.observe(viewLifecycleOwner, EventObserver {
            drawerClosed()
        })

        drawerViewModel.navigationDrawerOpen.observe(viewLifecycleOwner, EventObserver {
            drawerOpened()
        })

        drawerViewModel.playerDrawerOpen.observe(viewLifecycleOwner, EventObserver {
            drawerOpened()
        })

        binding.callback = object : ViewCallbacks {
            override fun onStartRadioParadiseClicked() {
                MusicBrowseActivity.browse(context, "RadioParadise")
            }

            override fun onHideNotSureWhatToDoClicked() {
                letsPlaySomeMusicViewModel.showingNotSureWhatToDo = false
                hideComponent(binding.notSureWhatToDoComponent)
            }
        }

        binding.onboarding = !TaskManager.completed("showLetsPlaySomeMusic")
        // Applies the callback and onboarding variables right away, so the views are bound before
        // the visibility restore below.
        binding.executePendingBindings()

        // The flag lives in the view model, so it outlives this view, for example across a
        // configuration change.
        if (letsPlaySomeMusicViewModel.showingNotSureWhatToDo) {
            // Restore the component without animating it in again.
            binding.notSureWhatToDoComponent.visibility = View.VISIBLE
        }
    }

    /**
     * One of the drawers closed - notify the view model.
     */
    private fun drawerClosed() {
            letsPlaySomeMusicViewModel.onDrawerClosed()
    }

    private fun drawerOpened() {
        // One of the drawers opened - notify the view model
            letsPlaySomeMusicViewModel.onDrawerOpened()
    }

    /**
     * Shows the tooltip / hint UI component provided via [component] with an animation.
     */
    private fun showComponent(component: LinearLayout?) {
        // translationY is in pixels, so the component starts 400 px below its resting place. The
        // overshoot interpolator carries it past 0 before it settles back.
        val start = 400f
        val valueAnimator = ObjectAnimator.ofFloat(component, "translationY", start, 0f)
        valueAnimator.interpolator = OvershootInterpolator()
        valueAnimator.duration = 500L
        // The start callback makes a hidden component visible at the offset. It also undoes the
        // 400 px offset left by hideComponent. The end callback pins the component exactly at 0.
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                component?.visibility = View.VISIBLE
                component?.translationY = start
            }

            override fun onAnimationEnd(animation: Animator) {
                component?.visibility = View.VISIBLE
                component?.translationY = 0f
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        valueAnimator.start()
    }

    /**
     * Schedules a slide out animation for the specified tooltip / hint UI component.
     */
    private fun hideComponent(component: LinearLayout?) {
        // A null or already hidden component has nothing to animate, so repeated hide clicks do
        // nothing.
        if (component == null || component.visibility != View.VISIBLE) {
            return
        }

        // Slides the component 400 px down over 300 ms, speeding up as it goes. It then becomes
        // GONE so it no longer takes space in the layout. The offset stays at 400 until
        // showComponent resets it.
        val valueAnimator = ObjectAnimator.ofFloat(component, "translationY", 0f, 400f)
        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.duration = 300
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                component.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        valueAnimator.start()
    }


    /**
     * Callbacks from the view.
     */
    interface ViewCallbacks {
        /**
         * Hide the not sure what to do hint.
         */
        fun onHideNotSureWhatToDoClicked()

        /**
         * Browse the Radio Paradise service.
         */
        fun onStartRadioParadiseClicked()
    }

}

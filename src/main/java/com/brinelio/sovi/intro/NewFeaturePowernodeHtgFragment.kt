/*
 * Inflates the single intro page through data binding and gives the layout a callback whose
 * learn-more action passes a fixed web link to the openUrl extension on the fragment's context.
 */
package com.brinelio.sovi.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brinelio.sovi.bluesound.databinding.FragmentNewFeaturePowernodeHtgBinding
import com.brinelio.sovi.helper.openUrl

class NewFeaturePowernodeHtgFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        val binding = FragmentNewFeaturePowernodeHtgBinding.inflate(inflater, container, false)

        binding.callback = object : Callback {
            override fun onLearnMoreClick() {
                context.openUrl("https://www.vendor.example/powernode-surround?utm_source=app&utm_medium=redirect&utm_campaign=ps")
            }
        }

        return binding.root
    }

    interface Callback {
        fun onLearnMoreClick()
    }
}

/*
 * Shows a web page in a cancelable bottom sheet, taking both its title and its URL from navigation
 * arguments. The layout is inflated in onCreateView and filled in onViewCreated, and the WebView
 * is paused and resumed along with the fragment.
 */
package com.brinelio.sovi.bluos4.ui.webview

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluesound.databinding.FragmentWebviewDialogBinding
import com.brinelio.sovi.fragments.BottomSheetDialogFragment

class WebviewDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentWebviewDialogBinding

    private val args by navArgs<WebviewDialogFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated without a parent because the fragment framework attaches the
        // returned root itself.
        binding = FragmentWebviewDialogBinding.inflate(inflater, null, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.setText(args.title)
        with (binding.webview) {
            // A transparent background lets the sheet's own background show behind the page.
            setBackgroundColor(Color.TRANSPARENT)
            settings.javaScriptEnabled = true
            loadUrl(args.url)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun onPause() {
        // The WebView pauses before the fragment does, which mirrors onResume, where it resumes
        // after the fragment.
        binding.webview.onPause()
        super.onPause()
    }
}

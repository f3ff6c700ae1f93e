/*
 * Builds a popup whose settings travel in its arguments bundle, so they survive the fragment being
 * recreated. onViewCreated reads them back to set the title and back button, then loads the URL.
 */
package com.yy.mobile.unionyyfansclub.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.unionyyfansclub.R

/**
 * A dialog showing one page of the club (its description, its week rank), with an optional title
 * and an optional back button that goes back in the page before it closes the dialog.
 */
class FansclubWebComponent : BasePopupComponent() {

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_TITLE = "title"
        private const val ARG_SHOW_TITLE = "showTitle"
        private const val ARG_SHOW_BACK = "showBack"

        @JvmStatic
        fun newInstance(url: String, title: String, showTitle: Boolean, showBack: Boolean): FansclubWebComponent {
            return FansclubWebComponent().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_TITLE, title)
                    putBoolean(ARG_SHOW_TITLE, showTitle)
                    putBoolean(ARG_SHOW_BACK, showBack)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.rs_fansclub_web_component, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A component made without newInstance gets an empty bundle. Its title and back button
        // stay hidden, because getBoolean defaults to false, and an empty URL is loaded.
        val args = arguments ?: Bundle()
        val webView = view.findViewById<WebView>(R.id.fansclubWebView)
        view.findViewById<TextView>(R.id.fansclubWebTitleTv).apply {
            text = args.getString(ARG_TITLE)
            visibility = if (args.getBoolean(ARG_SHOW_TITLE)) View.VISIBLE else View.GONE
        }
        view.findViewById<TextView>(R.id.fansclubWebBackTv).apply {
            visibility = if (args.getBoolean(ARG_SHOW_BACK)) View.VISIBLE else View.GONE
            setOnClickListener {
                // Back walks the web view's history first and closes the dialog only when none is
                // left. The state-loss variant lets the dialog close even after the host has saved
                // its state.
                if (webView.canGoBack()) webView.goBack() else dismissAllowingStateLoss()
            }
        }
        // A plain WebViewClient keeps clicked links loading in this web view instead of passing
        // them to another app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(args.getString(ARG_URL) ?: "")
    }
}

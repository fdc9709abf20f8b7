// Stand-in for the Google Mobile Ads SDK (its older API), which no registry here serves: it
// fetches and shows no ads. Only the members that MainActivity calls; each banner load and each
// interstitial shown is written to the log under the tag "Ads".
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

object MobileAds {
    /**
     * Calls the listener at once, with no status, whereas the SDK calls it once initialization
     * completes.
     */
    fun initialize(context: Context, listener: () -> Unit) = listener()
}

/** The banner. */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) {
        Log.i("Ads", "banner loaded")
    }
}

/** Stands for a network that always has an interstitial to fill. */
class InterstitialAd(context: Context) {
    var adUnitId = ""
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    fun show() {
        Log.i("Ads", "interstitial shown ($adUnitId)")
        isLoaded = false
    }
}

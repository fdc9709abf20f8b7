/*
 * Replays a scripted session on MainActivity under Robolectric: taps run first, then typing, then
 * the visible texts, the started intents and the Ads log lines are printed in that order.
 */
package com.zendanex.percentagecalculator

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The app's start, with Robolectric as its host (see the README): starts MainActivity, taps the
 * views named in -Dtaps (BACK: the Back key), types -Dedit1 and -Dedit2, and prints the screen.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Looks ids up by resource name, so property values can name any view without compile-time
     * references.
     */
    private fun <T : View> view(name: String) = activity.findViewById<T>(activity.resources.getIdentifier(name, "id", activity.packageName))

    @Test
    fun launch() {
        // Blank entries are dropped, so an empty property taps nothing.
        for (tap in System.getProperty("taps", "").split(",").filter { it.isNotBlank() }) {
            if (tap == "BACK") activity.onBackPressed() else view<View>(tap).performClick()
        }
        // Each property shares its name with the field it fills, and one append per character
        // fires the text listeners once per keystroke.
        for (edit in listOf("edit1", "edit2")) System.getProperty(edit)?.forEach { view<TextView>(edit).append(it.toString()) }
        println("--- screen")
        show(activity.window.decorView)
        println("--- activities started")
        generateSequence { shadowOf(activity).nextStartedActivity }.forEach { println("${it.action} ${it.dataString}") }
        println("--- log")
        ShadowLog.getLogsForTag("Ads").forEach { println("${it.tag}: ${it.msg}") }
    }

    private fun show(view: View) {
        // isShown is false if any ancestor is hidden, so hidden subtrees print nothing.
        if (!view.isShown) return
        if (view is TextView) println(if (view.text.isEmpty() && view.hint != null) "[${view.hint}]" else view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
    }
}

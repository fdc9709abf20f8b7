/*
 * Checks MainActivity under Robolectric through its synthetic view properties: the swap between
 * the menu and calculator screens, each calculator's texts and result, the handling of empty
 * input, both ways back, the store intent, and when ads appear. Ads are observed only through
 * lines logged under the tag "Ads" by the ad classes, which each test lists or counts.
 */
package com.zendanex.percentagecalculator

import android.content.Intent
import android.view.View
import android.widget.EditText
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Appends one character at a time so every keystroke is a separate text change, and the
     * interstitial count below depends on that.
     */
    private fun type(edit: EditText, value: String) = value.forEach { edit.append(it.toString()) }

    /**
     * Matched by prefix because the message ends with the ad unit id.
     */
    private fun interstitialsShown() = ShadowLog.getLogsForTag("Ads").count { it.msg.startsWith("interstitial shown") }

    /**
     * The calculator screen is the reverse pair, checked in calculate.
     */
    private fun menuShown() = activity.analay.visibility == View.VISIBLE && activity.hesaplay.visibility == View.GONE

    /** Opens calculator [name] from [menuView], types [a] and [b], and checks its texts and result. */
    private fun calculate(menuView: View, name: String, labels: String, formula: String, a: String, b: String, result: String) {
        menuView.performClick()
        with(activity) {
            assertEquals(listOf(View.VISIBLE, View.GONE), listOf(hesaplay.visibility, analay.visibility))
            type(edit1, a)
            type(edit2, b)
            // The last element joins each label with its field's hint, so "First Value [number]
            // Discount [%]" matches only if the label texts carry their own spacing.
            assertEquals(listOf("$name Percentage Calculator", "Input the values to calculate $name", "$name Formula", formula,
                labels), listOf(altisimm, ilktext, altbaslik, altbilgi).map { it.text.toString() }
                + "${ilkv.text}[${edit1.hint}] ${ikiv.text}[${edit2.hint}]")
            assertEquals(result, textv.text.toString())
        }
    }

    @Test
    fun startShowsTheMenu() {
        assertTrue(menuShown())
        assertEquals("Percentage Calculator", activity.altisimm.text)
        assertEquals(listOf("banner loaded"), ShadowLog.getLogsForTag("Ads").map { it.msg })
    }

    /**
     * 200 with 10% off: 10 / 100 * 200 = 20, leaving 180.
     */
    @Test
    fun discount() = calculate(activity.bir, "Discount", "First Value [number] Discount [%]",
        "Discount = (Discount% / 100) * First Value\n\nFinal Value = First Value - Discount",
        "200", "10", "Discount = 20.0\n\nFinal Value = 180.0")

    @Test
    fun increase() = calculate(activity.ikii, "Increase", "First Value [number] Increase [%]",
        "Increase = (Increase% / 100) * First Value\n\nFinal Value = First Value + Increase",
        "200", "10", "Increase = 20.0\n\nFinal Value = 220.0")

    /**
     * Percent is typed first here: 10% of 200 = 20.
     */
    @Test
    fun simplePercentage() = calculate(activity.uccc, "Simple Percentage", "Percentage [%] of [number]",
        "Final Value = (Percent / 100) * First Value", "10", "200", "Final Value = 20.0")

    /**
     * 50 * 100 / 200 = 25, and all expected texts are compared verbatim.
     */
    @Test
    fun xAndYDifference() = calculate(activity.dort, "X and Y Difference", "X [number] Y [number]",
        "Percetage = (X * 100) / * 21", "50", "200", "Differance = 25.0%")

    /**
     * From 50 to 40 drops 10, which is 20% of the starting 50.
     */
    @Test
    fun increaseDecrease() = calculate(activity.bess, "Increase/Decrease", "From [number] to [number]",
        "Percentage = [(First Value * 100) / Second Value] - 100", "50", "40", "Decrease = 20.0%")

    @Test
    fun increaseDecreaseOutcomes() {
        activity.besss.performClick()
        type(activity.edit1, "40")
        type(activity.edit2, "50")
        // From 40 to 50 rises 10, which is 25% of 40, while equal values give no percentage.
        assertEquals("Increase = 25.0%", activity.textv.text.toString())
        activity.edit2.setText("40")
        assertEquals("Same Values", activity.textv.text.toString())
    }

    @Test
    fun resultNeedsTwoNonZeroValues() {
        activity.birr.performClick()
        // The image shows only while both fields are empty.
        assertEquals(View.VISIBLE, activity.imaj.visibility)
        type(activity.edit1, "200")
        assertEquals("", activity.textv.text.toString())
        assertEquals(View.GONE, activity.imaj.visibility)
        type(activity.edit2, "0")
        assertEquals("", activity.textv.text.toString())
        // A lone "." is not a number, so there is still no result.
        activity.edit2.setText(".")
        assertEquals("", activity.textv.text.toString())
        activity.edit2.setText("")
        activity.edit1.setText("")
        assertEquals(View.VISIBLE, activity.imaj.visibility)
    }

    @Test
    fun backButtonAndBackKeyReturnToTheMenu() {
        // Both routes run on the same activity, so the second pass also shows that the menu works
        // again after returning.
        for (goBack in listOf({ activity.back.performClick() }, { activity.onBackPressed() })) {
            activity.iki.performClick()
            type(activity.edit1, "200")
            type(activity.edit2, "10")
            goBack()
            assertTrue(menuShown())
            assertEquals("", activity.edit1.text.toString() + activity.edit2.text)
        }
    }

    @Test
    fun storeLinkOpensTheStore() {
        activity.playb.performClick()
        // Robolectric records the intent instead of launching anything, and this call takes it off
        // that record.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.allinonecalculatormathgeometry",
            intent.dataString)
    }

    @Test
    fun interstitialOnTheSixteenthChangeAndWhenEmptied() {
        activity.ucc.performClick()
        // Fifteen single-character changes show nothing, the sixteenth shows one, and clearing the
        // field shows another.
        type(activity.edit1, "1".repeat(15))
        assertEquals(0, interstitialsShown())
        type(activity.edit1, "1")
        assertEquals(1, interstitialsShown())
        activity.edit1.setText("")
        assertEquals(2, interstitialsShown())
    }
}

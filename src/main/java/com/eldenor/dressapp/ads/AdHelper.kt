/*
 * Gives screens one object for the banner slot and for the actions that follow an ad. loadBanner
 * fills the slot with a grey text view, and performAction forwards its arguments unchanged.
 * @JvmOverloads gives Java callers a one-argument constructor that has no listener.
 */
package com.eldenor.dressapp.ads

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.eldenor.dressapp.listener.ActionListener

/**
 * Stands in for the ad network, which can't be had here: no ad is shown. The banner place gets a
 * plain placeholder, and every action goes straight to the listener given at construction.
 */
class AdHelper @JvmOverloads constructor(
    private val activity: Activity,
    private val listener: ActionListener? = null
) {
    fun loadBanner(adLayout: LinearLayout) {
        val placeholder = TextView(activity)
        placeholder.text = "Ad"
        placeholder.gravity = Gravity.CENTER
        placeholder.setTextColor(Color.BLACK)
        placeholder.setBackgroundColor(Color.LTGRAY)
        // Clearing the slot first means that calling loadBanner again replaces the placeholder
        // instead of adding a second one.
        adLayout.removeAllViews()
        adLayout.addView(placeholder, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    fun performAction(type: Int, action: String, value: String) {
        // When no listener was given, the action is dropped without any notice.
        listener?.onAction(type, action, value)
    }
}

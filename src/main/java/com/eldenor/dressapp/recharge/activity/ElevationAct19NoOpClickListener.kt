/*
 * A single stateless click listener instance that ignores every click it receives.
 */
package com.eldenor.dressapp.recharge.activity

internal object ElevationAct19NoOpClickListener : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        // Intentionally empty.
    }
}

/*
 * Moves and scales the view it is attached to by changing its translation and scale, not its
 * layout. Dragging uses raw screen coordinates, which do not shift as the view moves. A pinch
 * scales relative to the scale and finger spread recorded when the second finger touched down.
 */
package com.eldenor.dressapp.touch

import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot

/**
 * One finger drags the view; two fingers pinch-zoom it.
 */
class ImageTouchListener : View.OnTouchListener {
    private var lastX = 0f
    private var lastY = 0f
    private var startSpread = 0f
    private var startScale = 1f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                startSpread = spread(event)
                startScale = view.scaleX
            }
            MotionEvent.ACTION_MOVE -> if (event.pointerCount >= 2) {
                // A spread of zero means there is no baseline, for example after a finger lifts;
                // skipping this case avoids dividing by zero.
                if (startSpread > 0f) {
                    // Example: fingers 100 px apart at scale 1.5 that are now 150 px apart give
                    // 1.5 * 150 / 100 = 2.25.
                    val scale = startScale * spread(event) / startSpread
                    view.scaleX = scale
                    view.scaleY = scale
                }
            } else {
                // Adds the finger's movement since the last event, then stores the new position as
                // the next baseline.
                view.translationX += event.rawX - lastX
                view.translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_POINTER_UP -> startSpread = 0f
        }
        return true
    }

    private fun spread(event: MotionEvent): Float =
        hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
}

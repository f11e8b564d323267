/*
 * Robolectric tests for the free-hand crop screen. A 200×200 red bitmap goes into
 * ImageStore.bitmap before the activity is built. The tests then draw an outline by touch and
 * press crop. A drawn outline must leave a cut-out in ImageStore.photoBitmap and open
 * DressEditingActvity. With no outline, crop must show a toast and start nothing.
 */
package com.eldenor.dressapp.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import com.eldenor.dressapp.R
import com.eldenor.dressapp.common.ImageStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FreeHandCropActivityTest {
    private val crop = run {
        ImageStore.bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        ImageStore.bitmap.eraseColor(Color.RED)
        Robolectric.buildActivity(FreeHandCropActivity::class.java).setup().get()
    }

    @Test
    fun cropKeepsOnlyWhatTheOutlineEncloses() {
        val outline = crop.findViewById<View>(R.id.img_outline)
        val cx = outline.width / 2f
        val cy = outline.height / 2f
        // The outline is a 40×40 square around the centre of the outline view. The first corner is
        // sent as ACTION_DOWN and the rest as ACTION_MOVE, and no ACTION_UP is sent, so crop must
        // work on a path that is still open.
        val corners = listOf(cx - 20 to cy - 20, cx + 20 to cy - 20, cx + 20 to cy + 20, cx - 20 to cy + 20)
        corners.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            outline.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        crop.findViewById<View>(R.id.ll_crop).performClick()

        val cut = ImageStore.photoBitmap
        // The cut keeps the full 200-pixel size. Pixel (100, 100), at the bitmap's centre, must
        // stay red, and (5, 5), far outside the square, must be fully transparent.
        assertEquals(200, cut.width)
        assertEquals(Color.RED, cut.getPixel(100, 100))
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)))
        assertEquals(DressEditingActvity::class.java.name, shadowOf(crop).nextStartedActivity.component!!.className)
    }

    @Test
    fun cropWithoutAnOutlineIsRefused() {
        crop.findViewById<View>(R.id.ll_crop).performClick()
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(crop).nextStartedActivity)
    }
}

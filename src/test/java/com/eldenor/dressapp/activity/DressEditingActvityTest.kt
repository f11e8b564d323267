/*
 * Robolectric tests drive the dress-editing screen through its buttons, dialogs and touch events,
 * and check what changes on the photo view, in ImageStore and in the screens it starts. JUnit
 * makes a new test instance for each test method, so every test gets a fresh activity from the
 * `editor` initializer. That initializer puts a white 120×160 bitmap in ImageStore.photoBitmap
 * before setup() creates the activity. Native graphics mode gives real pixel data for bitmaps,
 * colour filters and JPEG compression. Helpers tap views by id, and tap list rows only after the
 * main looper has run its pending work.
 */
package com.eldenor.dressapp.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Environment
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldenor.dressapp.R
import com.eldenor.dressapp.common.ImageStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DressEditingActvityTest {
    /**
     * ImageStore must be filled before buildActivity, because setup() creates, starts and resumes
     * the screen at once, and the screen has to find a photo already there.
     */
    private val editor = run {
        ImageStore.photoBitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)
        ImageStore.photoBitmap.eraseColor(Color.WHITE)
        Robolectric.buildActivity(DressEditingActvity::class.java).setup().get()
    }
    private val photo = editor.findViewById<ImageView>(R.id.img_image)

    private fun tap(id: Int) = editor.findViewById<View>(id).performClick()

    /**
     * Idling the main looper first lets pending layout run; otherwise getChildAt can return null
     * for a list that has not laid out yet. The position is a child index, so it matches the
     * adapter position only while the list is unscrolled.
     */
    private fun tapItem(list: RecyclerView, position: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        list.getChildAt(position).performClick()
    }

    @Test
    fun aChosenSuitGoesOverThePhoto() {
        tap(R.id.ll_select_dresses)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Select Suit", dialog.findViewById<TextView>(R.id.txt_title).text.toString())
        val suits = dialog.findViewById<RecyclerView>(R.id.recyel_view)
        assertEquals(20, suits.adapter!!.itemCount)
        assertEquals(3, (suits.layoutManager as GridLayoutManager).spanCount)
        // Tapping the third suit is expected to show the suit overlay with a drawable and to
        // dismiss the picker dialog.
        tapItem(suits, 2)
        val suit = editor.findViewById<ImageView>(R.id.img_suits)
        assertEquals(View.VISIBLE, suit.visibility)
        assertNotNull(suit.drawable)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun flipMirrorsAndTurnsBack() {
        tap(R.id.ll_flip)
        // Each flip adds 180 to rotationY and does not reset it, so the second flip gives 360, not
        // 0, although both values look unmirrored.
        assertEquals(180f, photo.rotationY)
        tap(R.id.ll_flip)
        assertEquals(360f, photo.rotationY)
    }

    @Test
    fun aSwatchTintsThePhoto() {
        tap(R.id.ll_beautyface)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.rl_beauty_color).visibility)
        tapItem(editor.findViewById(R.id.recyel_view), 2)
        // The third swatch is expected to tint the photo with a MULTIPLY filter of exactly this
        // colour.
        assertEquals(PorterDuffColorFilter(Color.parseColor("#F1C27D"), PorterDuff.Mode.MULTIPLY), photo.colorFilter)
    }

    /**
     * Builds an event with one pointer per x value, with ids 0, 1, … and every y at 10, so only
     * the horizontal spread differs between events; fingers(MOVE, 40f, 120f) puts two pointers 80
     * apart.
     */
    private fun fingers(action: Int, vararg xs: Float): MotionEvent {
        val ids = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it } }
        val points = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 10f } }
        return MotionEvent.obtain(0, 0, action, xs.size, ids, points, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    fun oneFingerDragsAndTwoFingersZoomThePhoto() {
        // A single finger goes down at (10, 10) and moves to (40, 50), so the expected translation
        // is the difference, 30 and 40.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40f, 50f, 0))
        assertEquals(30f, photo.translationX)
        assertEquals(40f, photo.translationY)

        // ACTION_POINTER_DOWN with index 1 shifted into the pointer-index bits reports that a
        // second finger went down at x = 80, 40 away from the first.
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40f, 80f))
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 40f, 120f))
        // Spreading the fingers to 40 and 120 makes their distance 80, twice the starting 40, so
        // the scale is 2. translationX stays at 30, so a two-finger move must not also drag.
        assertEquals(2f, photo.scaleX)
        assertEquals(30f, photo.translationX)
    }

    @Test
    fun saveWritesAJpegAndSharesIt() {
        tap(R.id.ll_save)
        val saved = ImageStore.selectedFile
        assertEquals("Man_Photo_Suits", saved.parentFile!!.name)
        // The saved JPEG is expected to be as wide as the laid-out photo view, not the 120-pixel
        // source bitmap.
        assertEquals(photo.width, BitmapFactory.decodeFile(saved.path).width)
        assertEquals(ShareImageActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedWriteOpensNoShareScreen() {
        // A plain file sitting where the folder belongs makes creating the folder fail, so Save
        // cannot write, and no share screen may start.
        File(Environment.getExternalStorageDirectory(), "Man_Photo_Suits").writeText("a file where the folder should be")
        tap(R.id.ll_save)
        assertNull(shadowOf(editor).nextStartedActivity)
    }
}

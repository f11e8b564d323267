/*
 * Lets the user trace a shape over ImageStore.bitmap and cuts that shape out into
 * ImageStore.photoBitmap. OutlineView collects touch points in view coordinates and draws the
 * stroke as it goes. cropImage asks OutlineView for those points mapped back into bitmap pixels,
 * builds a closed path from them and composes the cut-out before it opens the editing screen.
 * ImageStore.bitmap must be set before this activity starts, because both onCreate and cropImage
 * read that lateinit field.
 */
package com.eldenor.dressapp.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.eldenor.dressapp.R
import com.eldenor.dressapp.common.ImageStore

/**
 * Shows the picked photo; the finger draws a free-hand outline over it, and Crop keeps only what
 * lies inside the outline for DressEditingActvity.
 */
class FreeHandCropActivity : AppCompatActivity() {
    private lateinit var outlineView: OutlineView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.free_hand_crop_layout)
        outlineView = findViewById(R.id.img_outline)
        outlineView.setImageBitmap(ImageStore.bitmap)
        findViewById<View>(R.id.ll_crop).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                cropImage()
            }
        })
    }

    /**
     * The outline is closed and filled at the photo's own resolution; the photo is drawn in with
     * SRC_IN, so everything outside stays transparent.
     */
    private fun cropImage() {
        val points = outlineView.outlineInBitmap()
        // points holds x, y pairs, so size / 2 is the number of points, and a closed shape needs
        // at least three. A bare tap records one point on down and one on up, which gives 2 < 3,
        // so it is refused.
        if (points.size / 2 < 3) {
            Toast.makeText(this, "Draw around the part to keep first", Toast.LENGTH_SHORT).show()
            return
        }
        val source = ImageStore.bitmap
        // A new ARGB_8888 bitmap starts fully transparent and has the source's size, so the mapped
        // points land on the matching pixels.
        val cropped = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val path = Path()
        path.moveTo(points[0], points[1])
        for (i in 2 until points.size step 2) {
            path.lineTo(points[i], points[i + 1])
        }
        path.close()
        val canvas = Canvas(cropped)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The default FILL style paints opaque alpha only inside the outline, which makes this
        // first draw the mask.
        canvas.drawPath(path, paint)
        // SRC_IN keeps source pixels only where the destination already has alpha, so the photo
        // shows through the shape alone. Drawing the photo before the path would lose the mask.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, 0f, 0f, paint)
        // The cut-out goes to the next screen through the shared store, not through the intent.
        ImageStore.photoBitmap = cropped
        startActivity(Intent(applicationContext, DressEditingActvity::class.java))
    }

    /**
     * An ImageView that records the finger's outline and draws it as it goes.
     */
    class OutlineView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
        /**
         * A flat list of x, y pairs in view coordinates; each touch-down clears it, so only the
         * latest stroke counts.
         */
        private val outline = ArrayList<Float>()
        private val path = Path()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        init {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 5f
            paint.color = Color.RED
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    outline.clear()
                    path.reset()
                    path.moveTo(event.x, event.y)
                }
                // Any other action, such as a cancel, is consumed without adding a point.
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> path.lineTo(event.x, event.y)
                else -> return true
            }
            outline.add(event.x)
            outline.add(event.y)
            invalidate()
            return true
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawPath(path, paint)
        }

        /** The outline's points as x, y pairs in the photo's own pixels. */
        fun outlineInBitmap(): FloatArray {
            // toFloatArray copies the points, so mapping them in place leaves the recorded outline
            // untouched.
            val points = outline.toFloatArray()
            val toBitmap = Matrix()
            // imageMatrix maps bitmap pixels into the area inside the padding. The inverse,
            // applied after the padding is removed, maps a touch back to a bitmap pixel. Example:
            // with padding 10 and a matrix that scales by 2, a touch at (30, 30) becomes (20, 20)
            // and then (10, 10).
            imageMatrix.invert(toBitmap)
            toBitmap.preTranslate(-paddingLeft.toFloat(), -paddingTop.toFloat())
            toBitmap.mapPoints(points)
            return points
        }
    }
}

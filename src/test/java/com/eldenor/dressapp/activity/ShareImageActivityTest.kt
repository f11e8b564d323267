/*
 * Tests the share screen against a real JPEG written into the same folder that Save uses. They
 * check the preview, the chooser intents for one app or for all apps, and the back button. The
 * picture is written and ImageStore.selectedFile is set before the activity is built, because
 * setup() runs the whole start of the screen at once.
 */
package com.eldenor.dressapp.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import com.eldenor.dressapp.R
import com.eldenor.dressapp.common.ImageStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Writes a small JPEG into the folder that Save writes to. */
fun savePicture(name: String): File {
    val folder = File(Environment.getExternalStorageDirectory(), "Man_Photo_Suits")
    // mkdirs returns false without failing when the folder already exists. Without it,
    // outputStream would throw on a fresh storage directory.
    folder.mkdirs()
    val file = File(folder, name)
    // `use` closes the stream even if compress throws, so the file is complete before the screen
    // reads it.
    file.outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareImageActivityTest {
    private val picture = savePicture("1.jpg")
    private val share = run {
        ImageStore.selectedFile = picture
        Robolectric.buildActivity(ShareImageActivity::class.java).setup().get()
    }

    /**
     * Taps the view, takes the intent it started, requires that intent to be a chooser, and
     * returns the wrapped EXTRA_INTENT that the tests inspect. The `!!` fails the test when the
     * chooser wraps nothing.
     */
    private fun shared(id: Int): Intent {
        share.findViewById<View>(id).performClick()
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun sharesThePreviewedPictureToOneAppOrAll() {
        assertNotNull(share.findViewById<ImageView>(R.id.img_share).drawable)
        // The Facebook icon is expected to send a JPEG to the package com.facebook.katana, with
        // the selected file as a file URI and the app's name in the text.
        val toFacebook = shared(R.id.img_fb)
        assertEquals(Intent.ACTION_SEND, toFacebook.action)
        assertEquals("image/jpeg", toFacebook.type)
        assertEquals("com.facebook.katana", toFacebook.`package`)
        assertEquals(Uri.fromFile(picture), toFacebook.getParcelableExtra(Intent.EXTRA_STREAM))
        assertTrue(toFacebook.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Man Photo Suits"))
        // The all-apps icon leaves the package null, so the chooser offers every app that accepts
        // the intent.
        assertNull(shared(R.id.img_all_share).`package`)

        share.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(share.isFinishing)
    }
}

/*
 * A Robolectric test that finds the launcher activity through the package manager instead of
 * naming it. setup takes the activity through create, start and resume, and the test then renders
 * its window with native graphics. The picture is saved to a file for inspection. The test then
 * checks full-screen mode, checks that the ad slot received a child, and checks each dashboard
 * button's visibility and first label.
 */
package com.eldenor.dressapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: opens the launcher activity that the manifest names, as the launcher would, and
 * writes what the screen shows to target/dashboard.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun launcherShowsTheDashboard() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single fails the test unless exactly one activity answers the launcher intent.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher) as Class<Activity>, launch).setup().get()

        val screen = activity.window.decorView
        // The decor view has a size only after setup has laid it out; with a width or height of
        // zero, createBitmap throws.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        // The relative path resolves against the test's working directory.
        File("target/dashboard.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // In Kotlin, the infix and binds more tightly than !=, so this tests whether (flags and
        // FLAG_FULLSCREEN) != 0.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertTrue(activity.findViewById<LinearLayout>(R.id.rl_ads).childCount > 0)
        val words = mapOf(R.id.txt_click to "Start", R.id.txt_alub to "Album", R.id.txt_share to "Share", R.id.rate_us to "Rate us", R.id.more to "More")
        for ((id, word) in words) {
            val button = activity.findViewById<ViewGroup>(id)
            assertEquals(View.VISIBLE, button.visibility)
            // Each button is a view group whose first child must be a TextView, or the cast fails.
            assertEquals(word, (button.getChildAt(0) as TextView).text.toString())
        }
    }
}

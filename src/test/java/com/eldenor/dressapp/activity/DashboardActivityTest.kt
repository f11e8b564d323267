/*
 * Drives DashboardActivity under Robolectric. It covers the Start flow through the storage
 * permission and photo picker to the crop screen, a denied permission, and the Album, More, Share
 * and Rate buttons. It also covers Back with and without a network. JUnit makes a new test
 * instance for each method, and these fields are set at construction, so each test gets a fresh
 * dashboard. The shadow's record of started activities is read in order, so each read consumes one
 * entry.
 */
package com.eldenor.dressapp.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.TextView
import com.eldenor.dressapp.R
import com.eldenor.dressapp.common.ImageStore
import com.eldenor.dressapp.recharge.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
class DashboardActivityTest {
    private val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
    private val shadow = shadowOf(dashboard)

    private fun tap(id: Int) = dashboard.findViewById<android.view.View>(id).performClick()

    @Test
    fun startAsksForStorageThenPicksAPhotoForTheCropScreen() {
        tap(R.id.txt_click)
        val permission = shadow.lastRequestedPermission
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", permission.requestedPermissions.single())
        // Reading this entry now leaves the chooser as the next one.
        shadow.nextStartedActivity // the system's permission screen
        // Delivers a granted result by hand, with the same request code, just as the system would
        // after the user allows access.
        dashboard.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val chooser = shadow.nextStartedActivityForResult
        // The started intent is a chooser, and the actual pick intent travels inside EXTRA_INTENT.
        val pick = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)

        val photo = File(dashboard.cacheDir, "picked.png")
        // A 40 by 30 PNG in the cache gives the activity a real file to decode from the returned
        // URI.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // receiveResult needs the same intent that was started for a result, so it can match the
        // request code.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The dashboard must decode the picked file into ImageStore.bitmap before it opens the
        // crop screen, which reads that field.
        assertTrue(ImageStore.bitmap.width > 0)
        assertEquals(FreeHandCropActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    @Test
    fun aDeniedPermissionOpensNothing() {
        tap(R.id.txt_click)
        val permission = shadow.lastRequestedPermission
        shadow.nextStartedActivity // the system's permission screen
        dashboard.onRequestPermissionsResult(permission.requestCode, permission.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Null means that no screen opened after the permission entry was consumed.
        assertNull(shadow.nextStartedActivity)
    }

    @Test
    fun albumMoreShareAndRateOpenTheirScreens() {
        tap(R.id.txt_alub)
        assertEquals(AlbumActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        tap(R.id.more)
        assertEquals(LoginActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        tap(R.id.txt_share)
        val text = shadow.nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must not contain the string referal and must end with the store details
        // path for the app's package.
        assertFalse(text.contains("referal"))
        assertTrue(text.endsWith("details?id=com.eldenor.dressapp"))
        tap(R.id.rate_us)
        // Rate must open a market URI for the same package.
        assertEquals(Uri.parse("market://details?id=com.eldenor.dressapp"), shadow.nextStartedActivity.data)
    }

    @Test
    fun backOnlineAsksBeforeLeaving() {
        // With a network, Back shows an exit dialog instead of finishing.
        dashboard.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.txt_no).performClick()
        // Tapping No closes the dialog and keeps the activity running.
        assertFalse(dialog.isShowing)
        assertFalse(dashboard.isFinishing)

        dashboard.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_exit_app).performClick()
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun backOfflineLeavesAtOnce() {
        val connectivity = dashboard.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, Back must finish the activity at once and show no dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        dashboard.onBackPressed()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(dashboard.isFinishing)
    }
}

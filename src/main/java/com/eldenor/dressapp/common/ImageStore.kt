/*
 * A process-wide holder that passes bitmaps and a file between activities instead of intent
 * extras. Every field is lateinit, so reading one before some screen sets it throws
 * UninitializedPropertyAccessException.
 */
package com.eldenor.dressapp.common

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import java.io.File

/**
 * Carries the picture from screen to screen: the picked photo, its cut-out, the chosen suit and
 * the file that the share screen shows.
 */
object ImageStore {
    lateinit var bitmap: Bitmap
    lateinit var photoBitmap: Bitmap
    lateinit var suitBitmap: Bitmap
    lateinit var savedBitmap: Bitmap
    lateinit var selectedFile: File

    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no network, and the safe call turns that into
        // false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}

/*
 * A minimal fluent loader: with returns a fresh instance, load remembers a file, and into decodes
 * that file synchronously on the caller's thread.
 */
package com.eldenor.dressapp.imageloader

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import java.io.File

/**
 * Shows the picture in a file in an ImageView: ImageLoader.with(context).load(file).into(view).
 */
class ImageLoader private constructor() {
    private var file: File? = null

    fun load(file: File): ImageLoader {
        this.file = file
        return this
    }

    fun into(view: ImageView) {
        // If no file was loaded, or BitmapFactory cannot decode the file, the view gets a null
        // bitmap and shows nothing.
        view.setImageBitmap(file?.let { BitmapFactory.decodeFile(it.path) })
    }

    companion object {
        @JvmStatic
        fun with(context: Context): ImageLoader = ImageLoader()
    }
}

/*
 * Builds the item view for the app's grids in code: a padded, centre-cropped ImageView whose
 * height is converted from dp to pixels.
 */
package com.eldenor.dressapp.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * The one view of an item in the app's grids: an image of the given height in dp.
 */
class ImageHolder(context: Context, heightDp: Int) : RecyclerView.ViewHolder(ImageView(context)) {
    val image = itemView as ImageView

    init {
        // Example: 160 dp at density 2.0 gives 320 px, and toInt drops any fraction.
        val height = (heightDp * context.resources.displayMetrics.density).toInt()
        image.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        // This padding is in raw pixels, not dp.
        image.setPadding(4, 4, 4, 4)
    }
}

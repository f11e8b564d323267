/*
 * Adapter of colour swatches: each item is a 48 dp ImageHolder whose background is set to the
 * parsed hex colour.
 */
package com.eldenor.dressapp.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One swatch per hex colour, in the list's order.
 */
class ColorAdapter(private val colorHexes: ArrayList<String>) : RecyclerView.Adapter<ImageHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val holder = ImageHolder(parent.context, 48)
        // ImageHolder fixes the height in pixels; copying that height to the width makes the
        // swatch square instead of filling the row.
        holder.image.layoutParams.width = holder.image.layoutParams.height
        return holder
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        // Color.parseColor throws IllegalArgumentException on a string it does not recognise, such
        // as a hex value without the leading #.
        holder.image.setBackgroundColor(Color.parseColor(colorHexes[position]))
    }

    override fun getItemCount() = colorHexes.size
}

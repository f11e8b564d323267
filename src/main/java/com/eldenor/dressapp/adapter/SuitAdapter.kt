/*
 * Adapter over drawable resource ids, each shown whole in a 110 dp ImageHolder.
 */
package com.eldenor.dressapp.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * One image per drawable id, in the list's order.
 */
class SuitAdapter(private val context: Context, private val suitIds: ArrayList<Int>) : RecyclerView.Adapter<ImageHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageHolder(context, 110)

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        // FIT_CENTER overrides the holder's CENTER_CROP, so the whole suit drawable stays visible.
        holder.image.scaleType = ImageView.ScaleType.FIT_CENTER
        holder.image.setImageResource(suitIds[position])
    }

    override fun getItemCount() = suitIds.size
}

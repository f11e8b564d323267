/*
 * Grid adapter that uses ImageLoader to decode each path's file into a 160 dp ImageHolder when the
 * item is bound.
 */
package com.eldenor.dressapp.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldenor.dressapp.imageloader.ImageLoader
import java.io.File

/**
 * One picture per path, in the list's order.
 */
class AlbumAdapter(private val context: Context, private val imagePaths: ArrayList<String>) : RecyclerView.Adapter<ImageHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ImageHolder(parent.context, 160)

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        // The decode runs on the calling thread at bind time, and the file is read again on every
        // rebind.
        ImageLoader.with(context).load(File(imagePaths[position])).into(holder.image)
    }

    override fun getItemCount() = imagePaths.size
}

/*
 * attach wraps a RecyclerView and hooks its child attach events. Each child gets a click listener
 * when it is attached and loses it when it is detached. Each tap is passed to whatever listener
 * was set most recently.
 */
package com.eldenor.dressapp.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the items of a RecyclerView tappable: a tap calls the listener with the item's adapter
 * position and view.
 */
class ItemClickHelper private constructor(private val recyclerView: RecyclerView) {
    interface ItemClickListener {
        fun onItemClick(recyclerView: RecyclerView, position: Int, itemView: View)
    }

    /**
     * This is read at tap time, so it may be set after attach; until it is set, taps do nothing.
     */
    private var listener: ItemClickListener? = null

    init {
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // This replaces any click listener the adapter itself set on the item view.
                view.setOnClickListener { itemView ->
                    val position = recyclerView.getChildAdapterPosition(itemView)
                    // NO_POSITION occurs while an item is being removed or the adapter is being
                    // updated; such taps are ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        listener?.onItemClick(recyclerView, position, itemView)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                view.setOnClickListener(null)
            }
        })
    }

    fun setOnItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    companion object {
        @JvmStatic
        fun attach(recyclerView: RecyclerView): ItemClickHelper = ItemClickHelper(recyclerView)
    }
}

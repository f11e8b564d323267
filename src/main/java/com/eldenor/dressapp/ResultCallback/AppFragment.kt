/*
 * Base for the recharge list screens: a subclass supplies the rows from a UserSession, and
 * onCreateView builds a plain ListView over them in code, with no layout file.
 */
package com.eldenor.dressapp.ResultCallback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.eldenor.dressapp.recharge.helper.UserSession

/**
 * A recharge screen's content: a list of what the server holds for the signed-in account, or the
 * word "Empty" when it holds nothing.
 */
abstract class AppFragment : Fragment() {
    protected abstract fun loadItems(session: UserSession): List<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // loadItems runs on the main thread while the view is being made; an empty result is
        // replaced by a single row reading Empty.
        val items = loadItems(UserSession(context)).ifEmpty { listOf("Empty") }
        val list = ListView(context)
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items)
        return list
    }
}

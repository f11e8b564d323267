/*
 * Click listener that only dismisses the dialog it was built with.
 */
package com.eldenor.dressapp.activity

import android.app.Dialog
import android.view.View

internal class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}

/*
 * Callback for AdHelper.performAction, which passes the type, action and value through unchanged.
 */
package com.eldenor.dressapp.listener

/**
 * Receives the actions that AdHelper hands on once its ad step is done.
 */
interface ActionListener {
    fun onAction(type: Int, action: String, value: String)
}

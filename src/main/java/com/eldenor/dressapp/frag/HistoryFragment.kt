/*
 * Turns each sign-in time from SignInServer into a dated row for AppFragment's list.
 */
package com.eldenor.dressapp.frag

import com.eldenor.dressapp.ResultCallback.AppFragment
import com.eldenor.dressapp.recharge.helper.UserSession
import com.eldenor.dressapp.recharge.server.SignInServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The signed-in account's sign-ins with their dates.
 */
class HistoryFragment : AppFragment() {
    override fun loadItems(session: UserSession): List<String> {
        val format = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())
        // Date takes milliseconds since the epoch; for example, 0 shows as 01 Jan 1970, 00:00 in
        // UTC, shifted by the device's time zone.
        return SignInServer.signIns(session.getMobile()).map { "Signed in " + format.format(Date(it)) }
    }
}

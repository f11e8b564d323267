/*
 * Lists the mobile numbers that SignInServer returns for the session's stored referral code, shown
 * through AppFragment's list.
 */
package com.eldenor.dressapp.frag

import com.eldenor.dressapp.ResultCallback.AppFragment
import com.eldenor.dressapp.recharge.helper.UserSession
import com.eldenor.dressapp.recharge.server.SignInServer

/**
 * The mobile numbers that joined with the signed-in account's referral code.
 */
class GroupFragment : AppFragment() {
    override fun loadItems(session: UserSession): List<String> =
        SignInServer.joinedWith(session.getReferralCode())
}

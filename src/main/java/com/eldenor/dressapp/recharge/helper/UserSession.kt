/*
 * Stores the mobile number and referral code in a private preferences file; the presence of the
 * mobile key alone marks the user as signed in.
 */
package com.eldenor.dressapp.recharge.helper

import android.content.Context

/**
 * The signed-in account, kept in the app's SharedPreferences.
 */
class UserSession(context: Context) {
    private val preferences = context.getSharedPreferences("user_session", Context.MODE_PRIVATE)

    /**
     * An empty number still counts as signed in, because contains checks the key and not the
     * value.
     */
    fun isLoggedIn(): Boolean = preferences.contains(KEY_MOBILE)

    fun getMobile(): String = preferences.getString(KEY_MOBILE, "") ?: ""

    fun getReferralCode(): String = preferences.getString(KEY_REFERRAL_CODE, "") ?: ""

    fun createSession(mobile: String, referralCode: String) {
        // apply writes to disk in the background, but readers of the same preferences see the new
        // values at once.
        preferences.edit().putString(KEY_MOBILE, mobile).putString(KEY_REFERRAL_CODE, referralCode).apply()
    }

    private companion object {
        const val KEY_MOBILE = "mobile"
        const val KEY_REFERRAL_CODE = "referral_code"
    }
}

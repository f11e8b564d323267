/*
 * Accounts are kept in insertion order, so joinedWith lists numbers in the order they registered,
 * and every access locks the object.
 */
package com.eldenor.dressapp.recharge.server

/**
 * Stands in for the recharge sign-in server, which can't be had here: it keeps the accounts in
 * memory for as long as the app runs. An account's referral code is its mobile number.
 */
object SignInServer {
    private class Account(val mobile: String, val joinedWith: String?) {
        val signIns = ArrayList<Long>()
    }

    private val accounts = LinkedHashMap<String, Account>()

    /**
     * Registers the mobile number on its first sign-in, joined with the referral code when that
     * code is another account's; records the sign-in's time and answers the account's own code.
     */
    @Synchronized
    fun signIn(mobile: String, referralCode: String): String {
        val account = accounts.getOrPut(mobile) {
            Account(mobile, referralCode.takeIf { it != mobile && accounts.containsKey(it) })
        }
        account.signIns.add(System.currentTimeMillis())
        return account.mobile
    }

    /** The times, in ms, of the account's sign-ins, oldest first. */
    @Synchronized
    fun signIns(mobile: String): List<Long> = accounts[mobile]?.signIns?.toList() ?: emptyList()

    /** The mobile numbers of the accounts that joined with the referral code. */
    @Synchronized
    fun joinedWith(referralCode: String): List<String> =
        accounts.values.filter { it.joinedWith == referralCode }.map { it.mobile }
}

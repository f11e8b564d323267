/*
 * Entry point to the recharge area. If UserSession already holds a mobile number, this screen
 * forwards at once; otherwise it shows the form. A tap on the login button trims both inputs and
 * rejects an empty number. It then registers the sign-in with SignInServer and stores the returned
 * referral code together with the number before it opens NotificationAct.
 */
package com.eldenor.dressapp.recharge.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.eldenor.dressapp.R
import com.eldenor.dressapp.recharge.helper.UserSession
import com.eldenor.dressapp.recharge.server.SignInServer

/**
 * Signs in with a mobile number and, optionally, a friend's referral code. A user already signed
 * in goes straight to NotificationAct.
 */
class LoginActivity : AppCompatActivity() {
    private lateinit var userSession: UserSession

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userSession = UserSession(this@LoginActivity)
        if (userSession.isLoggedIn()) {
            openHome()
            // Returning before setContentView skips building the form for a user who is already
            // signed in.
            return
        }
        setContentView(R.layout.login_layout)
        val mobileText = findViewById<EditText>(R.id.edt_mobile)
        val referralText = findViewById<EditText>(R.id.edt_referral)
        findViewById<View>(R.id.ll_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val mobile = mobileText.text.toString().trim()
                if (mobile.isEmpty()) {
                    Toast.makeText(this@LoginActivity, "Enter your mobile number", Toast.LENGTH_SHORT).show()
                    return
                }
                // The code saved is the one the server returns, not the friend's code typed in; an
                // empty referral field is passed as an empty string.
                val referralCode = SignInServer.signIn(mobile, referralText.text.toString().trim())
                userSession.createSession(mobile, referralCode)
                openHome()
            }
        })
    }

    private fun openHome() {
        startActivity(Intent(this, NotificationAct::class.java))
        // finish removes the login screen from the back stack, so pressing Back on NotificationAct
        // does not return to it.
        finish()
    }
}

/*
 * Shows the stored referral code and opens HistoryActivity or GroupActivity from their buttons.
 * UserSession is read only once, in onCreate, so the label does not change while this screen stays
 * open.
 */
package com.eldenor.dressapp.recharge.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.eldenor.dressapp.R
import com.eldenor.dressapp.recharge.helper.UserSession

/**
 * The recharge home: the user's own referral code and the ways to History and Group History.
 */
class NotificationAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_layout)
        // A missing code shows as nothing after the label, because UserSession falls back to an
        // empty string.
        findViewById<TextView>(R.id.txt_referral_code).text =
            "Your referral code: " + UserSession(this@NotificationAct).getReferralCode()
        // Neither button finishes this screen, so pressing Back returns here.
        findViewById<View>(R.id.ll_history).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(this@NotificationAct, HistoryActivity::class.java))
            }
        })
        findViewById<View>(R.id.ll_group).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(this@NotificationAct, GroupActivity::class.java))
            }
        })
    }
}

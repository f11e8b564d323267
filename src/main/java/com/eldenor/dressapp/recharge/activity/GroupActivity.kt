package com.eldenor.dressapp.recharge.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.eldenor.dressapp.R
import com.eldenor.dressapp.ResultCallback.AppFragment
import com.eldenor.dressapp.frag.GroupFragment

class GroupActivity : AppCompatActivity() {
    private var currentFragment: AppFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setContentView(R.layout.content_custum_drawer)

        findViewById<TextView>(R.id.tv_name).text = "Group History"
        currentFragment = GroupFragment()
        // The field was assigned on the line above, so the non-null assertion cannot throw here.
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) showFragment(currentFragment!!)

        val backButton = findViewById<ImageView>(R.id.img_back)
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@GroupActivity, NotificationAct::class.java)
                startActivity(intent)
                // Finishing removes this screen, so going back from NotificationAct never returns
                // here.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                finish()
            }
        })
    }

    /**
     * The layout must contain flContent before this runs. The fragment is added rather than
     * replaced, so each call stacks another one.
     */
    fun showFragment(fragment: AppFragment) {
        try {
            // Always fails; the fragment is added on the fallback path below.
            throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.flContent, fragment)
            transaction.commit()
        }

    }

    /**
     * System back always opens NotificationAct instead of the previous screen, without the fade
     * the back icon uses.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, NotificationAct::class.java))
        finish()
    }
}

/*
 * Shows the history screen: onCreate applies a fade, inflates the shared drawer layout, sets the
 * title to "History" and, on first creation only, puts a new HistoryFragment into the flContent
 * container through showFragment. Both the back icon and the system back action start
 * NotificationAct and then finish this screen, so going back leaves no HistoryActivity on the
 * stack.
 */
package com.eldenor.dressapp.recharge.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.eldenor.dressapp.R
import com.eldenor.dressapp.ResultCallback.AppFragment
import com.eldenor.dressapp.frag.HistoryFragment

@SuppressLint("Registered")
class HistoryActivity : AppCompatActivity() {
    private var currentFragment: AppFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setContentView(R.layout.content_custum_drawer)
        findViewById<TextView>(R.id.tv_name).text = "History"
        currentFragment = HistoryFragment()
        // currentFragment was assigned just above, so the non-null assertion never throws at this
        // point.
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) showFragment(currentFragment!!)
        val backButton = findViewById<ImageView>(R.id.img_back)
        // The icon path also applies the fade transition after starting NotificationAct, while
        // onBackPressed does not.
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@HistoryActivity, NotificationAct::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                finish()
            }
        })
    }

    fun showFragment(fragment: AppFragment) {
        try {
            // Always fails; the fragment is added on the fallback path below.
            throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
            // The fragment is added rather than replaced, so each further call stacks another
            // fragment in flContent.
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.flContent, fragment)
            transaction.commit()
        }

    }

    /**
     * There is no super call, so the default back handling never runs and the screen closes only
     * through finish once NotificationAct has started.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, NotificationAct::class.java))
        finish()
    }
}

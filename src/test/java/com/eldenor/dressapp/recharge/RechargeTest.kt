/*
 * Robolectric tests walk the recharge flow against the in-memory SignInServer stub. The flow signs
 * in on LoginActivity, lands on NotificationAct, opens the history and group screens, and comes
 * back. Helpers follow each started intent by building the activity class it names, and read rows
 * from the ListView placed in flContent. SignInServer is a single object, so each test signs in
 * with its own numbers; this keeps the results from depending on accounts another test may have
 * left.
 */
package com.eldenor.dressapp.recharge

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.eldenor.dressapp.R
import com.eldenor.dressapp.activity.DashboardActivity
import com.eldenor.dressapp.recharge.activity.GroupActivity
import com.eldenor.dressapp.recharge.activity.HistoryActivity
import com.eldenor.dressapp.recharge.activity.LoginActivity
import com.eldenor.dressapp.recharge.activity.NotificationAct
import com.eldenor.dressapp.recharge.server.SignInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RechargeTest {
    /**
     * Builds the class named by the intent's explicit component and passes the intent itself, so
     * its extras reach the screen. Class.forName returns a wildcard class, which is why the cast
     * is unchecked.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * nextStartedActivity gives null when nothing started. Kotlin checks that platform value
     * against the non-null Intent return type, so a screen that starts nothing fails the test
     * here.
     */
    private fun next(from: Activity): Intent = shadowOf(from).nextStartedActivity

    private fun tap(screen: Activity, id: Int): Intent {
        screen.findViewById<View>(id).performClick()
        return next(screen)
    }

    /**
     * Returns the login screen without following what it started, so callers can check both a
     * refusal and a success.
     */
    private fun signIn(mobile: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edt_mobile).setText(mobile)
        login.findViewById<View>(R.id.ll_login).performClick()
        return login
    }

    private fun listed(screen: Activity): List<String> {
        // Assumes the list is flContent's first child; a screen that added a second list would
        // still only be read at index 0.
        val list = screen.findViewById<FrameLayout>(R.id.flContent).getChildAt(0) as ListView
        return (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
    }

    @Test
    fun aTurnedScreenKeepsOneList() {
        signIn("5550103")
        for (screen in listOf(HistoryActivity::class.java, GroupActivity::class.java)) {
            // recreate() destroys and rebuilds the screen as a rotation would. flContent must
            // still hold one child, so the list is not added a second time.
            val turned = Robolectric.buildActivity(screen).setup().recreate().get()
            assertEquals(1, turned.findViewById<FrameLayout>(R.id.flContent).childCount)
        }
    }

    @Test
    fun anEmptyMobileNumberIsRefused() {
        // A number made only of a space counts as empty: a toast appears, nothing starts, and the
        // login screen stays open.
        val login = signIn(" ")
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(login.isFinishing)
    }

    @Test
    fun aSignedInUserSharesTheCodeAndSeesHistoryAndGroup() {
        val login = signIn("5550101")
        val home = open(next(login))
        assertTrue(home is NotificationAct)
        // The code shown is the mobile number itself, which is what SignInServer.signIn answers.
        assertEquals("Your referral code: 5550101", home.findViewById<TextView>(R.id.txt_referral_code).text.toString())

        // The dashboard is built fresh and must still share the same code, so the signed-in number
        // has to be reachable outside the login screen.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val text = tap(dashboard, R.id.txt_share).getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("Here is my referal code, 5550101 "))

        val history = open(tap(home, R.id.ll_history))
        assertEquals("History", history.findViewById<TextView>(R.id.tv_name).text.toString())
        // single() requires exactly one history row, for the one sign-in. That row must contain
        // today's date in "dd MMM yyyy" form, using the default locale.
        val today = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date())
        assertTrue(listed(history).single().contains(today))

        // With no account joined yet, the group list shows a single "Empty" row.
        assertEquals(listOf("Empty"), listed(open(tap(home, R.id.ll_group))))
        // Signing in 5550102 with 5550101 as the referral code joins it to that account, so the
        // group screen then lists it.
        SignInServer.signIn("5550102", "5550101")
        val group = open(tap(home, R.id.ll_group))
        assertEquals("Group History", group.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(listOf("5550102"), listed(group))

        assertEquals(NotificationAct::class.java.name, tap(history, R.id.img_back).component!!.className)
        // Back on the group screen must start NotificationAct, not just finish. A new
        // LoginActivity must also go straight there once someone has signed in.
        group.onBackPressed()
        assertEquals(NotificationAct::class.java.name, next(group).component!!.className)
        assertEquals(NotificationAct::class.java.name, next(Robolectric.buildActivity(LoginActivity::class.java).setup().get()).component!!.className)
    }
}

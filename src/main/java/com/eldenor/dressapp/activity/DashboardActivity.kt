/*
 * Hosts the home screen: a banner ad, buttons to pick a photo, open the album, rate, share and log
 * in, and an exit dialog on back. The start, album and more buttons do not navigate directly. They
 * call AdHelper.performAction with an action name, and actionListener, handed to that same
 * AdHelper in onCreate, maps the name to the next step. Picking a photo runs the permission
 * request, then the system picker, then onActivityResult, which puts the decoded bitmap in
 * ImageStore.bitmap before opening FreeHandCropActivity.
 */
package com.eldenor.dressapp.activity

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.eldenor.dressapp.R
import com.eldenor.dressapp.listener.ActionListener
import com.eldenor.dressapp.ads.AdHelper
import com.eldenor.dressapp.common.ImageStore
import com.eldenor.dressapp.recharge.activity.LoginActivity
import com.eldenor.dressapp.recharge.helper.UserSession
import java.io.IOException

class DashboardActivity : AppCompatActivity() {
    private lateinit var startLayout: LinearLayout
    private lateinit var albumLayout: RelativeLayout
    private lateinit var shareLayout: LinearLayout
    private lateinit var adLayout: LinearLayout
    private lateinit var rateLayout: RelativeLayout
    private lateinit var moreLayout: RelativeLayout
    /**
     * Separate request codes let onActivityResult and onRequestPermissionsResult tell their own
     * callbacks apart: one for the picker, one for the storage permission.
     */
    private val pickImageRequestCode = 101
    private val storageRequestCode = 786
    private lateinit var userSession: UserSession
    private lateinit var adManager: AdHelper

    public fun getUserSession(): UserSession {
        return userSession
    }

    /**
     * Matches the action name case-insensitively, so Start and start both ask for storage
     * permission. Names with no branch do nothing, and the type and value arguments are ignored.
     */
    private val actionListener = object : ActionListener {
        override fun onAction(type: Int, action: String, value: String) {
            when {
                action.equals("start", ignoreCase = true) -> checkStoragePermission()
                action.equals("more", ignoreCase = true) -> startActivity(Intent(applicationContext, LoginActivity::class.java))
                action.equals("album", ignoreCase = true) -> {
                    startActivity(Intent(applicationContext, AlbumActivity::class.java))
                }
            }
        }
    }

    private fun setupViews() {
        // Only the offline case has a visible effect here: a short toast, after which the screen
        // is still set up normally.
        if (ImageStore.isInternetAvailable(applicationContext)) {
            try {
                packageManager.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(this, "Required internet connection..", Toast.LENGTH_SHORT).show()
        }

        startLayout = findViewById(R.id.txt_click)
        albumLayout = findViewById(R.id.txt_alub)
        shareLayout = findViewById(R.id.txt_share)
        moreLayout = findViewById(R.id.more)
        rateLayout = findViewById(R.id.rate_us)

        rateLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Tries the Play Store app through the market scheme first. If no app handles it,
                // ActivityNotFoundException falls back to the same listing in a browser.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (exception: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }
        })

        startLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The action name must match a branch in actionListener, or the tap does nothing.
                adManager.performAction(0, "start", "0")
            }
        })

        albumLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                adManager.performAction(0, "album", "0")
            }
        })

        shareLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    val userSession = getUserSession()
                    // Stays empty when no user is logged in, so the message then begins with a
                    // space before I Just Love this App.
                    var referralMessage = ""
                    if (userSession.isLoggedIn()) {
                        referralMessage = ("Here is my referal code, " + userSession.getReferralCode())
                    }
                    val shareMessage = (referralMessage + " I Just Love this App:"
                            + getString(R.string.app_name) + " Try it Now : "
                            + "https://play.google.com/store/apps/details?id=" + packageName)
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    sendIntent.type = "text/plain"
                    startActivity(sendIntent)
                } catch (e: Exception) {
                    // Sharing failures are ignored
                }
            }
        })

        moreLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                adManager.performAction(0, "more", "0")
            }
        })
    }

    /**
     * Builds a dialog that neither back nor an outside tap can close, so only its two buttons end
     * it. Exit calls finishAffinity, which finishes this activity and those below it in the task
     * with the same affinity, while no only dismisses the dialog through DialogDismissListener.
     */
    private fun showExitDialog() {
        val exitDialog = Dialog(this@DashboardActivity)
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        exitDialog.setCancelable(false)
        exitDialog.setCanceledOnTouchOutside(false)
        exitDialog.setContentView(R.layout.more_app_from_developer_layout)
        val noButton: TextView = exitDialog.findViewById(R.id.txt_no)
        val exitButton: TextView = exitDialog.findViewById(R.id.txt_exit_app)

        exitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                exitDialog.dismiss()
                finishAffinity()
            }
        })

        noButton.setOnClickListener(DialogDismissListener(exitDialog))
        exitDialog.show()
    }

    public fun getAdManager(): AdHelper {
        return adManager
    }

    private fun launchImagePicker() {
        val getImgIntent = Intent()
        getImgIntent.type = "image/*"
        getImgIntent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(getImgIntent, "Select Picture"), pickImageRequestCode)
    }

    /**
     * On API 23 and later the picker opens only after onRequestPermissionsResult sees the grant.
     * Older versions go straight to the picker.
     */
    private fun checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), storageRequestCode)
        } else {
            launchImagePicker()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All four checks must pass, so a cancelled pick or a result without a URI does nothing.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK && data != null && data.data != null) {
            val imageUri = data.data
            try {
                // getBitmap can throw IOException for an unreadable URI. In that case the stack
                // trace is printed and the crop screen is not opened.
                ImageStore.bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                startActivity(Intent(applicationContext, FreeHandCropActivity::class.java))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // A denial, or an empty result from an interrupted request, leaves the user on this screen
        // with no message.
        if (requestCode == storageRequestCode && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchImagePicker()
        }
    }

    override fun onBackPressed() {
        // With a connection the exit dialog decides what happens; offline, back finishes only this
        // activity.
        if (ImageStore.isInternetAvailable(applicationContext)) {
            showExitDialog()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.dash_board_layout)
        // userSession and adManager are set before setupViews, so the click handlers it installs
        // find both lateinit fields initialized. adManager receives actionListener here, and that
        // listener handles the later performAction calls.
        this.userSession = UserSession(this@DashboardActivity)
        adManager = AdHelper(this@DashboardActivity, actionListener)
        adLayout = findViewById(R.id.rl_ads)
        adManager.loadBanner(adLayout)
        setupViews()
    }
}

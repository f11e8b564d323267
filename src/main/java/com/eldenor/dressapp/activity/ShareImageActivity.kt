/*
 * Shows the image held in ImageStore.selectedFile and shares it with a link to this app's store
 * listing. setupViews loads the preview and registers the activity itself as the listener for four
 * share buttons. onClick maps each button id to a target package, or to all, and shareToApp builds
 * the send intent. selectedFile must already be set, as AlbumActivity does before starting this
 * screen.
 */
package com.eldenor.dressapp.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.eldenor.dressapp.R
import com.eldenor.dressapp.ads.AdHelper
import com.eldenor.dressapp.common.ImageStore
import com.eldenor.dressapp.imageloader.ImageLoader

class ShareImageActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var sharePreview: ImageView
    private lateinit var facebookButton: ImageView
    private lateinit var whatsappButton: ImageView
    private lateinit var instagramButton: ImageView
    private lateinit var shareAllButton: ImageView

    private lateinit var adLayout: LinearLayout
    private lateinit var adManager: AdHelper

    private fun setupViews() {
        val backButton = findViewById<ImageView>(R.id.imgBack)
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        sharePreview = findViewById(R.id.img_share)

        ImageLoader.with(applicationContext)
            .load(ImageStore.selectedFile)
            .into(sharePreview)

        facebookButton = findViewById(R.id.img_fb)
        whatsappButton = findViewById(R.id.img_whatapp)
        instagramButton = findViewById(R.id.img_insta)
        shareAllButton = findViewById(R.id.img_all_share)

        facebookButton.setOnClickListener(this)
        whatsappButton.setOnClickListener(this)
        instagramButton.setOnClickListener(this)
        shareAllButton.setOnClickListener(this)
    }

    /**
     * When setPackage is applied, the send intent is limited to that one app; otherwise the
     * chooser lists every app that accepts it. The stream is declared as JPEG and passed as a file
     * URI of selectedFile, with the text message alongside. Any exception raised while building or
     * starting the intent is printed rather than shown to the user.
     */
    fun shareToApp(appPackage: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/jpeg"
            if (appPackage !== "all") {
                shareIntent.setPackage(appPackage)
            }

            val shareMessage = ("Using " + resources.getString(R.string.app_name) + " photo edit App." + "\n"
                    + " http://play.google.com/store/apps/details?id=" + packageName + "\n"
                    + " #"
                    + "Multiple Photo Blender")
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ImageStore.selectedFile))
            startActivity(Intent.createChooser(shareIntent, "Share Image"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ids not listed here fall through and do nothing. The all case is the only share that lets
     * the user pick any app.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_fb -> shareToApp("com.facebook.katana")
            R.id.img_whatapp -> shareToApp("com.whatsapp")
            R.id.img_insta -> shareToApp("com.instagram.android")
            R.id.img_all_share -> shareToApp("all")
        }
    }

    /**
     * Fullscreen flags are set before setContentView. setupViews runs last, after the banner is
     * requested, and reads selectedFile straight away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.share_image_layout)
        adManager = AdHelper(this@ShareImageActivity)
        adLayout = findViewById(R.id.rl_ads)
        adManager.loadBanner(adLayout)
        setupViews()
    }
}

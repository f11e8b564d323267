/*
 * Lists the files in one fixed folder under the external storage root as a two-column grid and
 * opens the share screen for a tapped image. onCreate loads the banner and then calls setupViews,
 * which fills imagePaths through loadImagePaths before handing that same list to AlbumAdapter. A
 * tap stores the chosen file in ImageStore.selectedFile, the shared slot ShareImageActivity reads,
 * and only then starts that activity.
 */
package com.eldenor.dressapp.activity

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldenor.dressapp.R
import com.eldenor.dressapp.recycler.ItemClickHelper
import com.eldenor.dressapp.adapter.AlbumAdapter
import com.eldenor.dressapp.ads.AdHelper
import com.eldenor.dressapp.common.ImageStore
import java.io.File

class AlbumActivity : AppCompatActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var backButton: ImageView
    /**
     * Filled once during setupViews and shared by reference with the adapter and the click
     * handler, so a grid position indexes straight into it.
     */
    private val imagePaths = ArrayList<String>()
    private lateinit var adLayout: LinearLayout
    private val albumPath = Environment.getExternalStorageDirectory().path + "/" + "Man_Photo_Suits"
    private lateinit var adManager: AdHelper

    /**
     * Builds full paths from the directory's entry names. File.list returns null when the folder
     * is missing or unreadable, which leaves the list empty. For an entry a.jpg the stored path is
     * the folder path plus /a.jpg. Entries are appended to the list, not replaced.
     */
    private fun loadImagePaths() {
        val directory = File(albumPath)
        val images = directory.list()
        if (images != null && images.isNotEmpty()) {
            for (image in images) {
                imagePaths.add("$directory/$image")
            }
        }
    }

    private fun setupViews() {
        adLayout = findViewById(R.id.rl_ads)
        backButton = findViewById(R.id.img_back)
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        recyclerView = findViewById(R.id.recy_album)

        loadImagePaths()

        val adapter = AlbumAdapter(applicationContext, imagePaths)
        val gridLayoutManager = GridLayoutManager(applicationContext, 2, RecyclerView.VERTICAL, false)

        recyclerView.layoutManager = gridLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter

        ItemClickHelper.attach(recyclerView).setOnItemClickListener(object : ItemClickHelper.ItemClickListener {
            override fun onItemClick(recyclerView: RecyclerView, position: Int, itemView: View) {
                ImageStore.selectedFile = File(getImagePaths()[position])
                startActivity(Intent(applicationContext, ShareImageActivity::class.java))
            }
        })
    }

    public fun getImagePaths(): ArrayList<String> {
        return imagePaths
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.album_layout)
        adManager = AdHelper(this@AlbumActivity)
        adLayout = findViewById(R.id.rl_ads)
        adManager.loadBanner(adLayout)
        setupViews()
    }
}

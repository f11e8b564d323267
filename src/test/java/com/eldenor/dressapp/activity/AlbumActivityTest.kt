/*
 * Checks that AlbumActivity lists the saved pictures in a two-column grid. It also checks that
 * tapping a picture stores its file in ImageStore and opens ShareImageActivity, and that the grid
 * is empty when there is no folder.
 */
package com.eldenor.dressapp.activity

import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldenor.dressapp.R
import com.eldenor.dressapp.common.ImageStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlbumActivityTest {
    /**
     * setup runs create, start and resume, so the grid is filled before any check runs.
     */
    private fun openAlbum() = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()

    @Test
    fun listsTheSavedPicturesAndSharesTheTappedOne() {
        val saved = listOf(savePicture("1.jpg"), savePicture("2.jpg"))
        val album = openAlbum()
        val grid = album.findViewById<RecyclerView>(R.id.recy_album)
        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        // Idling the main looper lets the grid lay out its children, so getChildAt returns a view
        // to click.
        shadowOf(Looper.getMainLooper()).idle()
        grid.getChildAt(1).performClick()
        // Compares against position 1 of the activity's own list, so the check holds whatever
        // order the activity uses.
        assertEquals(album.getImagePaths()[1], ImageStore.selectedFile.path)
        // The lists are sorted before comparing, because this test does not fix the order of the
        // paths.
        assertEquals(saved.map { it.path }.sorted(), album.getImagePaths().sorted())
        assertEquals(ShareImageActivity::class.java.name, shadowOf(album).nextStartedActivity.component!!.className)
    }

    @Test
    fun noFolderMeansAnEmptyAlbum() {
        assertEquals(0, openAlbum().findViewById<RecyclerView>(R.id.recy_album).adapter!!.itemCount)
    }
}

/*
 * Checks video upload through the core client's file repository against the stub server, with user
 * "ann" logged in first in each test. Each test gathers every item the upload stream gives and
 * judges the outcome from that list. A good upload gives progress items and then a completion. A
 * clip over the length limit gives a single error item, and a server refusal gives an error as the
 * last item.
 */
package com.elvivik.socialcloud.sdk

import android.net.Uri
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.infra.upload.AmityUploadService
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.syvavia.ekosdk.internal.data.UserDatabase
import java.io.File
import kotlin.random.Random
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

class UploadTest : SdkTest() {
    /**
     * Seed 7 gives the same 50,000 bytes on each run, so the copy the server keeps can be compared
     * byte for byte.
     */
    private val bytes = Random(7).nextBytes(50_000)
    private val uri: Uri by lazy {
        Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(bytes) })
    }

    /**
     * Blocks until the stream ends and returns all its items; an error signalled by the stream
     * itself would throw here rather than arrive as an ERROR item.
     */
    private fun upload() = AmityCoreClient.newFileRepository().uploadVideo(uri, AmityContentFeedType.POST).toList().blockingGet()

    @Test
    fun uploadsVideoWithProgress() {
        login("ann")
        val items = upload()
        // Every item before the last must be a PROGRESS item, or the cast fails the test.
        val progress = items.dropLast(1).map { (it as AmityUploadResult.PROGRESS).uploadInfo.getProgressPercentage() }
        assertTrue(progress.isNotEmpty() && progress.all { it in 0..99 })
        val id = (items.last() as AmityUploadResult.COMPLETE).file.getFileId()
        assertArrayEquals(bytes, server.uploads.files[id])
        assertEquals("post", server.uploads.feedTypes[id])
        UserDatabase.get().db.rawQuery("SELECT filePath FROM file WHERE fileId = ?", arrayOf(id)).use {
            assertTrue(it.moveToFirst())
            assertEquals(uri.path, it.getString(0))
        }
    }

    @Test
    fun overLongVideoEndsInOneError() {
        login("ann")
        // Robolectric's media player will report a duration one past MAX_DURATION for this clip's
        // data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
            ShadowMediaPlayer.MediaInfo(AmityUploadService.MAX_DURATION + 1, 0))
        val error = (upload().single() as AmityUploadResult.ERROR).error
        assertEquals(AmityError.FILE_SIZE_EXCEEDED.code, error.code)
        assertTrue(server.uploads.files.isEmpty())
    }

    @Test
    fun serverRefusalIsAnErrorItem() {
        login("ann")
        server.uploads.refuse = true
        // The server's status and message both carry over into the error item.
        val error = (upload().last() as AmityUploadResult.ERROR).error
        assertEquals(403, error.code)
        assertEquals("Upload refused", error.message)
    }
}

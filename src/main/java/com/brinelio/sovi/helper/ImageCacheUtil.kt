@file:JvmName("ImageCacheUtil")

package com.brinelio.sovi.helper

import android.content.Context
import com.bumptech.glide.Glide
import com.brinelio.sovi.glide.SoviGlideModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Clears remote image cache in disk and memory.
 * This method blocks the calling thread until the caches are cleared.
 */
fun clearRemoteImageCache(context: Context) {
    runBlocking {
        // clearDiskCache must not run on the main thread, so the disk step moves to IO.
        withContext(Dispatchers.IO) {
            SoviGlideModule.getImageCache(context).evictAll()
            Glide.get(context).clearDiskCache()
        }
        // Runs on the calling thread after the disk step has finished. Glide expects clearMemory
        // on the main thread.
        Glide.get(context.applicationContext)
            .clearMemory()
    }
}

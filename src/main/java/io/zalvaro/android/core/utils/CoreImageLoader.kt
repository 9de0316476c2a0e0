/*
 * Holds one lazily built Coil ImageLoader for the process, bound to the application context,
 * decoding SVG and fetching over OkHttp.
 */
package io.zalvaro.android.core.utils

import android.content.Context
import coil3.ImageLoader
import coil3.Uri
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.svg.SvgDecoder
import okhttp3.OkHttpClient

object CoreImageLoader {
    @Volatile
    private var instance: ImageLoader? = null

    fun get(context: Context): ImageLoader =
        instance ?: synchronized(this) {
            // Rechecked under the lock so concurrent first calls build only one loader.
            instance ?: build(context.applicationContext).also { instance = it }
        }

    private fun build(appCtx: Context): ImageLoader {
        val okHttp = OkHttpClient.Builder().build()
        return ImageLoader.Builder(appCtx)
            .components {
                add(SvgDecoder.Factory())
                // Each network fetch reuses this one client.
                add(OkHttpNetworkFetcherFactory(callFactory = { okHttp }), Uri::class)
            }
            .build()
    }
}

/*
 * Registers Java proxies as the vpn_management and package binder services in Robolectric's
 * ServiceManager, so the tunnel service's calls to them get answers in tests. Only establishVpn is
 * handled: it passes the config to onEstablish and opens a temp file read-write as the TUN
 * descriptor. Every other call returns null.
 */
package io.zalvaro.android.core.vpn

import android.app.Application
import android.content.pm.IPackageManager
import android.net.IVpnManager
import android.os.ParcelFileDescriptor

import com.android.internal.net.VpnConfig

import java.io.File
import java.lang.reflect.Proxy

import org.robolectric.shadows.ShadowServiceManager

/**
 * The device under the tunnel service in tests: the system's VPN manager hands out a TUN
 * descriptor (a plain file here) and hands each interface the service establishes to onEstablish.
 */
object VpnDevice {

    fun install(app: Application, onEstablish: (VpnConfig) -> Unit = {}) {
        // One temp file in the cache directory serves every establish call made after this
        // install.
        val tun = File.createTempFile("tun", null, app.cacheDir)
        ShadowServiceManager.addBinderService("vpn_management", IVpnManager::class.java, proxy<IVpnManager> { name, args ->
            if (name == "establishVpn") {
                onEstablish(args[0] as VpnConfig)
                ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE)
            } else null
        })
        ShadowServiceManager.addBinderService("package", IPackageManager::class.java, proxy<IPackageManager> { _, _ -> null })
    }

    /**
     * Every call on the proxy is routed to answer by method name. Null args become an empty array,
     * so no-argument methods pass a non-null array.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}

/*
 * Lists the apps that show a launcher icon, builds a display record for each, and reports whether
 * any such app is outside the stored tunnel exclusion list. Both suspend functions run on the IO
 * dispatcher and query launcher activities, which they collapse into a set of package names, so an
 * app with several launcher activities counts once. A failed query or data store read is logged
 * and treated as empty instead of being thrown.
 */
package io.zalvaro.android.core.di.repositories.tunneling

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import io.zalvaro.android.core.data.ui.PaperTunnellingAppInfo
import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class TunnelingRepositoryImpl @Inject constructor(
    private val appContext: Context,
    private val dataStore: PaperDataStore,
) : TunnelingRepository {

    /**
     * Entries are sorted by label lowercased with Locale.ROOT, so the order does not depend on the
     * device locale; "alpha" sorts before "Beta".
     */
    override suspend fun getInstalledApps(): List<PaperTunnellingAppInfo> =
        withContext(Dispatchers.IO) {
            val pm = appContext.packageManager

            val launcherPkgs: Set<String> = pm.runCatching {
                @Suppress("DEPRECATION")
                queryIntentActivities(
                    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
                    0,
                )
            }.onFailure { Timber.w(it, "queryIntentActivities failed") }
                .getOrNull().orEmpty()
                .mapTo(mutableSetOf()) { it.activityInfo.packageName }

            // Packages whose metadata cannot be read are skipped.
            launcherPkgs
                .asSequence()
                .mapNotNull { packageName ->
                    runCatching {
                        // If this throws, for example because the package was removed after the
                        // query, the whole entry becomes null and mapNotNull drops it.
                        val appInfo = pm.getApplicationInfo(packageName, 0)
                        // A failed installer lookup gives null, which keeps the app and sets
                        // fromGooglePlay to false.
                        val installSrc = pm.runCatching { getInstallerPackageName(packageName) }
                            .getOrNull()
                        val label = appInfo.runCatching { loadLabel(pm).toString() }
                            .onFailure { e -> Timber.w(e, "loadLabel failed for $packageName, falling back to pkg name") }
                            .getOrDefault(packageName)
                        val appIcon = appInfo.runCatching { loadIcon(pm) }
                            .onFailure { e -> Timber.w(e, "loadIcon failed for $packageName") }
                            .getOrNull()
                        // The last argument is passed as true for every entry.
                        PaperTunnellingAppInfo(
                            label = label,
                            packageName = packageName,
                            systemApp = appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0,
                            fromGooglePlay = installSrc == CS_PKG,
                            installerPackage = installSrc,
                            icon = appIcon,
                            true,
                        )
                    }.getOrNull()
                }.sortedBy { it.label.lowercase(Locale.ROOT) }.toList()
        }

    /**
     * Returns true if any launcher app is not in the disallowed list.
     */
    override suspend fun hasVpnAllowedApps(): Boolean = withContext(Dispatchers.IO) {
        val pm = appContext.packageManager
        val launcherPkgs: Set<String> = pm.runCatching {
            @Suppress("DEPRECATION")
            queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
                0,
            )
        }.onFailure { Timber.w(it, "queryIntentActivities failed in hasVpnAllowedApps") }
            .getOrNull().orEmpty()
            .mapTo(mutableSetOf()) { it.activityInfo.packageName }

        val disallowed = runCatching { dataStore.getTunnelDisallowedApps().await() }
            .onFailure { Timber.w(it, "getTunnelDisallowedApps failed") }
            .getOrNull().orEmpty()

        // An empty launcher set returns false. If the disallowed list cannot be read, it counts as
        // empty, so any launcher app makes this true.
        launcherPkgs.any { it !in disallowed }
    }

    companion object {
        private const val CS_PKG = "com.android.vending"
    }
}

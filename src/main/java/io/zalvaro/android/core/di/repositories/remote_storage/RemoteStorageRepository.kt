/*
 * Declares a one-shot lookup of all server domains that reports through callbacks: onComplete with
 * the list, or onFailure with no detail.
 */
package io.zalvaro.android.core.di.repositories.remote_storage

import io.zalvaro.android.core.data.dto.PaperDomainInfo

interface RemoteStorageRepository {
    suspend fun getAllDomains(
        onComplete: (domains: List<PaperDomainInfo>) -> Unit,
        onFailure: () -> Unit
    )
}

/*
 * Calls get with a full URL on the FullUrlApi injected under the qualifier FULL_URL.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.network.FullUrlApi
import javax.inject.Inject
import javax.inject.Named

class DoRequestByUrlUseCase @Inject constructor(
    @Named("FULL_URL") private val api: FullUrlApi,
) {
    suspend operator fun invoke(url: String) = api.get(url)
}

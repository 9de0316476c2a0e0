/*
 * Delegates language storage to PaperDataStore, bridging its suspending read into a plain
 * property.
 */
package io.zalvaro.android.core.di.repositories.locale

import io.zalvaro.android.core.data.AppLanguage
import io.zalvaro.android.core.utils.PaperDataStore
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class LocaleRepositoryImpl @Inject constructor(
    private val paperDataStore: PaperDataStore
) : LocaleRepository {

    override suspend fun setLanguage(appLanguage: AppLanguage) {
        paperDataStore.setLanguage(appLanguage)
    }

    override val language: AppLanguage
        get() = runBlocking {
            paperDataStore.getLanguage()
        }
}

/*
 * Checks internet connectivity by handing the Boolean onResult callback to
 * InternetConnectionRepository.check, returning whatever that call returns.
 */
package io.zalvaro.android.core.di.use_case

import io.zalvaro.android.core.di.repositories.internet_connection.InternetConnectionRepository
import javax.inject.Inject

class CheckInternetConnectionUseCase @Inject constructor(
    private val internetConnectionRepository: InternetConnectionRepository
) {

    suspend operator fun invoke(onResult: (Boolean) -> Unit) =
        internetConnectionRepository.check(onResult)

}

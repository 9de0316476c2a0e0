package io.zalvaro.android.core.di.repositories.internet_connection

import io.zalvaro.android.core.di.use_case.DoRequestByUrlUseCase
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.select

private const val APPLE_URL = "http://captive.apple.com/hotspot-detect.html"
private const val YANDEX_URL = "https://ya.ru"
private const val GOOGLE_URL = "https://www.google.com"

/**
 * Реализация проверки доступности соединения.
 *
 * Параллельно отправляет запросы к трём сервисам: Apple captive portal, Yandex и Google.
 * Считает соединение активным, если хотя бы один запрос завершился успешно.
 * Любое исключение обрабатывается как отсутствие интернета.
 */
class InternetConnectionRepositoryImpl @Inject constructor(
    private val doRequestByUrlUseCase: DoRequestByUrlUseCase
) : InternetConnectionRepository {

    /**
     * Запускает три сетевых запроса параллельно и как только приходит
     * первый **успешный** ответ, выдаёт коллбэку `true` и отменяет
     * запросы-соперники. Если все завершились ошибкой — `false`.
     */
    override suspend fun check(onResult: (Boolean) -> Unit) {
        runCatching {
            firstSuccessfulOrNull(
                suspend { doRequestByUrlUseCase(APPLE_URL) },
                suspend { doRequestByUrlUseCase(YANDEX_URL) },
                suspend { doRequestByUrlUseCase(GOOGLE_URL) },
            ).let { onResult(it != null) }
        }.onFailure { onResult(false) }
    }

    /**
     * Возвращает первый **успешный** результат, отменяя остальные.
     * Если все упали, возвращает `null`.
     */
    private suspend fun <T> firstSuccessfulOrNull(vararg requests: suspend () -> T): T? = coroutineScope {
        // Each request is wrapped in runCatching, so one failure completes its Deferred normally
        // instead of cancelling the coroutineScope and the other requests.
        val deferreds = requests.map { request -> async { runCatching { request() } } }

        // select resumes with the first Deferred to complete, and only that clause's result is
        // used. A failed first completion yields null here.
        val result = select<T?> {
            deferreds.forEach { deferred ->
                deferred.onAwait { result ->
                    if (result.isSuccess) {
                        // The losing requests are cancelled so that coroutineScope does not wait
                        // for them before returning.
                        deferreds.forEach { if (it != deferred) it.cancel() }
                        result.getOrNull()
                    } else {
                        null
                    }
                }
            }
        }

        // The first finished request failed: wait for the rest and take the first success among them
        result ?: run {
            // On this path, it waits for every request to finish before looking for any success.
            deferreds.forEach { it.join() }
            // The list order decides which success is used. If all requests failed, this returns
            // null, and check reports false.
            deferreds.firstNotNullOfOrNull { if (it.isCancelled) null else it.await().getOrNull() }
        }
    }
}

/*
 * Runtime-retained injection qualifier that tells apart bindings sharing the same type.
 */
package io.zalvaro.android.core.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppContext

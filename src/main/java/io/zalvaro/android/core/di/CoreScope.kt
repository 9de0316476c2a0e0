/*
 * Dagger scope tag: a binding carrying it is created once per CoreComponent.
 */
package io.zalvaro.android.core.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CoreScope

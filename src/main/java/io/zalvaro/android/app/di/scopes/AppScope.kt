/*
 * Custom Dagger scope: bindings marked with it live once per ApplicationComponent instance.
 */
package io.zalvaro.android.app.di.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope

/*
 * Declares a runtime-retained javax.inject scope annotation for application-wide bindings.
 */
package io.zalvaro.android.television.di.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope

package io.zalvaro.android.core.views

import android.content.res.Resources

internal val Int.dpF: Float
  get() {
    // Uses the system display density rather than a view's context, so no Context is needed.
    return (this * Resources.getSystem().displayMetrics.density)
  }

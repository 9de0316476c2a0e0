/*
 * Displays a subscription title and a description in two text views of an inflated layout. bind
 * sets both, while setDescription changes only the description text and leaves the title as it
 * was.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewCurrentSubscriptionNewBinding

class CurrentSubscriptionViewNew @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

  private val binding: ViewCurrentSubscriptionNewBinding

  init {
    // Inflated unattached and added explicitly so the binding is built on the layout's root view.
    val view = LayoutInflater.from(context)
      .inflate(R.layout.view_current_subscription_new, this, false)
      .also(this::addView)

    binding = ViewCurrentSubscriptionNewBinding.bind(view)
  }

  fun bind(
    title: String,
    description: String,
  ) {
    binding.currentSubscriptionInfo.text = title
    binding.currentSubscriptionTraffic.text = description
  }

  fun setDescription(description: String) {
    binding.currentSubscriptionTraffic.text = description
  }

}

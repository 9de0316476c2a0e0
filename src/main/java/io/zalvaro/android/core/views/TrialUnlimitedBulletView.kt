/*
 * Shows one horizontal bullet line whose text and dimmed state are read from XML attributes at
 * inflation and can be changed later. Muting is stored only as the view's alpha, and isMuted reads
 * it back from there.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewTrialUnlimitedBulletBinding

class TrialUnlimitedBulletView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewTrialUnlimitedBulletBinding

    init {
        orientation = HORIZONTAL
        // Inflation attaches straight to this view, so the binding is taken from this view itself.
        LayoutInflater.from(context).inflate(R.layout.view_trial_unlimited_bullet, this, true)
        binding = ViewTrialUnlimitedBulletBinding.bind(this)

        // Missing text defaults to empty and muted to false; the typed array is recycled only
        // after both values are applied.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TrialUnlimitedBulletView)
        val text = attributes.getString(R.styleable.TrialUnlimitedBulletView_trial_unlimited_bullet_text) ?: ""
        val isMuted = attributes.getBoolean(R.styleable.TrialUnlimitedBulletView_trial_unlimited_bullet_muted, false)
        setText(text)
        setMuted(isMuted)
        attributes.recycle()
    }

    fun setText(text: CharSequence) {
        binding.trialUnlimitedBulletText.text = text
    }

    fun setText(@StringRes textRes: Int) {
        binding.trialUnlimitedBulletText.setText(textRes)
    }

    fun setMuted(muted: Boolean) {
        alpha = if (muted) MUTED_ALPHA else ACTIVE_ALPHA
    }

    /**
     * Muted state is read back from alpha by exact match, so an alpha set to any other value
     * elsewhere reports not muted.
     */
    fun isMuted(): Boolean = alpha == MUTED_ALPHA
}

/*
 * Transient banner that shows a message, an icon for its type and an action button, then fades out
 * by itself. show fills the children and starts a one-shot fade. The fade's end listener sets
 * GONE, and hide drops that listener before clearing the animation so that an older fade cannot
 * hide a newer message. Tapping the banner also hides it.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.core.view.isVisible
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewNotificationBinding
import io.zalvaro.android.core.utils.OuterNavigation

class NotificationView : LinearLayout {

    private val binding: ViewNotificationBinding

    companion object {
        /**
         * Default time fully visible before the fade begins, used when show gets no hideOffset.
         */
        private const val FADEOUT_ANIMATION_DELAY = 5_000L
        /**
         * With the defaults the banner stays opaque for 5 s, fades for 0.5 s and is GONE at about
         * 5.5 s.
         */
        private const val FADEOUT_ANIMATION_DURATION = 500L

    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_notification, this, false)
        addView(view)

        binding = ViewNotificationBinding.bind(view)

        hide()

        // A tap anywhere on the banner dismisses it at once.
        setOnClickListener { hide() }
    }

    /**
     * The button is shown whenever needShowActionBtn is true, with or without an action; action
     * only chooses its label and what a click does.
     */
    fun show(text: String, type: NotificationType, hideOffset: Long? = null, action: (() -> Unit)? = null, needShowActionBtn: Boolean = true) {
        setText(text)
        setIcon(type)
        setupActionButton(action, needShowActionBtn)
        // Visibility is set to GONE first; startNotificationAnimation then clears any running fade
        // and turns the view VISIBLE again.
        visibility = View.GONE
        startNotificationAnimation(hideOffset)
    }

    fun hide() {
        // Clearing ends a running fade and posts its end listener, which would set GONE after a
        // newer message is shown: the listener is dropped first.
        animation?.setAnimationListener(null)
        clearAnimation()
        visibility = View.GONE
    }

    val isShowing: Boolean
        get() = visibility == View.VISIBLE

    private fun setText(text: String) {
        binding.notificationTextView.text = text
    }

    private fun setIcon(type: NotificationType) {
        binding.notificationIconView.setImageResource(
            when (type) {
                NotificationType.SUCCESS -> {
                    R.drawable.ic_notification_success
                }
                NotificationType.ERROR -> {
                    R.drawable.ic_notification_error
                }
            }
        )
    }

    private fun setupActionButton(action: (() -> Unit)?, needShowActionBtn: Boolean) {
        // Visibility follows needShowActionBtn alone, so a hidden button still gets its label and
        // listener.
        binding.notificationActionBtn.isVisible = needShowActionBtn
        binding.notificationActionBtn.text = if (action != null) {
            context.resources.getString(R.string.try_again)
        } else {
            context.resources.getString(R.string.write_to_support_error)
        }
        // With no action, a click opens support and leaves the banner up; with an action, it runs
        // the action and then hides the banner.
        binding.notificationActionBtn.setOnClickListener {
            if (action == null) {
                OuterNavigation.writeToSupport(context)
            } else {
                action.invoke()
                hide()
            }
        }
    }

    private fun startNotificationAnimation(hideOffset: Long?) {
        // Resets the previous fade and its listener before the new one is attached, so a repeat
        // show restarts the timer.
        hide()
        visibility = VISIBLE
        val fadeOutAnimation = getNotificationAnimation(hideOffset)
        fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Runs when the fade finishes, or when the animation is cleared while its listener
                // is still attached.
                visibility = GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        startAnimation(fadeOutAnimation)
    }

    private fun getNotificationAnimation(hideOffset: Long?): Animation {
        return AlphaAnimation(1.0f, 0.0f).apply {
            duration = FADEOUT_ANIMATION_DURATION
            // A hideOffset of 0 starts the fade at once, so the message is fully visible only for
            // an instant.
            startOffset = hideOffset ?: FADEOUT_ANIMATION_DELAY
            interpolator = AccelerateDecelerateInterpolator()
            // Plays once; after it ends, the listener sets GONE, so the faded view does not stay
            // in the layout.
            repeatCount = 0
        }
    }
}

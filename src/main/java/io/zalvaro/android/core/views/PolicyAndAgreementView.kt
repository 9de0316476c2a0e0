/*
 * A compound view showing two tappable links, the user agreement and the privacy policy, with an
 * optional subscription description above them and a selection state for each link. The
 * constructor inflates the layout, reads the XML attributes and wires both links to
 * OuterNavigation by default. bind() replaces those click listeners with caller callbacks. The
 * selection helpers track which link is highlighted, and onSelectClick fires the click of that
 * link, which runs whichever listener was installed last.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewPolicyAndAgreementBinding
import io.zalvaro.android.core.utils.OuterNavigation

class PolicyAndAgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewPolicyAndAgreementBinding

    init {
        // The layout is inflated with attachToRoot false and added by hand so that the binding is
        // bound to the inflated child.
        val v = LayoutInflater.from(context).inflate(R.layout.view_policy_and_agreement, this, false)
        addView(v)
        binding = ViewPolicyAndAgreementBinding.bind(v)

        // The zeros mean no default style attribute or resource; with null attrs every read below
        // returns its default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PolicyAndAgreementView, 0, 0)

        try {
            val showSubscriptionDesc = typedArray.getBoolean(R.styleable.PolicyAndAgreementView_show_subs_desc, true)
            // The description is shown unless the attribute is set to false; GONE also drops the
            // space it would take.
            binding.paaSubscriptionDescription.visibility = if (showSubscriptionDesc) View.VISIBLE else View.GONE

            // Read but currently not applied to the layout
            typedArray.getBoolean(R.styleable.PolicyAndAgreementView_pav_align_start, false)
        } finally {
            // Recycling in finally releases the typed array even when a read throws.
            typedArray.recycle()
        }

        // These are the default targets; a view holds one click listener, so bind() overwrites
        // them.
        binding.paaUserAgreement.setOnClickListener {
            OuterNavigation.openUserAgreement(context)
        }

        binding.paaPrivacyPolicy.setOnClickListener {
            OuterNavigation.openPrivacyPolicy(context)
        }
    }

    /**
     * After this call both links and onSelectClick run these callbacks instead of OuterNavigation.
     */
    fun bind(onAgreementClick: () -> Unit, onPolicyClick: () -> Unit) {
        binding.paaUserAgreement.setOnClickListener {
            onAgreementClick.invoke()
        }
        binding.paaPrivacyPolicy.setOnClickListener {
            onPolicyClick.invoke()
        }
    }

    /**
     * Does nothing when neither link is selected; if both were marked selected, the agreement link
     * wins.
     */
    fun onSelectClick(){
        if (binding.paaUserAgreement.isSelected) {
            binding.paaUserAgreement.performClick()
        } else if (binding.paaPrivacyPolicy.isSelected){
            binding.paaPrivacyPolicy.performClick()
        }
    }

    fun isSelectedView(): Boolean = binding.paaUserAgreement.isSelected || binding.paaPrivacyPolicy.isSelected

    fun isFirstItemSelected(): Boolean = binding.paaUserAgreement.isSelected

    fun isSecondItemSelected(): Boolean = binding.paaPrivacyPolicy.isSelected

    /**
     * Both flags are written so that exactly one link is selected afterwards.
     */
    fun setFirstSelected() {
        binding.paaUserAgreement.isSelected = true
        binding.paaPrivacyPolicy.isSelected = false
    }

    fun setSecondSelected() {
        binding.paaUserAgreement.isSelected = false
        binding.paaPrivacyPolicy.isSelected = true
    }

    fun unselectAll() {
        binding.paaUserAgreement.isSelected = false
        binding.paaPrivacyPolicy.isSelected = false
    }
}

/*
 * Shows one banner: its text plus an optional action button whose tap is reported as a fragment
 * result. The banner is passed as a Gson JSON string in the arguments, written by newInstance and
 * parsed in onViewCreated before initView fills the binding.
 */
package io.zalvaro.android.app.ui.main.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import io.zalvaro.android.app.databinding.FragmentBannerItemBinding
import io.zalvaro.android.core.data.ui.BannerItem
import io.zalvaro.android.core.data.ui.BannerItemType

class BannerItemFragment : Fragment() {

    private lateinit var binding: FragmentBannerItemBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentBannerItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or JSON that Gson cannot parse, leaves the view unfilled rather than
        // crashing, because runCatching turns the parse exception into null.
        val bannerJson = arguments?.getString(ARG_BANNER) ?: return
        val banner = runCatching { Gson().fromJson(bannerJson, BannerItem::class.java) }.getOrNull() ?: return
        initView(banner)
    }

    private fun initView(banner: BannerItem) {
        binding.bannerItemText.text = banner.text
        // NONE means there is no action, so the button is hidden and gets no text, color or
        // listener.
        if (banner.actionType == BannerItemType.NONE) {
            binding.bannerItemAction.visibility = View.GONE
            return
        }

        binding.bannerItemAction.text = banner.buttonText
        // buttonColor goes through ContextCompat.getColor, so it must hold a color resource id,
        // not an ARGB value.
        binding.bannerItemAction.setTextColor(ContextCompat.getColor(requireContext(), banner.buttonColor))
        binding.bannerItemAction.setOnClickListener {
            // Listeners on the parent FragmentManager receive this under BANNER_ACTION_REQUEST_KEY
            // and read the enum name from RESULT_ACTION_TYPE.
            parentFragmentManager.setFragmentResult(
                BANNER_ACTION_REQUEST_KEY,
                bundleOf(RESULT_ACTION_TYPE to banner.actionType.name)
            )
        }
        binding.bannerItemAction.visibility = View.VISIBLE
    }

    companion object {
        private const val ARG_BANNER = "arg_banner"

        const val BANNER_ACTION_REQUEST_KEY = "banner_action_request"
        const val RESULT_ACTION_TYPE = "banner_action_type"

        fun newInstance(banner: BannerItem): BannerItemFragment {
            return BannerItemFragment().apply {
                arguments = bundleOf(ARG_BANNER to Gson().toJson(banner))
            }
        }
    }
}

/*
 * Shows a TV screen for one kind of QR code. The kind is read from the fragment arguments as JSON
 * and falls back to SUPPORT when absent. createBinding injects dependencies and decodes the type
 * before inflation. onViewCreated fills the header and description, starts collecting view-model
 * events, and then asks the view model to generate the code. The bitmap is shown when a
 * QrCodeReady event arrives. D-pad keys move one selection between the back button and the two
 * items of the policy view, and select acts on whichever item holds it. The policy items open this
 * same screen for the user agreement or privacy policy type.
 */
package io.zalvaro.android.television.ui.qr_code

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import io.zalvaro.android.app.databinding.FragmentQrCodeBinding
import io.zalvaro.android.core.R
import io.zalvaro.android.core.data.ui.QRCodeType
import io.zalvaro.android.core.events.QrCodeEvent
import io.zalvaro.android.core.ui.qr.QrCodeViewModel
import io.zalvaro.android.television.App
import io.zalvaro.android.television.di.ApplicationComponent
import io.zalvaro.android.television.ui.base.BaseFragment
import kotlinx.coroutines.launch
import io.zalvaro.android.app.R as AppR

class QrCodeFragment : BaseFragment<FragmentQrCodeBinding>() {

    private val viewModel: QrCodeViewModel by viewModels { getComponent().viewModelFactory }
    /**
     * Holds SUPPORT unless createBinding finds a type argument, and onViewCreated reads it only
     * after that.
     */
    private var qrCodeType = QRCodeType.SUPPORT

    override fun createBinding(inflater: LayoutInflater): FragmentQrCodeBinding {
        // Injection and argument decoding run before the view exists, so initViews and the
        // GenerateQrCode event see the decoded type.
        getComponent().inject(this)
        val type: String? = arguments?.getString(QrCodeParams.QR_CODE_TYPE)
        if (type != null) {
            // The argument holds the enum serialized by Gson, in the form written by goToAgreement
            // and goToPolicy.
            qrCodeType = Gson().fromJson(type, QRCodeType::class.java)
        }
        return FragmentQrCodeBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Collection is launched before the generate request is sent.
        observeEvents()
        viewModel.handleEvent(QrCodeEvent.GenerateQrCode(qrCodeType))

        binding.qrCodePolicy.bind(
            ::goToAgreement,
            ::goToPolicy,
        )

        with(binding) {
            // The back button is selected first, and the key handlers move this selection to or
            // from the policy items.
            qrCodeBackBtn.isSelected = true
            qrCodeAppVersion.text = "v3.1.6"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Select pops the screen when the back button is selected. Otherwise it passes the press to
     * the policy view if one of its items is selected.
     */
    override fun onKeySelectClicked() = with(binding) {
        when {
            qrCodeBackBtn.isSelected -> goBack()
            qrCodePolicy.isSelectedView() -> qrCodePolicy.onSelectClick()
        }
    }

    /**
     * Down walks back button, then first item, then second item, and it stops at the second. When
     * the policy view is hidden, the selection stays on the back button.
     */
    override fun onKeyDownClicked() = with(binding) {
        if (qrCodePolicy.isSecondItemSelected()) return@with

        when {

            qrCodePolicy.isFirstItemSelected() -> {
                qrCodePolicy.unselectAll()
                qrCodePolicy.setSecondSelected()
            }

            qrCodeBackBtn.isSelected && qrCodePolicy.visibility == View.VISIBLE -> {
                qrCodePolicy.setFirstSelected()
                qrCodeBackBtn.isSelected = false
            }
        }
    }

    /**
     * Up walks the same chain in reverse and stops at the back button.
     */
    override fun onKeyUpClicked() = with(binding) {
        if (qrCodeBackBtn.isSelected) return@with

        when {
            qrCodePolicy.isFirstItemSelected() -> {
                qrCodeBackBtn.isSelected = true
                qrCodePolicy.unselectAll()
            }

            qrCodePolicy.isSecondItemSelected() -> {
                qrCodePolicy.unselectAll()
                qrCodePolicy.setFirstSelected()
            }
        }
    }

    /**
     * Right makes the same moves as Down, with the second item as its end.
     */
    override fun onKeyRightClicked() = with(binding) {
        when {
            qrCodeBackBtn.isSelected && qrCodePolicy.visibility == View.VISIBLE -> {
                qrCodeBackBtn.isSelected = false
                qrCodePolicy.setFirstSelected()
            }
            qrCodePolicy.isFirstItemSelected() -> {
                qrCodePolicy.unselectAll()
                qrCodePolicy.setSecondSelected()
            }
            qrCodePolicy.isSecondItemSelected() -> {}
        }
    }

    /**
     * Left makes the same moves as Up.
     */
    override fun onKeyLeftClicked() = with(binding) {
        if (qrCodeBackBtn.isSelected) return@with

        when {
            qrCodePolicy.isFirstItemSelected() -> {
                qrCodeBackBtn.isSelected = true
                qrCodePolicy.unselectAll()
            }

            qrCodePolicy.isSecondItemSelected() -> {
                qrCodePolicy.unselectAll()
                qrCodePolicy.setFirstSelected()
            }
        }
    }

    override fun onKeyBackClicked() {
        goBack()
    }

    private fun observeEvents() {
        // This scope belongs to the view lifecycle, so collection ends when the view is destroyed
        // and binding is not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveEvent.collect {
                handleEvent(it)
            }
        }
    }

    private fun handleEvent(event: QrCodeEvent) {
        when (event) {
            is QrCodeEvent.QrCodeReady -> {
                setQrCode(event.bitmap)
            }
            else -> {}
        }
    }

    /**
     * A null bitmap hides the whole container rather than keeping the placeholder or an earlier
     * image.
     */
    private fun setQrCode(bitmap: Bitmap?) {
        bitmap?.let {
            binding.qrCodeContent.setImageBitmap(it)
        }
        with(binding) {
            qrCodeContentContainer.visibility = if (bitmap != null) View.VISIBLE else View.GONE
        }

    }

    private fun initViews() {
        with(binding) {
            // Both when expressions must cover every QRCodeType, so a new type needs a title and a
            // description string here.
            qrCodeHeader.text = requireContext().resources.getString(
                when (qrCodeType) {
                    QRCodeType.FAQ -> R.string.qr_code_tv_faq_title
                    QRCodeType.SUPPORT -> R.string.qr_code_tv_support_title
                    QRCodeType.CHANGE_PAYMENT_TYPE -> R.string.qr_code_tv_change_payment_type_title
                    QRCodeType.CHANGE_PASSWORD -> R.string.qr_code_tv_change_password_title
                    QRCodeType.USER_AGREEMENT -> R.string.qr_code_tv_user_agreement_title
                    QRCodeType.PRIVACY_POLICY -> R.string.qr_code_tv_privacy_policy_title
                }
            )

            qrCodeDescription.text = requireContext().resources.getString(
                when (qrCodeType) {
                    QRCodeType.FAQ -> R.string.qr_code_tv_faq_description
                    QRCodeType.SUPPORT -> R.string.qr_code_tv_support_description
                    QRCodeType.CHANGE_PAYMENT_TYPE -> R.string.qr_code_tv_change_payment_type_description
                    QRCodeType.CHANGE_PASSWORD -> R.string.qr_code_tv_change_password_description
                    QRCodeType.USER_AGREEMENT -> R.string.qr_code_tv_user_agreement_description
                    QRCodeType.PRIVACY_POLICY -> R.string.qr_code_tv_privacy_policy_description
                }
            )
            // The agreement and policy screens hide the links, so they cannot reopen themselves.
            // On those screens the key handlers leave the selection on the back button.
            qrCodePolicy.visibility = if (qrCodeType == QRCodeType.PRIVACY_POLICY
                || qrCodeType == QRCodeType.USER_AGREEMENT
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    }

    private fun getComponent(): ApplicationComponent =
        (requireActivity().applicationContext as App).appComponent

    /**
     * Uses the same action to open a new instance of this fragment, passing the type as JSON under
     * QR_CODE_TYPE.
     */
    private fun goToAgreement() {
        val bundle = Bundle().apply {
            putString(QrCodeParams.QR_CODE_TYPE, Gson().toJson(QRCodeType.USER_AGREEMENT))
        }
        findNavController().navigate(AppR.id.action_qr_to_qr, bundle)
    }

    private fun goToPolicy() {
        val bundle = Bundle().apply {
            putString(QrCodeParams.QR_CODE_TYPE, Gson().toJson(QRCodeType.PRIVACY_POLICY))
        }
        findNavController().navigate(AppR.id.action_qr_to_qr, bundle)
    }

    private fun goBack() {
        // Pops one entry, so an agreement or policy screen returns to the QR screen that opened
        // it.
        findNavController().popBackStack()
    }

}

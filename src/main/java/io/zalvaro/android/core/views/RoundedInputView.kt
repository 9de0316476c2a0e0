/*
 * A rounded text field wrapping EditTextWithBackPressedEvent that works as plain text, email or
 * password input, with show/hide buttons for passwords and a selection highlight. The constructor
 * reads the hint, type and hide-cursor attributes, then initViews applies them and installs every
 * listener once. bind only swaps the lambdas those listeners call, so it can run at any time, and
 * events before it reach no-op defaults. passwordVisibility is shared by the toggle buttons and
 * the text watcher, which uses it to choose the button to show or hide as the text empties and
 * fills. Selection of the whole view and of the password container are tracked separately.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.view.isVisible
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewRoundedInputBinding

class RoundedInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ViewRoundedInputBinding

    private var hint: String = ""
    private var type = RoundedInputViewType.TEXT
    /**
     * The no-op defaults let the listeners fire before bind without any effect.
     */
    private var onTextChanged = { text: String -> }
    private var onFocusChanged = { isFocused: Boolean -> }
    private var onDoneClicked = {  }
    private var onBackPressed: () -> Unit = {  }
    private var onSelectPressed: () -> Unit = {  }

    /**
     * Starts HIDDEN to match the PasswordTransformationMethod that setType installs for PASSWORD.
     */
    private var passwordVisibility = RoundedInputViewTypePassword.HIDDEN
    private var hideCursor = false

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.view_rounded_input, this, false)
        addView(v)
        binding = ViewRoundedInputBinding.bind(v)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedInputView, 0, 0)

        try {
            hint = typedArray.getString(R.styleable.RoundedInputView_rounded_input_hint) ?: ""
            // Missing or unknown values fall back to TEXT; for example, 7 matches no entry, so
            // findByType returns TEXT.
            val typeId = typedArray.getInt(R.styleable.RoundedInputView_rounded_input_type, RoundedInputViewType.TEXT.type)
            type = RoundedInputViewType.findByType(typeId)
            hideCursor = typedArray.getBoolean(R.styleable.RoundedInputView_rounded_input_hide_cursor, false)
        } finally {
            typedArray.recycle()
        }

        initViews()
    }

    /**
     * Only the fields change; the listeners read them on each event, so a later bind takes effect
     * without registering the listeners again.
     */
    fun bind(onTextChanged: (String) -> Unit, onFocusChanged: (Boolean) -> Unit = {}, onDoneClicked: () -> Unit = {}, onBackPressed: () -> Unit = {}, onSelectPressed: () -> Unit = {}) {
        this.onTextChanged = onTextChanged
        this.onFocusChanged = onFocusChanged
        this.onDoneClicked = onDoneClicked
        this.onBackPressed = onBackPressed
        this.onSelectPressed = onSelectPressed
    }

    val input: EditTextWithBackPressedEvent
        get() = binding.roundedInputEt

    /**
     * Shows the message as the field's error; hideError removes it.
     */
    fun showError(errorText: String) {
        binding.roundedInputEt.error = errorText
    }

    fun hideError() {
        binding.roundedInputEt.error = null
    }

    fun setInputLocked(locked: Boolean) {
        binding.roundedInputEt.setInputLocked(locked)
    }

    val isPasswordVisibilityContainerSelected: Boolean get() {
        return binding.roundedInputPasswordContainer.isSelected
    }

    /**
     * True only for PASSWORD with non-empty text, the same condition under which a show/hide
     * button can be visible.
     */
    fun isNeedShowPasswordVisibilityContainer(): Boolean {
        return type == RoundedInputViewType.PASSWORD && binding.roundedInputEt.text.toString().isNotEmpty()
    }

    /**
     * Clearing the view's own selection first matters, because setSelected(false) also deselects
     * the container.
     */
    fun selectPasswordVisibilityContainer() {
        this.isSelected = false
        binding.roundedInputPasswordContainer.isSelected = true
    }

    fun unselectPasswordVisibilityContainer() {
        binding.roundedInputPasswordContainer.isSelected = false
    }

    /**
     * The click toggles masking through the listeners in setupPasswordVisibilityViews; with empty
     * text neither button is visible and nothing happens.
     */
    fun invokeClickOnPasswordVisibilityContainer() {
        if (binding.roundedInputPasswordShowBtn.isVisible) {
            binding.roundedInputPasswordShowBtn.performClick()
        } else if (binding.roundedInputPasswordHideBtn.isVisible) {
            binding.roundedInputPasswordHideBtn.performClick()
        }
    }

    /**
     * Also clears focus and resets the container, and the EditText is focusable only while the
     * view is selected.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.root.setBackgroundResource(if (isSelected) R.drawable.rounded_input_selected else R.drawable.rounded_input)
        binding.roundedInputPasswordContainer.isSelected = false
        binding.roundedInputEt.clearFocus()
        binding.roundedInputEt.isFocusable = selected
    }

    private fun initViews() {
        setHint(hint)
        setType(type)
        setupPasswordVisibilityViews(type)
        setupTextChangeListener()
        setFocusChangeListener()
        binding.roundedInputEt.isCursorVisible = !hideCursor
    }

    private fun setHint(hint: String) {
        binding.roundedInputEt.hint = hint
    }

    /**
     * transformationMethod is assigned after inputType, so this explicit choice is the one that
     * takes effect.
     */
    private fun setType(type: RoundedInputViewType) {
        binding.roundedInputEt.inputType = when (type) {
            RoundedInputViewType.TEXT -> InputType.TYPE_CLASS_TEXT
            RoundedInputViewType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            // Password uses the password input variation; the masking comes from the
            // transformation method below.
            RoundedInputViewType.PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        binding.roundedInputEt.transformationMethod = when (type) {
            RoundedInputViewType.TEXT -> null
            RoundedInputViewType.EMAIL -> null
            RoundedInputViewType.PASSWORD -> PasswordTransformationMethod()
        }
    }

    private fun setupPasswordVisibilityViews(type: RoundedInputViewType) {
        // The show button depends on the text present at setup time; the hide button starts
        // hidden, consistent with the HIDDEN state.
        binding.roundedInputPasswordContainer.isVisible = type == RoundedInputViewType.PASSWORD
        binding.roundedInputPasswordShowBtn.isVisible = binding.roundedInputEt.text.toString().isNotEmpty()
        binding.roundedInputPasswordHideBtn.isVisible = false

        binding.roundedInputPasswordShowBtn.setOnClickListener {
            binding.roundedInputPasswordShowBtn.isVisible = false
            binding.roundedInputPasswordHideBtn.isVisible = true
            passwordVisibility = RoundedInputViewTypePassword.SHOWED
            // A null transformation shows plain characters; the setSelection call puts the cursor
            // back at the end of the text.
            binding.roundedInputEt.transformationMethod = null
            binding.roundedInputEt.setSelection(binding.roundedInputEt.text.toString().length)
        }

        binding.roundedInputPasswordHideBtn.setOnClickListener {
            binding.roundedInputPasswordShowBtn.isVisible = true
            binding.roundedInputPasswordHideBtn.isVisible = false
            passwordVisibility = RoundedInputViewTypePassword.HIDDEN
            binding.roundedInputEt.transformationMethod = PasswordTransformationMethod()
            binding.roundedInputEt.setSelection(binding.roundedInputEt.text.toString().length)
        }
    }

    private fun setupTextChangeListener() {
        binding.roundedInputEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The callback fires for every edit, whatever the type.
            override fun afterTextChanged(s: Editable?) {
                val value = s.toString()
                onTextChanged.invoke(s.toString())

                if (type != RoundedInputViewType.PASSWORD) return

                // Only the button for the current state is toggled. For example, in SHOWED,
                // clearing the text hides the hide button while the show button stays hidden, so
                // both vanish; typing "a" brings the hide button back.
                when (passwordVisibility) {
                    RoundedInputViewTypePassword.HIDDEN -> binding.roundedInputPasswordShowBtn
                    RoundedInputViewTypePassword.SHOWED -> binding.roundedInputPasswordHideBtn
                }.isVisible = value.isNotEmpty()
            }
        })

        binding.roundedInputEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onDoneClicked.invoke()
            }

            // Returning false leaves the action unconsumed, so the default IME handling still runs
            // after onDoneClicked.
            return@setOnEditorActionListener false
        }

        // Goes through the fields rather than captured lambdas, so replacements made by bind
        // apply.
        binding.roundedInputEt.setOnBackPressListener(object : EditTextWithBackPressedEventListener {
            override fun onBackPressed() {
                this@RoundedInputView.onBackPressed.invoke()
            }

            override fun onSelectPressed() {
                this@RoundedInputView.onSelectPressed.invoke()
            }

        })
    }

    private fun setFocusChangeListener() {
        // Reports both gaining and losing focus, including the clearFocus call made in
        // setSelected.
        binding.roundedInputEt.setOnFocusChangeListener { _, hasFocus ->
            onFocusChanged.invoke(hasFocus)
        }
    }
}

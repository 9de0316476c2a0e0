/*
 * Shows a six-cell code entry built on one input field. Every edit of the field is copied
 * character by character into the six cells. After each copy, one of the two callbacks set through
 * bind runs: actionDone with the full input text when the sixth cell is filled, actionNotDone
 * otherwise. A paste control appears on a long press of the view or the field when
 * clipboardHasSixDigits returns true. It writes the first clipboard item into the field, so pasted
 * codes take the same text-watcher path as typed ones.
 */
package io.zalvaro.android.core.views

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import io.zalvaro.android.core.R
import io.zalvaro.android.core.databinding.ViewRegistrationEnterCodeBinding
import io.zalvaro.android.core.utils.clipboardHasSixDigits
import io.zalvaro.android.core.utils.hideKeyboard
import io.zalvaro.android.core.utils.invisible
import io.zalvaro.android.core.utils.visible

class RegistrationEnterCodeView : LinearLayout {

    private val binding: ViewRegistrationEnterCodeBinding
    /**
     * Both callbacks default to no-ops, so edits made before bind is called update the cells but
     * are reported nowhere.
     */
    private var actionDone: (token: String) -> Unit = { }
    private var actionNotDone: () -> Unit = { }
    /**
     * Holds the six cells in display order; setTextToViews maps input index i to the cell at index
     * i, and numberViews.last() is the cell that decides completion.
     */
    private val numberViews = ArrayList<AppCompatTextView>()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        // Inflated with attachToRoot false and then added explicitly, so the binding is built from
        // the inflated root rather than from this layout.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_registration_enter_code, this, false)
        addView(view)

        binding = ViewRegistrationEnterCodeBinding.bind(view)

        // The cell list must be filled before initViews, because the text watcher registered there
        // calls setTextToViews, which iterates it.
        numberViews.clear()
        numberViews.add(binding.recv1)
        numberViews.add(binding.recv2)
        numberViews.add(binding.recv3)
        numberViews.add(binding.recv4)
        numberViews.add(binding.recv5)
        numberViews.add(binding.recv6)

        initViews()
    }

    /**
     * Replaces both callbacks; only edits after this call reach the new ones.
     */
    fun bind(actionDone: (token: String) -> Unit, actionNotDone: () -> Unit) {
        this.actionDone = actionDone
        this.actionNotDone = actionNotDone
    }

    fun showPasteView() {
        binding.recvError.invisible()
        binding.recvPasteCode.visible()
    }

    /**
     * Red backgrounds stay until the next text change, since setTextToViews resets every cell to
     * the white background.
     */
    fun showError() {
        binding.recvError.visible()
        binding.recvPasteCode.invisible()

        numberViews.forEach { view ->
            view.setBackgroundResource(R.drawable.background_registration_code_item_red)
        }
    }

    fun hideError() {
        binding.recvError.invisible()
    }

    fun show() {
        this.visibility = VISIBLE
    }

    fun hide() {
        this.visibility = GONE
    }

    private fun initViews() {
        binding.recvInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                // Any edit hides the error text but leaves the paste control as it was.
                override fun afterTextChanged(s: Editable?) {
                    binding.recvError.invisible()
                    setTextToViews(s.toString())
                }

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            },
        )

        binding.recvPasteCode.setOnClickListener {
            val clipboard: ClipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            // Without a primary clip the click does nothing and the paste control stays visible.
            val abc = clipboard.primaryClip ?: return@setOnClickListener

            // Paste only when the clipboard holds at least one item
            if (abc.itemCount >= 1) {
                val item: ClipData.Item = abc.getItemAt(0)
                // Setting the text triggers afterTextChanged, so a pasted code fills the cells and
                // fires a callback just like typing.
                binding.recvInput.setText(item.text)
                binding.recvPasteCode.invisible()
                context.hideKeyboard(binding.recvInput)
            }
        }

        // Tapping anywhere on the view moves focus to the input field, which is what actually
        // receives keystrokes.
        setOnClickListener { binding.recvInput.requestFocus() }

        val recvInput = binding.recvInput
        recvInput.isClickable = true
        recvInput.isLongClickable = true
        recvInput.isFocusable = true
        recvInput.isFocusableInTouchMode = true

        // Returning true consumes the long press whether or not the paste control is shown, so the
        // field's default long-press handling, such as text selection, is skipped.
        recvInput.setOnLongClickListener {
            when {
                clipboardHasSixDigits(it.context) -> showPasteView()
            }
            true
        }
        recvInput.setOnFocusChangeListener { v, hasFocus ->
            when {
                // Places the cursor after the last character on focus, so new input appends
                // instead of landing mid-code; an empty field gives position 0.
                hasFocus -> recvInput.setSelection(recvInput.text?.length ?: 0)
            }
        }

        setOnLongClickListener {
            when {
                clipboardHasSixDigits(it.context) -> showPasteView()
            }
            true
        }
    }

    /**
     * Characters beyond the sixth are not shown, and cells past the end of the input get a single
     * space.
     */
    private fun setTextToViews(numbers: String) {
        val symbols = numbers.toCharArray()

        numberViews.forEachIndexed { index, view ->
            view.setBackgroundResource(R.drawable.background_registration_code_item_white)

            if (symbols.size > index) {
                view.text = symbols[index].toString()
            } else {
                view.text = " "
            }
        }

        when {
            // Completion is judged only by the sixth cell. With input "12345" it holds " " and
            // actionNotDone runs; with "123456" actionDone receives "123456". A longer input
            // passes its whole text, and a space as the sixth character counts as not done.
            numberViews.last().text != " " -> {
                actionDone(binding.recvInput.text.toString())
            }
            else -> {
                actionNotDone()
            }
        }
    }
}

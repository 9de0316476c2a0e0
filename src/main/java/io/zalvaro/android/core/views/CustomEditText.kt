/*
 * Edit text whose input connection handles a one-character backward delete itself, editing the
 * view's editable text directly. Every other delete request goes to the connection built by the
 * superclass.
 */
package io.zalvaro.android.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText
import timber.log.Timber

class CustomEditText : AppCompatEditText {

    /**
     * Only the XML constructor exists, so the view can only be made through layout inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val connection = super.onCreateInputConnection(outAttrs)
        // The wrapper forwards every call to the superclass connection, is mutable (true) and
        // overrides only deleteSurroundingText.
        return object : InputConnectionWrapper(connection, true) {
            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                Timber.d("Delete detected")
                // A single backspace removes the selection, or else the character before the cursor
                if (beforeLength == 1 && afterLength == 0) {
                    val text: String = text.toString()
                    // Selection ends may be reversed, for example 5..2 when the selection was
                    // dragged backwards, so they are sorted into start ≤ end.
                    val start = minOf(selectionStart, selectionEnd)
                    val end = maxOf(selectionStart, selectionEnd)
                    // end > 0 skips a cursor at offset 0 and the -1 offsets that mean no
                    // selection.
                    if (text.isNotEmpty() && end > 0) {
                        // With the cursor at 4 (start == end) this deletes 3..4; with a selection
                        // sorted to 2..5 it deletes 2..5.
                        editableText.delete(if (start == end) end - 1 else maxOf(start, 0), end)
                    }
                    // Returns true even when nothing was deleted, so the request counts as handled
                    // and is never passed on.
                    return true
                }
                return super.deleteSurroundingText(beforeLength, afterLength)
            }
        }
    }
}

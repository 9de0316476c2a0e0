/*
 * An edit text that reports Back and D-pad center key releases to a listener, depending on whether
 * the soft keyboard shows. onKeyPreIme sees keys before the input method, checks keyboard
 * visibility through root window insets, and always falls through to default handling. The
 * listener must be set first, since it is called without a null check.
 */
package io.zalvaro.android.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Objects;

public class EditTextWithBackPressedEvent extends AppCompatEditText {

    private EditTextWithBackPressedEventListener onBackPressListener;

    public EditTextWithBackPressedEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressListener(EditTextWithBackPressedEventListener onBackPressListener) {
        this.onBackPressListener = onBackPressListener;
    }

    /**
     * A locked field keeps its text but takes no input, e.g. while that text is being sent.
     */
    public void setInputLocked(boolean locked) {
        setEnabled(!locked);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Acting only on key release makes one press fire the listener once rather than on both
        // down and up.
        if(event.getAction() != KeyEvent.ACTION_UP)
            return super.onKeyPreIme(keyCode, event);


        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Default handling still runs after onBackPressed.
            if (isKeyboardVisible()) {
                onBackPressListener.onBackPressed();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (!isKeyboardVisible()) {
                onBackPressListener.onSelectPressed();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private boolean isKeyboardVisible() {
        WindowInsetsCompat insets =  ViewCompat.getRootWindowInsets(this.getRootView() );
        // requireNonNull throws when the root view has no insets, such as before it is attached to
        // a window.
        return Objects.requireNonNull(insets).isVisible(WindowInsetsCompat.Type.ime());
    }
}

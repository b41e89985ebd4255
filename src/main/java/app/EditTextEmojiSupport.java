/*
 * Links an EditText to emoji handling kept in an EmojiHelper's impl. The enabled flag is read from
 * the emojiCompatEnabled style attribute. Key listeners and input connections are passed through
 * the impl's wrappers, except number key listeners and null connections, which come back
 * unchanged.
 */
package app;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

class EditTextEmojiSupport {
    private final EditText editText;
    private final EmojiHelper emojiHelper;

    EditTextEmojiSupport(EditText editText) {
        this.editText = editText;
        this.emojiHelper = new EmojiHelper(editText);
    }

    void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        boolean initialValue = true;
        // Reads from the AppCompatTextView styleable with the given default style attribute; if
        // the attribute is absent, the flag stays true.
        TypedArray a = this.editText.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                initialValue = a.getBoolean(R.styleable.AppCompatTextView_emojiCompatEnabled, true);
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even when reading it throws.
            a.recycle();
        }
        // Runs after recycling and always applies a value, so a missing attribute still enables
        // emoji support.
        setEnabled(initialValue);
    }

    boolean isEnabled() {
        return this.emojiHelper.impl.isEnabled();
    }

    void setEnabled(boolean enabled) {
        this.emojiHelper.impl.setEnabled(enabled);
    }

    KeyListener wrapKeyListener(KeyListener keyListener) {
        return shouldWrapKeyListener(keyListener) ? this.emojiHelper.impl.wrapKeyListener(keyListener) : keyListener;
    }

    // Number key listeners are left unwrapped.
    boolean shouldWrapKeyListener(KeyListener keyListener) {
        return !(keyListener instanceof NumberKeyListener);
    }

    InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        if (inputConnection == null) {
            return null;
        }
        return this.emojiHelper.impl.wrapInputConnection(inputConnection, editorInfo);
    }
}

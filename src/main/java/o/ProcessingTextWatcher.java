/*
 * Watches an EditText and hands each inserted range of text to the shared TextProcessor. At load
 * state 1 the range is processed at once. At states 0 and 3 a callback is registered instead, and
 * when the processor is ready that callback processes the whole text and puts the selection back.
 * The callback holds the EditText weakly and is created once per watcher.
 */
package o;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class ProcessingTextWatcher implements TextWatcher {
    TextProcessor.ReadyCallback callback;
    private int spanFlags;
    private int spanOffset;
    final EditText editText;
    private final boolean alwaysEnabled;
    boolean enabled;

    ProcessingTextWatcher(EditText text, boolean alwaysEnabled) {
        super();
        // Passed unchanged to processRange together with spanOffset; this class never changes
        // either of them after construction.
        this.spanFlags = 0x7FFFFFFF;
        this.spanOffset = 0;
        this.editText = text;
        this.alwaysEnabled = alwaysEnabled;
        this.enabled = true;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Works only outside edit mode and while enabled, when alwaysEnabled is set or the
        // processor is configured, when the change does not shrink the text (before <= count), and
        // only for Spannable text.
        if (!this.editText.isInEditMode() && this.enabled
                && (this.alwaysEnabled || TextProcessor.isConfigured()) && before <= count
                && sequence instanceof Spannable) {
            int loadState = TextProcessor.getInstance().getLoadState();
            if (loadState != 0) {
                if (loadState == 1) {
                    Spannable spannable = (Spannable) sequence;
                    TextProcessor.getInstance().processRange(spannable, start, start + count, this.spanFlags, this.spanOffset);
                    return;
                }
                // Any state other than 0, 1 or 3 skips both processing and registration.
                if (loadState != 3) {
                    return;
                }
            }

            TextProcessor processor = TextProcessor.getInstance();
            if (this.callback == null) {
                // The callback is created once and reused, so later changes made before the
                // processor is ready register the same object.
                this.callback = new EditTextCallback(this.editText);
            }

            processor.registerCallback(this.callback);
        }
    }

    static void refreshSelection(EditText text, int loadState) {
        // Does nothing unless the state is 1 and the view is non-null and attached; the callback's
        // weak reference can yield null.
        if (loadState == 1 && text != null && text.isAttachedToWindow()) {
            Editable editable = text.getEditableText();
            int selectionStart = Selection.getSelectionStart(editable);
            // The selection is captured before processAll and applied again afterwards through
            // SelectionHelper.
            int selectionEnd = Selection.getSelectionEnd(editable);
            TextProcessor.getInstance().processAll(editable);
            SelectionHelper.setSelectionSafe(editable, selectionStart, selectionEnd);
        }
    }

    /**
     * Keeps the EditText only through a WeakReference, so a pending registration does not keep the
     * view reachable.
     */
    static final class EditTextCallback extends TextProcessor.ReadyCallback {
        private final Reference<EditText> editTextRef;

        EditTextCallback(EditText text) {
            super();
            this.editTextRef = new WeakReference<>(text);
        }

        @Override
        public final void onReady() {
            super.onReady();
            ProcessingTextWatcher.refreshSelection(this.editTextRef.get(), 1);
        }
    }
}

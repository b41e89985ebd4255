/*
 * Installed as an input filter on one TextView, it passes edited text through the shared
 * TextProcessor when the processor's load state allows. In state 1, text is processed immediately.
 * In states 0 and 3, the filter registers a callback instead. When that callback fires, it
 * reprocesses the whole text, but only if this filter is still installed and the view is attached
 * to a window. It then restores the selection. The callback holds the view and the filter through
 * weak references.
 */
package o;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class TextViewFilter implements InputFilter {
    private TextProcessor.InitCallback initCallback;
    private final TextView textView;

    TextViewFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Layout previews skip processing and keep the input as typed.
        if (this.textView.isInEditMode()) {
            return source;
        }
        int loadState = TextProcessor.getInstance().getLoadState();
        if (loadState != 0) {
            if (loadState == 1) {
                // Skips the case where the view's own current text is being placed into an empty
                // destination. Other non-null input is trimmed to start..end and processed whole.
                if (!(dend == 0 && dstart == 0 && dest.length() == 0 && source == this.textView.getText()) && source != null) {
                    if (!(start == 0 && end == source.length())) {
                        source = source.subSequence(start, end);
                    }
                    source = TextProcessor.getInstance().processRange(source, 0, source.length());
                }
                return source;
            } else if (loadState != 3) {
                return source;
            }
        }
        TextProcessor processor = TextProcessor.getInstance();
        // One callback is created per filter and reused on every later registration.
        if (this.initCallback == null) {
            this.initCallback = new SelectionWatcher(this.textView, this);
        }
        processor.registerInitCallback(this.initCallback);
        return source;
    }

    /**
     * A negative bound cannot be used as a range. With start -1 and end 5, the cursor moves to 5.
     * When both are negative, the selection is left unchanged.
     */
    static void setSelectionSafe(Spannable spannable, int start, int end) {
        if (start < 0 || end < 0) {
            if (start >= 0) {
                Selection.setSelection(spannable, start);
            } else if (end >= 0) {
                Selection.setSelection(spannable, end);
            }
        } else {
            Selection.setSelection(spannable, start, end);
        }
    }

    static final class SelectionWatcher extends TextProcessor.InitCallback {
        private final Reference<TextView> viewRef;
        private final Reference<TextViewFilter> filterRef;

        SelectionWatcher(TextView textView, TextViewFilter textViewFilter) {
            this.viewRef = new WeakReference<>(textView);
            this.filterRef = new WeakReference<>(textViewFilter);
        }

        @Override
        public final void onInitialized() {
            super.onInitialized();
            TextView textView = this.viewRef.get();
            TextViewFilter textViewFilter = this.filterRef.get();
            // Does nothing if the GC has already cleared either the view or the filter.
            if (textViewFilter != null && textView != null) {
                InputFilter[] filters = textView.getFilters();
                if (filters != null) {
                    boolean found = false;
                    int index = 0;
                    while (true) {
                        if (index >= filters.length) {
                            break;
                        } else if (filters[index] == textViewFilter) {
                            found = true;
                            break;
                        } else {
                            index++;
                        }
                    }
                    if (found) {
                        if (!textView.isAttachedToWindow()) {
                            return;
                        }
                        CharSequence text = textView.getText();
                        CharSequence processed = TextProcessor.getInstance().process(text);
                        // A different object back from process means something changed. The
                        // selection is read from the processed text before setText and reapplied
                        // afterward.
                        if (text != processed) {
                            int selectionStart = Selection.getSelectionStart(processed);
                            int selectionEnd = Selection.getSelectionEnd(processed);
                            textView.setText(processed);
                            if (processed instanceof Spannable) {
                                TextViewFilter.setSelectionSafe((Spannable) processed, selectionStart, selectionEnd);
                            }
                        }
                    }
                }
            }
        }
    }
}

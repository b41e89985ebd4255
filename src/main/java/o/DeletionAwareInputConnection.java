/*
 * Wraps a TextView's InputConnection so that each surrounding-text deletion is offered first to
 * EditingSupport, and reaches the wrapped connection only when that handler returns false.
 * Building the wrapper immediately passes the EditorInfo to the EditingSupport singleton, but only
 * when EditingSupport reports itself configured. DeletionHelper puts these static calls behind
 * instance methods, and the private constructor can take a different helper.
 */
package o;

import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

/**
 * An InputConnection that handles deletion by wrapping another InputConnection.
 */
final class DeletionAwareInputConnection extends InputConnectionWrapper {
    private final TextView textView;
    private final DeletionHelper helper;

    DeletionAwareInputConnection(TextView textView, InputConnection targetWrapping, EditorInfo editorInfo) {
        this(textView, targetWrapping, editorInfo, new DeletionHelper());
    }

    private DeletionAwareInputConnection(TextView textView, InputConnection targetWrapping, EditorInfo editorInfo, DeletionHelper helper) {
        // Passing false to InputConnectionWrapper marks the target as fixed, so setTarget cannot
        // swap in another connection later.
        super(targetWrapping, false);
        this.textView = textView;
        this.helper = helper;
        // This runs inside the constructor, so the EditorInfo update happens before any caller
        // receives the connection.
        helper.startInput(editorInfo);
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // The || short-circuits, so the wrapped connection deletes only when the helper declines;
        // false selects char units rather than code points.
        return helper.handleDeletion(this, textView.getEditableText(), beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        // This is the same fallback as for char units, but passing true makes the helper count
        // both lengths in code points.
        return helper.handleDeletion(this, textView.getEditableText(), beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    public static class DeletionHelper {
        public boolean handleDeletion(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
            return EditingSupport.handleDeleteSurroundingText(inputConnection, editable, beforeLength, afterLength, inCodePoints);
        }

        public void startInput(EditorInfo editorInfo) {
            // getInstance is reached only after isConfigured returns true, so an unconfigured
            // setup skips the update entirely.
            if (EditingSupport.isConfigured()) {
                EditingSupport.getInstance().updateEditorInfo(editorInfo);
            }
        }
    }
}

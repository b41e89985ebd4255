/*
 * Routes paste menu actions and drag-and-drop onto views to ViewSupport.performReceiveContent.
 * Both handlePaste and handleDrop return false from API 31 on, leaving those events to the
 * platform. Otherwise each first requires the view to declare receive-content MIME types, then
 * wraps the clipboard or drag ClipData in a ReceivedContent. A drop also needs the hosting
 * Activity, found by findActivity, to request drag permissions before the clip is read.
 */
package o;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

final class ContentReceiver {

    static final class DropHandlers {
        static boolean handleDropOnText(DragEvent dragEvent, TextView textView, Activity activity) {
            activity.requestDragAndDropPermissions(dragEvent);
            // The offset under the drop point becomes the caret, so the received content is
            // inserted where it was dropped.
            int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
            // The batch edit groups the selection change with the insertion, and the finally block
            // closes it even if receiving throws.
            textView.beginBatchEdit();
            try {
                Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
                ViewSupport.performReceiveContent(textView, new ReceivedContent.Builder(dragEvent.getClipData(), 3).build());
                return true;
            } finally {
                textView.endBatchEdit();
            }
        }

        static boolean handleDropOnView(DragEvent dragEvent, View view, Activity activity) {
            activity.requestDragAndDropPermissions(dragEvent);
            ViewSupport.performReceiveContent(view, new ReceivedContent.Builder(dragEvent.getClipData(), 3).build());
            return true;
        }
    }

    static boolean handlePaste(TextView textView, int i) {
        if (Build.VERSION.SDK_INT >= 31) {
            return false;
        }
        int flags = 0;
        // Returns true once a paste or paste-as-plain-text id reaches a view with MIME types, even
        // when the clipboard is missing or empty; any other id returns false.
        if (ViewSupport.getReceiveContentMimeTypes(textView) != null && (i == android.R.id.paste || i == android.R.id.pasteAsPlainText)) {
            ClipboardManager clipboardManager = (ClipboardManager) textView.getContext().getSystemService("clipboard");
            ClipData primaryClip = clipboardManager == null ? null : clipboardManager.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                if (i != android.R.id.paste) {
                    // Flags stay 0 for a plain paste and become 1 for paste as plain text.
                    flags = 1;
                }
                ViewSupport.performReceiveContent(textView, new ReceivedContent.Builder(primaryClip, 1).setFlags(flags).build());
            }
            return true;
        }
        return false;
    }

    static boolean handleDrop(View view, DragEvent dragEvent) {
        // Drags that carry local state are left to default handling, as are views that declare no
        // MIME types.
        if (Build.VERSION.SDK_INT >= 31 || dragEvent.getLocalState() != null || ViewSupport.getReceiveContentMimeTypes(view) == null) {
            return false;
        }
        Activity findActivity = findActivity(view);
        if (findActivity == null) {
            Log.i("ReceiveContent", "Can't handle drop: no activity: view=" + view);
            return false;
        } else if (dragEvent.getAction() == 1) {
            return !(view instanceof TextView);
        } else if (dragEvent.getAction() == 3) {
            // Action 3 is ACTION_DROP; a TextView gets caret placement first, and other views
            // receive the clip directly.
            return view instanceof TextView ? DropHandlers.handleDropOnText(dragEvent, (TextView) view, findActivity) : DropHandlers.handleDropOnView(dragEvent, view, findActivity);
        } else {
            return false;
        }
    }

    static Activity findActivity(View view) {
        Context context = view.getContext();
        // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
        // wrapper; it returns null if no Activity is found.
        while (!(context instanceof Activity) && (context instanceof ContextWrapper)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }
}

/*
 * Holds an alert dialog's state: button texts, icons and click messages, title, message, list
 * views and the layout ids read from the theme. setButton wraps each button listener in a Message
 * aimed at a ButtonHandler. The shared buttonClickListener sends a copy of the matching message
 * and then posts a message that dismisses the dialog, so the listener runs before the dialog
 * closes. resolvePanel picks between a custom panel and a default panel, and canTextInput searches
 * a view tree for a text editor. The nested AlertParams, adapters and RecycleListView carry
 * builder values and list behaviour.
 */
package o;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.R;

import java.lang.ref.WeakReference;

public final class AlertController {
    androidx.core.widget.NestedScrollView customPanel;
    Button buttonNegative;
    CharSequence buttonNegativeText;
    Message buttonNegativeMessage;
    Drawable buttonNegativeIcon;

    Button buttonPositive;
    CharSequence buttonPositiveText;
    Message buttonPositiveMessage;
    Drawable buttonPositiveIcon;

    Button buttonNeutral;
    CharSequence buttonNeutralText;
    Message buttonNeutralMessage;
    Drawable buttonNeutralIcon;

    /**
     * The button icon size in pixels from the theme, or 0 when the attribute is absent.
     */
    final int buttonIconDimen;

    ListAdapter listAdapter;
    public ListView listView;
    final Context context;
    final androidx.appcompat.app.AppCompatDialog dialog;
    boolean forceInverseBackground = false;
    int selectedIndex = 0;
    int checkedItemIndex = -1;
    int viewCount = 0;
    /**
     * Finds the clicked button by identity. Message.obtain copies the stored message, so the
     * stored template is never sent itself and can be reused on later clicks. A button whose
     * listener was null has no message and only triggers the dismissal.
     */
    final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Message m = null;
            if (view == AlertController.this.buttonPositive && AlertController.this.buttonPositiveMessage != null) {
                m = Message.obtain(AlertController.this.buttonPositiveMessage);
            } else if (view == AlertController.this.buttonNegative && AlertController.this.buttonNegativeMessage != null) {
                m = Message.obtain(AlertController.this.buttonNegativeMessage);
            } else if (view == AlertController.this.buttonNeutral && AlertController.this.buttonNeutralMessage != null) {
                m = Message.obtain(AlertController.this.buttonNeutralMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }
            // what=1 with the dialog as obj is ButtonHandler's dismiss case. setButton builds its
            // messages on this same handler, so the queue delivers the button listener first and
            // the dismissal second.
            AlertController.this.handler.obtainMessage(1, AlertController.this.dialog).sendToTarget();
        }
    };
    int contentLayoutId;
    int viewSpacingLeft;
    int viewSpacingTop;
    int viewSpacingRight;
    TextView messageView;
    TextView summaryView;
    View customView;
    Handler handler;
    Drawable icon;
    int iconId;
    ImageView iconView;
    int alertDialogLayout;
    int buttonPanelSideLayout;
    int listLayout;
    int multiChoiceItemLayout;
    int singleChoiceItemLayout;
    int listItemLayout;
    boolean showTitle;
    CharSequence title;
    View titleView;
    final Window window;
    CharSequence message;

    /**
     * Layout ids come from the AlertDialog styleable, with alertDialogStyle as the default style
     * attribute. Any missing layout resolves to 0, and showTitle defaults to true.
     */
    public AlertController(Context context2, androidx.appcompat.app.AppCompatDialog dialogHost, Window window2) {
        this.context = context2;
        this.dialog = dialogHost;
        this.window = window2;
        this.handler = new ButtonHandler(dialogHost);
        TypedArray a = context2.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        this.alertDialogLayout = a.getResourceId(R.styleable.AlertDialog_android_layout, 0);
        this.buttonPanelSideLayout = a.getResourceId(R.styleable.AlertDialog_buttonPanelSideLayout, 0);
        this.listLayout = a.getResourceId(R.styleable.AlertDialog_listLayout, 0);
        this.multiChoiceItemLayout = a.getResourceId(R.styleable.AlertDialog_multiChoiceItemLayout, 0);
        this.singleChoiceItemLayout = a.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        this.listItemLayout = a.getResourceId(R.styleable.AlertDialog_listItemLayout, 0);
        this.showTitle = a.getBoolean(R.styleable.AlertDialog_showTitle, true);
        this.buttonIconDimen = a.getDimensionPixelSize(R.styleable.AlertDialog_buttonIconDimen, 0);
        // The TypedArray is recycled only after every attribute has been read. It must not be used
        // afterwards.
        a.recycle();
        dialogHost.supportRequestWindowFeature(1);
    }

    /**
     * Depth-first search that returns true at the first view reporting itself as a text editor.
     * Children are visited from last to first. For example, with a TextView followed by an
     * EditText, the EditText is checked first and the result is true. A leaf that is not a
     * ViewGroup and is not an editor gives false.
     */
    static boolean canTextInput(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }
        if (!(v instanceof ViewGroup)) {
            return false;
        }
        ViewGroup vg = (ViewGroup) v;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            if (canTextInput(vg.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * whichButton follows the DialogInterface button constants: -1 positive, -2 negative, -3
     * neutral. The listener becomes the message's obj, with whichButton as its what, which is
     * exactly the form ButtonHandler dispatches. A null listener stores a null message, so that
     * button only dismisses. Any other value throws IllegalArgumentException.
     */
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Drawable icon2) {
        Message msg;
        if (listener != null) {
            msg = this.handler.obtainMessage(whichButton, listener);
        } else {
            msg = null;
        }
        if (whichButton == -3) {
            this.buttonNeutralText = text;
            this.buttonNeutralMessage = msg;
            this.buttonNeutralIcon = icon2;
        } else if (whichButton == -2) {
            this.buttonNegativeText = text;
            this.buttonNegativeMessage = msg;
            this.buttonNegativeIcon = icon2;
        } else {
            switch (whichButton) {
                case -1:
                    this.buttonPositiveText = text;
                    this.buttonPositiveMessage = msg;
                    this.buttonPositiveIcon = icon2;
                    return;
                default:
                    throw new IllegalArgumentException("Button does not exist");
            }
        }
    }

    /**
     * With no custom panel, the default is used, and it is inflated first if it is still a
     * ViewStub. Otherwise the default is detached from its parent so only the custom panel stays
     * in the layout, and the custom panel is inflated if it is a stub. If both are null, the
     * result is null. A non-ViewGroup result fails the cast.
     */
    static ViewGroup resolvePanel(View customPanel2, View defaultPanel) {
        if (customPanel2 == null) {
            if (defaultPanel instanceof ViewStub) {
                defaultPanel = ((ViewStub) defaultPanel).inflate();
            }
            return (ViewGroup) defaultPanel;
        }
        if (defaultPanel != null) {
            ViewParent parent = defaultPanel.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(defaultPanel);
            }
        }
        if (customPanel2 instanceof ViewStub) {
            customPanel2 = ((ViewStub) customPanel2).inflate();
        }
        return (ViewGroup) customPanel2;
    }

    /**
     * Mutable holder for builder-supplied values. Dialogs start cancelable, checkedItem starts at
     * -1, and the inflater is fetched once from the context's layout inflater service.
     */
    public static class AlertParams {
        public ListAdapter adapter;
        public boolean cancelOnTouchOutside;
        public boolean cancelable;
        public final Context context;
        public int checkedItem = -1;
        public boolean[] checkedItems;
        public String checkedColumn;
        public boolean closeOnClick;
        public Cursor cursor;
        public View customView;
        public Drawable customIcon;
        public Drawable backgroundIcon;
        public AdapterView.OnItemSelectedListener onItemSelectedListener;
        public DialogInterface.OnClickListener itemClickListener;
        public String labelColumn;
        public Drawable icon;
        public int iconAttrId, titleResId, iconResId;
        public int iconId;
        public int viewLayoutResId;
        public final LayoutInflater inflater;
        public int listItemLayout = 0;
        public int listLayout = 0;
        public CharSequence message;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceItemListener;
        public CharSequence[] items;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;
        public CharSequence neutralButtonText;
        public OnPrepareListViewListener onPrepareListViewListener;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence positiveButtonText;
        public boolean recycleOnMeasure;
        public boolean isSingleChoice = false;
        public boolean showTitle = true;
        public CharSequence title;
        public Drawable titleIcon;
        public View footerView;

        public interface OnPrepareListViewListener {
        }

        public AlertParams(Context context2) {
            this.context = context2;
            this.cancelable = true;
            this.inflater = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * The dialog is held weakly, so a button listener may receive null if the dialog has already
     * been collected.
     */
    static final class ButtonHandler extends Handler {
        private WeakReference<DialogInterface> dialog;

        public ButtonHandler(DialogInterface dialog2) {
            this.dialog = new WeakReference<>(dialog2);
        }

        @Override
        public final void handleMessage(Message msg) {
            int i = msg.what;
            // what -1, -2 or -3 means obj is a DialogInterface.OnClickListener, which is called
            // with the dialog and the button id. what 1 means obj is the dialog to dismiss. Any
            // other what is ignored.
            if (!(i == -3 || i == -2 || i == -1)) {
                if (i == 1) {
                    ((DialogInterface) msg.obj).dismiss();
                    return;
                }
                return;
            }
            ((DialogInterface.OnClickListener) msg.obj).onClick(this.dialog.get(), msg.what);
        }
    }

    /**
     * Each id equals its position and ids are reported as stable, so a ListView can keep checked
     * states by id across data refreshes. Text goes into android.R.id.text1.
     */
    static final class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final boolean hasStableIds() {
            return true;
        }

        public CheckedItemAdapter(Context context, int resource, CharSequence[] objects) {
            super(context, resource, android.R.id.text1, objects);
        }
    }

    public static class RecycleListView extends ListView {
        private final int paddingBottomNoButtons;
        private final int paddingTopNoTitle;

        /**
         * When both a title and buttons are present, padding is left as laid out. Otherwise the
         * top is replaced when there is no title and the bottom when there are no buttons. For
         * example, hasTitle=true and hasButtons=false keeps the top and sets the bottom to
         * paddingBottomNoButtons.
         */
        public void setHasDecor(boolean hasTitle, boolean hasButtons) {
            if (!hasButtons || !hasTitle) {
                setPadding(getPaddingLeft(), hasTitle ? getPaddingTop() : this.paddingTopNoTitle, getPaddingRight(), hasButtons ? getPaddingBottom() : this.paddingBottomNoButtons);
            }
        }

        public RecycleListView(Context context) {
            this(context, null);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecycleListView);
            // Both paddings default to -1 when the attribute is not set in attrs or the theme.
            this.paddingBottomNoButtons = ta.getDimensionPixelOffset(R.styleable.RecycleListView_paddingBottomNoButtons, -1);
            this.paddingTopNoTitle = ta.getDimensionPixelOffset(R.styleable.RecycleListView_paddingTopNoTitle, -1);
            ta.recycle();
        }
    }
}

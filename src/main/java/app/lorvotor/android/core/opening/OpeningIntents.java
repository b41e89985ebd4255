package app.lorvotor.android.core.opening;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selbevia.origo.api.ble.OrigoOpenRequestedBy;

/**
 * The open request broadcast that widgets and the tile send: the package name plus
 * ".UNLOCK_EXTRA_OPEN_ACTION", kept inside the app, naming who asked and, if given, which reader.
 */
public final class OpeningIntents {

    public static final String INTENT_OPEN_ACTION = ".UNLOCK_EXTRA_OPEN_ACTION";
    public static final String EXTRA_OPEN_REQUESTED_BY = "KEY_EXTRA_OPEN_REQUESTED_BY";
    public static final String EXTRA_SPECIFIC_READER = "KEY_EXTRA_OPEN_SPECIFIC_READER";

    private OpeningIntents() {
    }

    public static Intent createOpenIntent(Context context, OrigoOpenRequestedBy openRequestedBy,
                                          String specificReaderRef) {
        Intent intent = new Intent(context.getPackageName() + INTENT_OPEN_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPEN_REQUESTED_BY, openRequestedBy.name());
        if (!TextUtils.isEmpty(specificReaderRef)) {
            intent.putExtra(EXTRA_SPECIFIC_READER, specificReaderRef);
        }
        return intent;
    }
}

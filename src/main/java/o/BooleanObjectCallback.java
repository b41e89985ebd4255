/*
 * Relays a status callback: each call packs the stored store, endpoint callback and content with
 * the status and progress into an argument array and hands it to a static dispatcher on
 * makeInternal.
 */
package o;

import com.selbevia.origo.wallet.listener.OrigoJalbeBexCallback;

final class BooleanObjectCallback implements setExpandedTitleMargin.registerServiceInfoCallback {

    private final OrigoJalbeBexCallback endPointCallback;
    private final makeInternal store;
    private final parseContent content;

    @Override
    public final void registerServiceInfoCallback(int status, onReaderAppeared progress,
                                        String message) {
        // Array order is store, endpoint callback, content, boxed status, progress; the status is
        // also passed again as the final argument.
        makeInternal.createTranslationAppearAnimator(new Object[]{ store, endPointCallback, content,
                Integer.valueOf(status), progress }, 2143642590, -2143642590,
                status);
    }

    public BooleanObjectCallback(makeInternal store, OrigoJalbeBexCallback callback,
                                 parseContent content) {
        this.store = store;
        this.endPointCallback = callback;
        this.content = content;
    }
}

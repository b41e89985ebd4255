/*
 * Declares operations over setEnableCreationStackTraces items and a NotificationItemModel.Title,
 * plus two writeBoolNoTag streams. The methods that take a Continuation follow Kotlin's
 * suspend-function calling convention and return Object so they can report suspension or a result.
 */
package o;

import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface hmacSha512Template
{
    void registerServiceInfoCallback(final int p0);
    
    Object Ed25519KeyFormat(final setEnableCreationStackTraces p0, final Continuation<? super Unit> p1);
    
    writeBoolNoTag<List<setEnableCreationStackTraces>> Ed25519KeyFormat();
    
    Object registerServiceInfoCallback(final NotificationItemModel.Title p0, final Continuation<? super Unit> p1);
    
    Object registerServiceInfoCallback(final Continuation<? super Unit> p0);
    
    writeBoolNoTag<Integer> createTranslationAppearAnimator();
    
    Object createTranslationAppearAnimator(final Continuation<? super Unit> p0);
}

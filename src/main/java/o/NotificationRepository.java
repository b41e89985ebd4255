/*
 * Kotlin suspend-style store: adding, clearing and retitling take a Continuation, while count and
 * items are exposed as writeBoolNoTag values; removeItem takes only an int.
 */
package o;

import com.assaabloy.lorvotor.android.data.model.notification.NotificationItemModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NotificationRepository {
    Object addItem(setEnableCreationStackTraces item, Continuation<? super Unit> continuation);

    Object clear(Continuation<? super Unit> continuation);

    writeBoolNoTag<Integer> getCount();

    writeBoolNoTag<List<setEnableCreationStackTraces>> getItems();

    Object removeItem(int i);

    Object updateTitle(NotificationItemModel.Title title, Continuation<? super Unit> continuation);
}

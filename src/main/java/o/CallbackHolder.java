/*
 * Holds one ServiceInfoCallback, an interface for obtaining ItemPool items from three ints and an
 * object and returning them.
 */
package o;

final class CallbackHolder
{
    final ServiceInfoCallback callback;

    CallbackHolder(ServiceInfoCallback serviceinfocallback)
    {
        callback = serviceinfocallback;
    }

    interface ServiceInfoCallback
    {

        ItemPool.Item obtainItem(int i, int j, int k, Object obj);

        void recycleItem(ItemPool.Item item);
    }

}

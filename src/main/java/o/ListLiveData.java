/*
 * LiveDataBase of lists that keeps the ItemList it was constructed with.
 */
package o;

import java.util.List;

public class ListLiveData<E> extends LiveDataBase<List<E>> {
   private ItemList<E> list;

   public ListLiveData(ItemList<E> list) {
      this.list = list;
   }
}

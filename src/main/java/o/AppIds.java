/*
 * Holds integer resource ids for two views, each set once in the nested class's static
 * initializer.
 */
package o;

public final class AppIds {
   public static final class id {
      public static final int report_drawn;
      public static final int view_tree_on_back_pressed_dispatcher_owner;

      static {
         view_tree_on_back_pressed_dispatcher_owner = 2131428210;
         report_drawn = 2131427920;
      }
   }
}

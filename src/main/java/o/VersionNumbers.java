/*
 * Returns shared empty singletons when a source's depth is zero or negative. Otherwise it builds a
 * new value from that source.
 */
package o;

final class VersionNumbers {
   static final EmptyValue empty = new EmptyValue();
   private static EmptyValueWrapper emptyWrapper = new EmptyValueWrapper();

   static EmptyValue of(ValueSource source) {
      return source.depth <= 0?empty:new EmptyValue(source);
   }

   static EmptyValueWrapper wrapperOf(ValueSource source) {
      return source.depth <= 0?emptyWrapper:new EmptyValueWrapper(source);
   }
}

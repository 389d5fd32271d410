// Stand-in for Play services' ObjectWrapper (wraps and unwraps an object).
package wrappers;

public final class ObjectWrapper implements ViewWrapper {
   private final Object wrapped;

   private ObjectWrapper(Object wrapped) {
      this.wrapped = wrapped;
   }

   public static ViewWrapper wrap(Object object) {
      return new ObjectWrapper(object);
   }

   public static Object unwrap(ViewWrapper wrapper) {
      if (wrapper instanceof ObjectWrapper) {
         return ((ObjectWrapper) wrapper).wrapped;
      }
      throw new IllegalArgumentException("Unknown wrapper: " + wrapper);
   }
}

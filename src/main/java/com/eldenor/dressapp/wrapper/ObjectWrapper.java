/*
 * An opaque box for passing any object across the remote interface; only unwrap can read the
 * contents back, and unwrap(null) returns null.
 */
package com.eldenor.dressapp.wrapper;

/**
 * Carries an object to the remote service's far end, which takes it back out with unwrap.
 */
public final class ObjectWrapper {

   private final Object object;

   private ObjectWrapper(Object object) {
      this.object = object;
   }

   public static ObjectWrapper wrap(Object object) {
      return new ObjectWrapper(object);
   }

   public static Object unwrap(ObjectWrapper wrapper) {
      return wrapper == null ? null : wrapper.object;
   }
}

// Stand-in for the shrunk component dependency of firebase-common, whose served release keeps it
// in another shape: what a component needs, one instance of a type or the set of them.
package com.google.firebase.components;

public final class q {
  private q() {
  }

  /** A required dependency on one instance of the type. */
  public static q b(Class<?> anInterface) {
    return new q();
  }

  /** A dependency on the set of instances of the type. */
  public static q c(Class<?> anInterface) {
    return new q();
  }
}

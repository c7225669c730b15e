// Stand-in for the container that a shrunk firebase-common component's factory reads its
// dependencies from (see d_2).
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
  /** The one instance of the type. */
  <T> T a(Class<T> anInterface);

  /** The set of instances of the type. */
  <T> Set<T> b(Class<T> anInterface);
}

// Stand-in for the shrunk global library version registrar of firebase-common, whose served
// release keeps it in another shape. Nothing in the app registers a version, so it has no
// register method and its set stays empty.
package com.google.firebase.o;

import java.util.HashSet;
import java.util.Set;

public class d_2 {
  private static final d_2 INSTANCE = new d_2();

  private final Set<f> versions = new HashSet<>();

  private d_2() {
  }

  public static d_2 b() {
    return INSTANCE;
  }

  /** A copy of the registered versions. */
  public Set<f> a() {
    return new HashSet<>(versions);
  }
}

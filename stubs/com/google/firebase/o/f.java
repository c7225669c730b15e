// Stand-in for the shrunk library version of firebase-common, whose served release keeps it in
// another shape: a library's name and version.
package com.google.firebase.o;

public interface f {
  /** The library's name. */
  String a();

  /** The library's version. */
  String b();
}

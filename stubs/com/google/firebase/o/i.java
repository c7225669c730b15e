// Stand-in for the shrunk user-agent publisher interface of firebase-common, whose served release
// keeps it in another shape.
package com.google.firebase.o;

public interface i {
  String a();
}

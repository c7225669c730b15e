// Stand-in for the shrunk provider interface of firebase-common, whose served release keeps it in
// another shape.
package com.google.firebase.m;

public interface b_2<T> {
  T get();
}

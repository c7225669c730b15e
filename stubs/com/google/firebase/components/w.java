// Stand-in for the shrunk lazy provider of firebase-common, whose served release keeps it in
// another shape: it asks its provider once, on the first get, and keeps the value.
package com.google.firebase.components;

import com.google.firebase.m.b_2;

public class w<T> implements b_2<T> {
  private b_2<T> provider;
  private T value;

  public w(b_2<T> provider) {
    this.provider = provider;
  }

  @Override
  public synchronized T get() {
    if (provider != null) {
      value = provider.get();
      provider = null;
    }
    return value;
  }
}

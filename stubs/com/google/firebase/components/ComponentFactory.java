// Stand-in for the factory of a shrunk firebase-common component (see d_2): it builds the
// component's instance from what the container offers.
package com.google.firebase.components;

public interface ComponentFactory<T> {
  T create(ComponentContainer container);
}

// Stand-in for the shrunk component of firebase-common, whose served release keeps it in another
// shape: the factory that builds a type's instance. The dependencies it declares are not kept:
// the container handed to create supplies them.
package com.google.firebase.components;

public final class d_2<T> {
  private final ComponentFactory<T> factory;

  private d_2(ComponentFactory<T> factory) {
    this.factory = factory;
  }

  /** Starts a component that provides the given type. */
  public static <T> b_2<T> a(Class<T> anInterface) {
    return new b_2<>();
  }

  /** Runs the factory with the given container. */
  public T create(ComponentContainer container) {
    return factory.create(container);
  }

  public static final class b_2<T> {
    private ComponentFactory<T> factory;

    public b_2<T> a(q dependency) {
      return this;
    }

    public b_2<T> a(ComponentFactory<T> factory) {
      this.factory = factory;
      return this;
    }

    public d_2<T> a() {
      return new d_2<>(factory);
    }
  }
}

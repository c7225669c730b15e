/*
 * Decides which of four heartbeat results applies to a tag by putting two questions to the stored
 * data with one shared timestamp: one tied to the tag and one that is not. The static a()
 * describes the component: it needs a Context and a set of e, and its factory passes them to the
 * package constructor, which builds the storage from g.a(context) and a one-thread pool.
 */
package com.google.firebase.l;

import android.content.Context;

import com.google.firebase.components.q;
import com.google.firebase.components.w;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 implements f {

  /**
   * {@link ThreadFactory} for the {@link ThreadPoolExecutor}.
   * Creates threads named "heartbeat-information-executor".
   */
  private static final ThreadFactory THREAD_FACTORY =
      runnable -> new Thread(runnable, "heartbeat-information-executor");

  /**
   * Storage for the heartbeat data.
   */
  private com.google.firebase.m.b_2<g> storage;

  d_2(final Context context, Set<e> heartBeatSources) {
    // With a core size of 0, a maximum of 1 and an unbounded queue, at most one worker thread
    // exists, and it ends after 30 idle seconds.
    this(new w<g>(() -> g.a(context)), heartBeatSources, new ThreadPoolExecutor(
        0 /* corePoolSize */,
        1 /* maximumPoolSize */,
        30 /* keepAliveTime */,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(),
        THREAD_FACTORY));
  }

  d_2(
      com.google.firebase.m.b_2<g> storage,
      Set<e> heartBeats,
      Executor workExecutor) {
    this.storage = storage;
  }

  public static com.google.firebase.components.d_2<f> a() {
    com.google.firebase.components.d_2.b_2<f> builder = com.google.firebase.components.d_2.a(f.class);
    builder.a(q.b(Context.class));
    builder.a(q.c(e.class));
    builder.a(container -> new d_2(container.a(Context.class), container.b(e.class)));
    return builder.a();
  }

  @Override
  public f.a_2 a(String heartBeatTag) {
    // Both checks get the same now, so they judge the same instant.
    long now = System.currentTimeMillis();
    boolean sendBeatForCore = storage.get().a(heartBeatTag, now);
    boolean sendBeatForGlobal = storage.get().a(now);

    // Both true gives COMBINED, only the global check GLOBAL, only the tag check SDK, and neither
    // NONE.
    if (sendBeatForCore && sendBeatForGlobal) {
      return f.a_2.COMBINED;
    } else if (sendBeatForGlobal) {
      return f.a_2.GLOBAL;
    } else if (sendBeatForCore) {
      return f.a_2.SDK;
    } else {
      return f.a_2.NONE;
    }
  }
}

package com.google.firebase;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.l.f;
import com.google.firebase.o.i;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseComponentsTest {

    /** A container that offers the given instance for a(Class) and the given set for b(Class). */
    private static ComponentContainer container(Object one, Set<?> many) {
        return new ComponentContainer() {
            @Override
            public <T> T a(Class<T> type) {
                return type.cast(one);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> b(Class<T> type) {
                return (Set<T>) many;
            }
        };
    }

    private static com.google.firebase.o.f version(String name, String version) {
        return new com.google.firebase.o.f() {
            @Override
            public String a() {
                return name;
            }

            @Override
            public String b() {
                return version;
            }
        };
    }

    @Test
    public void userAgentListsTheLibraryVersions() {
        Set<com.google.firebase.o.f> versions = new LinkedHashSet<>(Arrays.asList(version("a", "1"), version("b", "2")));
        i twoVersions = com.google.firebase.o.c_2.b().create(container(null, versions));
        i none = com.google.firebase.o.c_2.b().create(container(null, Collections.emptySet()));

        assertEquals("a/1 b/2", twoVersions.a());
        assertEquals("", none.a());
    }

    @Test
    public void heartbeatFollowsTheStoresDecisions() {
        Context context = RuntimeEnvironment.getApplication();
        f heartbeat = com.google.firebase.l.d_2.a().create(container(context, Collections.emptySet()));

        // Nothing sent yet: both beats are due.
        assertEquals(f.a_2.COMBINED, heartbeat.a("fire-core"));
        // Both were sent a moment ago.
        assertEquals(f.a_2.NONE, heartbeat.a("fire-core"));
        // Another SDK's first beat on a day that already had the global one.
        assertEquals(f.a_2.SDK, heartbeat.a("fire-iid"));
        // The global beat is two days old, the SDK's is fresh.
        context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE).edit()
                .putLong("fire-global", System.currentTimeMillis() - 2 * 86_400_000L).commit();
        assertEquals(f.a_2.GLOBAL, heartbeat.a("fire-core"));
    }
}

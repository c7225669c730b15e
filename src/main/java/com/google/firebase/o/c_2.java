package com.google.firebase.o;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

/**
 * User agent publisher of the library versions.
 * <p>
 * User-agent is represented in the format  <br>
 * "LibraryA/VersionA LibraryB/VersionB LibraryC/VersionC"
 */
public class c_2 implements i {

    /**
     * Formatted set of the library versions.
     */
    private final String userAgent;

    private final d_2 registrar;

    /* Package */
    c_2(
            final Set<f> libraryVersions,
            final d_2 registrar) {
        // Formatted once here; every later call to a() reuses this string.
        this.userAgent = toUserAgent(libraryVersions);
        this.registrar = registrar;
    }

    /**
     * Formats library versions into string representation to be used in 'User-Agent' header.
     * <p>
     * To be formatted as <br>
     * "LibraryA/VersionA LibraryB/VersionB LibraryC/VersionC"
     */
    private static String toUserAgent(Set<f> libraryVersions) {
        // Entries follow set iteration order, and a space goes only between entries. For example,
        // ("x","1.0") and ("y","2.0") give "x/1.0 y/2.0", and an empty set gives "".
        StringBuilder builder = new StringBuilder();
        for (Iterator<f> iterator = libraryVersions.iterator();
             iterator.hasNext(); ) {
            f libraryVersion = iterator.next();
            builder.append(libraryVersion.a()).append('/').append(libraryVersion.b());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public static com.google.firebase.components.d_2<i> b() {
        com.google.firebase.components.d_2.b_2<i> builder = com.google.firebase.components.d_2.a(i.class);
        builder.a(q.c(f.class));
        builder.a(container -> new c_2(container.b(f.class), d_2.b()));
        return builder.a();
    }

    /**
     * Returns user agent representing library versions without any platform info.
     * For example, "LibraryA/VersionA LibraryB/VersionB LibraryC/VersionC"
     */
    @Override
    public String a() {
        Set<f> beatLibs = registrar.a();
        // With no heartbeat libraries the preformatted string is returned alone, so no trailing
        // space is added.
        if (beatLibs.isEmpty()) {
            return userAgent;
        }

        // Heartbeat library versions are appended after a single space, in the same "Name/Version"
        // form.
        return userAgent + ' ' + toUserAgent(registrar.a());
    }
}

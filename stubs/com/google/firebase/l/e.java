// Stand-in for the shrunk heartbeat consumer marker of firebase-common, whose served release keeps
// it in another shape.
package com.google.firebase.l;

public interface e {
}

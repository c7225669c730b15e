// Stand-in for the shrunk heartbeat-info type of firebase-common, whose served release keeps it in
// another shape: which heartbeat is due for an SDK.
package com.google.firebase.l;

public interface f {
  a_2 a(String heartBeatTag);

  enum a_2 {
    NONE,
    SDK,
    GLOBAL,
    COMBINED
  }
}

/* Stand-in for libmegjb.so, the native library of China Mobile's GameBase SDK, which cannot be had
 * here. It is empty: it only lets System.loadLibrary("megjb") succeed. */

/*
 * Stand-in for GNU libiconv as ZBar ships it for Android (libiconv.so, loaded by
 * ZBarScannerActivity's static block), which is not available here. No Java code calls into it,
 * so it has no functions: it only lets System.loadLibrary("iconv") find a library.
 */

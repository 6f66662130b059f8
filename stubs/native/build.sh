#!/bin/bash
# Builds the native stand-ins of this folder into $2 (java.library.path of the tests and the start).
# $1 is the JDK home whose include/ holds jni.h. encrypt.c links OpenSSL's libcrypto (Debian: libssl-dev).
set -e
jdk="$1"; out="$2"; here="$(dirname "$0")"
[ -f "$jdk/include/jni.h" ] || jdk="$(dirname "$jdk")"
mkdir -p "$out"
for c in "$here"/*.c; do
  lib="$out/lib$(basename "$c" .c).so"
  libs=""; [ "$(basename "$c")" = encrypt.c ] && libs="-lcrypto"
  [ "$lib" -nt "$c" ] || cc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$lib" "$c" $libs
done

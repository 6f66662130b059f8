#!/bin/bash
# usage: aapt-package.sh AARDIR [TARGETDIR]
# Compiles src/main/res + every unpacked AAR's res/ (AARDIR/*/res) with Debian's aapt against the
# API-29 framework-res.apk, writes R.java for the app package and every library package that has resources,
# and packages manifest + resources + merged assets into TARGETDIR/resources.ap_.
set -e
cd "$(dirname "$0")/.."
AARS=$(cd "$1" && pwd); T=${2:-target}; mkdir -p "$T"; T=$(cd "$T" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
RES_ARGS=(); PKGS=()
# unzip each copied AAR once (AARDIR/<name>.aar -> AARDIR/<name>/)
for a in "$AARS"/*.aar "$AARS"/test/*.aar; do
  [ -f "$a" ] || continue
  n=${a%.aar}
  if [ ! -d "$n" ] || [ "$a" -nt "$n" ]; then rm -rf "$n"; mkdir -p "$n"; unzip -q -o "$a" -d "$n"; fi
done
rm -rf "$T/aar-res" && mkdir -p "$T/aar-res"
for d in "$AARS"/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    k=$(python3 tools/aapt1-compat.py "${d}res" "$T/aar-res/$n")
    [ "$k" != 0 ] && echo "aapt1-compat: $k rewrites in $n" >&2
    RES_ARGS+=(-S "$T/aar-res/$n")
  fi
  # a library needs an R class only if it declares resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# merged assets: app assets + every AAR's assets/ (e.g. androidbootstrap's fonts)
rm -rf "$T/merged-assets" "$T/gen" && mkdir -p "$T/merged-assets" "$T/gen"
for d in "$AARS"/*/assets; do [ -d "$d" ] && cp -r "$d"/. "$T/merged-assets/"; done
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"
# the app's own library namespaces (their code reads R in these packages) share the app's resources
PKGS+=(com.meldara.coord com.meldara.op.upgrade.base com.meldara.communication unnamed)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
# AAR classes -> target/classes (already on the compile and test classpaths);
# test-only AARs (AARDIR/test/*, e.g. androidx.test:monitor needed by Robolectric) -> target/test-classes
mkdir -p "$T/classes" "$T/test-classes"
for d in "$AARS"/test/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -d "$T/test-classes" -x 'META-INF/*' || [ $? -eq 11 ]; }  # 11 = nothing matched the -x pattern
  done
done
for d in "$AARS"/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
done
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES_ARGS[@]}" \
  -A "$T/merged-assets" \
  -I "$FW" \
  -J "$T/gen" \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"

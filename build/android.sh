#!/bin/bash
# The Android steps that Maven has no plugin for, run by pom.xml with the AARs of the class path as $1:
# unpacks the AARs (classes into target/classes, res/ for aapt), makes R and the resource package
# (target/resources.ap_, which Robolectric loads) with Debian's aapt, and builds the native stand-ins in stubs/native.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/native"
RES="-S src/main/res"
PKGS="com.belnolio.mobile:com.belnolio.main:com.belnolio.mvp:com.elmerex.ict4"
for a in $(echo "$1" | tr ':' '\n' | grep '\.aar$'); do
  d="$T/aar/$(basename "$(dirname "$(dirname "$(dirname "$a")")")")-$(basename "$a" .aar)"
  [ -d "$d" ] || unzip -qo "$a" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx core (for Flexbox) is the support library's compat part renamed: its resources are support-compat's.
  [ -d "$d/res" ] && [ "${p#androidx.}" = "$p" ] && RES="$RES -S $d/res"
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
PKGS="$PKGS:android.support.coreui"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --custom-package com.belnolio --extra-packages "$PKGS" -F "$T/resources.ap_"
# R's ids are constants copied into the classes that read them: when R changes, everything is compiled anew.
sum=$(find "$T/generated-sources/r" -name R.java | sort | xargs cat | md5sum)
[ "$sum" = "$(cat "$T/r.sum" 2>/dev/null)" ] || { rm -rf "$T/classes"; echo "$sum" > "$T/r.sum"; }
mkdir -p "$T/classes"
for j in "$T"/aar/*/classes.jar; do unzip -qn "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; done
# com.elmerex.ict4 keeps its drawable ids in its own class R$drawable (src/main/java/com/elmerex/ict4).
perl -0pi -e 's/    public static final class drawable \{.*?\n    \}\n//s' "$T/generated-sources/r/com/elmerex/ict4/R.java"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.belnolio
PROPS
# native stand-ins (stubs/native): built for this machine, loaded through java.library.path=target/native
JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for c in stubs/native/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/lib$(basename "$c" .c).so" "$c" -lbz2
done

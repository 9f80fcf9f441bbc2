#!/usr/bin/env bash
# Build step, run by Maven before compiling (pom.xml, exec "android-resources").
# 1. Unpacks the AARs that Maven copied (target/aar, target/aar-test) and puts their classes where
#    the compilers and tests find them: Maven never puts an AAR on a class path.
# 2. Makes R.java for the app's R packages and for each library, and the resource package that
#    Robolectric loads, with Debian's aapt against Debian's API 29 framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=$ROOT/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# the code's R packages besides the manifest's own
APP_PACKAGES=com.zalrelin.star.inour.sky.app:com.common.statistics:com.github.dranorix:com.evtavia.fcm

extract() { # classes.jar and libs/*.jar of one unpacked AAR into a class folder
    local aar=$1 out=$2 jar
    mkdir -p "$out"
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$out" && jar xf "$jar"); fi
    done
}
for file in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
    dir=${file%.aar}
    if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$file")
        # aapt (v1) knows ids declared as <item type="id">, not aapt2's <id> tag
        if [ -d "$dir/res/values" ]; then
            sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' "$dir"/res/values/*.xml
        fi
    fi
done
for aar in "$T"/aar/*/; do extract "$aar" "$T/classes"; done
for aar in "$T"/aar-test/*/; do
    [ -d "$T/aar/$(basename "$aar")" ] || extract "$aar" "$T/test-classes"
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"

# resources: the app's first, then each library's as an overlay
RES=(-S src/main/res)
PACKAGES=$APP_PACKAGES
for aar in "$T"/aar/*/; do
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        RES+=(-S "$aar/res")
        PACKAGES+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    fi
done
ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
SRC=${1:-$T/included-src}
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
    --extra-packages "$PACKAGES" -J "$SRC" -F "$T/resources.ap_"

# where Robolectric finds the manifest, the resource package and the assets
CONFIG=$T/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$CONFIG")"
{
    echo "android_merged_manifest=$ROOT/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$T/resources.ap_"
    if [ -d src/main/assets ]; then echo "android_merged_assets=$ROOT/src/main/assets"; fi
    echo "android_custom_package=com.zalrelin.star.inour.sky"
} > "$CONFIG"

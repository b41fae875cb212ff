#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: unpacks the AAR libraries that Maven copied to
# target/deps (their classes into target/classes, test-only ones into target/test-classes),
# unpacks the pulltorefresh apklib, and runs Debian's aapt to make R for the app and for every
# library package, and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r

unpack() { # aar, classes dir
    local name dir
    name=$(basename "$1" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -qqo "$jar" -d "$2" || [ $? -eq 11 ]; }
    done
    return 0
}

res=(-S src/main/res)
packages=()
for aar in $T/deps/main/*.aar; do
    unpack "$aar" $T/classes
    dir=$T/aar/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in $T/deps/test/*.aar; do
    [ -f "$T/deps/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

for apklib in $T/deps/main/*.apklib; do
    if [ ! -d $T/apklib ]; then
        mkdir -p $T/apklib
        unzip -qo "$apklib" -d $T/apklib
    fi
    res+=(-S $T/apklib/res)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/apklib/AndroidManifest.xml | head -n1)")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
    -J $T/generated-sources/r -F $T/resources.ap_

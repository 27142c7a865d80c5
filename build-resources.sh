#!/usr/bin/env bash
# Called by the build (pom.xml) in the generate-sources phase. Maven puts no AAR on a class path:
# unpack each AAR that copy-dependencies left in target/aar, put its jars into target/classes,
# compile the app's and every AAR's resources into R with Debian's aapt, and point Robolectric at them.
# Arguments: the project folder, the build folder, the framework-res.apk that aapt links against.
set -eu
base=$1 target=$2 framework=$3
cd "$target/aar"
for a in *.aar; do
    mkdir -p "${a%.aar}"
    unzip -qo "$a" -d "${a%.aar}"
done
for j in */classes.jar */libs/*.jar; do
    [ ! -f "$j" ] || unzip -qo "$j" -d "$target/classes"
done
res=() pkgs=()
for d in */; do
    [ ! -d "${d}res" ] || res+=(-S "${d}res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$base/src/main/AndroidManifest.xml" "$target/resources.ap_" \
    > "$target/test-classes/com/android/tools/test_config.properties"

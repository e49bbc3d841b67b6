#!/usr/bin/env bash
# Build step that Gradle's Android plugin would do: unpacks the AARs that Maven copied to
# target/aar and target/aar-test, puts their classes on the class path, and runs Debian's aapt
# to make R and the resource file that Robolectric reads.
set -euo pipefail
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/robolectric" "$t/tmp"

# unzip_into DEST AAR...: each AAR's classes.jar and libs/*.jar into DEST
unzip_into() {
    local dest=$1; shift
    for aar in "$@"; do
        local x="$t/aar-x/$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$dest"; fi
        done
    done
}

# The support library ships some classes that androidx also has: unpack it last so its own win.
unzip_into "$t/classes" $(find "$t/aar" -name '*.aar' ! -path '*/com/android/support/*' | sort)
unzip_into "$t/classes" $(find "$t/aar" -name '*.aar' -path '*/com/android/support/*' | sort)
unzip_into "$t/test-classes" $(find "$t/aar-test" -name '*.aar' | sort)

res=(-S src/main/res)
for lib in appcompat-v7-28 coordinatorlayout-28 recyclerview-v7-28 support-compat-28 play-services-basement- circleimageview-; do
    res+=(-S "$(ls -d "$t"/aar-x/$lib*/res)")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.compat:com.google.android.gms.common:de.hdodenhof.circleimageview \
    -J "$t/generated-sources/r" -F "$t/robolectric/resources.ap_"

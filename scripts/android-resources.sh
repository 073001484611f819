#!/usr/bin/env bash
# Unpacks the support library AARs (copied to target/aars by maven-dependency-plugin),
# puts their classes on javac's classpath (target/classes) and runs aapt, which makes
# R for the app, for every package the sources import R from, and for each AAR.
set -eu
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-unpacked $T/generated-sources/r
res_args=()
packages="cn.aldera:cn.aldera.app:cn.quaderex.libmpr:com.pelmenix.webrtcsdk"
for aar in $T/aars/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    if [ ! -e "$dir/.classes-unpacked" ] || [ ! -d $T/classes/android/support ]; then
        if [ -f "$dir/classes.jar" ]; then
            (cd $T/classes && unzip -qo "../aar-unpacked/$name/classes.jar" -x 'META-INF/*')
        fi
        for jar in "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd $T/classes && unzip -qo "../../$jar" -x 'META-INF/*')
        done
        touch "$dir/.classes-unpacked"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
done
# The test libraries' classes go on the test classpath only.
mkdir -p $T/test-classes
for aar in $T/test-aars/*.aar; do
    [ -e "$aar" ] || continue
    unzip -qo "$aar" classes.jar -d "$T/test-aar-$(basename "$aar" .aar)"
    (cd $T/test-classes && unzip -qo "../test-aar-$(basename "$aar" .aar)/classes.jar" -x 'META-INF/*')
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" \
    -J $T/generated-sources/r -F $T/resources.ap_
# R is compiled here, apart from src/main/java, whose hand-written R files have the same paths.
find $T/generated-sources/r -name '*.java' > $T/r-sources.txt
javac -nowarn -encoding UTF-8 --release 11 -d $T/classes @$T/r-sources.txt

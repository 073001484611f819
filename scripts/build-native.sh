#!/usr/bin/env bash
# Builds the two native libraries DcmNative loads, for the machine this runs on (Arm or x86), into
# target/native/:
#   libdcmtk.so   - "dcmtk": brings in Debian's DCMTK (libdcmtk-dev) and registers its codecs
#   libdcm-lib.so - "dcm-lib": the JNI code of cn.aldera.dcmlib.DcmNative (src/main/cpp/dcm-lib.cpp)
# Needs g++ and libdcmtk-dev. Skips the build when both libraries are newer than their sources.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/native
src=src/main/cpp
if [ -f $out/libdcmtk.so ] && [ -f $out/libdcm-lib.so ] \
    && [ -z "$(find $src "$0" -newer $out/libdcmtk.so -print -quit)" ] \
    && [ -z "$(find $src "$0" -newer $out/libdcm-lib.so -print -quit)" ]; then
    exit 0
fi
jdk_include="$(dirname "$(readlink -f "$(command -v javac)")")/../include"
flags=(-std=c++17 -O2 -fPIC -shared -Wall -I"$jdk_include" -I"$jdk_include/linux")
mkdir -p $out
# --no-as-needed keeps every DCMTK library as a dependency, so loading "dcmtk" loads them all.
g++ "${flags[@]}" -Wl,-soname,libdcmtk.so -o $out/libdcmtk.so $src/dcmtk.cpp \
    -Wl,--no-as-needed -ldcmimage -ldcmimgle -ldcmjpls -ldcmjpeg -ldcmdata -loflog -lofstd
g++ "${flags[@]}" -Wl,-soname,libdcm-lib.so -Wl,-rpath,'$ORIGIN' -o $out/libdcm-lib.so $src/dcm-lib.cpp \
    -L$out -ldcmtk -ldcmimgle -ldcmdata -lofstd

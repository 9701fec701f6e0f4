#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes join the app's (test-scoped ones the
# tests'), and aapt links their resources with the app's into target/resources.ap_ and the R classes.
set -e
cd target
mkdir -p classes test-classes generated-sources/r
res=
for a in aar/*/*.aar; do
    d=${a%.aar}
    unzip -qo $a -d $d
    case $a in aar/test/*) out=test-classes ;; *) out=classes ;; esac
    if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $out; fi
    if [ -d $d/res ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay --extra-packages androidx.appcompat:androidx.core \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_

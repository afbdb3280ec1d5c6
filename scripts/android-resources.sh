#!/bin/sh
# Build step (generate-sources): unpacks the AARs that Maven copied into target/aar-files*, puts their classes
# into target/classes (test AARs into target/test-classes), and makes R.java for the app and every library
# package plus target/resources.ap_ (read by Robolectric) with Debian's aapt against the framework-res.apk of
# Debian's android-framework-res.
set -e
cd "$1"
t=target
rm -rf $t/aars $t/aars-test $t/generated-sources/r
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
unpack() { # folder of .aar files, folder to unpack them in, classes folder
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$3" -x 'META-INF/*' 'module-info.class'
    done
  done
  return 0
}
unpack $t/aar-files $t/aars $t/classes
unpack $t/aar-files-test $t/aars-test $t/test-classes
res="-S src/main/res"
pkgs=""
for d in $t/aars/*/; do
  [ -d "$d" ] || continue
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
    res="$res -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs${pkgs:+:}$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk $res $([ -d src/main/assets ] && echo "-A src/main/assets") \
  -J $t/generated-sources/r --custom-package com.base.appapplication --extra-packages "$pkgs" \
  -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.base.appapplication
PROPS

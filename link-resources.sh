#!/bin/bash
# Unpacks the AARs in target/aar (their classes into target/classes) and links their resources
# with the app's through Debian's aapt; compiles the R classes it writes into target/classes.
set -e
cd target/aar
res= packages=
for aar in *.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; unzip -q "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d ../classes
  [ ! -d "$dir/res" ] || res="$res -S target/aar/$dir/res"
  packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)"
done
cd ../..
rm -rf target/r; mkdir -p target/r
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -M src/main/AndroidManifest.xml \
  -S src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.ap_
javac -nowarn -d target/classes $(find target/r -name R.java)

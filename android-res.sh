#!/usr/bin/env bash
# The Android build's resource step: the AARs' classes join the app's; aapt links all resources
# into target/resources.apk and writes the R classes.
set -e
rm -rf target/aar-x target/gen && mkdir -p target/aar-x target/gen target/classes
res=(-S src/main/res -S node_modules/@capacitor/android/capacitor/src/main/res) pkgs=
for aar in target/aar/*.aar; do
  d=target/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  [ -s "$d/R.txt" ] && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  [ -d "$d/res/values" ] || continue
  sed -i 's/<id name=/<item type="id" name=/' "$d"/res/values/*.xml # aapt v1 reads only this form
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/resources.apk \
  --custom-package com.getcapacitor.android --extra-packages "${pkgs#:}"

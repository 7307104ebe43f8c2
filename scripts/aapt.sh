#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied, puts their
# classes on the class path (target/classes), makes R for the app and every library package with
# Debian's aapt, and writes Robolectric's test_config.properties pointing at the resources apk.
set -euo pipefail
T=$(realpath -m "${1:-target}")
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(); pkgs=()
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)/
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
    done
  fi
  case "$d" in *photoeditor*) continue ;; esac   # compile-only (AndroidX): its resources are not used
  if [ -d "$d"res ]; then res+=(-S "$d"res); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
rm -f $T/resources.ap_
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ 2>&1 | grep -v 'nothing matches overlay file' || true
[ -f $T/resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.torletor.nex.nex
EOT

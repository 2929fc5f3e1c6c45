#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (their classes go into target/classes),
# then makes R and target/resources.ap_ with Debian's aapt. Run by the build (pom.xml).
set -e
t=target
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $t/classes $t/generated-sources/r $t/aar-unpacked
res=(); pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar-unpacked/$(basename "$a" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$a" -d "$d"
  # exit code 11: the jar holds nothing outside META-INF
  [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*' || [ $? -eq 11 ]; }
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_

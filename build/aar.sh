#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied into
# target/aar/{main,test}, puts their classes on the class path and links all resources with aapt
# into R (target/generated-sources/r) and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/x" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for scope in main test; do
  dest=$t/classes; [ "$scope" = test ] && dest=$t/test-classes
  for aar in "$t/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$scope" = test ] && [ -e "$t/aar/main/$(basename "$aar")" ] && continue
    x=$t/aar/x/$(basename "$aar" .aar)
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$dest"
    if [ "$scope" = main ] && [ -d "$x/res" ]; then
      find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "$x/res")
      pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"

#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that Maven resolved,
# puts their classes on the class path, and runs Debian's aapt to make R for the app and for
# each library and to pack the resources that Robolectric loads.
# Arguments: framework-res.apk, the main AARs, the test AARs (each list space-separated).
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1; main_aars=$2; test_aars=$3
out=target/android
rm -rf "$out" && mkdir -p "$out/aars" "$out/gen" target/classes target/test-classes

unpack() { # aar, class output
  local dir="$out/aars/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  echo "$dir"
}

res_args=(); packages=()
for aar in $main_aars; do
  dir=$(unpack "$aar" target/classes)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Debian's aapt rejects <id name=.../> in values; the item form means the same.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$dir/res")
  fi
done
for aar in $test_aars; do unpack "$aar" target/test-classes > /dev/null; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  --extra-packages "$extra" -J "$out/gen" -F "$out/resources.ap_"

# Where Robolectric finds the packed resources and the manifest.
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.galneria.jinlin.terminal
PROPS

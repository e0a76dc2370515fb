#!/usr/bin/env bash
# Build step: unpacks each AAR dependency (classes into the class output, res/ and
# manifest beside it), then compiles the app's resources with Debian's aapt into the R classes and
# writes the config Robolectric reads to find them. Usage: aapt.sh <project dir> <build dir>
set -euo pipefail
base=$1; out=$2
res=(-S "$base/src/main/res"); pkgs=()
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
for aar in "$out"/aars/*.aar; do
  dir=$out/aar-res/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qqo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && { unzip -qqo "$dir/classes.jar" -x 'META-INF/*' -d "$out/classes" 2>/dev/null || true; }
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.dianfengzekeji.aoweimap
END

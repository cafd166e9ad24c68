#!/usr/bin/env bash
# Makes R (for app.novel and every other R package the code imports) and the packaged resources
# with Debian's aapt, unpacks the AARs' classes into target/classes, and hands the resources to
# Robolectric. Called by Maven in generate-sources with the target directory.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=(-S "$root/src/main/res")
packages=app.core:app.reader:base.app.res
for file in "$aar"/*.aar; do
  dir=${file%.aar}
  [ -d "$dir" ] || unzip -qo "$file" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" >/dev/null 2>&1 || true
  if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' >/dev/null 2>&1 || true); fi
  if [ -d "$dir/res" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages=$packages:$pkg
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/res.apk" \
  --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/res.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=app.novel
PROPS

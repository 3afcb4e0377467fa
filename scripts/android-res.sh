#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (and target/aar-test-files), puts their classes
# on the class path (target/classes; test-only AARs under target/aar-test), and links the app's res plus
# the AARs' res with Debian's aapt v1 into R.java (every R package the code imports) and
# target/resources.ap_, which Robolectric loads through test_config.properties.
set -euo pipefail
base=$1; target=$base/target; app_package=com.miroria.pad
extra="com.jaltalor.platform.pad:com.jaltalor.platform.ui:com.jaltalor.base:com.jaltalor.platform.player.audio"
extra="$extra:com.jaltalor.platform.xiaoyaos.scheme:com.jaltalor.updater.apk:com.ximalaya.ting.android.tool.risk"
res_args=(-S "$base/src/main/res")
mkdir -p "$target/classes" "$target/aar-test" "$target/generated-sources/r"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar); dir=$target/aar/$name
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 does not know aapt2's <id name=".."/> tag
    find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' {} +
    res_args+=(-S "$dir/res")
    extra="$extra:$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
for aar in "$target"/aar-test-files/*.aar; do
  name=$(basename "$aar" .aar); mkdir -p "$target/aar-test/$name"
  unzip -qo "$aar" classes.jar -d "$target/aar-test/$name"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$target/resources.ap_" "$base/src/main/AndroidManifest.xml" "$app_package" \
  > "$target/test-classes/com/android/tools/test_config.properties"

#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, and Debian's
# aapt links src/main/res with their resources into target/resources.ap_ and makes R for the app and
# each library. Robolectric reads the linked resources through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
base=$(pwd)
out=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res_args=(-S src/main/res)
packages=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$out/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt takes ids only as <item type="id">
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
    --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$out/resources.ap_
android_custom_package=com.zentaza
PROPS

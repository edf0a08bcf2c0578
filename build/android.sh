#!/usr/bin/env bash
# Android build steps that Maven lacks: unpacks the AAR dependencies onto the class path, compiles
# the resources with aapt into R classes and a resource apk, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $target/classes $aars/test-classes $target/generated-sources/r
res_args=(-S src/main/res)
packages=()
for aar in $aars/main/*.aar; do
    dir=$aars/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qqo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d $target/classes
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 does not know the <id name="..."/> shorthand
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in $aars/test/*.aar; do
    unzip -p "$aar" classes.jar > $aars/classes.jar
    unzip -qqo $aars/classes.jar -d $aars/test-classes
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I $framework -J $target/generated-sources/r -F $target/resources.ap_ --extra-packages "$extra"
mkdir -p $aars/test-classes/com/android/tools
cat > $aars/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.evnora.makerapp
PROPS

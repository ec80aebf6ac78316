#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that copy-dependencies put in target/aars
# (their classes into target/classes, test-scope ones into target/test-classes), links the app's
# manifest, res and assets with Debian's aapt into R classes (the app's and each library's) and
# target/resources.ap_, and writes the config Robolectric reads those from.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
target=$top/target
framework=/usr/share/android-framework-res/framework-res.apk

res_args=()
packages=()
for aar in "$target"/aars/*/*/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case $aar in
        "$target"/aars/test/*) classes=$target/test-classes ;;
        *) classes=$target/classes ;;
    esac
    mkdir -p "$classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    # Only the libraries the app links against need their resources and R classes.
    case $aar in "$target"/aars/test/*) continue ;; esac
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        # aapt v1 rejects <id name="x"/> and format= on android: attrs inside a styleable.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
            -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.telmevex.telmevex
EOF

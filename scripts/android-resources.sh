#!/usr/bin/env bash
# Build step run by Maven (generate-sources): links the app's and every AAR's resources with Debian's aapt,
# which makes R for io.quaretro.csiro and each AAR package and target/resources.ap_ for Robolectric,
# and puts each AAR's classes on the class path.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
mkdir -p "$aars"
for aar in target/aar-files/*.aar; do
    dir="$aars/$(basename "$aar" .aar)"
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
done
res_args=()
packages=()
for dir in "$aars"/*/; do
    name=$(basename "$dir")
    if [ -d "$dir/res" ]; then
        # aapt cannot read the <id name="x"/> shorthand some AARs use.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    case "$name" in
        monitor-*) target=target/test-classes ;;
        *) target=target/classes ;;
    esac
    mkdir -p "$target"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target"
    done
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r --extra-packages "$extra" -F target/resources.ap_

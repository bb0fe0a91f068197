#!/usr/bin/env bash
# Makes R for the app and for every unpacked AAR (one id set for all), and the resource table Robolectric loads.
# $1: the build directory; $2: the framework-res.apk that aapt2 links against.
set -euo pipefail
out="$1"; framework="$2"
cd "$(dirname "$0")/.."
flat="$out/res-flat"; rm -rf "$flat"; mkdir -p "$flat"
libs=(); packages=()
for dir in "$out"/aar/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # The framework-res that aapt2 links against predates android:lStar.
    { grep -rlE "android:lStar" "$dir/res" || true; } | xargs -r sed -i -E \
      -e '/<item name="android:lStar"/d' -e '/<attr name="android:lStar"/d' -e 's# android:lStar="[^"]*"##g'
    aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    libs+=(-R "$flat/$name.zip")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && packages+=("$p")
  fi
done
aapt2 compile --dir src/main/res -o "$flat/app.zip"
# The app's modules that read R as a class of their own package.
packages+=($(cat build/r-packages.txt))
mkdir -p "$out/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.ixtenix.gingersbirthday$' | paste -sd: -)
aapt2 link --auto-add-overlay --no-version-vectors -I "$framework" --manifest src/main/AndroidManifest.xml \
  "${assets[@]}" --java "$out/generated-sources/r" -o "$out/resources.ap_" --extra-packages "$extra" \
  "${libs[@]}" -R "$flat/app.zip"   # later overlays win, as in a Gradle merge

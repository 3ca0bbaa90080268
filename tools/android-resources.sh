#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AndroidX/Material AARs onto the class
# paths and compiles the app's resources with Debian's aapt into target/resources.ap_.
# Needs: apt-get install -y aapt android-framework-res
set -euo pipefail
T=target
W=$T/aar
GEN=$T/generated-sources/aapt
rm -rf "$W" "$GEN"
mkdir -p "$W" "$GEN" "$T/classes" "$T/test-classes" "$W/ids/values"

# Unpacks every AAR of a build-classpath file; prints the folders it made.
unpack() { # list-file dest-classes
  tr ':' '\n' < "$1" | while IFS= read -r aar || [ -n "$aar" ]; do
    case "$aar" in *.aar) ;; *) continue ;; esac
    name=$(echo "${aar#*/repository/}" | tr '/' '.')
    dir="$W/${name%.aar}"
    [ -d "$dir" ] && continue
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
    echo "$dir"
  done
}
unpack "$T/aar-runtime.txt" "$T/classes" > "$W/runtime.list"
unpack "$T/aar-test.txt" "$T/test-classes" > /dev/null

res_args=()
packages=()
while IFS= read -r dir; do
  if [ -d "$dir/res" ]; then
    # aapt1 quirks: <id name=""/> and format= on android: attributes
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$W/runtime.list"

# aapt1 resolves @id/x only when x was declared before: declare every id up front.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' src/main/res "$W"/*/res --include='*.xml' 2>/dev/null \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$W/ids/values/ids.xml"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -S "$W/ids" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$T/resources.ap_"
# The committed R.java is the app's R; aapt's copy would clash with it.
rm -f "$GEN/de/fenratro/umzug/R.java"

#!/usr/bin/env bash
# Unpacks the library AARs that Maven copied into target/, links every resource with Debian's aapt
# and writes R for the app and each library package. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
rm -rf "$target/aars" "$target/pinned-res" "$target/generated-sources/aapt"
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/pinned-res/values" \
  "$target/generated-sources/aapt"

resdirs=()
packages=()
unpack() { # aar, folder its classes go to
  local dir="$target/aars/$(basename "$1" .aar)"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
}
for aar in "$target"/aar-files/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/test-aar-files/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done

# The hand-written androidx.appcompat R$dimen and R$drawable are what appcompat reads at run time:
# pin each of their ids in the packaged table.
public="$target/pinned-res/values/public.xml"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for type in dimen drawable; do
    sed -n 's/.*public static final int \([a-z0-9_]*\) = \([0-9]*\);.*/\1 \2/p' \
      "src/main/java/androidx/appcompat/R\$$type.java" |
      while read -r name id; do
        printf '  <public type="%s" name="%s" id="0x%x"/>\n' "$type" "$name" "$id"
      done
  done
  echo '</resources>'
} > "$public"

extra=$(printf '%s\n' app.calc "${packages[@]}" | sort -u | grep -v '^$' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res -S "$target/pinned-res" "${resdirs[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" \
  -F "$target/resources.ap_"

# Drop the generated nested dimen and drawable classes of androidx.appcompat.R, which would clash
# with the hand-written ones.
appcompat_r="$target/generated-sources/aapt/androidx/appcompat/R.java"
sed -i '/^    public static final class \(dimen\|drawable\) {/,/^    }/d' "$appcompat_r"

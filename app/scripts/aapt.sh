#!/usr/bin/env bash
# Compile the app's resources + every AAR's res with aapt v1 (Debian package 'aapt')
# against Debian's API-29 framework-res.apk, producing
#   OUT/generated-sources/r/**/R.java  for the app package, EXTRA_PACKAGES and every AAR package with an R.txt
#   OUT/resources.ap_                  binary resources (resources.arsc + compiled xml) for Robolectric
# usage: aapt.sh APP_MODULE_DIR AARS_DIR OUT_DIR [extra.packages:colon:separated]
set -euo pipefail
APP=$1; AARS=$2; OUT=$3; EXTRA=${4:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "aapt / framework-res.apk missing: run  apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
GEN=$OUT/generated-sources/r
STAMP=$OUT/aapt.stamp
# up to date? (nothing in res/, the manifest or the AARs newer than the stamp)
if [ -f "$STAMP" ] && [ -z "$(find "$APP/src/main/res" "$APP/src/main/assets" "$APP/src/main/AndroidManifest.xml" "$AARS" -newer "$STAMP" -print -quit)" ]; then
  exit 0
fi
rm -rf "$GEN"; mkdir -p "$GEN"
args=(-S "$APP/src/main/res")
[ -d "$APP/src/main/assets" ] && args+=(-A "$APP/src/main/assets")
pkgs=()
for d in "$AARS"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${EXTRA:+$EXTRA:}${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$APP/src/main/AndroidManifest.xml" \
  "${args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
touch "$STAMP"

#!/usr/bin/env bash
# aapt over the app's resources and the unpacked AARs' resources (the app's first, so they win).
# Writes R for the app package, every AAR package and every project package that imports an R
# (less those whose R.java is in the tree) into $1, and the compiled resources into $2.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT_R=$1 APK=$2 T=${3:-target}
MANIFEST=src/main/AndroidManifest.xml
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n 1)
res_args=(-S src/main/res)
pkgs=()
for x in "$T"/aar/*/; do
  case "$x" in *androidx.test*) continue;; esac
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    res_args+=(-S "$x/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
  fi
done
own_r=$(find src/main/java stubs -name R.java 2>/dev/null | sed 's|^src/main/java/||; s|^stubs/||; s|/R.java$||; s|/|.|g')
for p in $(grep -rhoE '^import [a-z][A-Za-z0-9_.]*\.R;' src/main/java stubs 2>/dev/null | sed 's/^import //; s/\.R;$//' | sort -u); do
  [ "$p" = android ] && continue
  echo "$own_r" | grep -qx "$p" && continue
  pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd:)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$OUT_R"
rm -f "$APK"
status=0
aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$OUT_R" -F "$APK" --extra-packages "$extra" \
  > "$APK.log" 2>&1 || status=$?
grep -vE "has no default translation|libpng warning" "$APK.log" || true
exit $status

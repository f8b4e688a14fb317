#!/usr/bin/env bash
# For developers: compiles the given folders or files with javac alone (what they use is pulled
# in from the other source roots, as the Maven build does), into a private folder, and prints
# javac's errors. Needs one `mvn -q compile` before (for target/cp.txt and the AAR classes).
# CHECK_OUT names the private folder (default /tmp/check-<pid>).
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${CHECK_OUT:-/tmp/check-$$}
rm -rf "$OUT/classes"; mkdir -p "$OUT/classes"
bash build/aapt.sh "$OUT/r" "$OUT/app.ap_" >"$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log"; exit 1; }
find "$@" -name '*.java' > "$OUT/files"
javac -J-Xmx3g -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -Xdiags:compact -d "$OUT/classes" \
  -cp "$(cat target/cp.txt):target/aar-classes" -sourcepath "src/main/java:stubs:$OUT/r" @"$OUT/files" 2>&1

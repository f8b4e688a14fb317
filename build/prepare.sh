#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts each AAR's classes on the class path,
# runs aapt (build/aapt.sh), and tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}

# 0. react-native 0.59.10 is not on Maven Central: its npm package carries the AAR.
RN=0.59.10
RN_AAR=$T/aars/main/com.facebook.react.react-native-$RN.aar
if [ ! -f "$RN_AAR" ]; then
  mkdir -p $T/npm $T/aars/main
  (cd $T/npm && npm pack -q react-native@$RN >/dev/null)
  tar xzf $T/npm/react-native-$RN.tgz -C $T/npm package/android/com/facebook/react/react-native/$RN/react-native-$RN.aar
  cp $T/npm/package/android/com/facebook/react/react-native/$RN/react-native-$RN.aar "$RN_AAR"
fi

# 1. Unpack the AARs: classes.jar and libs/*.jar into target/aar-classes (test ones into
#    target/aar-test-classes), then onto the class path folders.
unpack() { # folder of .aar files, folder for their classes
  local d=$1 out=$2
  mkdir -p "$out"
  for aar in "$d"/*.aar; do
    [ -e "$aar" ] || continue
    local x=$T/aar/$(basename "$aar" .aar)
    if [ ! -f "$x/.done" ]; then
      rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
      for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
      done
      touch "$x/.done"
    fi
  done
}
unpack $T/aars/main $T/aar-classes
unpack $T/aars/test $T/aar-test-classes
mkdir -p $T/classes $T/test-classes
cp -a $T/aar-classes/. $T/classes/
cp -a $T/aar-test-classes/. $T/test-classes/
# a library class that stubs/ replaces is compiled from stubs/ alone
for f in $(cd stubs && find . -name '*.java' | sed 's|^\./||; s|\.java$||'); do
  rm -f "$T/aar-classes/$f.class" "$T/classes/$f.class"
done

# 2. aapt
rm -rf $T/generated-sources/r
bash build/aapt.sh $T/generated-sources/r $T/app.ap_ $T

# 3. Where Robolectric finds the app's manifest and resources.
mkdir -p $T/test-classes/com/android/tools
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$APP_PACKAGE
PROPS

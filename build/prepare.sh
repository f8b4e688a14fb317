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

# 4. The server stand-in (stubs/standin): the app's hosts point at this machine, and a certificate
#    for them that the test JVM trusts (pom.xml sets standin.address, jdk.net.hosts.file, javax.net.ssl.trustStore).
mkdir -p $T/standin
ADDRESS=${2:-127.0.0.1}
{ echo "127.0.0.1 localhost"; sed "s/^/$ADDRESS /" stubs/standin/hosts.txt; } > $T/standin/hosts
if [ ! -f $T/standin/standin.p12 ] || [ stubs/standin/hosts.txt -nt $T/standin/standin.p12 ]; then
  rm -f $T/standin/standin.p12
  san=$({ echo localhost; cat stubs/standin/hosts.txt; } | sed 's/^/dns:/' | paste -sd,)
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext "SAN=$san" -storetype PKCS12 -keystore $T/standin/standin.p12 -storepass standin -keypass standin >/dev/null
fi

# 5. Android 35's jar carries a few old org.apache.http classes (e.g. conn.ssl.SSLSocketFactory) that win in
#    Robolectric's sandbox over httpclient's and break its https calls; the tests run on a copy without them
#    (pom.xml points Robolectric at it with robolectric.offline and robolectric.dependency.dir).
ALL=android-all-15-robolectric-14663667-2.jar
if [ ! -f $T/android-all/$ALL ]; then
  mkdir -p $T/android-all
  cp "${3:-$HOME/.m2/repository}/org/robolectric/android-all/15-robolectric-14663667-2/$ALL" $T/android-all/$ALL.tmp
  zip -q -d $T/android-all/$ALL.tmp 'org/apache/http/conn/*' 'org/apache/http/params/*' -x 'org/apache/http/conn/ssl/AndroidDistinguishedNameParser*'
  mv $T/android-all/$ALL.tmp $T/android-all/$ALL
fi

#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the support-library AARs onto the class path,
# makes R and the resource apk with Debian's aapt, tells Robolectric where they are, and makes the
# TLS key of the backend stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "aapt or framework-res missing: see README" >&2; exit 1; }
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r $T/tls
pkgs=() resdirs=()
for scope in compile test; do
  [ -d $T/aars/$scope ] || continue
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for a in $T/aars/$scope/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d $out -x "META-INF/*" || [ $? = 11 ]; }; done
    fi
    [ $scope = test ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      [ -d "$d/res" ] && resdirs+=(-S "$d/res")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml \
  -S src/main/res "${resdirs[@]}" "${assets[@]}" -I "$FW" -J $T/generated-sources/r -F $T/resources.ap_
# The stand-in's host names on a loopback address of this checkout's own, so that two checkouts can test side by side.
ip=127.0.0.$(( $(printf %s "$PWD" | cksum | cut -d' ' -f1) % 250 + 2 ))
sed "s/^127\.0\.0\.1 /$ip /" stubs/hosts > $T/hosts
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
if [ ! -f $T/tls/trust.p12 ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -keystore $T/tls/server.p12 -storepass changeit -keypass changeit -dname CN=server.example \
    -ext SAN=dns:server.example,dns:www.files.example,dns:www.recruit-portal.example,ip:127.0.0.1 >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore $T/tls/server.p12 -storepass changeit -file $T/tls/stub.cer >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file $T/tls/stub.cer -storetype PKCS12 \
    -keystore $T/tls/trust.p12 -storepass changeit >/dev/null 2>&1
fi

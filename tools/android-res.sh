#!/usr/bin/env bash
# Build step run by maven-antrun (generate-sources): unpacks the AARs, puts their classes on the
# class path, runs Debian's aapt to make R and resources.ap_, writes BuildConfig and Robolectric's
# test_config.properties, and makes the stand-in server's certificate.
# Usage: android-res.sh <basedir> <target> <app package> <extra R packages, ':'-joined>
set -euo pipefail
base=$1 target=$2 pkg=$3 extra=$4
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # <aar dir> <unpack dir> <classes dir>
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ ! -d "$2/$name" ] || [ "$aar" -nt "$2/$name" ]; then
      rm -rf "$2/$name"
      unzip -q -o "$aar" -d "$2/$name"
      for jar in "$2/$name"/classes.jar "$2/$name"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$3" -x 'META-INF/*' >/dev/null || [ $? = 11 ]; fi # 11: no META-INF
      done
    fi
  done
}
unpack "$target/aar-files/main" "$target/aars" "$target/classes"
unpack "$target/aar-files/test" "$target/test-aars" "$target/test-classes"

# aapt: the app's res first (leftmost wins), then every AAR's res; R for the app, the common library
# and every AAR package that ships resources (their code reads their own R).
args=(package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" -S "$base/src/main/res")
packages=$extra
for dir in "$target"/aars/*; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && packages="$packages:$p"
  fi
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
gen=$target/generated-sources/r
mkdir -p "$gen"
stamp=$target/aapt.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" -newer "$stamp" 2>/dev/null | head -n 1)" ]; then
  rm -rf "$gen"/*
  aapt "${args[@]}" -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"
  touch "$stamp"
fi

mkdir -p "$gen/${pkg//.//}"
cat > "$gen/${pkg//.//}/BuildConfig.java" <<EOF
package $pkg;
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$pkg";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
EOF

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
EOF

# The stand-in server's self-signed certificate, for every host name in stubs/hosts and the bare OSS endpoint, against
# which the OSS SDK checks the bucket host's certificate.
certs=$target/stub-certs
if [ ! -f "$certs/truststore.jks" ]; then
  mkdir -p "$certs"
  san=$(awk '!/^#/ && NF > 1 {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' "$base/stubs/hosts")
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "san=$san,dns:oss-cn-beijing.aliyuncs.com,ip:127.0.0.1" -keystore "$certs/server.jks" -storepass changeit -keypass changeit -noprompt
  keytool -exportcert -alias server -keystore "$certs/server.jks" -storepass changeit -file "$certs/server.cer"
  keytool -importcert -alias server -file "$certs/server.cer" -keystore "$certs/truststore.jks" -storepass changeit -noprompt
fi

#!/bin/bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin copied every AAR
# of the build (all scopes) to target/aars.  It
#  1. unpacks each AAR, and puts its classes.jar (and libs/*.jar) into target/classes, where kotlinc, javac
#     and surefire all see them (Maven puts no AAR on a class path);
#  2. compiles the app's res together with every library's res with Debian's aapt (API-29 framework-res):
#     R.java for the app package and for each library package -> target/generated-sources/r,
#     resources (resources.arsc + compiled XML + manifest) -> target/android/resources.ap_;
#  3. writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
set -euo pipefail
B=${1:-target}; MAIN=${2:-src/main}
# the sources that compile: src/main/java less the files listed in build/excluded-sources.txt ("path  # reason");
# EXCLUDED_SOURCES=/dev/null compiles them all
rm -rf "$B/main-java"; mkdir -p "$B"; cp -r "$MAIN/java" "$B/main-java"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "${EXCLUDED_SOURCES:-$MAIN/../../build/excluded-sources.txt}" | sed '/^$/d' | while read -r f; do rm -f "$B/main-java/$f"; done
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
APP_PKG=$(grep -o 'package="[^"]*"' "$MAIN/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
rm -rf "$B/aar" "$B/generated-sources/r" "$B/android"
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r" "$B/android" "$B/test-classes/com/android/tools"
RES=(); PKGS=()
for f in "$B"/aars/*.aar; do
  n=$(basename "$f" .aar); d="$B/aar/$n"
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$B/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    # aapt2-only syntax that aapt 10 rejects: <id name=../> and a format on android: attrs in a declare-styleable
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
rm -f "$B/classes/module-info.class" "$B"/classes/META-INF/{MANIFEST.MF,*.SF,*.RSA,*.DSA}
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
# aapt 10 knows no 'navigation' resource type: compile nav graphs as xml resources (@navigation/x -> @xml/x)
APPRES="$B/android/res"; cp -r "$MAIN/res" "$APPRES"
for d in "$APPRES"/navigation*; do
  [ -d "$d" ] || continue; q=${d##*/navigation}; mkdir -p "$APPRES/xml$q"; mv "$d"/* "$APPRES/xml$q/"; rmdir "$d"
done
{ grep -rl '@navigation/' "$APPRES" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
# aapt 10 rejects a forward @id/x that is defined by a later @+id/x: declare every id used up front
mkdir -p "$B/android/ids/values"
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$APPRES" "$B"/aar/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u |
    sed -E 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$B/android/ids/values/ids.xml"
RES+=(-S "$B/android/ids")
ASSETS=(); [ -d "$MAIN/assets" ] && ASSETS=(-A "$MAIN/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" -S "$APPRES" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$B/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$B/android/resources.ap_"
cp "$MAIN/AndroidManifest.xml" "$B/android/AndroidManifest.xml"
A=$(cd "$B/android" && pwd)
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$A/resources.ap_
android_merged_manifest=$A/AndroidManifest.xml
android_custom_package=$APP_PKG
P
# Kotlin Android Extensions plugin jar: unshade its IntelliJ references for kotlin-maven-plugin's kotlin-compiler
KP="$B/kotlin-plugins"; TOOLS=$(cd "$(dirname "$0")" && pwd)
if [ -f "$KP/kotlin-android-extensions.jar" ]; then
  java -cp "$KP/asm/*" "$TOOLS/Relocate.java" "$KP/kotlin-android-extensions.jar" "$KP/kotlin-android-extensions-unshaded.jar"
fi
echo "prepare-android: $(ls "$B"/aars/*.aar | wc -l) AARs, $(( ${#RES[@]} / 2 )) res dirs, R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) packages"

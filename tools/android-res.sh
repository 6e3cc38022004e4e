#!/usr/bin/env bash
# Prepares an Android app for a plain-Maven build + Robolectric test run.
#
# Called by maven-antrun-plugin in the generate-sources phase, after
# maven-dependency-plugin:build-classpath has written the lists of resolved AAR files:
#   $OUT/aars-main.txt  AARs of scope compile/runtime (Maven's resolution order)
#   $OUT/aars-all.txt   AARs of every scope (adds the test-only ones, e.g. androidx.test:monitor)
# Environment:
#   JAVA        java executable (the one running Maven)
#   JETIFY_CP   class path of jetifier-processor and its dependencies (antrun's plugin class path)
#   AAPT, ANDROID_FRAMEWORK_RES, ANDROID_MIN_SDK  optional overrides
#
# It then:
#   1. unpacks every AAR once into $OUT/aars/<name>/; AARs that are not androidx themselves but
#      still reference android.support.* (pre-AndroidX builds, e.g. SmartRefreshLayout 2.x) are
#      first run through Jetifier (tools/Jetify.java), as Gradle's enableJetifier would
#   2. patches AAR res/ for aapt v1 (see sanitize_res)
#   3. unpacks classes.jar (+ libs/*.jar) of main AARs into $OUT/classes (javac and surefire both
#      put target/classes on the class path) and of test-only AARs into $OUT/test-classes
#   4. runs Debian's aapt (v1) over the app's res + every main AAR's res (-S ... --auto-add-overlay),
#      generating R.java for the app package and each library package whose classes read their R
#      (--extra-packages),
#      and packaging the compiled resources into $OUT/android/resources.ap_
#   5. writes $OUT/test-classes/com/android/tools/test_config.properties so Robolectric
#      (binary resources mode) loads the app's manifest and compiled resources.
#
# usage: android-res.sh <project basedir> <build dir> <app package>
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$2
APP_PACKAGE=$3
JAVA=${JAVA:-java}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
STUB_RES=$BASE/stubs/libs/res                  # resources of the library stand-ins
STUB_PACKAGES=${STUB_PACKAGES:-}               # their packages that read R (colon-separated)
ASSETS=$BASE/src/main/assets
MIN_SDK=${ANDROID_MIN_SDK:-21}

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

mkdir -p "$OUT/aars" "$OUT/jetified" "$OUT/classes" "$OUT/test-classes" "$OUT/android"

read_list() { # build-classpath output: one line, entries separated by ':'
  [ -s "$1" ] || return 0
  tr ':' '\n' < "$1" | sed '/^$/d'
}

mapfile -t MAIN_AARS < <(read_list "$OUT/aars-main.txt")
mapfile -t ALL_AARS < <(read_list "$OUT/aars-all.txt")

sanitize_res() { # $1 = res dir of an AAR: rewrite what AAPT2 accepts but aapt v1 rejects
  [ -d "$1" ] || return 0
  # <id name="x"/> -> <item type="id" name="x"/>; no format= on android: attrs inside declare-styleable
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    {} +
  # aapt v1 does not allow forward references to ids that are declared later with @+id
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

aar_package() { # package attribute of an AAR's AndroidManifest.xml (plain text XML in AARs)
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -n1
}

needs_jetifier() { # $1 = unpacked aar dir
  local pkg
  pkg=$(aar_package "$1")
  case "$pkg" in androidx.*|com.google.android.material*) return 1 ;; esac
  grep -rqs 'android/support/' "$1/jar-classes" ||
    grep -rqs 'android\.support\.' "$1/res" "$1/AndroidManifest.xml"
}

extract() { # $1 = zip/jar/aar (absolute path), $2 = dir; unzip if installed, else the JDK's jar tool
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "${JAR:-jar}" xf "$1")
  fi
}

unpack_to() { # $1 = aar file, $2 = dir: the AAR, and its classes.jar + libs/*.jar into $2/jar-classes
  local jar
  rm -rf "$2" && extract "$1" "$2"
  for jar in "$2/classes.jar" "$2"/libs/*.jar; do
    [ -f "$jar" ] && extract "$jar" "$2/jar-classes"
  done
  rm -rf "$2/jar-classes/META-INF/MANIFEST.MF" "$2/jar-classes/module-info.class" "$2/jar-classes/META-INF/versions"
  mkdir -p "$2/jar-classes"
}

# 1+2: unpack (once per AAR version), jetify where needed, patch res
declare -A DIR_OF=()
JETIFY_ARGS=()
JETIFY_DIRS=()
for aar in "${ALL_AARS[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$OUT/aars/$name
  DIR_OF[$aar]=$dir
  if [ -f "$dir/.stamp" ] && [ ! "$aar" -nt "$dir/.stamp" ]; then continue; fi
  unpack_to "$aar" "$dir"
  if needs_jetifier "$dir"; then
    JETIFY_ARGS+=("$aar" "$OUT/jetified/$name.aar")
    JETIFY_DIRS+=("$dir")
  else
    sanitize_res "$dir/res"
    touch "$dir/.stamp"
  fi
done
if [ ${#JETIFY_ARGS[@]} -gt 0 ]; then
  [ -n "${JETIFY_CP:-}" ] || { echo "android-res.sh: JETIFY_CP not set" >&2; exit 1; }
  "$JAVA" -cp "$JETIFY_CP" "$BASE/tools/Jetify.java" "${JETIFY_ARGS[@]}"
  for ((i = 0; i < ${#JETIFY_DIRS[@]}; i++)); do
    dir=${JETIFY_DIRS[$i]}
    unpack_to "${JETIFY_ARGS[$((2 * i + 1))]}" "$dir"
    sanitize_res "$dir/res"
    touch "$dir/.stamp"
  done
fi

unpack_classes() { # $1 = unpacked aar dir, $2 = target class dir
  cp -R "$1/jar-classes/." "$2/"
}

# 3: classes; collect res dirs and library packages
declare -A IS_MAIN=()
RES_ARGS=(-S "$RES")
[ -d "$STUB_RES" ] && RES_ARGS+=(-S "$STUB_RES")
EXTRA_PKGS=()
for aar in "${MAIN_AARS[@]}"; do
  IS_MAIN[$aar]=1
  dir=${DIR_OF[$aar]}
  unpack_classes "$dir" "$OUT/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  pkg=$(aar_package "$dir")
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then
    EXTRA_PKGS+=("$pkg")
  fi
done
for aar in "${ALL_AARS[@]}"; do
  [ -n "${IS_MAIN[$aar]:-}" ] && continue
  unpack_classes "${DIR_OF[$aar]}" "$OUT/test-classes"
done

# R classes are only needed for library packages whose code reads them (pkg/R$styleable etc.);
# generating all of them would add ~2 MB of R.java per library to compile
R_REFS=$(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u | sed 's#\.#/#g; s#$#/R$#')
CLASS_DIRS=()
for aar in "${MAIN_AARS[@]}"; do CLASS_DIRS+=("${DIR_OF[$aar]}/jar-classes"); done
USED_R=$( { [ -n "$R_REFS" ] && grep -rhoaF -f <(printf '%s\n' "$R_REFS") "${CLASS_DIRS[@]}"; } | sort -u | sed 's#/R\$$##; s#/#.#g' || true)
EXTRA=$(printf '%s\n' "$USED_R" $(tr ':' ' ' <<<"$STUB_PACKAGES") | sed '/^$/d' | paste -sd: - || true)

# 4: aapt v1. -S order: first = highest priority (app res, then AARs in Maven's order)
ASSET_ARGS=()
[ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")
rm -rf "$OUT/generated-sources/aapt" && mkdir -p "$OUT/generated-sources/aapt"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version "$MIN_SDK" \
  -M "$MANIFEST" \
  "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/aapt" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/android/resources.ap_"

# 5: Robolectric's "build system API": com/android/tools/test_config.properties on the test class path
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/android/resources.ap_
android_custom_package=$APP_PACKAGE
EOF

echo "android-res.sh: ${#MAIN_AARS[@]} AARs (+$(( ${#ALL_AARS[@]} - ${#MAIN_AARS[@]} )) test-only), jetified $(( ${#JETIFY_ARGS[@]} / 2 )), $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PACKAGE:${EXTRA}"

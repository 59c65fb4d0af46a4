#!/bin/bash
# Helper run by exec-maven-plugin in phase initialize (after dependency:copy-dependencies of the .aar files).
# usage: android-res.sh <basedir> <app package> <framework-res.apk> <app module packages, colon-separated>
# 0a) lays out target/build-src: src/main/java less the files named in tools/out-of-build.txt
# 0) wipes target/classes & kapt outputs (the build is never incremental; stale Hilt/Dagger classes break kapt)
# 1) unzips every .aar (target/aar-files/{main,test}) and explodes its classes.jar (+ libs/*.jar) into target/classes
# 2) patches the unpacked library resources for aapt(1) and runs Debian aapt: R.java for the app package + every AAR
#    package that has resources (--extra-packages), and a binary resources apk (-F target/resources.ap_)
# 3) writes target/test-classes/com/android/tools/test_config.properties for Robolectric
# 4) relocates kotlin-parcelize-compiler for the unshaded kotlin-compiler used by kotlin-maven-plugin 1.9
set -euo pipefail
BASE="$1"; APP_PKG="$2"; FRAMEWORK="${3:-/usr/share/android-framework-res/framework-res.apk}"; MODULE_PKGS="${4:-}"
T="$BASE/target"
rm -rf "$T/build-src"; mkdir -p "$T"; cp -r "$BASE/src/main/java" "$T/build-src"
grep -vE '^[[:space:]]*(#|$)' "$BASE/tools/out-of-build.txt" | while read -r f; do rm -f "$T/build-src/$f"; done
# Always start from empty class dirs: stale app classes (e.g. Hilt's processedrootsentinel, App_HiltComponents.class)
# make kapt/Hilt skip root generation, and maven-compiler's incremental cleanup then deletes the old Dagger component.
rm -rf "$T/classes" "$T/test-classes" "$T/kotlin-classes" "$T/kapt-classes" "$T/kaptStubs" "$T/generated-sources/kapt" \
       "$T/generated-sources/kaptKotlin" "$T/generated-sources/r" "$T/maven-status"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
unpack() { # $1 = dir with .aar files, $2 = dir to unpack them into (one subdir each)
  [ -d "$1" ] || return 0
  rm -rf "$2"; mkdir -p "$2"
  for a in "$1"/*.aar; do unzip -qo "$a" -d "$2/$(basename "$a" .aar)"; done
}
unpack "$T/aar-files/main" "$T/aars"
# aapt2 -> aapt(1) compatibility fixes on the unpacked library resources (values files only):
#  <id name="x"/>                       -> <item type="id" name="x"/>        ("Found tag id where item is expected")
#  <attr format=".." name="android:x"/>  -> <attr name="android:x"/>          ("Attribute android:x has already been defined")
#  <string name=..> -> formatted="false" ("Multiple substitutions specified in non-positional format")
#  <attr name="android:lStar"/> removed (androidx.core >= 1.7; API 29 framework-res lacks it: "unable to find attribute
#  android:lStar"); R.styleable.ColorStateListItem_android_lStar is re-added below as an alias of ColorStateListItem_lStar
find "$T/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#<string name=#<string formatted="false" name=#g' \
  -e 's#<attr name="android:lStar"/>##g'
unpack "$T/aar-files/test" "$T/test-aars"
# copy-dependencies never deletes files of dependencies that were removed from the pom: drop the copies once unpacked
rm -rf "$T/aar-files"
explode() { # $1 = dir with unpacked aars, $2 = destination classes dir
  [ -d "$1" ] || return 0
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
  rm -rf "$2/module-info.class" "$2/META-INF/versions" "$2/META-INF/MANIFEST.MF"
}
explode "$T/aars" "$T/classes"
explode "$T/test-aars" "$T/classes"   # test AARs too: kotlinc test-compile has the same nested-class problem with target/test-classes
# aapt(1) rejects forward references "@id/x" to ids declared later with "@+id/x" (aapt2 accepts them):
# declare every referenced id up front in a generated values file.
GEN_RES="$T/generated-res/ids/values"; mkdir -p "$GEN_RES"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '"@id/[A-Za-z0-9_.]+"' "$BASE/src/main/res" "$T"/aars/*/res --include='*.xml' 2>/dev/null \
    | sed -E 's#"@id/([^"]*)"#\1#' | sort -u | sed -E 's#(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$GEN_RES/generated_ids.xml"
S_ARGS=(-S "$BASE/src/main/res"); PKGS=()
for d in "$T"/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S_ARGS+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
S_ARGS+=(-S "$T/generated-res/ids")
EXTRA=$(printf '%s\n' "${PKGS[@]}" $(echo "$MODULE_PKGS" | tr ':' ' ') | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
A_ARGS=()
[ -d "$BASE/src/main/assets" ] && A_ARGS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${S_ARGS[@]}" "${A_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
# android:lStar was removed from ColorStateListItem (see above): alias the R field androidx.core reads
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 -r sed -i -E \
  's#(public static (final )?int ColorStateListItem_lStar *= *([0-9]+);)#\1 public static final int ColorStateListItem_android_lStar = \3;#'
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
# kotlin-parcelize-compiler on Maven Central is shaded for kotlin-compiler-EMBEDDABLE (org.jetbrains.kotlin.com.intellij.*),
# but kotlin-maven-plugin < 2.2 runs the plain kotlin-compiler (com.intellij.*): relocate it back with ASM.
KP="$T/kotlin-plugins"
if [ -f "$KP/kotlin-parcelize-compiler-embeddable.jar" ] && [ ! -f "$KP/kotlin-parcelize-compiler.jar" ]; then
  cat > "$KP/Relocate.java" <<'JAVA'
import java.io.*; import java.util.zip.*; import org.objectweb.asm.*; import org.objectweb.asm.commons.*;
public class Relocate { public static void main(String[] a) throws Exception {
  Remapper r = new Remapper() { @Override public String map(String n) {
    return n.startsWith("org/jetbrains/kotlin/com/intellij/") ? n.substring("org/jetbrains/kotlin/".length()) : n; } };
  try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0])); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
    for (ZipEntry e; (e = in.getNextEntry()) != null; ) { byte[] b = in.readAllBytes();
      if (e.getName().endsWith(".class")) { ClassReader cr = new ClassReader(b); ClassWriter cw = new ClassWriter(0); cr.accept(new ClassRemapper(cw, r), 0); b = cw.toByteArray(); }
      out.putNextEntry(new ZipEntry(e.getName())); out.write(b); out.closeEntry(); } } } }
JAVA
  java -cp "$KP/asm.jar:$KP/asm-commons.jar" "$KP/Relocate.java" "$KP/kotlin-parcelize-compiler-embeddable.jar" "$KP/kotlin-parcelize-compiler.jar"
fi
echo "android-res.sh: R for $APP_PKG + ${#PKGS[@]} library packages; apk $T/resources.ap_"

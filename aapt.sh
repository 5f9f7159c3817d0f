#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) right after
# dependency:build-classpath wrote the paths of all AAR dependencies (direct
# and transitive, any scope) to target/aars.txt. It
#  1. unpacks each AAR into target/aar/<artifact>-<version>/,
#  2. unpacks its classes.jar into target/classes, which is on the compile
#     and the test class path (Maven itself puts no AAR on a class path),
#  3. runs Debian's aapt once over the app's res/ and all the libraries' res/:
#     R.java for the app and for each library package that has resources
#     (their classes use <package>.R, which an AAR does not ship), and
#     target/resources.ap_ (compiled resources, manifest, assets) that
#     Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
# The old support library (com/android/support/*) is there for Glide 3's
# classes only: its resources clash with androidx.core's, so they are skipped.
set -e
T=$PWD/target
S= P=
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
for f in $(tr ':' ' ' < "$T/aars.txt"); do
  d=$T/aar/$(basename "$f" .aar)
  rm -rf "$d" && unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  case "$f" in */com/android/support/*) continue;; esac
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    # aapt1 reads <item type="id" name=".."/> but not the newer <id name=".."/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  fi
  if [ -s "$d/R.txt" ]; then
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S -A src/main/assets \
  -J "$T/generated-sources/r" --extra-packages "${P#:}" -F "$T/resources.ap_"

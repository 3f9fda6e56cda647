#!/usr/bin/env bash
# Prepares the Android side of the Maven build: the AARs' classes and resources, the merged
# manifest, R.java, BuildConfig.java and resources.ap_ (Debian's aapt).
# Usage: android-prep.sh <project dir> <target dir> <R package>
set -euo pipefail
base=$1; target=$2; pkg=$3
aars=$target/aars; classes=$target/classes; out=$target/android; gen=$target/generated-sources/r
mkdir -p "$aars" "$classes" "$out" "$gen"

# 1. AARs: unpack new or changed ones, make their res/ readable by aapt (v1), take their classes.
for f in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
        s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
        s/<dimen name="([^"]+)">(-?[0-9.]+)<\/dimen>/<item name="$1" type="dimen" format="float">$2<\/item>/g;'
      find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x 'META-INF/MANIFEST.MF'
    done
    touch "$d"
  fi
done

# 2. Manifest merge.
libs=$(ls "$aars"/*/AndroidManifest.xml | paste -sd: -)
java -cp "$MERGER_CLASSPATH" com.android.manifmerger.Merger --main "$base/src/main/AndroidManifest.xml" \
  --libs "$libs" --property PACKAGE="$pkg" --out "$out/AndroidManifest.xml" > "$out/merger.log" 2>&1 \
  || { cat "$out/merger.log"; exit 1; }

# 3. aapt: R for the app and every library package, and the resources file with the assets.
res=(-S "$base/src/main/res"); extra=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    extra+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
status=0
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$out/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" -J "$gen" \
  --extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)" -F "$out/resources.ap_" \
  > "$out/aapt.log" 2>&1 || status=$?
grep -v 'nothing matches overlay file' "$out/aapt.log" || true
[ $status -eq 0 ] || exit $status

# 4. BuildConfig, as the Android build would generate it (the English store flavour, a debug build).
cat > "$gen/${pkg//.//}/BuildConfig.java" <<EOF
package $pkg;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$pkg";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "english";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
EOF

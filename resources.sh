#!/bin/sh
# Unpacks the AAR dependencies (classes into the class output, res for aapt) and makes R and the resource APK.
# Argument: the build directory (target by default).
set -e
t=${1:-target}
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/generated-sources/r
args=""
# every package the code imports R from gets the same R
pkgs="com.assaabloy.lorvotor.android:com.assaabloy.mobilekeys.android:com.fennevio.mobileaccess.wearable:internal:com.selbevia.origo:com.google.zxing.client.android"
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ]; then
    find $d/res -name '*.xml' -path '*values*' -exec sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' {} +
    find $d/res -name '*.xml' -path '*layout*' -exec sed -i 's|"@id/|"@+id/|g' {} +
    # android:lStar (API 31) is unknown to the API 29 framework-res that aapt links against
    find $d/res -name '*.xml' -path '*values*' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
    args="$args -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $args \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages $pkgs

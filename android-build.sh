#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in target/ (classes
# into target/classes, test-only ones into target/test-classes), links the resources with Debian's
# aapt into target/resources.ap_ and R sources, and tells Robolectric where they are.
set -eu
t=target
pkg=com.cyrenix.rifle.shooting.lockscreen.security.pin
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for a in $t/aars/*.aar $t/test-aars/*.aar; do
  n=$(basename "$a" .aar) out=$t/classes
  case $a in $t/test-aars/*) [ -e $t/aars/$n.aar ] && continue; out=$t/test-classes ;; esac
  unzip -qo "$a" -d $t/aar/$n
  [ -f $t/aar/$n/classes.jar ] && unzip -qo $t/aar/$n/classes.jar -d $out
  [ $out = $t/classes ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/$n/AndroidManifest.xml | head -n 1)")
  if [ -d $t/aar/$n/res ]; then
    # aapt2's forms that Debian's aapt (Android 10) does not read
    find $t/aar/$n/res -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
    res+=(-S $t/aar/$n/res)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS

#!/bin/bash
# Debian's aapt (Android 10) over src/main/res and the AARs' res/ (filtered by prep_res.py so that it
# reads them): writes the app's R (com.brinelio.sovi.bluesound) and the libraries' R classes into
# T/generated-sources/aapt, and T/aapt/resources.ap_, which Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
# nothing to do when neither the app's resources nor the AARs changed since the last run
stamp=$( (find src/main/res src/main/assets src/main/AndroidManifest.xml -type f -printf '%p %T@ %s\n'; ls $T/aars) | sort | md5sum)
if [ -f $T/aapt/stamp ] && [ "$(cat $T/aapt/stamp)" = "$stamp" ]; then echo "aapt: up to date"; exit 0; fi
if [ "$(ls $T/aars)" != "$(cat $T/aapt-res/aars.txt 2>/dev/null)" ]; then
  python3 tools/prep_res.py $T/aars $T/aapt-res > $T/aapt-res.log
  ls $T/aars > $T/aapt-res/aars.txt
fi
rm -rf $T/generated-sources/aapt
mkdir -p $T/generated-sources/aapt $T/aapt
SARGS=$(sed 's/^/-S /' $T/aapt-res/order.txt | tr '\n' ' ')
PKGS=$(paste -sd: $T/aapt-res/packages.txt)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $SARGS -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/aapt --extra-packages "$PKGS" \
  -F $T/aapt/resources.ap_ > $T/aapt/aapt.log 2>&1 || { tail -30 $T/aapt/aapt.log; exit 1; }
find $T/generated-sources/aapt -name R.java | xargs sed -i -E \
  's/^( *public static final int )(\w+)_compat_android_(\w+) ?= ?(.*);$/&\n\1\2_android_\3 = \4;/'
echo "$stamp" > $T/aapt/stamp
echo "aapt ok: $(find $T/generated-sources/aapt -name R.java | wc -l) R.java"

#!/bin/sh -e
# Run by Maven: unpacks the AARs onto the class path, then Debian's aapt makes R and the resource apk.
cd target
S= P=magicx.ad
for a in dependency/*.aar; do
  d=aar/$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] || continue
  find $d/res -path '*values*' -name '*.xml' -exec sed -i -E 's/<id name=("[^"]*")\/>/<item type="id" name=\1\/>/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
  S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p gen
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res $S -A ../src/main/assets --extra-packages $P -J gen -F xc.apk
javac -nowarn -d classes $(find gen -name R.java)

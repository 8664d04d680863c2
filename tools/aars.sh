#!/bin/bash
# Unzips each AAR once into T/aars/<file>/, then its classes.jar (+ libs/*.jar) into T/classes,
# which is on the compile and test class path of kotlinc, javac and surefire.
set -e
T=${1:-target}
mkdir -p $T/aars $T/classes
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  [ -d "$T/aars/$n" ] && continue
  mkdir -p "$T/aars/$n"
  unzip -q -o "$f" -d "$T/aars/$n"
  for j in "$T/aars/$n/classes.jar" "$T/aars/$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' 'META-INF/versions/*'
  done
done
echo "aars: $(ls $T/aars | wc -l)"

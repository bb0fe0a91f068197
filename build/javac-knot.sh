#!/usr/bin/env bash
# After a passing `mvn -B -o compile`: compiles the left-out and pending Java files (less build/out-for-good.txt)
# against target/classes and lists their errors (flow errors too: unreported exceptions, unset variables), less those that only name the cycle's Kotlin classes (which the
# compiled classes can't hold yet): the javac errors that the Kotlin side of build/knot.sh still hides.
# Usage: build/javac-knot.sh [errors-file]   (default target/javac-knot-errors.txt)
# With KNOT_CLASSES=<dir> (the classes of a build/knot.sh run whose Kotlin compiled: target/knot/target/classes)
# first on the class path, the cycle's Kotlin classes are there too and every Java error shows.
set -u
cd "$(dirname "$0")/.."
root=$(pwd); out=${1:-$root/target/javac-knot-errors.txt}; tmp=$(mktemp -d)
mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=$tmp/cp.txt > /dev/null
# The sources with the cycle patches applied, as build/knot.sh compiles them.
mkdir -p $tmp/src; tar -cf - src/main/java stubs | tar -C $tmp/src -xf -
for p in $(ls build/cycle-patches/*.patch 2>/dev/null | sort); do
  (cd $tmp/src && patch -s -p1 --forward --no-backup-if-mismatch -r - < "$root/$p" > /dev/null) || echo "patch does not apply: $p"
done
# Also the compiled files (and stubs) that the patches change: target/classes holds their unpatched form.
( grep '\.java$' build/left-out.txt | grep -vxFf build/out-for-good.txt; grep '\.java$' build/pending.txt
  grep -h '^+++ b/.*\.java$' build/cycle-patches/*.patch 2>/dev/null | sed 's#^+++ b/#../../../#' ) \
  | sed "s#^#$tmp/src/src/main/java/#" | while read f; do [ -f "$f" ] && realpath "$f"; done | sort -u > $tmp/files
javac -J-Xmx4g -XDshould-stop.ifError=FLOW -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d $tmp/out \
  -cp "${KNOT_CLASSES:+$KNOT_CLASSES:}$root/target/classes:$(cat $tmp/cp.txt)" @$tmp/files > $tmp/raw.txt 2>&1
python3 build/javac-knot-filter.py $root $tmp/raw.txt $out ${KNOT_CLASSES:+all}
echo "files: $(cut -d: -f1 $out | sort -u | wc -l) -> $out"
rm -rf $tmp

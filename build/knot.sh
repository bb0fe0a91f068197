#!/usr/bin/env bash
# Compiles every source at once (the left-out and pending files too, less build/out-for-good.txt) in a copy of
# this checkout (target/knot) with build/cycle-patches/*.patch applied, and lists the Kotlin errors that keep
# the cycle of left-out files out (javac reports the Java files' errors only when Kotlin compiles).
# Usage: build/knot.sh [errors-file]   (default target/knot-errors.txt; paths relative to src/main/java)
set -u
cd "$(dirname "$0")/.."
root=$(pwd); copy=$root/target/knot; out=${1:-$root/target/knot-errors.txt}
mkdir -p $copy
find $copy -mindepth 1 -maxdepth 1 ! -name target -exec rm -rf {} +
tar -C $root --exclude=./target --exclude=./.git -cf - . | tar -C $copy -xf -
cd $copy
for p in $(ls build/cycle-patches/*.patch 2>/dev/null | sort); do
  patch -s -p1 --forward --no-backup-if-mismatch -r - < "$p" > /dev/null || echo "patch does not apply: $p"
done
: > $copy/empty.txt
mvn -B -o compile -Dleft.out=build/out-for-good.txt -Dpending.list=$copy/empty.txt > $copy/knot.log 2>&1
grep -E '^\[ERROR\] ((e: )?file:|/\S+\.java:\[)' $copy/knot.log | sed -E 's#^\[ERROR\] (e: )?(file://)?[^ ]*/target[^/]*/java/##' | sort -u > $out
echo "Kotlin errors: $(wc -l < $out) in $(cut -d: -f1 $out | sort -u | wc -l) files -> $out"
grep -E 'BUILD (SUCCESS|FAILURE)' $copy/knot.log | tail -1

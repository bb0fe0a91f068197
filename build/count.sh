#!/usr/bin/env bash
# Prints how many of the first commit's source files the build compiled and how many it left out.
cd "$(dirname "$0")/.."
left=$(grep -cv '^\s*$' build/left-out.txt || true)
all=$(find src/main/java -name '*.kt' -o -name '*.java' | wc -l)
echo "first-commit sources: $all; compiled: $((all - left)); left out (build/left-out.txt): $left"

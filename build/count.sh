#!/usr/bin/env bash
# Prints how many of the first commit's source files the build compiled and how many it left out.
cd "$(dirname "$0")/.."
first=$(git rev-list --max-parents=0 HEAD | tail -1)
all=$(git ls-tree -r --name-only "$first" src/main/java | grep -cE '\.(kt|java)$')
left=$(grep -cv '^\s*$' build/left-out.txt || true)
echo "first-commit sources: $all; compiled: $((all - left)); left out (build/left-out.txt): $left"

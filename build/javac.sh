#!/usr/bin/env bash
# javac with a bounded heap (the compiler plugin's maxmem doesn't reach a forked javac).
exec javac -J-Xmx2500m "$@"

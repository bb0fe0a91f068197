#!/usr/bin/env python3
"""Finds the first-commit files that don't compile: compiles, adds each file with an error to
build/left-out.txt, and again, until the rest compiles. Never lists a file that the first commit lacks.
Usage: build/leave-out.py [extra maven args]"""
import re, subprocess, sys, os
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'],
        capture_output=True, text=True).stdout.split()[-1], 'src/main/java'], capture_output=True, text=True).stdout.split())
pat = re.compile(r'(?:file://)?/\S*?/target[^/]*/java/(\S+?\.(?:kt|java))[:\[]')
for round in range(100):
    r = subprocess.run(['mvn', '-B', '-o', 'compile'] + sys.argv[1:], capture_output=True, text=True)
    out = r.stdout + r.stderr
    open('/tmp/leave-out-last.log', 'w').write(out)
    if r.returncode == 0:
        print('compiles'); break
    bad = {m.group(1) for l in out.splitlines() if l.startswith('[ERROR]') for m in [pat.search(l)] if m}
    bad = {p for p in bad if 'src/main/java/' + p in first}
    left = set(open('build/left-out.txt').read().split())
    new = bad - left
    print('round', round, 'errors in', len(bad), 'new', len(new), flush=True)
    if not new:
        print(out[-3000:]); sys.exit(1)
    open('build/left-out.txt', 'w').write(''.join(p + '\n' for p in sorted(left | new)))

#!/usr/bin/env python3
"""Keeps build/left-out.txt to the first-commit files that don't compile.
Usage: build/leave-out.py [path-or-folder ...]
Takes the given files (or every listed file under the given folders) off the list, then compiles, adds each
first-commit file with an error back to the list, and again, until the rest compiles. It never lists a file
that the first commit lacks: an error in such a file stops it."""
import re, subprocess, sys, os
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
git = lambda *a: subprocess.run(['git'] + list(a), capture_output=True, text=True).stdout
first = set(git('ls-tree', '-r', '--name-only', git('rev-list', '--max-parents=0', 'HEAD').split()[-1], 'src/main/java').split())
listed = lambda: set(open('build/left-out.txt').read().split())
def write(paths): open('build/left-out.txt', 'w').write(''.join(p + '\n' for p in sorted(paths)))
tried = {p for p in listed() for a in sys.argv[1:] if p == a or p.startswith(a.rstrip('/') + '/')}
write(listed() - tried)
pat = re.compile(r'(?:file://)?/\S*?/target[^/]*/java/(\S+?\.(?:kt|java))[:\[]')
for round in range(100):
    r = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    open('target/leave-out.log', 'w').write(out)
    if r.returncode == 0:
        break
    bad = {m.group(1) for l in out.splitlines() if l.startswith('[ERROR]') for m in [pat.search(l)] if m}
    new = {p for p in bad if 'src/main/java/' + p in first} - listed()
    print('round', round, 'files with errors:', len(bad), 'left out again:', len(new), flush=True)
    if not new:
        print('\n'.join(l for l in out.splitlines() if l.startswith('[ERROR]'))[-6000:]); sys.exit(1)
    write(listed() | new)
back = tried - listed()
print('compiles; brought in %d of %d tried; left out: %d' % (len(back), len(tried), len(listed())))
others = (listed() - tried) - (set(git('show', 'HEAD:build/left-out.txt').split()))
if others: print('newly left out (not tried):\n  ' + '\n  '.join(sorted(others)))

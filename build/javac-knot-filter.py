#!/usr/bin/env python3
"""For build/javac-knot.sh: reads javac output (argv 2) and writes (argv 3) its errors, less those that only
name classes declared in the left-out and pending Kotlin files of the checkout (argv 1); with argv 4 "all", every error."""
import re, sys, os
root = sys.argv[1]
names = set()
for lst in ('build/left-out.txt', 'build/pending.txt'):
    for p in open(os.path.join(root, lst)).read().split():
        if not p.endswith('.kt'): continue
        f = os.path.join(root, 'src/main/java', p)
        if not os.path.exists(f): continue
        src = open(f, errors='replace').read()
        names.update(re.findall(r'\b(?:class|object|interface)\s+([A-Za-z_]\w*)', src))
        names.add(os.path.basename(p)[:-3] + 'Kt')
        m = re.search(r'@file:JvmName\("(\w+)"\)', src)
        if m: names.add(m.group(1))
names.discard('R')
if sys.argv[4:] == ['all']: names = set()  # the cycle's Kotlin classes are on the class path: keep every error
blocks, cur = [], None
head = re.compile(r'^(\S+\.java):(\d+): (error|warning): (.*)')
for l in open(sys.argv[2], errors='replace'):
    m = head.match(l)
    if m:
        cur = [l]; blocks.append(cur)
    elif cur is not None and not re.match(r'^\d+ (errors?|warnings?)', l):
        cur.append(l)
kept = 0
out = open(sys.argv[3], 'w')
for b in blocks:
    m = head.match(b[0])
    if m.group(3) != 'error': continue
    text = ''.join(b)
    sym = re.search(r'symbol:\s+(?:class|variable|method|static)\s+(\w+)', text)
    pk = re.search(r'package (\S+) does not exist', b[0])
    drop = False
    if sym and sym.group(1) in names: drop = True
    if pk and len(b) > 1:
        imp = re.search(r'import\s+(?:static\s+)?[\w.]+\.(\w+)\s*;', b[1])
        if imp and imp.group(1) in names: drop = True
        q = re.search(r'\b' + re.escape(pk.group(1)) + r'\.(\w+)', b[1])
        if q and q.group(1) in names: drop = True
    if drop: continue
    kept += 1
    p = re.sub(r'^.*?src/main/java/|^.*?/src/(?=stubs/)', '', m.group(1))
    out.write('%s:%s: %s\n' % (p, m.group(2), m.group(4).strip() + ' | ' + ' '.join(x.strip() for x in b[2:4] if x.strip().startswith(('symbol', 'location')))))
print('kept', kept, 'of', len([b for b in blocks if head.match(b[0]).group(3) == 'error']))

#!/usr/bin/env python3
"""Refills the README's left-out list: builds, puts each file that fails on the list with its
first error, and builds again until the rest compiles.

    python3 build/leftout.py            # keep the list, add what fails now
    python3 build/leftout.py --retry    # also try again every file listed as not compiling yet
"""
import glob
import os
import re
import shutil
import subprocess
import sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
README = os.path.join(BASE, 'README.md')
SRC = os.path.join(BASE, 'src', 'main', 'java')
BLOCK = re.compile(r'(```left-out\n)(.*?)(```)', re.S)
KOTLIN = re.compile(r'^\[ERROR\] file://\S*?/src-build/(\S+?\.kt):\d+:\d+ (.*)$')
JAVAC = re.compile(r'^\[ERROR\] \S*?/src-build/(\S+?\.(?:java|kt)):\[\d+,\d+\] (.*)$')
SYMBOL = re.compile(r'^\s+symbol:\s+(.*)$')


def read_list():
    text = open(README, encoding='utf-8').read()
    entries = {}
    for line in BLOCK.search(text).group(2).splitlines():
        if line.strip():
            path, _, reason = line.partition(' # ')
            entries[path.strip()] = reason.strip()
    return entries


def write_list(entries):
    text = open(README, encoding='utf-8').read()
    body = ''.join('%s # %s\n' % (p, entries[p]) for p in sorted(entries))
    text = BLOCK.sub(lambda m: m.group(1) + body + m.group(3), text)
    open(README, 'w', encoding='utf-8').write(text)


def failures(log):
    found = {}
    last = None
    for line in log.splitlines():
        m = KOTLIN.match(line) or JAVAC.match(line)
        if m:
            path, msg = m.group(1), re.sub(r'^error: ', '', m.group(2).strip())
            last = path if path not in found else None
            found.setdefault(path, msg)
            continue
        s = SYMBOL.match(line)
        if s and last:
            found[last] += ': ' + s.group(1).strip()
            last = None
    return found


def main():
    entries = read_list()
    entries = {p: r for p, r in entries.items() if os.path.exists(os.path.join(SRC, p))}
    if '--retry' in sys.argv:
        entries = {p: r for p, r in entries.items() if not r.startswith("doesn't compile yet")}
    write_list(entries)
    for round_no in range(1, 60):
        # compile each round from nothing: a class left from an earlier round would hide a gap
        shutil.rmtree(os.path.join(BASE, 'target', 'classes'), ignore_errors=True)
        for stamp in glob.glob(os.path.join(BASE, 'target', 'aar', '*', '.unpacked')):
            os.remove(stamp)
        result = subprocess.run(['mvn', '-B', 'compile'], cwd=BASE, text=True,
                                stdout=subprocess.PIPE, stderr=subprocess.STDOUT)
        if result.returncode == 0:
            print('round %d: compiles; %d files left out' % (round_no, len(entries)))
            return
        found = failures(result.stdout)
        found = {p: m for p, m in found.items() if os.path.exists(os.path.join(SRC, p))}
        if not found:
            sys.stdout.write(result.stdout[-5000:])
            sys.exit('build fails with no file to leave out')
        # javac stops at a class it can't read ("cannot access X"): every file naming X goes too
        for msg in set(found.values()):
            m = re.match(r'cannot access (\w+)$', msg)
            if m:
                for root, _, files in os.walk(os.path.join(BASE, 'target', 'src-build')):
                    for name in files:
                        path = os.path.join(root, name)
                        if re.search(r'\b%s\b' % m.group(1), open(path, errors='replace').read()):
                            rel = os.path.relpath(path, os.path.join(BASE, 'target', 'src-build'))
                            found.setdefault(rel, msg)
        for path, msg in found.items():
            entries[path] = "doesn't compile yet: " + msg.replace('`', "'")
        write_list(entries)
        print('round %d: %d more left out, %d in all' % (round_no, len(found), len(entries)))
        sys.stdout.flush()


if __name__ == '__main__':
    main()

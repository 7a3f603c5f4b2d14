#!/usr/bin/env python3
"""Gives R.java an entry, with a new unused id, for each R.<type>.<name> that the Java code
references and R lacks. Run from the project's root."""
import os, re, collections

R = "src/main/java/com/calbelio/vdownloader/R.java"
src = open(R, encoding="utf-8").read()
have, top, cur = set(), collections.defaultdict(int), None
for line in src.splitlines():
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        cur = m.group(1)
        continue
    m = re.search(r"public static final int(\[\])? (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)?", line)
    if m:
        have.add((cur, m.group(2)))
        if m.group(3) and cur != "styleable":
            top[cur] = max(top[cur], int(m.group(3), 0))
wanted = collections.defaultdict(set)
for d, _, fs in os.walk("src/main/java"):
    for f in fs:
        if f.endswith(".java") and f != "R.java":
            text = open(os.path.join(d, f), encoding="utf-8").read()
            for m in re.finditer(r"(?<![\w.])R\.(\w+)\.(\w+)", text):
                if (m.group(1), m.group(2)) not in have and m.group(1) in top:
                    wanted[m.group(1)].add(m.group(2))
for kind, names in wanted.items():
    lines = []
    for name in sorted(names):
        top[kind] += 1
        lines.append(f"        public static final int {name} = 0x{top[kind]:08x};\n")
    m = re.search(r"(    public static final class %s \{\n.*?)(    \}\n)" % kind, src, re.S)
    src = src[:m.end(1)] + "".join(lines) + src[m.end(1):]
    print(kind, len(lines))
open(R, "w", encoding="utf-8").write(src)

#!/usr/bin/env python3
"""Gives R.java an entry, with a new unused id, for each R.<type>.<name> that the Java code
references, or res/ defines, and R lacks. Run from the project's root."""
import fcntl, os, re, collections

_lock = open("target/.res.lock", "w") if os.path.isdir("target") else None
if _lock:
    fcntl.flock(_lock, fcntl.LOCK_EX)  # helpers may run this at the same time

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
RES = "src/main/res"
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "bool": "bool",
              "integer": "integer", "string-array": "array", "integer-array": "array", "array": "array"}
for folder in sorted(os.listdir(RES)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(RES, folder))):
        if kind != "values":
            defined = [(kind, name.split(".")[0])]
        elif name in ("public.xml", "ids.xml"):
            continue
        else:
            text = open(os.path.join(RES, folder, name), encoding="utf-8").read()
            defined = [(VALUE_TAGS[t], n.replace(".", "_")) for t, n in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text) if t in VALUE_TAGS]
            defined += re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', text)
        for k, n in defined:
            if (k, n) not in have and k in top:
                wanted[k].add(n)
for kind, names in wanted.items():
    lines = []
    for name in sorted(names):
        top[kind] += 1
        lines.append(f"        public static final int {name} = 0x{top[kind]:08x};\n")
    m = re.search(r"(    public static final class %s \{\n.*?)(    \}\n)" % kind, src, re.S)
    src = src[:m.end(1)] + "".join(lines) + src[m.end(1):]
    print(kind, len(lines))
open(R, "w", encoding="utf-8").write(src)

#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that res/ defines, declared public with
the id that R.java gives it, so that aapt keeps R's ids. Run from the project's root after adding
resources; it lists defined resources that R.java lacks (give them an entry in R.java)."""
import fcntl, os, re, sys, xml.etree.ElementTree as ET

_lock = open("target/.res.lock", "w") if os.path.isdir("target") else None
if _lock:
    fcntl.flock(_lock, fcntl.LOCK_EX)  # helpers may run this at the same time

R_JAVA = "src/main/java/com/calbelio/vdownloader/R.java"
RES = "src/main/res"
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "bool": "bool",
              "integer": "integer", "attr": "attr", "string-array": "array", "integer-array": "array",
              "array": "array", "plurals": "plurals"}

ids, cur = {}, None
for line in open(R_JAVA, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        cur = m.group(1)
        continue
    m = re.search(r"public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
    if m and cur != "styleable":
        ids[(cur, m.group(1))] = int(m.group(2), 0)

defined = set()
for folder in sorted(os.listdir(RES)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(RES, folder))):
        path = os.path.join(RES, folder, name)
        if kind != "values":
            defined.add((kind, name.split(".")[0]))
            continue
        if name in ("public.xml", "ids.xml"):
            continue
        for el in ET.parse(path).getroot():
            if el.tag == "item" and el.get("type"):
                defined.add((el.get("type"), el.get("name")))
            elif el.tag == "declare-styleable":
                defined.update(("attr", a.get("name")) for a in el if a.tag == "attr" and ":" not in a.get("name"))
            elif el.tag in VALUE_TAGS:
                defined.add((VALUE_TAGS[el.tag], el.get("name")))

with open(os.path.join(RES, "values", "ids.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/gen_public.py: R.id as resources. -->\n<resources>\n')
    f.writelines(f'    <item type="id" name="{n}"/>\n' for k, n in sorted(ids) if k == "id")
    f.write("</resources>\n")
defined.update(k for k in ids if k[0] == "id")
out = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- Written by tools/gen_public.py from R.java: do not edit. -->", "<resources>"]
missing = []
for kind, name in sorted(defined):
    if (kind, name) not in ids:
        missing.append(f"{kind}/{name}")
    else:
        out.append(f'    <public type="{kind}" name="{name}" id="0x{ids[(kind, name)]:08x}"/>')
out.append("</resources>")
open(os.path.join(RES, "values", "public.xml"), "w", encoding="utf-8").write("\n".join(out) + "\n")
if missing:
    print("resources that R.java lacks:", " ".join(missing))
    sys.exit(1)

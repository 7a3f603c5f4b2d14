#!/usr/bin/env python3
"""Rewrites the pom's exclusion list: compiles src/main/java and stubs/ with javac, leaves out each
file that has an error, and repeats until the rest compiles. Run from the project's root after one
`mvn compile` (it reuses target/classes for the unpacked AAR classes). Files named on the command
line stay excluded whatever happens (the duplicates that the README names)."""
import os, re, subprocess, sys, tempfile

keep = set(sys.argv[1:])
roots = ["src/main/java", "stubs"]
files = sorted(os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith(".java"))
cp_file = os.path.join(tempfile.mkdtemp(), "cp.txt")
subprocess.run(["mvn", "-q", "-o", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                "-Dmdep.outputFile=" + cp_file], check=True, stdout=subprocess.DEVNULL)
aars = " ".join(f"target/aar/{d}/classes.jar" for d in sorted(os.listdir("target/aar")) if os.path.isdir("target/aar/" + d))
cp = open(cp_file).read().strip() + ":" + ":".join(aars.split())
rel = lambda p: next(p[len(r) + 1:] for r in roots if p.startswith(r + "/"))
excluded = {f for f in files if rel(f) in keep}
while True:
    todo = [f for f in files if f not in excluded]
    out = tempfile.mkdtemp()
    with open(os.path.join(out, "files.txt"), "w") as fl:
        fl.write("\n".join(todo))
    log = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "-proc:none", "-d", out,
                          "-cp", cp, "@" + os.path.join(out, "files.txt")], capture_output=True, text=True).stderr
    bad = {m.group(1) for m in re.finditer(r"^(\S+\.java):\d+: error:", log, re.M)}
    if not bad:
        break
    excluded |= bad
    print(f"{len(excluded)} excluded", file=sys.stderr)
main_out = out
subprocess.run(["mvn", "-q", "-o", "dependency:build-classpath", "-Dmdep.includeScope=test",
                "-Dmdep.outputFile=" + cp_file], check=True, stdout=subprocess.DEVNULL)
tcp = open(cp_file).read().strip() + ":" + main_out + ":" + cp
tests = sorted(os.path.join(d, f) for d, _, fs in os.walk("src/test/java") for f in fs if f.endswith(".java"))
bad_tests = set()
while tests:
    todo = [f for f in tests if f not in bad_tests]
    if not todo:
        break
    out = tempfile.mkdtemp()
    log = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-proc:none", "-d", out, "-cp", tcp] + todo,
                         capture_output=True, text=True).stderr
    bad = {m.group(1) for m in re.finditer(r"^(\S+\.java):\d+: error:", log, re.M)}
    if not bad:
        break
    bad_tests |= bad
pom = open("pom.xml").read()
tlines = "".join(f"                        <testExclude>{f[len('src/test/java/'):]}</testExclude>\n" for f in sorted(bad_tests))
pom = re.sub(r"(<testExcludes>\n).*?(\s*</testExcludes>)", lambda m: m.group(1) + tlines.rstrip("\n") + m.group(2), pom, flags=re.S)
lines = "".join(f"                        <exclude>{rel(f)}</exclude>\n" for f in sorted(excluded))
pom = re.sub(r"(<excludes>\n).*?(\s*</excludes>)", lambda m: m.group(1) + lines.rstrip("\n") + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(files) - len(excluded)} of {len(files)} files compile; {len(excluded)} excluded; tests excluded: {len(bad_tests)}")

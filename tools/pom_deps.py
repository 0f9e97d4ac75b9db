#!/usr/bin/env python3
"""Writes pom.xml's generated dependency lists from tools/pom-deps.txt.

  python3 tools/pom_deps.py            (then: mvn -B -q -Daars.prepare initialize)

Maven takes no AAR onto a class path and Google's POMs name AAR dependencies without their type, so the
pom lists every library explicitly, with no transitive resolution. This reads the top-level coordinates,
walks their POMs (fetched with `mvn dependency:get`; compile and runtime scope, not optional; the highest
version asked for wins, as Gradle does), and rewrites the three lists between the BEGIN/END markers of
pom.xml: plain jars, the AARs that dependency:copy fetches, and their classes.jar as system dependencies.
"""
import os
import re
import subprocess
import sys
import xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
# Robolectric's own jars come through its test-scope dependency; these are never put on the main class path.
SKIP_GROUPS = ("org.robolectric", "junit", "org.hamcrest", "com.ibm.icu", "org.bouncycastle", "org.conscrypt",
               "org.ow2.asm", "com.almworks.sqlite4java", "org.yaml", "org.jspecify", "com.google.auto.value",
               "javax.annotation", "com.google.testparameterinjector", "com.google.j2objc", "com.google.errorprone")
# Kotlin Multiplatform pointer artifacts and old names whose classes stand in a newer artifact of the list.
SKIP = {"org.jetbrains.kotlin:kotlin-stdlib-common", "org.jetbrains.kotlin:kotlin-stdlib-jdk7",
        "org.jetbrains.kotlin:kotlin-stdlib-jdk8", "com.android.support:support-annotations",
        "androidx.compose.foundation:foundation", "androidx.annotation:annotation", "androidx.collection:collection",
        "com.squareup.okio:okio", "com.google.guava:listenablefuture"}
EXCL = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"


def pom_path(g, a, v):
    return "%s/%s/%s/%s/%s-%s.pom" % (REPO, g.replace(".", "/"), a, v, a, v)


def fetch(gav):
    if not os.path.exists(pom_path(*gav)):
        subprocess.run(["mvn", "-q", "-B", "dependency:get", "-Dtransitive=false",
                        "-Dartifact=%s:%s:%s:pom" % gav], capture_output=True)


def text(e, name):
    x = e.find(NS + name) if e is not None else None
    return x.text.strip() if x is not None and x.text else None


CACHE = {}


def load(g, a, v):
    key = (g, a, v)
    if key in CACHE:
        return CACHE[key]
    fetch(key)
    if not os.path.exists(pom_path(g, a, v)):
        CACHE[key] = None
        return None
    root = ET.parse(pom_path(g, a, v)).getroot()
    props, managed = {}, {}
    parent = root.find(NS + "parent")
    if parent is not None:
        p = load(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
        if p:
            props.update(p["props"])
            managed.update(p["managed"])
    props.update({"project.version": v, "project.groupId": g, "version": v})
    for c in root.find(NS + "properties") if root.find(NS + "properties") is not None else []:
        props[c.tag.replace(NS, "")] = (c.text or "").strip()

    def sub(s):
        for _ in range(5):
            if s and "${" in s:
                s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s

    dm = root.find(NS + "dependencyManagement")
    for d in dm.iter(NS + "dependency") if dm is not None else []:
        dg, da, dv = sub(text(d, "groupId")), text(d, "artifactId"), sub(text(d, "version"))
        if text(d, "scope") == "import":
            b = load(dg, da, dv)
            if b:
                managed.update(b["managed"])
        else:
            managed[(dg, da)] = dv
    deps = []
    de = root.find(NS + "dependencies")
    for d in de.findall(NS + "dependency") if de is not None else []:
        if (text(d, "scope") or "compile") not in ("compile", "runtime") or text(d, "optional") == "true":
            continue
        dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
        deps.append((dg, da, sub(text(d, "version")) or managed.get((dg, da))))
    CACHE[key] = {"props": props, "managed": managed, "deps": deps, "packaging": text(root, "packaging") or "jar"}
    return CACHE[key]


def vkey(v):
    return [(0, int(x)) if x.isdigit() else (-1, x) for x in re.split(r"[.\-]", v.lstrip("v"))]


def resolve(top):
    best = dict(top)
    changed = True
    while changed:
        changed = False
        with ThreadPoolExecutor(8) as ex:
            list(ex.map(fetch, [(g, a, v) for (g, a), v in best.items()]))
        for (g, a), v in list(best.items()):
            p = load(g, a, v)
            for dg, da, dv in p["deps"] if p else []:
                m = re.match(r"^[\[(]([^,\]]*)", dv or "")
                dv = m.group(1) if m else dv
                if not dv or (dg, da) in top:
                    continue
                if (dg, da) not in best or vkey(dv) > vkey(best[(dg, da)]):
                    best[(dg, da)] = dv
                    changed = True
    return best


def main():
    top = {}
    for line in open(os.path.join(ROOT, "tools", "pom-deps.txt")):
        line = line.strip()
        if line and not line.startswith("#"):
            g, a, v = line.split(":")
            top[(g, a)] = v
    jars, aars = [], []
    for (g, a), v in sorted(resolve(top).items()):
        p = load(g, a, v)
        if g.startswith(SKIP_GROUPS) or "%s:%s" % (g, a) in SKIP or not p or p["packaging"] == "pom":
            if not p:
                print("not served, left out: %s:%s:%s" % (g, a, v))
            continue
        (aars if p["packaging"] == "aar" else jars).append((g, a, v))
    gen = {
        "jars": ["    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s</dependency>"
                 % (g, a, v, EXCL) for g, a, v in jars],
        "aar copies": ["              <artifactItem><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>"
                       "<type>aar</type><destFileName>%s.%s.aar</destFileName></artifactItem>" % (g, a, v, g, a)
                       for g, a, v in aars],
        "aar class path": ["        <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>"
                           "<scope>system</scope><systemPath>${project.build.directory}/aars/%s.%s/classes.jar"
                           "</systemPath></dependency>" % (g, a, v, g, a) for g, a, v in aars],
    }
    path = os.path.join(ROOT, "pom.xml")
    pom = open(path, encoding="utf-8").read()
    for name, lines in gen.items():
        pat = re.compile(r"(<!-- BEGIN generated %s [^\n]*-->\n).*?(\n\s*<!-- END generated %s -->)" % (name, name), re.S)
        if not pat.search(pom):
            sys.exit("pom.xml lacks the markers of the generated %s" % name)
        pom = pat.sub(lambda m: m.group(1) + "\n".join(lines) + m.group(2), pom)
    open(path, "w", encoding="utf-8").write(pom)
    print("pom.xml: %d jars, %d AARs" % (len(jars), len(aars)))


if __name__ == "__main__":
    main()

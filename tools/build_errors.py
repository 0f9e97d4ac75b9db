#!/usr/bin/env python3
"""Compiler errors of a Maven log, one per line, as `src/main/java/<path>:<line>:<col>: <message>`.

  python3 tools/build_errors.py BUILD.LOG [FILE_LIST]     (FILE_LIST: paths relative to src/main/java)

Kotlin prints each error twice (as it goes and in the summary) and the paths point into the staged copy
(<build dir>/staged-src); this prints each error once with the path of the file in src/main/java, keeps
only the files named in FILE_LIST if given, and ends with a count per file.
"""
import collections
import re
import sys

KOTLIN = re.compile(r"^\[ERROR\] (?:e: )?(?:file://)?(\S+?\.kt):? \((\d+), (\d+)\) (.*)$")
JAVAC = re.compile(r"^\[ERROR\] (\S+?\.(?:java|kt)):\[(\d+),(\d+)\] (.*)$")


def main():
    log = sys.argv[1]
    only = None
    if len(sys.argv) > 2:
        only = {l.strip() for l in open(sys.argv[2]) if l.strip() and not l.startswith("#")}
    seen, per_file = set(), collections.Counter()
    lines = open(log, encoding="utf-8", errors="replace").read().splitlines()
    for i, line in enumerate(lines):
        m = KOTLIN.match(line) or JAVAC.match(line)
        if not m:
            continue
        path, ln, col, msg = m.groups()
        for nxt in lines[i + 1:i + 3]:  # javac: "  symbol: ..." (and "[ERROR]   symbol: ...") follow
            nxt = nxt[len("[ERROR]"):] if nxt.startswith("[ERROR]") else nxt
            if nxt.strip().startswith("symbol:"):
                msg += " (" + " ".join(nxt.split()) + ")"
        rel = path.split("/staged-src/", 1)[1] if "/staged-src/" in path else path
        if only is not None and rel not in only:
            continue
        key = (rel, ln, col, msg)
        if key in seen:
            continue
        seen.add(key)
        per_file[rel] += 1
        where = "src/main/java/" + rel if "/staged-src/" in path else rel
        print("%s:%s:%s: %s" % (where, ln, col, msg))
    print("-- %d error(s) in %d file(s)" % (len(seen), len(per_file)))
    for rel, n in per_file.most_common():
        print("%6d %s" % (n, rel))


if __name__ == "__main__":
    main()

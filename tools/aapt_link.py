#!/usr/bin/env python3
"""Build steps of pom.xml that Maven has no plugin for (run by exec-maven-plugin).

  unpack   aar-files/*.aar (copied there by dependency:copy) -> aars/<groupId>.<artifactId>/
           (classes.jar with the AAR's libs/*.jar merged in and, for pre-AndroidX AARs, support-library
           names jetified; res/, AndroidManifest.xml, R.txt); AARs no longer in the pom are removed; the
           parcelize compiler plugin is unshaded for kotlin-maven-plugin's (plain) compiler.
  link     stage src/main/java minus the exclusion list into staged-src/, mend each AAR's res/ so that
           Debian's aapt (v1) takes it, merge the AARs' manifests into the app's (merged/), link the app's and
           the AARs' resources into resources.apk, compile R (constant ids) into the classes directory and
           write Robolectric's com/android/tools/test_config.properties.
All paths come from pom.xml. Work is skipped when its inputs did not change.
"""
import argparse
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
FRAMEWORK_API = 29  # the API level of Debian's framework-res.apk
SOURCE_EXT = (".kt", ".java")
UNPACK_VERSION = "2"  # bump when unpack() changes what it makes


def log(msg):
    print("[aapt_link] " + msg, flush=True)


# ---------------------------------------------------------------- unpack
def unpack(build, pom):
    src, dst = os.path.join(build, "aar-files"), os.path.join(build, "aars")
    os.makedirs(dst, exist_ok=True)
    if pom:  # drop AARs that left the pom (their res and R would still be linked)
        text = open(pom, encoding="utf-8").read()
        listed = set(re.findall(r"<destFileName>([^<]+)</destFileName>", text))
        on_path = set(m + ".aar" for m in re.findall(r"/aars/([^/<]+)/classes\.jar</systemPath>", text))
        for f in sorted(listed ^ on_path):
            log("WARNING pom.xml: %s is %s" % (f[:-4], "copied but not on the class path (add it to profile aar-classpath)"
                                                  if f in listed else "on the class path but not copied (add it to copy-aars)"))
        for f in os.listdir(src):
            if f.endswith(".aar") and f not in listed:
                os.remove(os.path.join(src, f))
        for d in os.listdir(dst):
            if d + ".aar" not in listed:
                shutil.rmtree(os.path.join(dst, d), ignore_errors=True)
                shutil.rmtree(os.path.join(build, "aar-res", d), ignore_errors=True)
    done = 0
    for f in sorted(os.listdir(src)):
        if not f.endswith(".aar"):
            continue
        aar, out = os.path.join(src, f), os.path.join(dst, f[:-4])
        stamp = os.path.join(out, ".unpacked")
        if (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar)
                and open(stamp).read() == UNPACK_VERSION):
            continue
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        classes = os.path.join(out, "classes.jar")
        libs = sorted(os.path.join(out, "libs", j) for j in os.listdir(os.path.join(out, "libs"))
                      if j.endswith(".jar")) if os.path.isdir(os.path.join(out, "libs")) else []
        if libs or not os.path.exists(classes):  # one jar per AAR: classes.jar + libs/*.jar
            merged, seen = classes + ".tmp", set()
            with zipfile.ZipFile(merged, "w", zipfile.ZIP_DEFLATED) as zo:
                for j in ([classes] if os.path.exists(classes) else []) + libs:
                    with zipfile.ZipFile(j) as zi:
                        for e in zi.infolist():
                            if e.filename not in seen and not e.is_dir():
                                seen.add(e.filename)
                                zo.writestr(e, zi.read(e))
            os.replace(merged, classes)
        jetify(f[:-4], classes)
        open(stamp, "w").write(UNPACK_VERSION)
        done += 1
    if done:
        log("unpacked %d AAR(s) into %s" % (done, dst))
    plugin = os.path.join(build, "kotlin-plugins", "kotlin-parcelize-compiler.jar")
    if os.path.exists(plugin):
        unshade_jar(plugin, plugin.replace(".jar", "-unshaded.jar"))


SHADED = (b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/"), (b"org.jetbrains.kotlin.com.intellij.", b"com.intellij.")


# Jetifier's mapping for the support-library names that AARs built before AndroidX still name (SmartRefresh,
# rxbinding2, roundedimageview, logger); most specific first. androidx.* and ExoPlayer AARs keep theirs
# (android.support.v4.media / aidl names are still AndroidX's own).
JETIFY = [(a.encode(), b.encode()) for a, b in (
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/view/animation/", "androidx/interpolator/view/animation/"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
)]
JETIFY += [(a.replace(b"/", b"."), b.replace(b"/", b".")) for a, b in JETIFY]


def rename_class(data, pairs):
    """The class file with each (old, new) prefix renamed in its constant pool's strings."""
    out, pos, n = bytearray(data[:10]), 10, int.from_bytes(data[8:10], "big")
    i = 1
    while i < n:
        tag = data[pos]
        if tag == 1:
            ln = int.from_bytes(data[pos + 1:pos + 3], "big")
            s = data[pos + 3:pos + 3 + ln]
            for a, b in pairs:
                s = s.replace(a, b)
            out += bytes([1]) + len(s).to_bytes(2, "big") + s
            pos += 3 + ln
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 15: 3}.get(tag, 4)
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            i += 1 if tag in (5, 6) else 0
        i += 1
    return bytes(out + data[pos:])


def rename_jar(src, dst, pairs):
    with zipfile.ZipFile(src) as zi, zipfile.ZipFile(dst + ".tmp", "w", zipfile.ZIP_DEFLATED) as zo:
        for e in zi.infolist():
            data = zi.read(e)
            zo.writestr(e, rename_class(data, pairs) if e.filename.endswith(".class") else data)
    os.replace(dst + ".tmp", dst)


def unshade_jar(src, dst):
    """kotlin-parcelize-compiler is built for the embeddable (shaded) compiler; kotlin-maven-plugin runs
    the plain one."""
    if os.path.exists(dst) and os.path.getmtime(dst) >= os.path.getmtime(src):
        return
    rename_jar(src, dst, SHADED)
    log("unshaded " + os.path.basename(src))


def jetify(name, jar):
    if name.startswith(("androidx.", "com.google.android.exoplayer.")):
        return
    with zipfile.ZipFile(jar) as z:
        if not any(b"android/support/" in z.read(e) for e in z.namelist() if e.endswith(".class")):
            return
    rename_jar(jar, jar, JETIFY)
    with zipfile.ZipFile(jar) as z:
        left = sorted({m.decode() for e in z.namelist() if e.endswith(".class")
                       for m in re.findall(rb"android/support/[A-Za-z0-9/_$]+", z.read(e))})
    log("jetified %s%s" % (name, (": support names left: " + " ".join(left)) if left else ""))


# ---------------------------------------------------------------- sources
def read_list(path):
    if not path or not os.path.isfile(path):
        return set(), []
    files, dirs = set(), []
    for line in open(path, encoding="utf-8"):
        line = line.strip()
        if not line or line.startswith("#"):
            continue
        (dirs.append(line) if line.endswith("/") else files.add(line))
    return files, dirs


def stage(src, excluded, out):
    files, dirs = read_list(excluded)
    want = {}
    for root, _, names in os.walk(src):
        for n in names:
            if not n.endswith(SOURCE_EXT):
                continue
            p = os.path.join(root, n)
            rel = os.path.relpath(p, src).replace(os.sep, "/")
            if rel in files or any(rel.startswith(d) for d in dirs):
                continue
            want[rel] = p
    removed = copied = 0
    if os.path.isdir(out):
        for root, _, names in os.walk(out):
            for n in names:
                p = os.path.join(root, n)
                if os.path.relpath(p, out).replace(os.sep, "/") not in want:
                    os.remove(p)
                    removed += 1
    for rel, p in want.items():
        d = os.path.join(out, rel)
        st = os.stat(p)
        if os.path.exists(d):
            sd = os.stat(d)
            if sd.st_size == st.st_size and int(sd.st_mtime) == int(st.st_mtime):
                continue
        os.makedirs(os.path.dirname(d), exist_ok=True)
        shutil.copy2(p, d)
        copied += 1
    log("sources: %d file(s) in the build (%d copied, %d removed) -> %s" % (len(want), copied, removed, out))


# ---------------------------------------------------------------- AAR resources
def manifest_package(path):
    m = re.search(r'\bpackage\s*=\s*"([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def too_new(dirname):
    m = re.search(r"-v(\d+)$", dirname)
    return bool(m) and int(m.group(1)) > FRAMEWORK_API


STYLEABLE = re.compile(r"(<declare-styleable\b.*?</declare-styleable>)", re.S)
# android: attributes that API 29's framework does not know (dropped from library XML)
NEW_ANDROID_ATTRS = ("lStar",)


def mend_values(text):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)

    def styleable(m):
        s = m.group(1)
        s = re.sub(r'<attr\s+name="android:lStar"\s*/>', '<attr name="android_lStar"/>', s)
        s = re.sub(r'(<attr\s+[^>]*name="android:[^"]+")\s+format="[^"]*"', r"\1", s)
        s = re.sub(r'(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")', r"\1\2", s)
        return s

    if "android_lStar" not in text and "android:lStar" in text:
        text = text.replace("</resources>", '<attr name="android_lStar" format="float"/>\n</resources>', 1)
    text = STYLEABLE.sub(styleable, text)
    return text


def mend_xml(text):
    text = re.sub(r'"@id/', '"@+id/', text)
    for a in NEW_ANDROID_ATTRS:
        text = re.sub(r'\s+android:%s="[^"]*"' % a, "", text)
    return text


def mend_res(src, dst):
    for d in sorted(os.listdir(src)):
        if too_new(d) or not os.path.isdir(os.path.join(src, d)):
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dst, d, f)
            if f.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                text = mend_values(text) if d.startswith("values") else mend_xml(text)
                open(t, "w", encoding="utf-8").write(text)
            else:
                shutil.copy2(s, t)


def library_res(build):
    """Mended copies of each AAR's res/ and the AARs' packages."""
    aars, out = os.path.join(build, "aars"), os.path.join(build, "aar-res")
    dirs, pkgs = [], []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        man = os.path.join(aars, name, "AndroidManifest.xml")
        if not os.path.exists(man):
            continue
        pkg = manifest_package(man)
        if pkg and pkg not in pkgs:
            pkgs.append(pkg)
        res = os.path.join(aars, name, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dst = os.path.join(out, name)
        stamp = os.path.join(dst, ".mended")
        if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(aars, name, ".unpacked"))):
            shutil.rmtree(dst, ignore_errors=True)
            mend_res(res, dst)
            open(stamp, "w").close()
        dirs.append(dst)
    return dirs, pkgs


# ---------------------------------------------------------------- R
def parse_r_txt(path):
    """R.txt lines -> {(class, name): (type, value)} in file order."""
    syms = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return syms


def lib_r_txt(build):
    """package -> list of R.txt files of the AARs with that package."""
    aars, out = os.path.join(build, "aars"), {}
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        man, rtxt = os.path.join(aars, name, "AndroidManifest.xml"), os.path.join(aars, name, "R.txt")
        if os.path.exists(man) and os.path.exists(rtxt):
            pkg = manifest_package(man)
            if pkg:
                out.setdefault(pkg, []).append(rtxt)
    return out


def r_java(package, syms):
    classes = {}
    for (cls, name), (typ, value) in syms.items():
        classes.setdefault(cls, []).append("    public static final %s %s = %s;" % (
            typ, name, "{ " + value.strip("{} ") + " }" if typ == "int[]" else value))
    body = ["package %s;" % package, "", "public final class R {"]
    for cls in sorted(classes):
        body += ["  public static final class %s {" % cls] + classes[cls] + ["  }"]
    return "\n".join(body + ["}", ""])


def write_r(build, r_txt, own_packages, libs, classes_dir):
    """R of the app's own packages (every symbol) and of each AAR's package (its own symbols, with the
    app's values), compiled straight into the classes directory (constants; no 162 copies of R to compile
    with the sources)."""
    app = parse_r_txt(r_txt)
    src = os.path.join(build, "r-src")
    shutil.rmtree(src, ignore_errors=True)
    files = []
    packages = {p: app for p in own_packages}
    for pkg, rtxts in libs.items():
        if pkg in packages:
            continue
        syms = {}
        for rt in rtxts:
            for key in parse_r_txt(rt):
                if key in app:
                    syms[key] = app[key]
        packages[pkg] = syms
    for pkg, syms in packages.items():
        d = os.path.join(src, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w", encoding="utf-8").write(r_java(pkg, syms))
        files.append(os.path.join(d, "R.java"))
    os.makedirs(classes_dir, exist_ok=True)
    for pkg in packages:  # drop stale R classes of these packages
        d = os.path.join(classes_dir, *pkg.split("."))
        if os.path.isdir(d):
            for f in os.listdir(d):
                if f == "R.class" or f.startswith("R$"):
                    os.remove(os.path.join(d, f))
    argfile = os.path.join(build, "r-src.args")
    open(argfile, "w").write("\n".join(files) + "\n")
    log("R: compiling %d package(s) into %s" % (len(files), classes_dir))
    r = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-J-Xmx1g", "-d", classes_dir, "@" + argfile])
    if r.returncode:
        sys.exit("javac of R failed")


# ---------------------------------------------------------------- link
def tree_digest(paths, extra):
    h = hashlib.sha1("\n".join(extra).encode())
    for top in paths:
        if os.path.isfile(top):
            st = os.stat(top)
            h.update(("%s %d %d\n" % (top, st.st_size, st.st_mtime_ns)).encode())
            continue
        for root, ds, fs in os.walk(top):
            ds.sort()
            for f in sorted(fs):
                st = os.stat(os.path.join(root, f))
                h.update(("%s/%s %d %d\n" % (root, f, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


ANDROID_NS = "http://schemas.android.com/apk/res/android"
TOOLS_NS = "http://schemas.android.com/tools"
A_NAME = "{%s}name" % ANDROID_NS
COMPONENTS = ("activity", "activity-alias", "service", "receiver", "provider", "meta-data", "uses-library")
TOP_LEVEL = ("uses-permission", "permission", "uses-feature")
# attributes or flag values that API 29's framework-res does not know: dropped from library manifests
MANIFEST_DROP = ("foregroundServiceType",)


def merge_manifest(build, manifest, package):
    """The app's manifest plus the components, permissions and meta-data of each AAR's manifest (what
    Android's manifest merger would add), with ${applicationId} filled in. The app's own entries win;
    components named twice (e.g. androidx.startup's InitializationProvider) get the union of their children;
    an app element marked tools:node="remove" keeps the libraries' element of that name out."""
    ET.register_namespace("android", ANDROID_NS)
    ET.register_namespace("tools", TOOLS_NS)
    root = ET.fromstring(open(manifest, encoding="utf-8").read().replace("${applicationId}", package))
    tree = ET.ElementTree(root)
    app = root.find("application")
    if app is None:
        app = ET.SubElement(root, "application")
    node = "{%s}node" % TOOLS_NS
    removed = set()
    for parent in [root, app] + list(app):
        for c in list(parent):
            if c.get(node) == "remove":
                removed.add((parent.tag, parent.get(A_NAME), c.tag, c.get(A_NAME)))
                parent.remove(c)
    have = {(e.tag, e.get(A_NAME)): e for e in list(app) + list(root)}
    aars = os.path.join(build, "aars")
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        man = os.path.join(aars, name, "AndroidManifest.xml")
        if not os.path.exists(man):
            continue
        lib = ET.fromstring(open(man, encoding="utf-8").read().replace("${applicationId}", package))
        items = [(root, e) for e in lib if e.tag in TOP_LEVEL]
        lapp = lib.find("application")
        items += [(app, e) for e in (lapp if lapp is not None else []) if e.tag in COMPONENTS]
        for parent, e in items:
            key = (e.tag, e.get(A_NAME))
            if (parent.tag, parent.get(A_NAME)) + key in removed:
                continue
            for c in list(e):
                if (e.tag, e.get(A_NAME), c.tag, c.get(A_NAME)) in removed:
                    e.remove(c)
            for el in e.iter():
                for k in list(el.attrib):
                    if k.startswith("{%s}" % TOOLS_NS) or k.split("}")[-1] in MANIFEST_DROP:
                        del el.attrib[k]
            if key in have:
                old = have[key]
                names = {(c.tag, c.get(A_NAME)) for c in old}
                for c in e:
                    if (c.tag, c.get(A_NAME)) not in names:
                        old.append(c)
                continue
            parent.append(e)
            have[key] = e
    for el in root.iter():
        for k in [k for k in el.attrib if k.startswith("{%s}" % TOOLS_NS)]:
            del el.attrib[k]
    out = os.path.join(build, "merged", "AndroidManifest.xml")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    tree.write(out + ".tmp", encoding="utf-8", xml_declaration=True)
    if not os.path.exists(out) or open(out, "rb").read() != open(out + ".tmp", "rb").read():
        os.replace(out + ".tmp", out)
    else:
        os.remove(out + ".tmp")
    return out


def fallback_manifest(build, package):
    path = os.path.join(build, "fallback", "AndroidManifest.xml")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write('<?xml version="1.0" encoding="utf-8"?>\n'
                          '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s">\n'
                          '  <uses-sdk android:minSdkVersion="21" android:targetSdkVersion="34"/>\n'
                          '  <application/>\n</manifest>\n' % package)
    return path


R_CLASS = re.compile(r"^R(\$\w+)?\.class$")


def clear_classes(classes_dir):
    """Everything but R from the last compile goes: kotlinc and javac rebuild all each run anyway, and a class
    left from a file since taken out of the build would hide that file's absence from its users."""
    n = 0
    for root, dirs, files in os.walk(classes_dir, topdown=False):
        for f in files:
            if not R_CLASS.match(f):
                os.remove(os.path.join(root, f))
                n += 1
        if root != classes_dir and not os.listdir(root):
            os.rmdir(root)
    return n


def link(a):
    build = a.build_dir
    for d in (a.r_classes, a.test_classes):
        if os.path.isdir(d):
            clear_classes(d)
    manifest = a.manifest
    if not os.path.isfile(manifest):
        log("no %s: using a minimal manifest" % manifest)
        manifest = fallback_manifest(build, a.package)
    package = manifest_package(manifest) or a.package
    manifest = merge_manifest(build, manifest, package)
    lib_dirs, lib_pkgs = library_res(build)
    app_res = [a.res] if os.path.isdir(a.res) else []
    extra = [p for p in dict.fromkeys(a.extra_packages.split(":")) if p and p != package]
    apk = os.path.join(build, "resources.apk")
    # Library assets (e.g. libphonenumber's metadata) go into the apk as Android's build merges them.
    aars = os.path.join(build, "aars")
    lib_assets = [d for d in (os.path.join(aars, n, "assets") for n in (sorted(os.listdir(aars)) if os.path.isdir(aars) else []))
                  if os.path.isdir(d)]
    assets = ([a.assets] if os.path.isdir(a.assets) else []) + lib_assets
    digest = tree_digest([manifest] + app_res + lib_dirs + assets,
                         [package] + extra + lib_pkgs)
    stamp = os.path.join(build, "resources.digest")
    main_r = os.path.join(a.r_classes, *package.split("."), "R.class")
    if not (os.path.exists(apk) and os.path.exists(main_r) and os.path.exists(stamp) and open(stamp).read() == digest):
        if not shutil.which("aapt") or not os.path.exists(FRAMEWORK_RES):
            sys.exit("aapt or %s missing: apt-get install -y aapt android-framework-res" % FRAMEWORK_RES)
        tmp = os.path.join(build, "aapt-out")
        shutil.rmtree(tmp, ignore_errors=True)
        os.makedirs(tmp)
        cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
               "-I", FRAMEWORK_RES, "-J", tmp, "--output-text-symbols", tmp, "-F", apk + ".tmp"]
        for r in app_res + lib_dirs:
            cmd += ["-S", r]
        for d in assets:
            cmd += ["-A", d]
        log("aapt: linking %d res dir(s)" % len(app_res + lib_dirs))
        r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        if r.returncode:
            sys.stdout.write("\n".join(l for l in r.stdout.splitlines() if "skipping file" not in l) + "\n")
            sys.exit("aapt failed (exit %d)" % r.returncode)
        write_r(build, os.path.join(tmp, "R.txt"), [package] + extra, lib_r_txt(build), a.r_classes)
        os.replace(apk + ".tmp", apk)
        open(stamp, "w").write(digest)
    props = os.path.join(a.test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    lines = ["android_merged_manifest=" + manifest, "android_resource_apk=" + apk,
             "android_custom_package=" + package]
    if os.path.isdir(a.assets):
        lines.append("android_merged_assets=" + a.assets)
    open(props, "w").write("\n".join(lines) + "\n")


def main():
    p = argparse.ArgumentParser()
    p.add_argument("step", choices=["unpack", "link"])
    p.add_argument("--build-dir", required=True)
    p.add_argument("--pom")
    p.add_argument("--src")
    p.add_argument("--excluded")
    p.add_argument("--manifest")
    p.add_argument("--res")
    p.add_argument("--assets", default="")
    p.add_argument("--package", default="com.selrolix.dalsaren")
    p.add_argument("--extra-packages", default="")
    p.add_argument("--test-classes")
    p.add_argument("--r-classes")
    a = p.parse_args()
    if a.step == "unpack":
        unpack(a.build_dir, a.pom)
    else:
        stage(a.src, a.excluded, os.path.join(a.build_dir, "staged-src"))
        link(a)


if __name__ == "__main__":
    main()

#!/usr/bin/env python3
"""Build step run by Maven (generate-sources) before Kotlin and javac.

1. Copies src/main/java to target/src-build, without the files on the README's left-out list.
2. Unzips the AARs that maven-dependency-plugin copied to target/aars: their classes.jar and
   libs/*.jar go into target/classes, their res/ into the resource link (with the few text
   rewrites that Debian's aapt 1 needs).
3. Runs aapt: R for the app's package and every package whose R the code names, and the
   resource apk that Robolectric loads (target/lanvaza.ap_).
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import hashlib
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(BASE, 'target')
SRC = os.path.join(BASE, 'src', 'main', 'java')
BUILD_SRC = os.path.join(TARGET, 'src-build')
CLASSES = os.path.join(TARGET, 'classes')
AARS = os.path.join(TARGET, 'aars')
AAR_DIR = os.path.join(TARGET, 'aar')
R_SRC = os.path.join(TARGET, 'generated-sources', 'r')
RES = os.path.join(BASE, 'src', 'main', 'res')
ASSETS = os.path.join(BASE, 'src', 'main', 'assets')
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
APK = os.path.join(TARGET, 'lanvaza.ap_')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.lanvaza.lanvaza'

# Packages whose R the code names besides the app's own (imports, and files that use the R of
# their own package without an import).
CODE_R_PACKAGES = [
    'com.lanvaza', 'com.lanvaza.todo', 'com.lanvaza.account', 'com.lanvaza.util',
    'com.lanvaza.thoughts', 'com.lanvaza.recurrence', 'com.lanvaza.messaging', 'com.lanvaza.client',
    'com.lanvaza.calendar.sync', 'com.lanvaza.lanvaza.widget', 'com.lanvaza.lanvaza.iconfont',
    'com.alibaba.android.dingtalkui', 'com.alibaba.android.dingtalk.permission.compat',
    'com.mobile.auth', 'com.google.android.gms', 'butterknife', 'us.zoom.resources',
    'com.wdullaer.materialdatetimepicker', 'com.jalmelix.calendar.sync', 'pl.droidsonroids.gif',
    'app.holder', 'app.search', 'app.notifications', 'project.adapter', 'com.umeng.umcrash',
    'me.rosuh.filepicker',
]


def left_out():
    """Paths (relative to src/main/java) in the README's left-out block."""
    text = open(os.path.join(BASE, 'README.md'), encoding='utf-8').read()
    m = re.search(r'```left-out\n(.*?)```', text, re.S)
    paths = set()
    for line in (m.group(1) if m else '').splitlines():
        path = line.split(' # ', 1)[0].strip()
        if path:
            paths.add(path)
    return paths


def copy_sources():
    skip = left_out()
    wanted = set()
    for root, _, files in os.walk(SRC):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), SRC)
            if rel in skip or not name.endswith(('.java', '.kt')):
                continue
            wanted.add(rel)
            src, dst = os.path.join(SRC, rel), os.path.join(BUILD_SRC, rel)
            st = os.stat(src)
            if os.path.exists(dst):
                dt = os.stat(dst)
                if dt.st_size == st.st_size and int(dt.st_mtime) == int(st.st_mtime):
                    continue
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
    for root, _, files in os.walk(BUILD_SRC):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), BUILD_SRC)
            if rel not in wanted:
                os.remove(os.path.join(BUILD_SRC, rel))


def fix_res_text(path):
    """The rewrites that let aapt 1 read newer AAR resources."""
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
    new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
    if os.sep + 'values' not in os.path.dirname(path):
        new = new.replace('="@id/', '="@+id/')
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)


def needs_jetifier(path):
    """True for an AAR built on the old support library: its classes name android.support, and it
    is no androidx AAR (those name a few android.support interfaces on purpose)."""
    with zipfile.ZipFile(path) as z:
        manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace')
        if re.search(r'package="(androidx|com\.google\.android\.material)\.', manifest):
            return False
        if 'classes.jar' not in z.namelist():
            return False
        with zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))) as jar:
            return any(name.endswith('.class') and b'android/support/' in jar.read(name)
                       for name in jar.namelist())


def jetify_aars():
    """Returns {aar name: path to read it from}: the AARs built on the support library go through
    build/Jetify.java (jetifier, copied to target/jetifier by Maven) into target/aars-jetified."""
    paths = {}
    todo = []
    out_dir = os.path.join(TARGET, 'aars-jetified')
    for aar in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        if not aar.endswith('.aar'):
            continue
        src = os.path.join(AARS, aar)
        paths[aar] = src
        if needs_jetifier(src):
            dst = os.path.join(out_dir, aar)
            paths[aar] = dst
            if not os.path.exists(dst) or os.path.getmtime(dst) < os.path.getmtime(src):
                todo += [src, dst]
                shutil.rmtree(os.path.join(AAR_DIR, aar[:-4]), ignore_errors=True)
    if todo:
        os.makedirs(out_dir, exist_ok=True)
        tools = os.path.join(TARGET, 'jetifier')
        cp = os.pathsep.join(os.path.join(tools, j) for j in sorted(os.listdir(tools)))
        subprocess.run(['java', '-cp', cp, os.path.join(BASE, 'build', 'Jetify.java')] + todo,
                       check=True)
    return paths


def unpack_aars():
    """Returns [(res dir, manifest package)] of the AARs."""
    out = []
    os.makedirs(CLASSES, exist_ok=True)
    sources = jetify_aars()
    for aar in sorted(sources):
        dest = os.path.join(AAR_DIR, aar[:-4])
        stamp = os.path.join(dest, '.unpacked')
        if not os.path.exists(stamp):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(sources[aar]) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, 'classes.jar')]
            libs = os.path.join(dest, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            # classes, and Kotlin's module files (top-level functions need them)
                            if (entry.endswith('.class') and not entry.startswith('META-INF/')
                                    or entry.startswith('META-INF/') and entry.endswith('.kotlin_module')):
                                z.extract(entry, CLASSES)
            for root, _, files in os.walk(os.path.join(dest, 'res')):
                for name in files:
                    if name.endswith('.xml'):
                        fix_res_text(os.path.join(root, name))
            open(stamp, 'w').close()
        manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(dest, 'res')
        has_res = os.path.isdir(res) and any(os.scandir(res))
        out.append((res if has_res else None, package))
    return out


def tree_digest(paths):
    h = hashlib.sha1()
    for top in paths:
        if os.path.isfile(top):
            st = os.stat(top)
            h.update(('%s %d %d\n' % (top, st.st_size, st.st_mtime_ns)).encode())
            continue
        for root, dirs, files in os.walk(top):
            dirs.sort()
            for name in sorted(files):
                p = os.path.join(root, name)
                st = os.stat(p)
                h.update(('%s %d %d\n' % (p, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


def run_aapt(aars):
    res_dirs = [RES] + [r for r, _ in aars if r]
    packages = []
    for p in CODE_R_PACKAGES + [p for _, p in aars]:
        if p != APP_PACKAGE and p not in packages:
            packages.append(p)
    digest = tree_digest(res_dirs + [ASSETS, MANIFEST, __file__]) + ':'.join(packages)
    stamp = os.path.join(TARGET, 'aapt.stamp')
    if os.path.exists(stamp) and open(stamp).read() == digest and os.path.exists(APK):
        return
    shutil.rmtree(R_SRC, ignore_errors=True)
    os.makedirs(R_SRC)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK]
    for r in res_dirs:
        cmd += ['-S', r]
    cmd += ['-A', ASSETS, '--extra-packages', ':'.join(packages), '-J', R_SRC, '-F', APK]
    result = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout)
        sys.exit('aapt failed')
    open(stamp, 'w').write(digest)


def robolectric_config():
    d = os.path.join(TARGET, 'robolectric-config', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_resource_apk=%s\n' % APK)
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def main():
    copy_sources()
    run_aapt(unpack_aars())
    robolectric_config()


if __name__ == '__main__':
    main()

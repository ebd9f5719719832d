#!/usr/bin/env python3
"""Make target/src-main (see 0. below), then turn the AARs that maven-dependency-plugin copied into <build>/aar into what javac, kotlinc and Robolectric need:
  1. every AAR's classes.jar (+ libs/*.jar) unpacked into <build>/classes (so it is on Maven's compile/test classpath),
  2. the AARs' res/ made digestible for Debian's aapt (Android 10 level), see fix_res(),
  3. aapt: the app's R.java and a resource apk (compiled resources.arsc + XML) for Robolectric,
  4. R classes for the app and for every library package, compiled into <build>/classes.
Skips all work when no input is newer than its stamp file.   usage: android_prep.py BUILD_DIR APP_PACKAGE ANDROID_ALL_JAR"""
import glob, os, re, shutil, subprocess, sys, zipfile

build, app_pkg, android_all = sys.argv[1:4]

# 0. the source tree the compilers read: a link to every file under src/main/java that outside-build.txt does not list
outside = {l.strip() for l in open('src/build/outside-build.txt', encoding='utf-8') if l.strip() and not l.startswith('#')}
tree = os.path.join(build, 'src-main')
shutil.rmtree(tree, ignore_errors=True)
for f in glob.glob('src/main/java/**/*.*', recursive=True):
    if f not in outside and f.endswith(('.kt', '.java')):
        link = os.path.join(tree, os.path.relpath(f, 'src/main/java'))
        os.makedirs(os.path.dirname(link), exist_ok=True)
        os.symlink(os.path.abspath(f), link)
FW = '/usr/share/android-framework-res/framework-res.apk'
out = os.path.join(build, 'android')                      # work dir
classes = os.path.join(build, 'classes')
stamp = os.path.join(out, 'stamp')
inputs = ['pom.xml', 'src/main/AndroidManifest.xml', __file__] + glob.glob('src/main/res/**', recursive=True) \
    + glob.glob(os.path.join(build, 'aar', '*.aar'))
if os.path.exists(stamp) and all(os.path.getmtime(f) <= os.path.getmtime(stamp) for f in inputs):
    print('android_prep: up to date'); sys.exit(0)
if not shutil.which('aapt') or not os.path.exists(FW):
    sys.exit('android_prep: needs Debian packages aapt and android-framework-res (apt-get install aapt android-framework-res)')

def run(cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr); sys.exit(f'android_prep: failed: {" ".join(cmd[:3])} ...')
    return r.stdout

shutil.rmtree(out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)

# 1. unpack AARs; their classes go straight into target/classes
libs = []                                                  # (package, res dir or None, R.txt non-empty)
pom = open('pom.xml', encoding='utf-8').read()
stale = lambda n: any(f'<artifactId>{n[:i]}</artifactId>' in pom and
                      f'<artifactId>{n[:i]}</artifactId><version>{n[i + 1:]}</version>' not in pom
                      for i in range(len(n) - 1) if n[i] == '-' and n[i + 1].isdigit())
for aar in sorted(glob.glob(os.path.join(build, 'aar', '*.aar'))):
    if stale(os.path.basename(aar)[:-4]): continue            # left by a version the pom no longer lists
    d = os.path.join(out, 'aars', os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()).group(1)
    res = os.path.join(d, 'res')
    rtxt = os.path.join(d, 'R.txt')
    libs.append((pkg, res if os.path.isdir(res) else None, os.path.exists(rtxt) and os.path.getsize(rtxt) > 0))

# 2. make the AARs' resources acceptable to aapt 1 (they were compiled for aapt2 / newer platforms)
def fix_res(res_dirs):
    n = dict(dropped_dirs=0, id_tags=0, android_attr_formats=0, percent_dimens=0, macros=0)
    for rd in res_dirs:                                   # drop platform-version dirs newer than API 29 (-v30 ...);
        for q in glob.glob(os.path.join(rd, '*-v*')):     # at runtime the unversioned variant is used instead
            m = re.search(r'-v(\d+)$', q)
            if m and int(m.group(1)) > 29: shutil.rmtree(q); n['dropped_dirs'] += 1
    files = [f for rd in res_dirs for f in glob.glob(os.path.join(rd, '**', '*.xml'), recursive=True)]
    macros, ids = {}, set()
    for f in files + glob.glob('src/main/res/**/*.xml', recursive=True):
        s = open(f, encoding='utf-8').read()
        macros.update(re.findall(r'<macro name="([^"]+)">(.*?)</macro>', s, re.S))
        ids.update(re.findall(r'@\+id/([\w.]+)', s))
    expand = lambda v: re.sub(r'@macro/([\w.]+)', lambda m: expand(macros[m.group(1)].strip()), v)
    n['macros'] = len(macros)
    for f in files:
        s = o = open(f, encoding='utf-8').read()
        s, k = re.subn(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s); n['id_tags'] += k   # aapt2-only <id>
        s, k = re.subn(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)   # android attr re-declared
        n['android_attr_formats'] += k                                                             # with a format
        s, k = re.subn(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',                                 # <dimen>30%</dimen>
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', s); n['percent_dimens'] += k
        if macros:                                                                                 # aapt2 <macro>
            s = expand(re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', s, flags=re.S))
        if s != o: open(f, 'w', encoding='utf-8').write(s)
    # ids used (@id/x) before the line/file that declares them (@+id/x) -- fine for aapt2, not aapt: declare all up front
    os.makedirs(os.path.join(out, 'extra-res', 'values'))
    with open(os.path.join(out, 'extra-res', 'values', 'ids.xml'), 'w') as w:
        w.write('<resources>\n' + ''.join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
    print('android_prep: res fixes:', ', '.join(f'{k}={v}' for k, v in n.items()), f'forward_ids={len(ids)}')
    return files

lib_res = [r for _, r, _ in libs if r]
files = fix_res(lib_res)

# android: attrs newer than framework-res (API 29), e.g. android:lStar (API 31): a stub "android" package that adds
# them with their real ids (read from android-all's android.R$attr), given to aapt as a second -I.
fw_attrs = set(re.findall(r'android:attr/(\w+):', run(['aapt', 'dump', 'resources', FW])))
used = set()
for f in files + glob.glob('src/main/res/**/*.xml', recursive=True):
    used.update(re.findall(r'android:(\w+)', open(f, encoding='utf-8').read()))
new_ids = dict((n, int(v)) for n, v in re.findall(r'public static final int (\w+) = (\d+);',
                                                   run(['javap', '-constants', '-cp', android_all, 'android.R$attr'])))
stub_attrs = sorted(a for a in used - fw_attrs if a in new_ids)
includes = ['-I', FW]
if stub_attrs:
    sd = os.path.join(out, 'fw-stub'); os.makedirs(os.path.join(sd, 'res', 'values'))
    open(os.path.join(sd, 'AndroidManifest.xml'), 'w').write('<manifest package="android"/>\n')
    fmt = 'reference|string|integer|boolean|color|float|dimension|fraction'
    open(os.path.join(sd, 'res', 'values', 'attrs.xml'), 'w').write('<resources>\n' + ''.join(
        f'  <attr name="{a}" format="{fmt}"/>\n  <public type="attr" name="{a}" id="0x{new_ids[a]:08x}"/>\n'
        for a in stub_attrs) + '</resources>\n')
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(sd, 'AndroidManifest.xml'), '-S', os.path.join(sd, 'res'),
         '-F', os.path.join(sd, 'fw-stub.apk')])
    includes += ['-I', os.path.join(sd, 'fw-stub.apk')]
    print('android_prep: framework attrs added by stub:', ' '.join(stub_attrs))

# 3. aapt: R.java for the app package, and the resource apk Robolectric loads
gen = os.path.join(out, 'r-src')
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
for r in lib_res + [os.path.join(out, 'extra-res')]: cmd += ['-S', r]
cmd += includes + ['-J', gen, '-F', os.path.join(out, 'resources.ap_')]
r = subprocess.run(cmd, capture_output=True, text=True)
noise = re.compile(r'ResourceType W .*(beyond type entryCount|entry count inconsistent)')   # from the stub, harmless
msg = '\n'.join(l for l in (r.stdout + r.stderr).splitlines() if l.strip() and not noise.search(l))
if msg: print(msg)
if r.returncode: sys.exit('android_prep: aapt failed')

# 4. R classes. The libraries' code reads <their package>.R$<type>.<name> (non-final fields, resolved at run time).
#    Instead of aapt --extra-packages (a full 2-3 MB R.java per library, ~10 s more javac), each library gets a tiny
#    R whose nested classes extend the app's: the JVM resolves a static field through superclasses.
app_r = os.path.join(gen, *app_pkg.split('.'), 'R.java')
src = open(app_r, encoding='utf-8').read()
types = re.findall(r'public static final class (\w+) \{', src)
open(app_r, 'w', encoding='utf-8').write(re.sub(r'public static final class (\w+) \{', r'public static class \1 {', src))
extra = sorted({p for p, res, nonempty in libs if res or nonempty} - {app_pkg})
for pkg in extra:
    d = os.path.join(gen, *pkg.split('.')); os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write(f'package {pkg};\npublic final class R {{\n' + ''.join(
        f'  public static final class {t} extends {app_pkg}.R.{t} {{}}\n' for t in types) + '}\n')
run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '11', '-d', classes]
    + glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True))
open(stamp, 'w').close()
print(f'android_prep: {len(libs)} AARs, R for {len(extra) + 1} packages, {os.path.join(out, "resources.ap_")}')

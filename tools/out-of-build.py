#!/usr/bin/env python3
"""Recompute the 'not compiling yet' part of tools/out-of-build.txt.

Run from the project's root after `mvn -o initialize` (AAR classes in target/classes, R in
target/generated-sources/r). Compiles src/main/java (+ stubs/android) with kotlinc and javac, drops every
file with an error, and repeats until the rest compiles; then rewrites the list's last two sections.
"""
import glob, os, re, shutil, subprocess, sys

P = os.getcwd(); T = P + '/target'; O = T + '/out-of-build'
LIST = P + '/tools/out-of-build.txt'
text = open(LIST).read()
head = text.split('\n# Not compiling yet')[0].rstrip('\n') + '\n'
excluded = set(l.strip() for l in head.splitlines() if l.strip() and not l.startswith('#'))
base = set(excluded)
src_root = P + '/src/main/java'
files = [os.path.relpath(os.path.join(d, f), src_root) for d, _, fs in os.walk(src_root) for f in fs]
first = set(l[len('src/main/java/'):] for l in subprocess.run(
    ['git', 'ls-tree', '-r', '--name-only', 'df97ba0'], capture_output=True, text=True).stdout.split())
fqn = {}
for f in files:
    pkg = os.path.dirname(f).replace('/', '.')
    for m in re.finditer(r'^\s*(?:\w+ )*(?:class|interface|object)\s+(\w+)',
                         open(src_root + '/' + f, errors='replace').read(), re.M):
        fqn.setdefault(pkg + '.' + m.group(1), f)
m2 = os.path.expanduser('~/.m2/repository')
K = m2 + '/org/jetbrains/kotlin'
kcp = ':'.join([K + '/kotlin-compiler/1.9.24/kotlin-compiler-1.9.24.jar', K + '/kotlin-stdlib/1.9.24/kotlin-stdlib-1.9.24.jar',
                K + '/kotlin-script-runtime/1.9.24/kotlin-script-runtime-1.9.24.jar', K + '/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
                glob.glob(m2 + '/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar')[0],
                glob.glob(m2 + '/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/kotlinx-coroutines-core-jvm-*.jar')[0],
                m2 + '/org/jetbrains/annotations/13.0/annotations-13.0.jar'])
os.makedirs(O, exist_ok=True)
subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-DincludeScope=compile', '-Dmdep.outputFile=' + O + '/cp.txt'], check=True)
cp = open(O + '/cp.txt').read().strip() + ':' + m2 + '/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar:' + T + '/classes'
rnd = 0
while True:
    rnd += 1
    src = O + '/src'; shutil.rmtree(src, ignore_errors=True); shutil.copytree(src_root, src)
    for f in excluded:
        if os.path.exists(src + '/' + f): os.remove(src + '/' + f)
    roots = [src, T + '/generated-sources/r'] + ([P + '/stubs/android'] if os.path.isdir(P + '/stubs/android') else [])
    shutil.rmtree(O + '/kout', ignore_errors=True)
    r = subprocess.run(['java', '-Xmx6g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                        '-jvm-target', '11', '-Xplugin=' + T + '/kotlin-plugins/kotlin-parcelize-compiler.jar', '-Xmetadata-version=1.7.0',
                        '-Xnullability-annotations=@android.annotation:warn', '-cp', cp, '-d', O + '/kout'] + roots,
                       capture_output=True, text=True)
    out = r.stdout + r.stderr
    open(O + '/kotlinc-%d.txt' % rnd, 'w').write(out)
    bad = set(re.findall(r'out-of-build/src/(\S+?\.(?:kt|java)):\d+:\d+: error', out))
    for n in re.findall(r'class ([\w.]+), unresolved supertypes', out):
        while n and n not in fqn: n = n.rsplit('.', 1)[0] if '.' in n else ''
        if n: bad.add(fqn[n])
    if r.returncode and not bad: sys.exit('kotlinc failed without file errors:\n' + out[-3000:])
    if not bad:
        jfiles = [os.path.join(d, f) for root in roots for d, _, fs in os.walk(root) for f in fs if f.endswith('.java')]
        open(O + '/jfiles', 'w').write('\n'.join(jfiles))
        shutil.rmtree(O + '/jout', ignore_errors=True)
        r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-d', O + '/jout',
                            '-cp', cp + ':' + O + '/kout', '@' + O + '/jfiles'], capture_output=True, text=True)
        out = r.stdout + r.stderr
        open(O + '/javac-%d.txt' % rnd, 'w').write(out)
        bad = set(re.findall(re.escape(src) + r'/(\S+?\.java):\d+: error', out))
        if r.returncode and not bad: sys.exit('javac failed without file errors:\n' + out[-3000:])
    print('round', rnd, 'dropped', len(bad), flush=True)
    if not bad: break
    excluded |= bad
new = sorted(excluded - base)
old = [f for f in new if f in first]; added = [f for f in new if f not in first]
text = head + '\n# Not compiling yet: a type, member or resource that they use is not written yet\n' + '\n'.join(old) + '\n'
if added:
    text += '\n# Written for an open issue, waiting for the types of other areas that they use\n' + '\n'.join(added) + '\n'
open(LIST, 'w').write(text)
print('in build:', len(files) - len(excluded), 'of', len(files), '; first-commit files out:', len(old), '; new files out:', len(added))

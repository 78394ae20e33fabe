#!/usr/bin/env python3
"""Recomputes build/excluded.txt and build/excluded-stubs.txt: the largest set of files of
src/main/java and stubs/lib that javac compiles together (files with an error, and then the
files that need them, are left out until none fails). Kotlin files are left out unless they are
named in build/kotlin-in.txt. Usage: python3 build/fixpoint.py [CLASSPATH-FILE]"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
cp = open(sys.argv[1]).read().strip() if len(sys.argv) > 1 else subprocess.run(
    ['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=/dev/stdout',
     '-DincludeScope=compile'], capture_output=True, text=True).stdout.strip()

def files(root):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs
                  if f.endswith('.java') or f.endswith('.kt'))

main, stubs = files('src/main/java'), files('stubs/lib')
kotlin_in = set(open('build/kotlin-in.txt').read().split()) if os.path.exists('build/kotlin-in.txt') else set()
work = tempfile.mkdtemp()
gen = os.path.join(work, 'r')
os.makedirs(gen)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--extra-packages', 'app',
                '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res', '-I',
                '/usr/share/android-framework-res/framework-res.apk', '-J', gen], check=True)
rfiles = files(gen)
todo = [f for f in main + stubs if f.endswith('.java')]
while True:
    with open(os.path.join(work, 'files'), 'w') as out:
        out.write('\n'.join(todo + rfiles))
    r = subprocess.run(['javac', '-J-Xmx4g', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                        '--release', '17', '-proc:none', '-implicit:none', '-sourcepath', '', '-cp', cp,
                        '-d', os.path.join(work, 'classes'), '@' + os.path.join(work, 'files')],
                       capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
    if r.returncode == 0 and not bad:
        break
    if not bad:
        sys.exit('javac failed with no file named:\n' + r.stderr[-3000:])
    todo = [f for f in todo if f not in bad]
    print(f'{len(bad)} failing, {len(todo)} left', file=sys.stderr)
keep = set(todo)
with open('build/excluded.txt', 'w') as out:
    for f in main:
        rel = os.path.relpath(f, 'src/main/java')
        if f not in keep and rel not in kotlin_in:
            out.write(rel + '\n')
with open('build/excluded-stubs.txt', 'w') as out:
    for f in stubs:
        if f not in keep:
            out.write(os.path.relpath(f, 'stubs/lib') + '\n')
print(f'in the build: {len(keep)} of {len(main) + len(stubs)} files')

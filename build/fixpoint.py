#!/usr/bin/env python3
"""Recomputes build/excluded.txt and build/excluded-stubs.txt: the largest set of files of
src/main/java and stubs/lib that javac compiles together (files with an error, and then the
files that need them, are left out until none fails). Kotlin files come in when kotlinc compiles them
against the Java files that come in (kotlinc from the local Maven repository, as the
kotlin-maven-plugin left it). Usage: python3 build/fixpoint.py [CLASSPATH-FILE]"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
cp = open(sys.argv[1]).read().strip() if len(sys.argv) > 1 else subprocess.run(
    ['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=/dev/stdout',
     '-DincludeScope=compile'], capture_output=True, text=True).stdout.strip()

def files(root):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs
                  if f.endswith('.java') or f.endswith('.kt'))

main, stubs = files('src/main/java'), files('stubs/lib')
repo = os.path.expanduser('~/.m2/repository/org/jetbrains/')
kotlinc = ':'.join(repo + j for j in (
    'kotlin/kotlin-compiler-embeddable/2.4.21/kotlin-compiler-embeddable-2.4.21.jar',
    'kotlin/kotlin-stdlib/2.4.21/kotlin-stdlib-2.4.21.jar',
    'kotlin/kotlin-script-runtime/2.4.21/kotlin-script-runtime-2.4.21.jar',
    'kotlin/kotlin-daemon-embeddable/2.4.21/kotlin-daemon-embeddable-2.4.21.jar',
    'kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar',
    'intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
    'annotations/26.1.0/annotations-26.1.0.jar'))
work = tempfile.mkdtemp()
gen = os.path.join(work, 'r')
os.makedirs(gen)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--extra-packages', 'app',
                '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res', '-I',
                '/usr/share/android-framework-res/framework-res.apk', '-J', gen], check=True)
rfiles = files(gen)

def fixpoint(todo, extra_cp):
  while True:
    with open(os.path.join(work, 'files'), 'w') as out:
        out.write('\n'.join(todo + rfiles))
    r = subprocess.run(['javac', '-J-Xmx4g', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                        '--release', '17', '-proc:none', '-implicit:none', '-sourcepath', '',
                        '-cp', cp + extra_cp, '-d', os.path.join(work, 'classes'),
                        '@' + os.path.join(work, 'files')], capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
    if r.returncode == 0 and not bad:
        return todo
    if not bad:
        sys.exit('javac failed with no file named:\n' + r.stderr[-3000:])
    todo = [f for f in todo if f not in bad]
    print(f'{len(bad)} failing, {len(todo)} left', file=sys.stderr)

def compile_kotlin(kts, java):
    out = os.path.join(work, 'kotlin')
    subprocess.run(['rm', '-rf', out])
    r = subprocess.run(['java', '-cp', kotlinc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib',
                        '-cp', cp, '-d', out, '-jvm-target', '17', '-nowarn'] + kts + java + rfiles,
                       capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.kt):\d+:\d+: error:', r.stderr, re.M))
    return (':' + out) if r.returncode == 0 else None, bad

kts = [f for f in main if f.endswith('.kt')]
todo = fixpoint([f for f in main + stubs if f.endswith('.java')], '')
while kts:
    # Java that needs a Kotlin class failed above; let the Kotlin in where it compiles against
    # the Java that may come in, then let the Java fix-point run again with its classes.
    everything = [f for f in main + stubs if f.endswith('.java')]
    kotlin_cp, bad = compile_kotlin(kts, everything)
    if kotlin_cp is None:
        kts = [k for k in kts if k not in bad] if bad else []
        continue
    todo2 = fixpoint(everything, kotlin_cp)
    kotlin_cp, bad = compile_kotlin(kts, todo2)
    if kotlin_cp is None:
        kts = [k for k in kts if k not in bad] if bad else []
        continue
    if fixpoint(todo2, kotlin_cp) == todo2:
        todo = todo2 + kts
        break
    kts = []
keep = set(todo)
with open('build/excluded.txt', 'w') as out:
    for f in main:
        rel = os.path.relpath(f, 'src/main/java')
        if f not in keep:
            out.write(rel + '\n')
with open('build/excluded-stubs.txt', 'w') as out:
    for f in stubs:
        if f not in keep:
            out.write(os.path.relpath(f, 'stubs/lib') + '\n')
print(f'in the build: {len(keep)} of {len(main) + len(stubs)} files')

#!/usr/bin/env python3
"""Build step for Maven: unpacks the AAR libraries and makes the R classes with Debian's aapt (v1).

- each AAR in target/aars (target/test-aars): classes.jar and libs/*.jar into target/classes (target/test-classes);
- each AAR's res/ rewritten from aapt2's dialect into target/aar-res/<name>;
- aapt links src/main/res with them against framework-res.apk: target/resources.ap_, R.txt and the R classes
  of io.zalvaro.android.app and io.zalvaro.android.core, plus a slim R for each AAR package from its R.txt;
- Robolectric's test_config.properties, naming the manifest and the packaged resources.
"""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(root, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['io.zalvaro.android.app', 'io.zalvaro.android.core']
MAX_SDK = 29  # framework-res.apk is API 29: newer resource folders are left out


def unpack_classes(aar, out):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with z.open(name) as jar, zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if entry.endswith('/') or (entry.startswith('META-INF/') and not entry.endswith('.kotlin_module')):
                            continue
                        dest = os.path.join(out, entry)
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        with open(dest, 'wb') as f:
                            f.write(j.read(entry))


def version_of(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def rewrite_res(aar, out):
    """Copies res/ of the AAR into out, rewritten for aapt v1. Returns (package, R.txt text) or None."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        manifest = z.read('AndroidManifest.xml').decode()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
        files = {}
        for name in names:
            parts = name.split('/')
            if parts[0] != 'res' or name.endswith('/') or len(parts) != 3:
                continue
            if version_of(parts[1]) > MAX_SDK:
                continue
            files[name[4:]] = z.read(name)
    if not files:
        return package, rtxt, False
    macros = {}
    for path, data in files.items():
        if path.startswith('values') and b'<macro' in data:
            for m in re.finditer(rb'<macro name="([^"]+)">([^<]*)</macro>', data):
                macros[m.group(1).decode()] = m.group(2).decode().strip()
    for path, data in files.items():
        if path.endswith('.xml'):
            text = data.decode('utf-8')
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
            if path.startswith('values'):
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
            # android:lStar is API 31: framework-res.apk lacks it (write_r points its index at the library's lStar)
            text = re.sub(r'\s+android:lStar="[^"]*"|\s*<attr name="android:lStar"\s*/>', '', text)
            data = text.encode('utf-8')
        dest = os.path.join(out, path)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        with open(dest, 'wb') as f:
            f.write(data)
    return package, rtxt, True


def parse_rtxt(text):
    symbols = {}
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_r(package, keys, merged, gen):
    by_type = {}
    for (rtype, name) in keys:
        value = merged.get((rtype, name)) or merged.get((rtype, name.replace('_android_', '_')))
        if value:
            by_type.setdefault(rtype, []).append((name, value))
    lines = [f'package {package};', '', 'public final class R {']
    for rtype in sorted(by_type):
        lines.append(f'  public static final class {rtype} {{')
        for name, (jtype, value) in sorted(by_type[rtype]):
            lines.append(f'    public static {jtype} {name} = {value};')
        lines.append('  }')
    lines.append('}')
    dest = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    with open(dest, 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    classes = os.path.join(target, 'classes')
    res_out = os.path.join(target, 'aar-res')
    gen = os.path.join(target, 'generated-sources', 'r')
    for d in (res_out, gen):
        shutil.rmtree(d, ignore_errors=True)
    libraries = []
    for folder, out in (('aars', classes), ('test-aars', os.path.join(target, 'test-classes'))):
        src = os.path.join(target, folder)
        for aar in sorted(os.listdir(src)) if os.path.isdir(src) else []:
            unpack_classes(os.path.join(src, aar), out)
            if folder == 'aars':
                package, rtxt, has_res = rewrite_res(os.path.join(src, aar), os.path.join(res_out, aar[:-4]))
                libraries.append((package, rtxt, os.path.join(res_out, aar[:-4]) if has_res else None))
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(root, 'src/main/AndroidManifest.xml'),
           '-I', FRAMEWORK]
    if os.path.isdir(os.path.join(root, 'src/main/res')):
        cmd += ['-S', os.path.join(root, 'src/main/res')]
    if os.path.isdir(os.path.join(root, 'src/main/assets')):
        cmd += ['-A', os.path.join(root, 'src/main/assets')]
    for _, _, res in libraries:
        if res:
            cmd += ['-S', res]
    cmd += ['-J', gen, '--extra-packages', ':'.join(APP_PACKAGES[1:]), '--output-text-symbols', target,
            '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    merged = parse_rtxt(open(os.path.join(target, 'R.txt')).read())
    done = set(APP_PACKAGES)
    for package, rtxt, _ in libraries:
        if package not in done and rtxt:
            done.add(package)
            write_r(package, parse_rtxt(rtxt).keys(), merged, gen)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={root}/src/main/AndroidManifest.xml\n'
                f'android_resource_apk={target}/resources.ap_\n'
                f'android_merged_assets={root}/src/main/assets\n'
                f'android_custom_package={APP_PACKAGES[0]}\n')


main()

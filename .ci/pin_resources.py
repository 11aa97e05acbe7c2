#!/usr/bin/env python3
"""Writes src/main/res/values/ids.xml and public.xml from the committed R.java.

Every R.id gets an <item type="id"/>; every resource that src/main/res (or the PullToRefresh
res unpacked into target/) defines gets a <public/> with the id R.java gives it, so aapt
builds a resource table whose ids match the R the code compiles against.
Run it from the project root after adding or removing resources.
"""
import glob, os, re

R = 'src/main/java/com/zalrilio/studyabroad/R.java'
RES = ['src/main/res', 'target/pulltorefresh/res']
VALUES_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
               'attr': 'attr', 'string-array': 'array', 'integer-array': 'array', 'array': 'array'}

STYLE_NAMES = {}

def r_entries():
    entries, kind = [], None
    for line in open(R, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'static final int (\w+) = (0x[0-9a-fA-F]+);', line)
        if m and kind != 'styleable':
            entries.append((kind, m.group(1), m.group(2)))
    return entries

def defined():
    found = set()
    for res in RES:
        for path in glob.glob(res + '/*/*'):
            folder = os.path.basename(os.path.dirname(path)).split('-')[0]
            name = os.path.basename(path).split('.')[0]
            if folder == 'values':
                if os.path.basename(path) in ('public.xml', 'ids.xml'):
                    continue
                text = open(path, encoding='utf-8').read()
                for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                    if tag == 'item':
                        continue
                    if tag in VALUES_TAGS:
                        found.add((VALUES_TAGS[tag], name.replace('.', '_')))
                        STYLE_NAMES[name.replace('.', '_')] = name
                for kind, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
                    found.add((kind, name))
            else:
                found.add((folder, name))
    return found

def main():
    entries, have = r_entries(), defined()
    ids = [n for k, n, _ in entries if k == 'id']
    with open('src/main/res/values/ids.xml', 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines('    <item type="id" name="%s"/>\n' % n for n in ids)
        f.write('</resources>\n')
    with open('src/main/res/values/public.xml', 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for kind, name, value in entries:
            if kind == 'id' or (kind, name) in have:
                f.write('    <public type="%s" name="%s" id="%s"/>\n' % (kind, STYLE_NAMES.get(name, name) if kind == 'style' else name, value))
        f.write('</resources>\n')

if __name__ == '__main__':
    main()

#!/usr/bin/env python3
"""Writes a plain solid-colour PNG for every drawable that the code or the layouts name and
src/main/res does not hold yet (the app's art is not part of the sources).

Colours tell states apart: grey for an unselected or normal state, green for a selected or
pressed one, a light tone for backgrounds, and a fixed mid tone per name otherwise.
Run it from the project root, then .ci/pin_resources.py.
"""
import glob, hashlib, os, re, struct, zlib

R = 'src/main/java/com/zalrilio/studyabroad/R.java'
OUT = 'src/main/res/drawable'
PALETTE = [(0x3f, 0x7f, 0xbf), (0xd9, 0x8c, 0x3f), (0x8c, 0x5a, 0xb4), (0x2f, 0x9e, 0x9e),
           (0xc0, 0x4a, 0x5a), (0x6a, 0x8a, 0x2a), (0x4a, 0x5a, 0x8c), (0xb4, 0x7a, 0x2a)]

def colour(name):
    if re.search(r'noselect|unselect|normal|gray|grey|_no$|_off|uncheck', name):
        return (0x9e, 0x9e, 0x9e)
    if re.search(r'select|press|green|check|_on$|_yes', name):
        return (0x00, 0xc7, 0x8c)
    if re.search(r'bg|background|back_|white', name):
        return (0xf2, 0xf2, 0xf2)
    return PALETTE[hashlib.md5(name.encode()).digest()[0] % len(PALETTE)]

def png(rgb, size=16):
    raw = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

def main():
    known = set(re.findall(r'int (\w+) = 0x7f02', open(R, encoding='utf-8').read()))
    used = set()
    for path in glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('stubs/java/**/*.java', recursive=True):
        used |= set(re.findall(r'R\.drawable\.(\w+)', open(path, encoding='utf-8').read()))
    for path in glob.glob('src/main/res/*/*.xml'):
        used |= set(re.findall(r'@drawable/(\w+)', open(path, encoding='utf-8').read()))
    have = {os.path.basename(p).split('.')[0] for p in glob.glob('src/main/res/drawable*/*')}
    os.makedirs(OUT, exist_ok=True)
    for name in sorted((used & known) - have):
        with open(os.path.join(OUT, name + '.png'), 'wb') as f:
            f.write(png(colour(name)))

if __name__ == '__main__':
    main()

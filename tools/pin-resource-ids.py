#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml, pinning each resource in src/main/res to its id in the
committed com.lt.dygzs.common.R, and values/ids.xml, declaring the ids that layouts add (aapt 1
accepts a public id only for a declared resource). Run it after adding a resource:
    python3 tools/pin-resource-ids.py
"""
import glob, os, re
root=os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main')
R=open(root+'/java/com/lt/dygzs/common/R.java').read()
ids={}
for cls,body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', R, re.S):
    for name,val in re.findall(r'public static int (\w+) = (\d+);', body):
        ids[(cls,name)]=int(val)
present=set()
for f in glob.glob(root+'/res/*/*'):
    d=os.path.basename(os.path.dirname(f)); base=d.split('-')[0]; n=os.path.splitext(os.path.basename(f))[0]
    if base=='values':
        s=open(f).read()
        for t,nm in re.findall(r'<(string|color|dimen|style|attr|item type="id"|declare-styleable)\s+name="([\w.]+)"', s):
            t={'item type="id"':'id','declare-styleable':None}.get(t,t)
            if t: present.add((t,nm.replace('.','_')))
    else:
        present.add((base,n))
        s=open(f,errors='ignore').read()
        for nm in re.findall(r'@\+id/(\w+)', s): present.add(('id',nm))
out=['<?xml version="1.0" encoding="utf-8"?>','<!-- pins each id that built code reads from com.lt.dygzs.common.R to its value there -->','<resources>']
for (t,n) in sorted(present):
    if (t,n) in ids:
        out.append('    <public type="%s" name="%s" id="0x%08x" />' % (t,n,ids[(t,n)]))
out.append('</resources>')
open(root+'/res/values/public.xml','w').write('\n'.join(out)+'\n')
print(len(out)-4,'pinned')
# ids declared by layouts are also declared in values so that aapt 1 accepts their public ids
lay=set()
for f in glob.glob(root+'/res/layout*/*.xml'):
    lay.update(re.findall(r'@\+id/(\w+)', open(f).read()))
ids_xml=['<?xml version="1.0" encoding="utf-8"?>','<resources>']+['    <item type="id" name="%s" />' % n for n in sorted(lay)]+['</resources>']
open(root+'/res/values/ids.xml','w').write('\n'.join(ids_xml)+'\n')

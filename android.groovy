// Run by gmavenplus in generate-sources. Maven alone cannot build against AARs: many POMs name an AAR
// as a jar dependency (no <type>aar</type>), versions of one AndroidX group disagree (Gradle aligns
// them from module metadata, Maven does not), and Maven never puts an .aar on a class path. So:
//  1. resolve <dependencies> plus the android.compile / android.test lists like Gradle: each artifact
//     at the highest version that any POM asks for, as a dependency or in its <dependencyManagement>
//     (where Gradle-published POMs list their group's aligned versions); an artifact whose POM says
//     <packaging>aar</packaging> is fetched as .aar; this project's <dependencyManagement> wins;
//  2. unpack each AAR under target/aar and give Maven a class path of plain jars (classes.jar);
//  3. run aapt over src/main/res + every AAR's res: R.java for the app, android.extraPackages and each
//     AAR package, and target/resources.ap_ for Robolectric (one run, so the ids agree).
import org.apache.maven.RepositoryUtils
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.collection.DependencyCollectionException
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.graph.Exclusion
import org.eclipse.aether.resolution.ArtifactRequest

def sys = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories
def target = new File(project.build.directory)
def resolve = { g, a, ext, v -> sys.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file }
def poms = [:].withDefault { String gav -> def (g, a, v) = gav.split(':'); try { resolve(g, a, 'pom', v).text } catch (e) { '' } }
def tag = { String xml, String t -> (xml =~ "<$t>([^<]+)</$t>").with { it.find() ? it.group(1).trim() : null } }
def pin = { ga, v -> ['jar', 'aar'].collect { new Dependency(new DefaultArtifact("$ga:$it:$v"), null) } }

// 1. roots: <dependencies> + android.compile (compile scope) + android.test (test scope);
//    <dependencyManagement> (BOMs included) fixes versions and fills in missing ones.
def fixed = (project.dependencyManagement?.dependencies ?: []).collectEntries { [(it.groupId + ':' + it.artifactId): it.version] }
def roots = project.dependencies.collect { RepositoryUtils.toDependency(it, rs.artifactTypeRegistry) }
['compile', 'test'].each { scope ->
    (project.properties["android.$scope"] ?: '').split(/\s+/).findAll().each {
        roots << new Dependency(new DefaultArtifact(it.count(':') == 1 ? "$it:${fixed[it]}" : it), scope)
    }
}
// android.exclude: groupId:artifactId pairs that no served POM should bring (e.g. the old support library)
def excluded = (project.properties['android.exclude'] ?: '').split(/\s+/).findAll().collect { def (g, a) = it.split(':'); new Exclusion(g, a, '*', '*') }
roots = roots.collect { it.setExclusions(it.exclusions + excluded) }

// A POM's <dependencyManagement> entries (imported BOMs followed) as [groupId:artifactId, version].
def constraints = [:]
def constraintsOf
constraintsOf = { String gav ->
    if (constraints.containsKey(gav)) return constraints[gav]
    constraints[gav] = []
    def dm = poms[gav] =~ /(?s)<dependencyManagement>(.*?)<\/dependencyManagement>/
    if (dm.find()) constraints[gav] = (dm.group(1) =~ /(?s)<dependency>(.*?)<\/dependency>/).collect { it[1] }.collectMany { d ->
        def (g, a, v) = ['groupId', 'artifactId', 'version'].collect { tag(d, it) }
        !v || v.contains('$') ? [] : tag(d, 'scope') == 'import' ? constraintsOf("$g:$a:$v".toString()) : [[g + ':' + a, v]]
    }
    constraints[gav]
}

// Pass 1, until nothing changes: the graph without conflict resolution; note the newest versions.
def newest = [:]
def raise = { ga, v -> if (!fixed[ga] && (!newest[ga] || new ComparableVersion(v) > new ComparableVersion(newest[ga]))) { newest[ga] = v; true } else false }
def managed = { fixed.collectMany { ga, v -> pin(ga, v) } + newest.collectMany { ga, v -> pin(ga, v) } }
def dirty = new DefaultRepositorySystemSession(rs).setDependencyGraphTransformer(null).setRepositoryListener(null)
for (boolean changed = true; changed;) {
    changed = false
    def root
    try { root = sys.collectDependencies(dirty, new CollectRequest(roots, managed(), repos)).root }
    catch (DependencyCollectionException e) { root = e.result.root } // e.g. [1.5.0] ranges of versions that lose anyway
    def nodes = Collections.newSetFromMap(new IdentityHashMap())
    def walk
    walk = { n -> if (nodes.add(n)) n.children.each(walk) }
    walk(root)
    def gavs = nodes.findAll { it.artifact }.collect { it.artifact }.collect { "$it.groupId:$it.artifactId:$it.version".toString() } as Set
    gavs.each { gav -> def (g, a, v) = gav.split(':'); changed |= raise(g + ':' + a, v) }
    gavs.each { gav -> constraintsOf(gav).each { ga, v -> if (newest.containsKey(ga)) changed |= raise(ga, v) } }
}

// Pass 2: Maven's usual graph with every artifact pinned; fetch the files (.aar when the POM says so).
def order = ['compile', 'provided', 'runtime', 'test']
def picked = [:] // groupId:artifactId -> [version, scope, ext, file]
def visited = Collections.newSetFromMap(new IdentityHashMap())
def visit
visit = { n ->
    n.children.each { c ->
        if (!visited.add(c)) return
        def a = c.artifact, ga = a.groupId + ':' + a.artifactId, scope = c.dependency.scope
        if (!picked[ga]) {
            def packaging = tag(poms[ga + ':' + a.version], 'packaging') ?: 'jar'
            def ext = packaging == 'aar' ? 'aar' : packaging == 'pom' ? null : a.extension
            picked[ga] = [version: a.version, scope: scope, ext: ext, file: ext ? resolve(a.groupId, a.artifactId, ext, a.version) : null]
        } else if (order.indexOf(scope) < order.indexOf(picked[ga].scope)) picked[ga].scope = scope // reached as jar and as aar
        visit(c)
    }
}
visit(sys.collectDependencies(rs, new CollectRequest(roots, managed(), repos)).root)

// 2. unpack AARs; hand Maven jars
def unzip = { File zip, File to ->
    new java.util.zip.ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(to, e.name)
            if (e.directory) f.mkdirs() else { f.parentFile.mkdirs(); f.withOutputStream { it << z.getInputStream(e) } }
        }
    }
}
// Jetifier's job for the AARs in android.jetify, built against the old support library: rename its classes to
// their androidx successors in classes.jar (only the names these AARs use).
def supportToAndroidx = [
    'android/support/annotation/': 'androidx/annotation/',
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/view/': 'androidx/core/view/',
    'android/support/v4/content/': 'androidx/core/content/',
    'android/support/v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
    'android/support/v4/app/': 'androidx/fragment/app/',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
    'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
    'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
]
def remapper = new org.objectweb.asm.commons.Remapper() {
    String map(String name) {
        def e = supportToAndroidx.find { name.startsWith(it.key) }
        e ? e.value + name.substring(e.key.length()) : name
    }
}
// The kernel's DesignUtil hooks into Material's AppBarLayout, which the app does not have: ART tolerates that,
// but the JVM verifier rejects the class, so its one method becomes a no-op (as it is without Material).
def noOps = ['com/scwang/smart/refresh/layout/util/DesignUtil': 'checkCoordinatorLayout']
def noOp = { org.objectweb.asm.ClassVisitor next, String cls ->
    new org.objectweb.asm.ClassVisitor(org.objectweb.asm.Opcodes.ASM9, next) {
        org.objectweb.asm.MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
            def mv = super.visitMethod(access, name, desc, sig, exc)
            if (noOps[cls] != name) return mv
            mv.visitCode()
            mv.visitInsn(org.objectweb.asm.Opcodes.RETURN)
            mv.visitMaxs(0, org.objectweb.asm.Type.getArgumentsAndReturnSizes(desc) >> 2)
            mv.visitEnd()
            null
        }
    }
}
def jetify = { File jar ->
    def out = new ByteArrayOutputStream()
    new java.util.zip.ZipFile(jar).withCloseable { z ->
        new java.util.zip.ZipOutputStream(out).withCloseable { zo ->
            z.entries().each { e ->
                byte[] bytes = z.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def w = new org.objectweb.asm.ClassWriter(0)
                    def r = new org.objectweb.asm.ClassReader(bytes)
                    r.accept(new org.objectweb.asm.commons.ClassRemapper(noOp(w, r.className), remapper), 0)
                    bytes = w.toByteArray()
                }
                zo.putNextEntry(new java.util.zip.ZipEntry(e.name))
                zo.write(bytes)
                zo.closeEntry()
            }
        }
    }
    jar.bytes = out.toByteArray()
}
def jetified = (project.properties['android.jetify'] ?: '').split(/\s+/).findAll() as Set
def jarHandler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def artifacts = new LinkedHashSet(), resDirs = [], packages = []
picked.findAll { it.value.ext in ['jar', 'aar'] }.each { ga, p ->
    def (g, a) = ga.split(':')
    def jars = [p.file]
    if (p.ext == 'aar') {
        def dir = new File(target, "aar/$g/$a")
        unzip(p.file, dir)
        if (ga in jetified) jetify(new File(dir, 'classes.jar'))
        jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
        if (new File(dir, 'R.txt').size() > 0) packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        def res = new File(dir, 'res')
        if (res.isDirectory()) {
            resDirs << res
            // aapt 1 with API-29 framework-res rejects a few aapt2-era values: rewrite just those.
            res.eachFileMatch(~/values.*/) { d ->
                d.eachFileMatch(~/.*\.xml/) { f ->
                    f.text = f.text
                        .replaceAll(/<id (name="[^"]+")\s*\/>/, '<item type="id" $1/>') // <id> tag is aapt2-only
                        .replaceAll(/(<attr) format="[^"]*" (name="android:[^"]+")/, '$1 $2') // framework attr re-typed
                        .replaceAll(/<attr name="android:lStar"\s*\/>/, '') // API 31 attr, unknown to API 29
                }
            }
            // aapt 1 wants an id defined before an @id reference to it; aapt 2 does not
            res.eachFileMatch(~/layout.*/) { d -> d.eachFileMatch(~/.*\.xml/) { f -> f.text = f.text.replace('"@id/', '"@+id/') } }
        }
    }
    jars.eachWithIndex { f, i ->
        def art = new org.apache.maven.artifact.DefaultArtifact(g, i ? "$a-lib$i" : a, p.version, p.scope, 'jar', null, jarHandler)
        art.file = f
        artifacts << art
    }
}
project.resolvedArtifacts = artifacts // every later mojo filters this set by its scope

// 3. aapt: R.java for every package + the resource APK that Robolectric loads
def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
packages += (project.properties['android.extraPackages'] ?: '').split(/[\s:]+/).findAll()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', 'src/main/AndroidManifest.xml', '-I', project.properties['android.frameworkRes'],
           '-S', 'src/main/res'] + resDirs.collectMany { ['-S', it.path] } +
          ['-J', gen.path, '-F', new File(target, 'resources.ap_').path, '--extra-packages', packages.unique().join(':')]
def proc = cmd.execute(null, project.basedir)
proc.waitForProcessOutput(System.out, System.err)
if (proc.exitValue()) throw new IllegalStateException('aapt failed')
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path) // stand-ins for what no registry serves

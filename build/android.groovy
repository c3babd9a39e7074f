// Android build steps that Maven has no plugin for, run in the initialize phase:
// 1. each AAR dependency is unzipped into target/aars; its classes.jar (with any libs/*.jar merged
//    in) becomes the artifact's file, so kotlinc, javac and surefire see it as a jar;
// 2. the AARs' res (two fixes so Debian's aapt accepts them) and src/main/res are linked by aapt
//    into target/android/resources.ap_, with R classes for the project's R packages and each AAR's;
// 3. target/android/AndroidManifest.xml is the app's manifest plus the AARs' activities, for aapt
//    and Robolectric;
// 4. ARouter's api and compiler name the old support library's classes: as the Android build's
//    Jetifier does, their class files are rewritten to name the androidx ones.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def target = new File(project.build.directory)
def base = project.basedir
def aars = new File(target, 'aars')
def android = new File(target, 'android')
def resCopies = new File(android, 'aar-res')
android.mkdirs()

def unzip = { File zip, File into ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { ZipEntry e ->
            def out = new File(into, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { it << zf.getInputStream(e) }
        }
    }
}

// Rewrites the names in each class file's constant pool (UTF8 entries) by the support-to-androidx map.
def jetifyMap = ['android/support/v4/app/ActivityOptionsCompat': 'androidx/core/app/ActivityOptionsCompat',
                 'android/support/v4/app/ActivityCompat'       : 'androidx/core/app/ActivityCompat',
                 'android/support/v4/app/Fragment'             : 'androidx/fragment/app/Fragment',
                 'android/support/annotation/'                 : 'androidx/annotation/']
jetifyMap += jetifyMap.collectEntries { k, v -> [(k.replace('/', '.')): v.replace('/', '.')] }
def jetifyClass = { byte[] bytes ->
    def input = new DataInputStream(new ByteArrayInputStream(bytes))
    def out = new ByteArrayOutputStream()
    def output = new DataOutputStream(out)
    output.writeInt(input.readInt()); output.writeShort(input.readUnsignedShort()); output.writeShort(input.readUnsignedShort())
    int count = input.readUnsignedShort()
    output.writeShort(count)
    def sizes = [3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2]
    for (int i = 1; i < count; i++) {
        int tag = input.readUnsignedByte()
        output.writeByte(tag)
        if (tag == 1) {
            def text = new String(input.readNBytes(input.readUnsignedShort()), 'ISO-8859-1')
            jetifyMap.each { k, v -> text = text.replace(k, v) }
            def b = text.getBytes('ISO-8859-1')
            output.writeShort(b.length); output.write(b)
        } else {
            output.write(input.readNBytes(sizes[tag]))
            if (tag == 5 || tag == 6) i++
        }
    }
    output.write(input.readAllBytes())
    out.toByteArray()
}
def jetifyJar = { File from, File to ->
    new ZipFile(from).withCloseable { zf ->
        new ZipOutputStream(to.newOutputStream()).withCloseable { zout ->
            zf.entries().each { ZipEntry e ->
                if (e.directory) return
                zout.putNextEntry(new ZipEntry(e.name))
                def bytes = zf.getInputStream(e).bytes
                zout.write(e.name.endsWith('.class') ? jetifyClass(bytes) : bytes)
                zout.closeEntry()
            }
        }
    }
}
def jetified = new File(target, 'jetified')
jetified.mkdirs()
def apt = new File(target, 'apt')
apt.mkdirs()
['arouter-compiler', 'arouter-annotation', 'javapoet', 'commons-lang3', 'commons-collections4', 'fastjson'].each { id ->
    def a = project.artifacts.find { it.artifactId == id }
    def to = new File(apt, a.file.name)
    if (id == 'arouter-compiler') jetifyJar(a.file, to) else to.bytes = a.file.bytes
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def packages = [] as LinkedHashSet
def activities = []
def resDirs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aars, "${a.groupId}-${a.artifactId}")
    def classes = new File(dir, 'classes-all.jar')
    if (!classes.exists()) {
        unzip(a.file, dir)
        def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
        def seen = [] as Set
        new ZipOutputStream(classes.newOutputStream()).withCloseable { zout ->
            jars.findAll { it.exists() }.each { jar ->
                new ZipFile(jar).withCloseable { zf ->
                    zf.entries().each { ZipEntry e ->
                        if (e.directory || !seen.add(e.name)) return
                        zout.putNextEntry(new ZipEntry(e.name))
                        zout << zf.getInputStream(e)
                        zout.closeEntry()
                    }
                }
            }
        }
    }
    if (a.artifactId == 'arouter-api') {
        def to = new File(jetified, 'arouter-api.jar')
        jetifyJar(classes, to)
        classes = to
    }
    a.file = classes
    a.artifactHandler = jarHandler

    // The old support libraries' resources clash with androidx.core's: their classes alone are used.
    if (a.groupId == 'com.android.support') return
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def text = manifest.text
        def pkg = (text =~ /package="([^"]+)"/)
        if (pkg.find()) {
            packages << pkg.group(1)
            activities.addAll((text =~ /(?s)<activity\b[^>]*\/>|<activity\b.*?<\/activity>/).collect {
                it.replace('android:name=".', "android:name=\"${pkg.group(1)}.")
            })
        }
    }
    def res = new File(dir, 'res')
    if (res.directory && res.list().length > 0) {
        def copy = new File(resCopies, dir.name)
        if (!copy.exists()) {
            res.eachFileRecurse { f ->
                if (f.directory) return
                def out = new File(copy, res.toPath().relativize(f.toPath()).toString())
                out.parentFile.mkdirs()
                if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
                    out.text = f.getText('UTF-8')
                            .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                            .replaceAll(/<attr name="android:lStar"\s*\/>/, '')
                } else {
                    out.bytes = f.bytes
                }
            }
        }
        resDirs << copy
    }
}

def appManifest = new File(base, 'src/main/AndroidManifest.xml').getText('UTF-8')
def merged = new File(android, 'AndroidManifest.xml')
merged.setText(appManifest.replace('</application>', activities.join('\n') + '\n</application>'), 'UTF-8')

def rPackage = 'com.evnedor.wxhn.activity'
packages.addAll(['cn.com.elrotor.loginutil', 'cn.com.elrotor.mobile.xhnmedia', 'cn.com.elrotor.mobile.xhnnews', 'com.xiangxue.network'])
packages.remove(rPackage)
def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', merged.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-A', new File(base, 'src/main/assets').path, '-J', rDir.path, '--custom-package', rPackage,
        '--extra-packages', packages.join(':'), '-F', new File(android, 'resources.ap_').path]
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(new StringBuilder(), err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err)
// aapt also writes the Manifest class of the declared permissions: the project keeps its own copy.
rDir.eachFileRecurse { if (it.name == 'Manifest.java') it.delete() }

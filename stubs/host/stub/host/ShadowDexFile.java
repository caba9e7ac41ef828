// Host stand-in (Robolectric): on a device ARouter finds its generated route tables by listing the
// classes of the APK's dex files. Robolectric runs from class folders and jars, with no dex, so this
// shadow of dalvik.system.DexFile lists the classes of ARouter's routes package from the classpath.
package stub.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

@Implements(DexFile.class)
public class ShadowDexFile {

    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    /**
     * The file name is ignored; a real DexFile opens that file and throws IOException when it
     * cannot be read.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        Set<String> names = new LinkedHashSet<>();
        Enumeration<URL> roots = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.getPath()).listFiles();
                if (files != null)
                    for (File file : files)
                        add(names, ROUTES + "/" + file.getName());
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries()))
                    add(names, entry.getName());
            }
        }
        return Collections.enumeration(names);
    }

    private static void add(Set<String> names, String path) {
        if (path.startsWith(ROUTES + "/") && path.endsWith(".class") && path.indexOf('/', ROUTES.length() + 1) < 0)
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
    }

    @Implementation
    protected void close() {
    }
}

// Stand-in for the management node's PathUtil: files on this node.
package org.fenlario.utils.path;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

public class PathUtil {
    // An absolute path in the system temp folder.
    public static String createTempFile(String prefix, String suffix) throws IOException {
        return File.createTempFile(prefix, suffix).getAbsolutePath();
    }

    public static void writeFile(String path, String content) throws IOException {
        FileUtils.writeStringToFile(new File(path), content, StandardCharsets.UTF_8);
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static String parentFolder(String path) {
        return new File(path).getParent();
    }

    // A missing file or null path is no error.
    public static void forceRemoveFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}

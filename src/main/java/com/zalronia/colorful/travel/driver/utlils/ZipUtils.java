package com.zalronia.colorful.travel.driver.utlils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件夹
 */
public class ZipUtils {

    /**
     * Zips every file under srcDir into zipPath.
     *
     * @param keepDirStructure true: entries keep their path under srcDir's own folder
     *                         ("A1/x.amr"); false: all files sit at the zip's root.
     */
    public static void zipFile(String srcDir, String zipPath, boolean keepDirStructure) throws IOException {
        File src = new File(srcDir);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            addEntries(out, src, src.getName(), keepDirStructure);
        }
    }

    private static void addEntries(ZipOutputStream out, File file, String name, boolean keepDirStructure) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                addEntries(out, child, name + "/" + child.getName(), keepDirStructure);
            }
            return;
        }
        out.putNextEntry(new ZipEntry(keepDirStructure ? name : file.getName()));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
        out.closeEntry();
    }
}

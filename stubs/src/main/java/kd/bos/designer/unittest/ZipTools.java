// Stand-in for Kingdee Cosmic's kd.bos.designer.unittest.ZipTools: writes streams into a zip file, one entry each,
// named <direct>/<name> (or <name> when there is no direct(ory)); an entry that is not a file is a directory.
package kd.bos.designer.unittest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipTools {

    public static class ZipParam {
        public String direct;
        public boolean isfile;
        public String name;
        public InputStream stream;
    }

    public static void zipStreams(List<ZipParam> params, File zipFile) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (ZipParam param : params) {
                String name = param.direct == null || param.direct.isEmpty() ? param.name : param.direct + "/" + param.name;
                zip.putNextEntry(new ZipEntry(param.isfile ? name : name + "/"));
                if (param.isfile) {
                    param.stream.transferTo(zip);
                }
                zip.closeEntry();
            }
        }
    }
}

// Stand-in for the crash-report disk writer: appends each non-fatal event to a file named by the report id.
package y3;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import v3.K0_2;

public class a_2 {
    public final File dir;

    public a_2(File dir) {
        this.dir = dir;
    }

    public void d(K0_2 event, String id, boolean flag) {
        String line = event.a + "/" + flag + "\n";
        try {
            Files.write(new File(dir, id).toPath(), line.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }
}

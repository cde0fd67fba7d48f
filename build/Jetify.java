import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Build tool (run by build/prepare.py with Java's single-file launcher): rewrites the
 * android.support names in AARs built on the old support library to their androidx names, as the
 * Android Gradle plugin's jetifier does, so their classes find androidx at run time.
 * Arguments: IN.aar OUT.aar [IN.aar OUT.aar ...]
 */
public class Jetify {
    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor3(config, false, false, false, false, true, null);
        Set<FileMapping> files = new LinkedHashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        processor.transform2(files, true, false);
    }
}

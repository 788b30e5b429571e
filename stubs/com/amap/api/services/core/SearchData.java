// Part of the AMap search stand-in: reads the data files that answer the searches (beside the search classes in stubs/).
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class SearchData {
    /**
     * The lines of a data file, split at '|', without blank and '#' lines. The file is looked up on the
     * class path beside the owner class, else under the directory named by the system property
     * amap.stubs (default "stubs", relative to the working directory).
     */
    public static List<String[]> read(Class<?> owner, String name) throws IOException {
        InputStream in = owner.getResourceAsStream(name);
        if (in == null) {
            String dir = System.getProperty("amap.stubs", "stubs");
            in = new FileInputStream(new File(dir, owner.getPackage().getName().replace('.', '/') + "/" + name));
        }
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split("\\|", -1));
                }
            }
        }
        return rows;
    }
}

package com.taltelor.client.android;
// TEMPORARY (t10 debugging, to be deleted)
public class DebugLog {
    public static void dump() {
        try {
            for (String l : java.nio.file.Files.readAllLines(new java.io.File(app.settings.FileLogger.getInstance().getLogDir() + "staylink.log").toPath(), java.nio.charset.StandardCharsets.ISO_8859_1)) {
                if (l.contains("[e]") || l.contains("xception")) System.out.println("LOG " + l);
            }
        } catch (Exception e) { System.out.println("LOG " + e); }
    }
}

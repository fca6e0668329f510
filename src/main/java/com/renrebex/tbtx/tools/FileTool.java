package com.renrebex.tbtx.tools;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The MIME type of a file by its extension, for opening a downloaded file in another app.
 */
public class FileTool {

    private static final Map<String, String> TYPES = new HashMap<String, String>();

    static {
        TYPES.put("doc", "application/msword");
        TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        TYPES.put("xls", "application/vnd.ms-excel");
        TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        TYPES.put("ppt", "application/vnd.ms-powerpoint");
        TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        TYPES.put("pdf", "application/pdf");
        TYPES.put("txt", "text/plain");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("png", "image/png");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("mp4", "video/mp4");
    }

    /**
     * The wildcard type when the file name has no extension or an unknown one.
     */
    public static String getMIMEType(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Lower-cased with Locale.US so "Report.PDF" finds "pdf" whatever the device language. A
        // name ending in a dot looks up "" and falls back to the wildcard.
        String type = dot < 0 ? null : TYPES.get(name.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }
}

/*
 * Picks the drawable shown for a file in a message by looking up the file name's extension. A
 * static table maps lowercase extensions to icons, and related formats share one icon:
 * spreadsheets, slides, documents, text and web pages, archives, images, audio and video.
 * getIconResId lowercases the extension returned by FileType.getExtension and looks it up. On a
 * miss it returns one of two unknown icons, chosen by the style flag.
 */
package com.qiyukf.nim.uikit.common.util.file;

import com.qiyukf.unicorn.R;

import java.util.HashMap;
import java.util.Map;

public final class FileIcons {

    /**
     * Keys must be lowercase, because the lookup lowercases the extension before searching.
     */
    private static final Map<String, Integer> iconByExtension = new HashMap<>();

    static {
        iconByExtension.put("xls", R.drawable.ysf_message_file_icon_xls);
        iconByExtension.put("xlsx", R.drawable.ysf_message_file_icon_xls);
        // The plain-text csv format still shows the spreadsheet icon.
        iconByExtension.put("csv", R.drawable.ysf_message_file_icon_xls);
        iconByExtension.put("ppt", R.drawable.ysf_message_file_icon_ppt);
        iconByExtension.put("pptx", R.drawable.ysf_message_file_icon_ppt);
        iconByExtension.put("doc", R.drawable.ysf_message_file_icon_doc);
        iconByExtension.put("docx", R.drawable.ysf_message_file_icon_doc);
        iconByExtension.put("pdf", R.drawable.ysf_message_file_icon_pdf);
        iconByExtension.put("key", R.drawable.ysf_message_file_icon_key);
        iconByExtension.put("txt", R.drawable.ysf_message_file_icon_txt);
        // Web pages share the text icon.
        iconByExtension.put("htm", R.drawable.ysf_message_file_icon_txt);
        iconByExtension.put("html", R.drawable.ysf_message_file_icon_txt);
        // Every archive format shares one zip icon.
        iconByExtension.put("zip", R.drawable.ysf_message_file_icon_zip);
        iconByExtension.put("rar", R.drawable.ysf_message_file_icon_zip);
        iconByExtension.put("7z", R.drawable.ysf_message_file_icon_zip);
        // Every image format, including bmp and gif, shares the jpg icon.
        iconByExtension.put("bmp", R.drawable.ysf_message_file_icon_jpg);
        iconByExtension.put("jpg", R.drawable.ysf_message_file_icon_jpg);
        iconByExtension.put("jpeg", R.drawable.ysf_message_file_icon_jpg);
        iconByExtension.put("png", R.drawable.ysf_message_file_icon_jpg);
        iconByExtension.put("gif", R.drawable.ysf_message_file_icon_jpg);
        iconByExtension.put("exif", R.drawable.ysf_message_file_icon_jpg);
        // Every audio format shares the mp3 icon, and every video format below shares the mp4
        // icon.
        iconByExtension.put("mp3", R.drawable.ysf_message_file_icon_mp3);
        iconByExtension.put("wma", R.drawable.ysf_message_file_icon_mp3);
        iconByExtension.put("ape", R.drawable.ysf_message_file_icon_mp3);
        iconByExtension.put("flac", R.drawable.ysf_message_file_icon_mp3);
        iconByExtension.put("wav", R.drawable.ysf_message_file_icon_mp3);
        iconByExtension.put("aac", R.drawable.ysf_message_file_icon_mp3);
        iconByExtension.put("ogg", R.drawable.ysf_message_file_icon_mp3);
        iconByExtension.put("avi", R.drawable.ysf_message_file_icon_mp4);
        iconByExtension.put("mov", R.drawable.ysf_message_file_icon_mp4);
        iconByExtension.put("mkv", R.drawable.ysf_message_file_icon_mp4);
        iconByExtension.put("rmvb", R.drawable.ysf_message_file_icon_mp4);
        iconByExtension.put("wmv", R.drawable.ysf_message_file_icon_mp4);
        iconByExtension.put("3gp", R.drawable.ysf_message_file_icon_mp4);
        iconByExtension.put("flv", R.drawable.ysf_message_file_icon_mp4);
        iconByExtension.put("mp4", R.drawable.ysf_message_file_icon_mp4);
        iconByExtension.put("mpg", R.drawable.ysf_message_file_icon_mp4);
    }

    public static int getIconResId(String fileName, boolean isBigStyle) {
        // Lowercasing lets a name such as Report.PDF match the pdf key.
        String ext = FileType.getExtension(fileName).toLowerCase();
        Integer resId = iconByExtension.get(ext);
        // A known extension returns the same icon whatever isBigStyle says; an extension missing
        // from the table, such as md, falls through.
        if (resId != null) {
            return resId;
        } else {
            // The style flag matters only here: true picks the preview-sized unknown icon.
            return isBigStyle ? R.drawable.ysf_message_file_icon_unknown_preview : R.drawable.ysf_message_file_icon_unknown;
        }
    }
}

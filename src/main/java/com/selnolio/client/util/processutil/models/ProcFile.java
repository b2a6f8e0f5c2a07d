/*
 * Snapshots a file's text when the object is built, and keeps it in content. The object travels
 * through a Parcel as its absolute path followed by that content. The Parcel constructor reads the
 * two strings back in the same order. length reports the character count of the snapshot, not the
 * size on disk.
 */
package com.selnolio.client.util.processutil.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ProcFile extends File implements Parcelable {

    public final String content;

    protected ProcFile(Parcel in) {
        super(in.readString());
        content = in.readString();
    }

    protected ProcFile(String filePath) throws IOException {
        super(filePath);
        content = readFile(filePath);
    }

    /**
     * Lines are joined with "\n" and get no trailing newline. Lines "a" and "b" give "a\nb", of
     * length 3, and an empty file gives "". An IOException from opening or reading reaches the
     * caller, and the reader is closed in every case.
     */
    protected static String readFile(String filename) throws IOException {
        BufferedReader br = null;
        try {
            StringBuilder sb = new StringBuilder();
            br = new BufferedReader(new FileReader(filename));
            String line = br.readLine();
            String separator = "";
            while (line != null) {
                sb.append(separator).append(line);
                separator = "\n";
                line = br.readLine();
            }
            return sb.toString();
        } finally {
            if (br != null) {
                br.close();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public long length() {
        return content.length();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor.
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
    }

    public static final Parcelable.Creator<ProcFile> CREATOR = new Parcelable.Creator<ProcFile>() {
        @Override
        public ProcFile createFromParcel(Parcel in) {
            return new ProcFile(in);
        }

        @Override
        public ProcFile[] newArray(int size) {
            return new ProcFile[size];
        }
    };

}

/*
 * Writes a string to a local file and reads back its first character. Each path is built by
 * concatenating directory and name, so the directory argument needs its own trailing separator.
 * saveFile is static, while ReadFile needs the lazily created instance.
 */
package com.selvevik.game.api.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class SaveFileUtil {
    private static SaveFileUtil instance = null;

    public static SaveFileUtil getInstance() {
        if (instance == null) {
            instance = new SaveFileUtil();
        }
        return instance;
    }

    //写入本地文件
    public static void saveFile(String saveString, String selectpath, String filename) throws IOException {
        File file = new File(selectpath + filename);
        // The return value is ignored; an existing file is truncated by FileWriter anyway.
        file.createNewFile();
        FileWriter fw = new FileWriter(file);
        try {
            fw.write(saveString);
            fw.flush();
        } finally {
            fw.close();
        }
    }

    //读取本地文件，只返回第一个字符
    public String ReadFile(String filename, String filePath) throws IOException {
        String resultTitle = "";
        // An empty name or path returns "" without touching the disk.
        if (filename.length() != 0 && filePath.length() != 0) {
            FileReader frd = new FileReader(filePath + filename);

            // 读取最多50个字符
            char[] buf = new char[50];
            try {
                frd.read(buf);
            } finally {
                frd.close();
            }

            for (int i = 0; i < buf.length; i++) {
                resultTitle = String.valueOf(buf[i]);
                break;
            }
        } else {
            resultTitle = "";
        }
        return resultTitle;
    }
}

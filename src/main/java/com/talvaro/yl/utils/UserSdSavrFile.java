/*
 * Stores and reads app data as files. Text and images go under a YL folder on external storage, or
 * under the system root directory when external storage is not mounted; JSON can also go to
 * private app storage. Every SD-card folder path comes from getLogRootPath, which also creates the
 * folder, so writers and readers can open files inside it straight away. Other helpers delete a
 * folder's files, format the current time and encode a bitmap as Base64. I/O errors are printed
 * and swallowed rather than thrown, so callers get no failure signal.
 */
package com.talvaro.yl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserSdSavrFile {


    /**
     * 获取sd卡根目录下自建文件，添加文件
     */
    public static void saveSDFileUserInfo(String str, String fileNmr, String filename) {

        // Resolves <sd root>/YL/<fileNmr> and creates it if missing; the file goes inside as
        // <filename>.txt.
        String logRootPath = getLogRootPath(fileNmr);

        StringBuffer filenames = new StringBuffer();
        filenames.append(logRootPath).append(File.separator).append(filename + ".txt");

        File filenamef = new File(filenames.toString());
        FileOutputStream fos = null;
        try {
            // Without the append flag this truncates any existing file, so each call replaces the
            // whole content; getBytes uses the platform default charset, which is UTF-8 on
            // Android.
            fos = new FileOutputStream(filenamef);
            fos.write(str.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Covers the exception path; after the normal close above, a second close has no
            // effect.
            closeQuietly(fos);
        }
    }

    /*
    * 输入流保存到本地
    * */

    public static void saveCeShi(String Folder_name, String folder_name_rs, String filename, InputStream inputStream) {

        // The folder comes from folder_name_rs, so the copy lands in <sd
        // root>/YL/<folder_name_rs>/<filename>.txt whatever the stream holds.
        String logRootPath = getLogRootPath(folder_name_rs);

        StringBuffer filenames = new StringBuffer();
        filenames.append(logRootPath).append(File.separator).append(filename + ".txt");

        File filenamef = new File(filenames.toString());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filenamef);
            byte [] bt=new byte[1024];
            // available() only estimates readable bytes and read() may fill less than the buffer,
            // so each pass writes only the bytes actually read; the byte-by-byte loop below drains
            // whatever remains until end of stream.
            while (inputStream.available()>=1024){
                int n = inputStream.read(bt);
                if (n < 0) break;
                fos.write(bt, 0, n);

            }
            int i;
            while ((i=inputStream.read())!=-1){
                fos.write(i);
            }
            // Closes the caller's stream; on an exception both streams are closed in finally.
            inputStream.close();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
            closeQuietly(inputStream);
        }
    }


    /**
     * 从本地存储卡读取数据
     */
    public static String readSDFileUserInfo(String fileNmr, String filename) {
        // Arguments run the other way from the save methods: fileNmr is the file name and filename
        // the folder, so data saved by saveSDFileUserInfo(s, "a", "b") is read back with
        // readSDFileUserInfo("b", "a").
        String res = "";
        BufferedReader br = null;
        try {
            // getLogRootPath creates the folder even on a read, so a missing folder is left behind
            // empty and the open below fails into the catch.
            String logRootPath = getLogRootPath(filename);

            StringBuffer filenames = new StringBuffer().append(logRootPath)
                    .append(File.separator).append(fileNmr + ".txt");
            File urlFile = new File(filenames.toString());
            System.out.println("urlFile=" + urlFile);
            InputStreamReader isr = new InputStreamReader(new FileInputStream(urlFile), "UTF-8");
            br = new BufferedReader(isr);
            String mimeTypeLine = "";
            while ((mimeTypeLine = br.readLine()) != null) {
                // readLine drops line terminators, so a file holding "ab\ncd" comes back as
                // "abcd".
                res = res + mimeTypeLine;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing file, yields an empty string, the same result as an
            // empty file.
            return "";
        } finally {
            closeQuietly(br);
        }
        return res;
    }

    public static void saveSDFileUserInfo_zhuijia(String string, String fileNmr, String filename) {

        String logRootPath = getLogRootPath(fileNmr);

        StringBuffer filenames = new StringBuffer();
        filenames.append(logRootPath).append(File.separator).append(filename + ".txt");

        File filenamef = new File(filenames.toString());
        FileOutputStream fos = null;
        try {
            // The true flag opens in append mode: the file is created if absent and new bytes go
            // after the existing content, with no separator added.
            fos = new FileOutputStream(filenamef, true);
            fos.write(string.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * 获取存储卡的Json根目录
     */
    public static String getLogRootPath(String fileNmr) {
        // With fileNmr "img" this yields <sd root>/YL/img with no trailing separator, which
        // callers add themselves.
        String sdPath = getSDPath();

        StringBuffer filenames = new StringBuffer();
        filenames.append(sdPath);
        filenames.append(File.separator);
        filenames.append("YL");
        filenames.append(File.separator);
        filenames.append(fileNmr);
        String str = filenames.toString();
        File file = new File(filenames.toString());

        if (file != null && file.exists()
                && file.getAbsoluteFile() != null) {
        } else {
            // mkdirs also creates YL and any missing parents, and a fileNmr holding separators
            // makes nested folders.
            file.mkdirs();
        }
        return str;
    }

    /**
     * 获取sd卡根目录
     */
    public static String getSDPath() {
        File file;
        if (isSDCardAvaiable()) {
            file = Environment.getExternalStorageDirectory();
        } else {
            // Falls back to the system root directory when external storage is not mounted, and to
            // the literal /sdcard only if the chosen directory has no usable path.
            file = Environment.getRootDirectory();
        }
        if (file != null && !TextUtils.isEmpty(file.getPath())) {
            return file.getPath();
        }
        return "/sdcard";
    }

    /**
     * 检查SDcard是否可用
     */
    public static boolean isSDCardAvaiable() {
        String status = Environment.getExternalStorageState();

        // Only the fully mounted state counts; read-only, removed or shared storage all return
        // false.
        if (status.equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }


    /**
     * 保存JSon到本地存储
     */
    public static void savememoryFileUserInfo(Context cm, String filename, String json) {
        FileOutputStream outputStream;
        try {
            // Private app storage, file name gets a .txt suffix; the stream is closed after writing.
            outputStream = cm.openFileOutput(filename + ".txt", Context.MODE_PRIVATE);
            try {
                // Unlike the SD-card writers, the JSON is encoded explicitly as UTF-8.
                outputStream.write(json.getBytes("UTF-8"));

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(outputStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 往sd卡保存图片
     */
    public static void saveSdImage(Context ct, Bitmap bitmap, String table_Name, String image_name) {
        // image_name is used as given with no extension appended; readSdImage appends .png, so an
        // image saved as "face.png" is read back with the name "face".
        File file = new File(getSDPath() + "/YL/" + table_Name + "/" + image_name);

        if (!file.exists()) {
            // A missing file triggers getLogRootPath, which creates the table folder so the stream
            // below can be opened.
            getLogRootPath(table_Name);
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the encoder ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 清除SD卡缓存,
     */
    public static void deleteSdData(Context ct, String table_pus) {
        File file = new File(getSDPath() + "/YL/" + table_pus);
        // listFiles returns null when the folder is missing, in which case there is nothing to delete.
        File files[] = file.listFiles();
        if (files == null) return;
        // Only plain files directly inside the folder are deleted; subfolders and the folder
        // itself stay.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                File files1 = new File(files[i].getPath());
                files1.getAbsoluteFile().delete();
                System.gc();
            }
        }
    }

    /*
    * 删除所有本地缓存txt文件
    * */
    public static void deleteSdDataTextFile(String fList) {
        System.out.println("进来了");
        // The trailing slash still resolves to the same folder, and getLogRootPath creates it
        // first when missing.
        String filePath = getLogRootPath(fList + "/");
        File file = new File(filePath);
        System.out.println("siz=" + file.length());
        File files[] = file.listFiles();
        // Every plain file is removed whatever its extension, not only .txt files; subfolders are
        // kept.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                // Deletes the listed file by its own path.
                File files1 = new File(files[i].getPath());
                // The .txt here is appended only to the printed text, not to the path being
                // deleted.
                System.out.println("getPath()==" + files[i].getPath() + ".txt");
                System.out.println("getPath()==" + files[i].getPath());

                files1.getAbsoluteFile().delete();
                System.gc();
            }
        }
    }


    /**
     * 读取SD卡本地图片
     */
    public static void readSdImage(Context ctu, String iamge_name, String table_name, ImageView imageView) {
        // The first name argument is the folder and the second the file, with .png appended:
        // readSdImage(ct, "avatar", "u1", v) loads <sd root>/YL/avatar/u1.png.
        String ss = getSDPath() + "/YL/" + iamge_name + "/" + table_name + ".png";
        File file = new File(ss);

        if (file.exists()) {
            Bitmap decodeFile = BitmapFactory.decodeFile(String.valueOf(file));
            imageView.setImageBitmap(decodeFile);
        } else {
            // A missing file only shows a short toast, and the ImageView keeps whatever it showed
            // before.
            Toast.makeText(ctu, "路径错误或者不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取系统当前时间设置管理文件命名
     */
    public static void systemTimes() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyyMMdd HHmmss");
        String format1 = format.format(date);
    }

    /**
     * 获取系统当前时间设置管理文件命名
     */
    public static String systemTimesStr() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyyMMdd''HHmmss");
        return format.format(date);
    }

    public static String recordSystemTimesStr() {
        Date date = new Date(System.currentTimeMillis());
        // Readable local timestamp on a 24-hour clock, separate from the file-name format above.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 将图片转换成Base64编码的字符串
     */

    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 has no effect on lossless PNG; Base64.DEFAULT wraps the output with line
        // breaks, so the string spans several lines.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();
        return Base64.encodeToString(appicon, Base64.DEFAULT);
    }

    /**
     * Null-safe close called by every finally block above; a close error is printed rather than
     * thrown, so it cannot replace an exception already being handled.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}

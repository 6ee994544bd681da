/*
 * Static helpers for shared external storage. They check that it is mounted, give its root path or
 * the app's private files directory, report free and total space in megabytes, and write or read a
 * whole file as bytes. The save and load helpers call hasSDCard first and return false or null
 * when storage is not mounted or any exception occurs. Exceptions are printed and swallowed. The
 * helpers share no state.
 */
package com.torravia.plugin.near.tools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDCardHelper {
    /**
     * 判断SDCard是否存在
     * 
     * @return true 存在 false 不存在
     */
    public static boolean hasSDCard() {
        // Only the fully mounted state counts, so read-only media give false.
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                .getExternalStorageState());
    }

    /**
     * 获取SDCard地址
     * 
     * @return sdcard不存在时返回空字符串，否则返回路径。
     */
    public static String getSDCardPath() {
        // An empty string, not null, is returned when storage is not mounted.
        String sdcardPath = "";
        //SDCard存在
        if (hasSDCard()) {
            sdcardPath = Environment.getExternalStorageDirectory().getPath();
        }

        return sdcardPath;
    }

   /**
    * 得到程序包路径
    * @param mActivity
    * @return
    */
   public static String getPackagePath(Context mActivity) {
	   // Internal app storage, which does not depend on external storage being mounted.
	   return mActivity.getFilesDir().toString();
}

    /**
     * 取SD卡的剩余空间大小
     * @return 返回单位为M（兆）
     */
    public static long getSDFreeSize(){
        File path = Environment.getExternalStorageDirectory();//取得sdcard文件路径
              StatFs sf = new StatFs(path.getPath());
              // The values are multiplied as long to avoid int overflow. For example, 4096-byte
              // blocks times 262144 free blocks is 1073741824 bytes, and dividing by 1024 twice
              // gives 1024 MB; remainders are truncated.
              long blockSize = sf.getBlockSize();
              long freeBlocks = sf.getAvailableBlocks();
             return (freeBlocks * blockSize)/1024 /1024; //单位MB
    }
    
    /**
     * 取SD卡的总容量大小
     * @return 返回单位为M（兆）
     */
    public static long getSDAllSize(){
     File path = Environment.getExternalStorageDirectory();//取得sdcard文件路径
           StatFs sf = new StatFs(path.getPath());
           long blockSize = sf.getBlockSize();
           // Same arithmetic as getSDFreeSize, but it counts every block, not only those available
           // to the app.
           long allBlocks = sf.getBlockCount();
          return (allBlocks * blockSize)/1024 /1024; //单位MB
    }


    /**
     * 实现文件流的写入
     *
     * @param filePath SD卡下的目录
     */
    public static boolean saveFileToSDCard(byte[] file, String filePath, String fileName) {
        boolean result = false;

        //检查是否存在SDCard
        if (hasSDCard()) {
            //创建路径
            File targetPath = new File(getSDCardPath() + File.separator + filePath);
            if (!targetPath.exists()) {
                targetPath.mkdir();
            }

            //用文件流的形式写入文件
            BufferedOutputStream bufferedOutputStream = null;
            try {
                // FileOutputStream truncates an existing file with the same name.
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new File(
                        targetPath, fileName)));

                bufferedOutputStream.write(file, 0, file.length);
                bufferedOutputStream.flush();
                // result becomes true only after both write and flush succeed. A null byte array
                // throws on file.length, is caught, and gives false.
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Closing in finally releases the file handle whether or not the write threw.
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * 从磁盘中读取文件
     *
     * @param filePath 路径
     * @return 文件的二进制数据
     */
    public static byte[] loadFileFromSDCard(String filePath) {
        // Stays null when storage is not mounted, the file is missing or reading fails. An empty
        // file gives an empty array.
        byte[] result = null;

        //检查是否有SDCARD
        if (hasSDCard()) {
            //文件对象
            File file = new File(filePath);
            if (file.exists()) {
                //将文件写入ByteArrayOutputStream
                ByteArrayOutputStream outStream = null;
                BufferedInputStream bufferedInputStream = null;
                try {
                    outStream = new ByteArrayOutputStream();
                    bufferedInputStream = new BufferedInputStream(new FileInputStream(file));

                    // Reads in 8 KB chunks. For example, a 20000-byte file can arrive as 8192,
                    // 8192 and 3616 bytes before read returns -1.
                    byte[] buffer = new byte[8192];
                    int length = 0;
                    while ((length = bufferedInputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, length);

                        outStream.flush();
                    }

                    result = outStream.toByteArray();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // outStream is closed only when the input stream was opened. Closing a
                    // ByteArrayOutputStream has no effect anyway.
                    if (bufferedInputStream != null) {
                        try {
                            bufferedInputStream.close();
                            outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return result;
    }

}

/*
 * Appends timestamped log lines to a single file in the app's external "log" directory, falling
 * back to the internal files directory. InitLogcatToSDFile must run first: it builds the one
 * static instance, whose constructor deletes an oversized existing file, then creates the file if
 * missing. Before that, the static writeSDFile drops every line silently. Each write opens,
 * appends to and closes the file, and readSDFile returns the whole file as one string.
 */
package cc.quarovo.tdstock.tdpush.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Calendar;

public class FileHelper
{

    /**
     * A fixed name, so the same file keeps growing across runs until the size check removes it.
     */
    private static final String LOG_FILE_NAME = String.format("TDstockPRO_%s_%s.log", "proGoogle", "3.5.6");

    private String fileDir;
    private static FileHelper fileHelper;


    private FileHelper(Context context)
    {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback.
        File dir4 = context.getExternalFilesDir("log");
        if (dir4 == null)
        {
            dir4 = context.getFilesDir();
        }

        fileDir = dir4.getPath();

        deleteSDFileIfSizeOver30M();
    }

    public static void InitLogcatToSDFile(Context context)
    {
        // Only the first call takes effect; later calls and their contexts are ignored.
        if (fileHelper != null)
        {
            return;
        }


        Log.d("LogFile", "InitLogcatToSDFile");
        fileHelper = new FileHelper(context);

        File file;
        try
        {
            file = fileHelper.createSDFile();
            Log.d("LogFile", "path=" + file.getPath());

        } catch (IOException e)
        {
            Log.d("LogFile", "createLogFile failure", e);
        }
    }


    private File createSDFile() throws IOException
    {
        // java.io.File collapses the doubled separator, so this resolves to fileDir/LOG_FILE_NAME,
        // the same path every method builds.
        File file = new File(fileDir + "//" + LOG_FILE_NAME);
        if (!file.exists())
        {
            file.createNewFile();
        }
        return file;
    }

    private void deleteSDFileIfSizeOver30M()
    {
        File file = new File(fileDir + "//" + LOG_FILE_NAME);

        if (file.exists() && !file.isDirectory())
        {
            // 如果找到了File，则验证其长度
            long size1 = file.length();
            Log.e("LogFile", "size1=" + size1 + " B");
            // Integer division truncates at each step: 31,457,280 bytes gives 30 MB and the file
            // is kept, while deletion needs at least 32,505,856 bytes (31 MB).
            long size2 = size1 / 1024;
            long size3 = size2 / 1024;
            Log.e("LogFile", "size2=" + size3 + " M, Delete 30M");
            if (size3 > 30)
            {
                file.delete();
            }
        }
    }

    private static String getCurrentTime()
    {

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence month + 1 below; March 5 at 14:07:09 formats as
        // "03-05 14:07:09", with no year.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);

        return String.format("%02d-%02d %02d:%02d:%02d", month + 1,day,hour,min,sec);
    }

    private void writeSDFile(String line)
    {
        try
        {
            File file = new File(fileDir + "//" + LOG_FILE_NAME);
            RandomAccessFile raFile = new RandomAccessFile(file, "rw");
            // "rw" creates the file if it is missing, and seeking to the current length turns the
            // write into an append.
            raFile.seek(file.length());
            raFile.write((line + "\n").getBytes());
            raFile.close();
        } catch (IOException e)
        {
        }
    }

    public String readSDFile()
    {

        // Reads one char at a time; a missing file yields an empty string, and a read error yields
        // whatever was read before it.
        StringBuffer sb = new StringBuffer();
        File file = new File(fileDir + "//" + LOG_FILE_NAME);

        FileInputStream fis;
        try
        {
            fis = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(fis, "UTF-8");
            int c;
            while ((c = reader.read()) != -1)
            {
                sb.append((char) c);
            }
            reader.close();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        return sb.toString();
    }

    public static void writeSDFile(String prefix,String tag,String log)
    {
        if (fileHelper == null)
        {
            return;
        }

        // With prefix "D/", tag "Net" and log "up", the stored line is "03-05 14:07:09 D/Net=>
        // up".
        String TAG = prefix + tag + "=> ";
        log = TAG + log;

        String datetime = getCurrentTime();

        // Any failure is swallowed, so logging never throws to the caller.
        try
        {
            fileHelper.writeSDFile(datetime + " " + log);
        } catch (Exception ignored)
        {
        }
    }
}

package com.ixlefen.letter.maker.textto.art.Database;

import android.annotation.SuppressLint;

import com.ixlefen.letter.maker.textto.art.activity.Splash_screen;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint("SdCardPath")
public class ImportDatabase {
    /**
     * Should run before the first DBAdapter.open(), so that the helper finds this file under
     * whatsstatus.sql.
     */
    public static void copyDataBase() {
        try {
            OutputStream myoutput = new FileOutputStream(
                    MainApplication.getInstance().getDatabasePath("whatsstatus.sql"));
            byte[] buffer = new byte[1024];
            InputStream myinput = Splash_screen.databaseInputStream1;
            int length;
            // Copies in 1 KB chunks until read returns 0 or -1; any failure is ignored silently.
            while ((length = myinput.read(buffer)) > 0) {
                myoutput.write(buffer, 0, length);
            }
            myinput.close();
            myoutput.flush();
            myoutput.close();
        } catch (Exception ex) {

        }
    }
}

/*
 * Copies the stream held in Splash_screen.databaseInputStream into the app's whatsstatus.sql
 * database file, the name DBAdapter's helper opens, so the helper finds a prepared database. The
 * stream must be set before the call, and it is closed afterwards either way.
 */
package com.ixlefen.letter.maker.textto.art.Database;

import android.annotation.SuppressLint;

import com.ixlefen.letter.maker.textto.art.activity.Splash_screen;
import com.ixlefen.letter.maker.textto.art.utils.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint("SdCardPath")
public class ImportDatabase {
    public static void copyDataBase() {
        File database = MainApplication.getInstance().getDatabasePath("whatsstatus.sql");
        InputStream input = Splash_screen.databaseInputStream;
        OutputStream output = null;
        try {
            output = new FileOutputStream(database);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns 0 or -1.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failed copy leaves no file, so the next start copies again instead of finding an
            // incomplete database.
            database.delete();
        } finally {
            // Runs after success or failure, so both streams are released; the input stream cannot
            // be read again after this.
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

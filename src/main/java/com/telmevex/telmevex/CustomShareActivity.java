/*
 * Once ShareActivity has copied the file into the cache on its worker thread, this also writes a
 * copy into the shared images collection through MediaStore, under the name and MIME type taken
 * from the intent. The share sheet opens only after this returns.
 */
package com.telmevex.telmevex;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * ShareActivity for images that, when the "gallery" extra is not empty, first saves the image to
 * the device's pictures in an album of that name.
 */
public class CustomShareActivity extends ShareActivity {

    @Override
    protected void arquivoPronto(File file) throws IOException {
        String gallery = getIntent().getStringExtra("gallery");
        if (gallery.isEmpty()) return;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, format);
        // On Android 10 and later, the album is chosen by a path relative to Pictures. Before
        // that, the folder is created here and the full file path goes in the DATA column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + gallery);
        } else {
            File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), gallery);
            album.mkdirs();
            values.put(MediaStore.Images.Media.DATA, new File(album, name).getAbsolutePath());
        }
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // copiar closes the cached file's input, and try-with-resources closes the MediaStore
        // output. Any IOException reaches ShareActivity, which shows the error and does not share.
        try (OutputStream out = getContentResolver().openOutputStream(uri)) {
            copiar(new FileInputStream(file), out);
        }
    }
}

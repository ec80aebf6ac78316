package com.telmevex.telmevex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shares what MainActivity.openShareActivity passes: a text, or an image or audio file that is
 * read from the bundled assets ("local") or downloaded ("online"), copied into the cache and
 * shared through the FileProvider with the subtitle as its text.
 */
public class ShareActivity extends AppCompatActivity {

    private static final String ASSETS = "file:///android_asset/";

    protected String subtitle, name, namePath, format, method, mime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        subtitle = extras.getString("file_subtitle");
        name = extras.getString("file_name");
        namePath = extras.getString("file_name_path");
        format = extras.getString("file_format");
        method = extras.getString("file_method");
        mime = extras.getString("file_mime");

        if (mime.equals("text")) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType(format);
            send.putExtra(Intent.EXTRA_TEXT, subtitle);
            startActivity(Intent.createChooser(send, getString(R.string.compartilhar)));
            finish();
            return;
        }

        setContentView(new ProgressBar(this));
        new Thread(this::prepararArquivo).start();
    }

    // Roda fora da thread principal: copia o arquivo para o cache e volta para compartilhar
    private void prepararArquivo() {
        try {
            InputStream in = method.equals("local")
                    ? getAssets().open(namePath.replace(ASSETS, ""))
                    : new URL(namePath).openStream();
            File file = new File(getCacheDir(), name);
            try (OutputStream out = new FileOutputStream(file)) {
                copiar(in, out);
            }
            arquivoPronto(file);
            runOnUiThread(() -> compartilhar(file));
        } catch (IOException e) {
            Log.e("ShareActivity", "Falha ao obter " + namePath, e);
            runOnUiThread(() -> {
                Toast.makeText(this, R.string.erro_compartilhar, Toast.LENGTH_LONG).show();
                finish();
            });
        }
    }

    /** Runs on the worker thread once the file is in the cache, before the share sheet opens. */
    protected void arquivoPronto(File file) throws IOException {
    }

    private void compartilhar(File file) {
        Uri uri = FileProvider.getUriForFile(this, "com.telmevex.telmevex.fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(format);
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.putExtra(Intent.EXTRA_TEXT, subtitle);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.compartilhar)));
        finish();
    }

    /** Copies in to out and closes in. */
    protected static void copiar(InputStream in, OutputStream out) throws IOException {
        try (InputStream source = in) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = source.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}

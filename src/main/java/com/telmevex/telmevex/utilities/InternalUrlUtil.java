package com.telmevex.telmevex.utilities;

import android.content.Context;
import android.net.Uri;

import com.telmevex.telmevex.MainActivity;
import com.telmevex.telmevex.R;

/**
 * Tells the app's bundled pages apart from other links, and reads the ad position that a bundled
 * page's name carries (MainActivity.anuncio_topo or MainActivity.anuncio_rodape).
 */
public class InternalUrlUtil {

    // A bundled page lies in the folder of the start page.
    public static boolean isInternal(Context context, String url) {
        String paginaInicial = context.getString(R.string.pagina_inicial);
        return url.startsWith(paginaInicial.substring(0, paginaInicial.lastIndexOf('/') + 1));
    }

    public static boolean isCustomAdPosition(String url) {
        String name = pageName(url);
        return name.contains(MainActivity.anuncio_topo) || name.contains(MainActivity.anuncio_rodape);
    }

    // The page's own file URL: decoded, without query or fragment.
    public static String getRealFileUrl(Context context, String url) {
        return Uri.decode(url.split("[?#]")[0]);
    }

    public static boolean showAdInBottom(String url) {
        return pageName(url).contains(MainActivity.anuncio_rodape);
    }

    private static String pageName(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}

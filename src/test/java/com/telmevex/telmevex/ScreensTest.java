/*
 * Exercises the screens that MainActivity's WebView router opens. Each routed test feeds a URL to
 * the router's WebViewClient, checks which activity the started intent targets, builds that
 * activity from the intent and inspects its views, share intent, cached files or content inserts.
 * Share screens finish their work asynchronously, so helpers poll with real sleeps while idling
 * the main looper, and downloads come from an HttpServer on a loopback port. Static state the
 * tests touch (FileProvider's root cache, AppLovinSdk.testFill, the server) is reset around each
 * test.
 */
package com.telmevex.telmevex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.sun.net.httpserver.HttpServer;
import com.telmevex.telmevex.activity.ViewerCustomAdActivity;
import com.telmevex.telmevex.databinding.ActivityViewerAdbottomBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ScreensTest {

    /**
     * Base of the bundled asset pages; URLs under it are routed like links inside the app.
     */
    private static final String WWW = "file:///android_asset/www/";
    private HttpServer server;

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps each authority's roots in a static map, but each test has its own cache dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so access must be opened before the static map is read with
        // get(null).
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Granted, so the notification permission request is not among the started activities.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        AppLovinSdk.testFill = false;
        // Null for tests that serve nothing; stop(0) closes without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    /** Sends url through MainActivity's router and builds the screen it starts. */
    private <T extends Activity> T route(String url, Class<T> screen) {
        // setup runs create, start and resume, so the WebView and its client exist before the
        // router is called.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = main.findViewById(R.id.webview);
        // The router is invoked directly; the shadow WebView loads nothing, so only the started
        // intent shows where the URL went.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        // getNextStartedActivity removes the intent from the queue, so each routed screen is
        // consumed once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the same intent gives the screen the URL and extras the router put in it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s; it returns quietly on timeout, so callers assert
        // afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // Idling each round runs callbacks that background work posted to the main thread.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Waits for the share sheet and returns the ACTION_SEND inside it. */
    private static Intent shared(Activity screen) throws InterruptedException {
        // A one-element array because the lambda cannot assign a local, and the intent must be
        // kept since polling consumes it.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, next[0].getAction());
        // The chooser wraps the actual ACTION_SEND in EXTRA_INTENT.
        return next[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private String serve(String path, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port; the chosen one is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only requests under this path get the body; others get the server's default 404.
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static ActivityViewerAdbottomBinding binding(Activity a) {
        // The first child of the content frame is the inflated layout; getBinding returns the
        // binding attached to it.
        return DataBindingUtil.getBinding(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void adTopPageShowsSlotAboveAndFallsBackToStartApp() {
        ViewerCustomAdActivity viewer = route(WWW + "exemplo_ANUNCIO_TOPO.html", ViewerCustomAdActivity.class);
        // One second covers the 500 ms ad answer delay; with testFill off the banner reports
        // onAdLoadFailed and the StartApp MREC above is expected instead.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityViewerAdbottomBinding b = binding(viewer);
        assertEquals(View.VISIBLE, b.adViewContainerTop.getVisibility());
        assertEquals(View.GONE, b.adViewContainerBottom.getVisibility());
        assertEquals(View.VISIBLE, b.startAppMrecTop.getVisibility());
        String page = shadowOf(b.webview).getLastLoadedUrl();
        assertTrue(page, page.endsWith("exemplo_ANUNCIO_TOPO.html"));

        // The spinner stays until onPageFinished, which is called by hand because nothing actually
        // loads.
        assertEquals(View.VISIBLE, b.progress.getVisibility());
        shadowOf(b.webview).getWebViewClient().onPageFinished(b.webview, page);
        assertEquals(View.GONE, b.progress.getVisibility());

        // A link to index.html from the viewer is expected to go back to MainActivity with the URL
        // in the URL extra.
        shadowOf(b.webview).getWebViewClient().shouldOverrideUrlLoading(b.webview, WWW + "index.html");
        Intent back = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(WWW + "index.html", back.getStringExtra(ViewerCustomAdActivity.URL));
    }

    @Test
    public void adBottomPageShowsFilledAppLovinBelow() {
        // The banner then answers onAdLoaded and onAdDisplayed after 500 ms, within the idle
        // below; tearDown resets the flag.
        AppLovinSdk.testFill = true;
        ViewerCustomAdActivity viewer = route(WWW + "exemplo_ANUNCIO_RODAPE.html", ViewerCustomAdActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityViewerAdbottomBinding b = binding(viewer);
        assertEquals(View.GONE, b.adViewContainerTop.getVisibility());
        assertEquals(View.VISIBLE, b.adViewContainerBottom.getVisibility());
        assertEquals(View.VISIBLE, b.AppLovinBanner300x250Bot.getVisibility());
        // With AppLovin filled, the StartApp slot below is expected to stay hidden.
        assertEquals(View.GONE, b.startAppMrecBottom.getVisibility());
    }

    @Test
    public void textShareOpensShareSheetWithText() throws Exception {
        // The query value is percent-encoded UTF-8: Ol%C3%A1%20mundo must reach EXTRA_TEXT decoded
        // as Olá mundo.
        ShareActivity share = route(WWW + "index.html?message_to_share_viewer=Ol%C3%A1%20mundo", ShareActivity.class);
        Intent send = shared(share);
        assertEquals("text/plain", send.getType());
        assertEquals("Olá mundo", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bundledImageIsCopiedAndShared() throws Exception {
        // A bundled image path with a caption parameter; the image is expected to be copied into
        // the cache dir and shared through the FileProvider.
        ShareActivity share = route(WWW + "img/imagem.png?caption=Veja%20isto", ShareActivity.class);
        Intent send = shared(share);
        assertEquals("image/png", send.getType());
        assertEquals("Veja isto", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.telmevex.telmevex.fileprovider/compartilhados/imagem.png", uri.toString());
        File copy = new File(share.getCacheDir(), "imagem.png");
        // Compared by length against the asset itself, so a truncated copy fails.
        assertEquals(share.getAssets().open("www/img/imagem.png").readAllBytes().length, copy.length());
    }

    @Test
    public void onlineImageIsDownloadedAndShared() throws Exception {
        byte[] body = {1, 2, 3, 4, 5};
        String base = serve("/foto.jpg", body);
        ShareActivity share = route(base + "/foto.jpg?caption=Foto", ShareActivity.class);
        Intent send = shared(share);
        // The type follows the file extension, here .jpg giving image/jpg.
        assertEquals("image/jpg", send.getType());
        assertEquals("Foto", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.telmevex.telmevex.fileprovider", uri.getAuthority());
        // The cached file must hold exactly the five bytes served.
        assertArrayEquals(body, Files.readAllBytes(new File(share.getCacheDir(), "foto.jpg").toPath()));
    }

    @Test
    public void failedDownloadTellsUserAndCloses() throws Exception {
        // Only /outra is served, so the request for /falta.png gets a 404.
        String base = serve("/outra", new byte[0]);
        ShareActivity share = route(base + "/falta.png?caption=x", ShareActivity.class);
        // Waits for the screen to finish; the assertion below tells a real finish from a timeout.
        await(share::isFinishing);
        assertTrue(share.isFinishing());
        assertEquals(share.getString(R.string.erro_compartilhar), ShadowToast.getTextOfLatestToast());
        // Nothing is shared after a failed download.
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void customShareSavesIntoAlbumThenShares() throws Exception {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The shadow resolver hands this stream to whoever opens the URI of the first image
        // insert, capturing the bytes saved into the album.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        CustomShareActivity share = route(WWW + "img/imagem.png?custom_caption=Legenda&gallery=Telmevex",
                CustomShareActivity.class);
        Intent send = shared(share);
        assertEquals("Legenda", send.getStringExtra(Intent.EXTRA_TEXT));
        ShadowContentResolver resolver = shadowOf(share.getContentResolver());
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        // The gallery parameter becomes the album folder under Pictures.
        assertEquals("Pictures/Telmevex", insert.getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals(share.getAssets().open("www/img/imagem.png").readAllBytes().length, saved.size());
    }

    @Test
    public void chatAndPrayerRequestLoadTheirPagesAndBackWalksHistory() {
        // The chat URL is the configured base plus a suffix, and the screen is expected to load
        // the base itself.
        ChatActivity chat = route(RuntimeEnvironment.getApplication().getString(R.string.chatchat) + "sala", ChatActivity.class);
        assertEquals(chat.getString(R.string.chatchat), shadowOf(chat.webView).getLastLoadedUrl());
        // With history available, back is expected to call goBack once instead of finishing the
        // screen.
        shadowOf(chat.webView).setCanGoBack(true);
        chat.onBackPressed();
        assertEquals(1, shadowOf(chat.webView).getGoBackInvocations());
        assertFalse(chat.isFinishing());

        PedidodeOracaoActivity pedido = route(RuntimeEnvironment.getApplication().getString(R.string.pedidodeoracao),
                PedidodeOracaoActivity.class);
        assertEquals(pedido.getString(R.string.pedidodeoracao), shadowOf(pedido.webView).getLastLoadedUrl());
    }

    @Test
    public void anotherShowsItsLayout() {
        // Built directly rather than routed; its layout's first child is expected to show
        // R.string.another_texto.
        another screen = Robolectric.buildActivity(another.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getString(R.string.another_texto), ((TextView) root.getChildAt(0)).getText().toString());
    }
}

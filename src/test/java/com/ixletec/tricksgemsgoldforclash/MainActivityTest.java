package com.ixletec.tricksgemsgoldforclash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final SharedPreferences configuration = RuntimeEnvironment.getApplication().getSharedPreferences("configuration", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ixletec.tricksgemsgoldforclash.com.squareup.picasso");
    }

    private MainActivity start(String favoritecard) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("name", "Ana").putExtra("tag", "2PP9QY").putExtra("trophies", "4200").putExtra("level", "12")
                .putExtra("total", "1530").putExtra("wins", "800").putExtra("draws", "30").putExtra("losses", "700")
                .putExtra("threeCrownWins", "250").putExtra("maxTrophies", "4500").putExtra("cardsFound", "90")
                .putExtra("challengeMaxWins", "7").putExtra("favoritecard", favoritecard);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View child(View parent, int index) {
        return ((ViewGroup) parent).getChildAt(index);
    }

    private static AlertDialog request(MainActivity activity, String gems) {
        ((EditText) activity.findViewById(R.id.inputGems)).setText(gems);
        activity.findViewById(R.id.btnflujo).performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the request form, asks for 500 gems and starts the transfer; returns its progress dialog. */
    private static ProgressDialog startTransfer(MainActivity activity) {
        activity.findViewById(R.id.getgems).performClick();
        shadowOf(getMainLooper()).idle();
        click(request(activity, "500"), DialogInterface.BUTTON_POSITIVE);
        return (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The transfer's worker thread. */
    private static Thread worker() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement element : thread.getStackTrace()) {
                if (element.getClassName().startsWith(FragmentThree.class.getName() + "$")) {
                    return thread;
                }
            }
        }
        throw new AssertionError("no worker");
    }

    /** Ends the transfer's worker through its interrupt path; returns the closing dialog. */
    private static AlertDialog endTransfer() throws InterruptedException {
        Thread worker = worker();
        worker.interrupt();
        worker.join(5000);
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs a whole transfer, shows the ad from the closing dialog and returns the ad's dialog. */
    private static Dialog showAd(MainActivity activity) throws InterruptedException {
        startTransfer(activity);
        click(endTransfer(), DialogInterface.BUTTON_POSITIVE);
        return ShadowDialog.getLatestDialog();
    }

    private static AlertDialog closeAd(Dialog ad) {
        ad.dismiss();
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void playerScreenShowsFiguresAndFavoriteCard() throws Exception {
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/card.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            MainActivity activity = start("http://127.0.0.1:" + server.getAddress().getPort() + "/card.png");
            assertEquals("Ana", text(activity, R.id.txtnombre2));
            assertEquals("#2PP9QY", text(activity, R.id.txttag2));
            assertEquals("4200", text(activity, R.id.txttrofeos2));
            assertEquals("12", text(activity, R.id.txtnivel2));
            assertEquals(" 1530 partidas", text(activity, R.id.totalgames));
            assertEquals(" 700 derrotas", text(activity, R.id.totallosses));
            assertEquals(" 7 victorias máximas en desafíos", text(activity, R.id.challengeMaxWins));

            ImageView card = activity.findViewById(R.id.imgfavoritecard);
            for (int i = 0; i < 200 && card.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(8, ((BitmapDrawable) card.getDrawable()).getBitmap().getWidth());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void getGemsIsHiddenWhenIncentivadoIsZero() {
        configuration.edit().putInt("incentivado", 0).commit();
        assertEquals(View.INVISIBLE, start(null).findViewById(R.id.getgems).getVisibility());
    }

    @Test
    public void getGemsOpensTheRequestFormAndBackReturns() {
        MainActivity activity = start(null);
        activity.findViewById(R.id.getgems).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentThree);
        assertEquals("Ana", text(activity, R.id.txtuser));
        assertEquals("2PP9QY", text(activity, R.id.tagflujo));

        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentTwo);
    }

    @Test
    public void requestFormChecksTheAmountThenAsksForConfirmation() {
        MainActivity activity = start(null);
        activity.findViewById(R.id.getgems).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("No has introducido ninguna cantidad.", message(request(activity, "")));
        assertEquals("No puedes solicitar más de 50000 gemas.", message(request(activity, "50001")));
        AlertDialog confirmation = request(activity, "50000");
        assertEquals("¿Deseas iniciar la transferencia de 50000 gemas a tu cuenta (Ana)?", message(confirmation));
        assertEquals("Iniciar", confirmation.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(confirmation, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(confirmation, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(confirmation.isShowing());
    }

    @Test
    public void transferFollowsItsProgressThenClosesWithTheAd() throws Exception {
        ProgressDialog progress = startTransfer(start(null));
        assertEquals("Transacción de 500 gemas", shadowOf(progress).getTitle().toString());
        assertEquals("Conectando con el servidor…", message(progress));
        progress.setProgress(30);
        for (int i = 0; i < 200 && progress.getProgress() == 30; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("Conexión establecida con éxito. Buscando a Ana (2PP9QY)...", message(progress));

        AlertDialog closing = endTransfer();
        assertFalse(progress.isShowing());
        assertEquals("Hemos trabajado muy duro. Solo falta un paso: mira el anuncio.", message(closing));
        assertFalse(closing.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(closing.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
        click(closing, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void transferEndsWithTheFinishedDialogWhenIncentivadoTurnsZero() throws Exception {
        MainActivity activity = start(null);
        configuration.edit().putInt("incentivado", 0).commit();
        startTransfer(activity);
        assertEquals("Se ha finalizado el proceso. ¡Disfruta la app!", message(endTransfer()));
    }

    @Test
    public void leavingDuringTheTransferStopsItsWorkerWithoutACrash() throws Exception {
        MainActivity activity = start(null);
        ProgressDialog progress = startTransfer(activity);
        Thread worker = worker();
        List<Throwable> crashes = new ArrayList<>();
        worker.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        worker.join(5000);
        shadowOf(getMainLooper()).idle();
        assertFalse(worker.isAlive());
        assertEquals(List.of(), crashes);
        assertEquals(progress, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void closedAdAsksToWatchItAgainWhileNotTapped() throws Exception {
        configuration.edit().putBoolean("anuncio", true).putInt("tipomensajeanuncio", 1).commit();
        AlertDialog atencion = closeAd(showAd(start(null)));
        assertEquals("Tienes que ver el anuncio completo para terminar.", message(atencion));
        assertFalse(atencion.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());

        click(atencion, DialogInterface.BUTTON_POSITIVE);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertFalse(again instanceof AlertDialog);
    }

    @Test
    public void tappedAdLeadsToTheRatingDialog() throws Exception {
        configuration.edit().putBoolean("anuncio", true).commit();
        Dialog ad = showAd(start(null));
        child(ad.findViewById(android.R.id.content), 0).performClick();
        AlertDialog votar = closeAd(ad);
        assertEquals("Vota la app para terminar.", message(votar));

        click(votar, DialogInterface.BUTTON_POSITIVE);
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Valora esta aplicación", shadowOf(rating).getTitle().toString());
        View content = child(rating.findViewById(android.R.id.custom), 0);
        RatingBar stars = (RatingBar) child(content, 0);
        assertEquals(5, stars.getNumStars());
        assertEquals(5, (int) stars.getRating());
        assertEquals("Me encanta", ((TextView) child(content, 1)).getText().toString());
    }

    @Test
    public void sentRatingLeadsTheNextClosedAdToTheEndScreen() throws Exception {
        MainActivity activity = start(null);
        click(closeAd(showAd(activity)), DialogInterface.BUTTON_POSITIVE);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("Valoracion", false));

        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        closeAd(showAd(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EndActivity.class.getName(), next.getComponent().getClassName());
        EndActivity end = Robolectric.buildActivity(EndActivity.class, next).setup().get();
        assertEquals("Se ha finalizado el proceso. ¡Disfruta la app!", ((TextView) child(end.findViewById(android.R.id.content), 0)).getText().toString());
    }
}

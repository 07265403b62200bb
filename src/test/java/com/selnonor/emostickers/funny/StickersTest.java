/*
 * Each test gets a fresh StickerServer on a temporary folder, made known to the app through the
 * stickers.server property. Afterwards it stops the server and deletes both that folder and the
 * app's StickerS folder. Grid tests count the adapter's items, download tests run PictureGrid
 * until it finishes, and WebService tests poll its BACK value until it leaves wait.
 */
package com.selnonor.emostickers.funny;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import stickerserver.StickerServer;

// The category grids, and what talks to the sticker server: the stand-in from stubs/ on loopback.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickersTest {
    /**
     * The tests put stored stickers here for the grids to read, and expect PictureGrid to save
     * into it.
     */
    static final File STICKERS = new File("/data/data/com.selnonor.emostickers.funny/StickerS");
    File folder;
    StickerServer server;

    @Before
    public void startServer() throws Exception {
        folder = Files.createTempDirectory("server").toFile();
        server = new StickerServer(folder);
        System.setProperty("stickers.server", server.url());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("stickers.server");
        // Reverse order of the walked paths deletes each file before its parent folder, since
        // File.delete fails on a folder that still holds entries.
        for (File f : new File[]{STICKERS, folder}) {
            if (f.exists()) {
                Files.walk(f.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    static void png(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static int stickers(CategoryGrid grid) {
        return ((GridView) grid.findViewById(R.id.grid)).getAdapter().getCount();
    }

    @Test
    public void gridShowsBundledAndDownloadedStickersAndAsksForMore() throws Exception {
        // One PNG goes into the stored Courage folder, so the expected 3 means two bundled images
        // plus d.png.
        png(new File(STICKERS, "Courage/d.png"));
        CourageGrid grid = Robolectric.setupActivity(CourageGrid.class);
        assertEquals(3, stickers(grid));
        grid.findViewById(R.id.more).performClick();
        Intent more = shadowOf(grid).getNextStartedActivity();
        assertEquals(PictureGrid.class.getName(), more.getComponent().getClassName());
        assertEquals("Courage", more.getStringExtra("PATH"));
    }

    @Test
    public void gridWithoutDownloadsShowsTheBundledOnes() {
        assertEquals(2, stickers(Robolectric.setupActivity(HelloKittyGrid.class)));
    }

    // opens PictureGrid for the category, waits for it to finish and checks that it hands on to SplashScreen
    void download(String category) throws Exception {
        PictureGrid grid = Robolectric.buildActivity(PictureGrid.class, new Intent().putExtra("PATH", category)).setup().get();
        // Polls at most 400 times at 50 ms, about 20 s, idling the main looper each round so that
        // work posted to it runs.
        for (int i = 0; i < 400 && !grid.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(SplashScreen.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadSavesStickersAndBadgesTheNewOnes() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c_wnew.png"}) {
            png(new File(folder, "Alien/" + name));
        }
        download("Alien");
        assertEquals(3, new File(STICKERS, "Alien").list().length);
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(STICKERS + "/Alien/a.png").getPixel(0, 0));
        // The server's c_wnew.png was blue, yet the saved file's top-left pixel is (255, 235, 59),
        // while a.png stays blue: only that file is marked.
        assertEquals(Color.rgb(255, 235, 59), BitmapFactory.decodeFile(STICKERS + "/Alien/c_wnew.png").getPixel(0, 0));
        // Five grid items: the three downloads plus two bundled ones.
        assertEquals(5, stickers(Robolectric.setupActivity(AlienGrid.class)));
    }

    @Test
    public void downloadWithTheServerDownSavesNothing() throws Exception {
        server.stop();
        download("Alien");
        assertFalse(new File(STICKERS, "Alien").exists());
    }

    @Test
    public void downloadDoesNotSaveANameLeavingTheFolder() throws Exception {
        server.stop();
        // The listing names ../x.png, which from StickerS/Alien would resolve to StickerS/x.png;
        // the test checks that no file lands there.
        server = new StickerServer(folder) {
            @Override
            protected String list(File dir) {
                return "../x.png";
            }
        };
        System.setProperty("stickers.server", server.url());
        png(new File(folder, "x.png"));
        // Created beforehand because the operating system resolves Alien/../x.png only when Alien
        // exists.
        new File(STICKERS, "Alien").mkdirs();
        download("Alien");
        assertFalse(new File(STICKERS, "x.png").exists());
    }

    static String answer(WebService ws) throws Exception {
        // The loop treats wait as no answer yet and gives up after 200 rounds of 50 ms, about 10
        // s, returning whatever BACK holds then.
        for (int i = 0; i < 200 && ws.getBACK().equals("wait"); i++) {
            Thread.sleep(50);
        }
        return ws.getBACK();
    }

    @Test
    public void idRegisterRecordsEachId() throws Exception {
        WebService ws = new WebService();
        ws.idRegister(RuntimeEnvironment.getApplication(), "device-1");
        // The server answers with how many distinct ids it holds, so the second id gives 2.
        assertEquals("1", answer(ws));
        ws.idRegister(RuntimeEnvironment.getApplication(), "device-2");
        assertEquals("2", answer(ws));
        assertEquals("[device-1, device-2]", server.ids.toString());
    }

    @Test
    public void getFontsImagesListsTheLanguagesFiles() throws Exception {
        for (String name : new String[]{"en/f1.png", "en/f2.png", "fr/f3.png"}) {
            png(new File(folder, "fonts/" + name));
        }
        WebService ws = new WebService();
        ws.getFontsImages(RuntimeEnvironment.getApplication(), "en");
        // Only the en folder is listed, sorted and joined with ##; fr/f3.png is left out.
        assertEquals("f1.png##f2.png", answer(ws));
    }

    @Test
    public void webServiceWithTheServerDownAnswersWaitCF() throws Exception {
        server.stop();
        WebService ws = new WebService();
        ws.idRegister(RuntimeEnvironment.getApplication(), "device-1");
        // A failed call leaves waitCF in BACK instead of an answer.
        assertEquals("waitCF", answer(ws));
    }
}

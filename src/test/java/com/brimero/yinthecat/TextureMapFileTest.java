/*
 * Checks that TextureMapFile picks up a region whose size is given on a separate name_size line.
 * The test writes a zip holding assets/map.txt and builds an AssetManager over it. It hands
 * TextureMapFile a Context whose getAssets returns that manager, so ReadFile reads the test data,
 * then checks the parsed regions by index.
 */
package com.brimero.yinthecat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureMapFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aRegionMayRunAcrossLines() throws Exception {
        File apk = folder.newFile("map.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/map.txt"));
            // Region a and region c each give x, y, width and height on one line. Region b gives x
            // and y on its own line and width and height on the b_size line.
            zip.write("a = 1 2 3 4\nb = 5 6\nb_size = 7 8\nc = 9 10 11 12\n".getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        // The no-argument constructor and addAssetPath are not part of the public SDK, so
        // reflection reaches them. The zip's assets folder then serves "map.txt".
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };

        TextureMapFile map = new TextureMapFile();
        map.ReadFile(context, "map.txt");

        // Three regions, not four: b_size is merged into b rather than counted as its own entry,
        // so index 1 is b and index 2 is c.
        assertEquals(3, map.GetSize());
        TextureMapFile.Map b = map.GetValue(1);
        assertEquals(5, b.X);
        assertEquals(6, b.Y);
        assertEquals(7, b.Width);
        assertEquals(8, b.Height);
        // The fourth number on a one-line region is its height, so c's 12 lands in Height.
        assertEquals(12, map.GetValue(2).Height);
    }
}

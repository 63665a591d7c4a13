/*
 * Tests MomentUtils: reading a whole file's bytes, with null for a missing file, and
 * smoothFacePoints on a made-up contour. The contour test checks which points are pushed away from
 * the reference point and by how much.
 */
package com.talvetra.moment.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MomentUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readFileBytesGivesContentOrNull() throws IOException {
        File file = tmp.newFile("data.bin");
        byte[] data = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), data);
        assertArrayEquals(data, MomentUtils.readFileBytes(file.getPath()));
        assertNull(MomentUtils.readFileBytes(new File(tmp.getRoot(), "missing").getPath()));
    }

    @Test
    public void smoothFacePointsPushesContourOutward() {
        // x at i, y at i + 104; the reference point is the midpoint of points 0 and 18: (9, 18).
        float[] points = new float[123];
        for (int i = 0; i <= 18; i++) {
            points[i] = i;
            points[i + 104] = 2 * i;
        }
        float[] result = MomentUtils.smoothFacePoints(points);
        // Smoothing happens in place: the same array comes back.
        assertSame(points, result);
        float delta = 1e-4f;
        assertEquals(9 - 9 * 1.12f, result[0], delta);
        assertEquals(18 - 18 * 1.12f, result[104], delta);
        // Point 4 at (4,8) is (-5,-10) from the reference and is scaled by 1.06.
        assertEquals(9 - 5 * 1.06f, result[4], delta);
        assertEquals(18 - 10 * 1.06f, result[108], delta);
        // Points 8 and 9 keep their x. Point 9's x equals the reference's x of 9.
        assertEquals(8, result[8], delta);
        assertEquals(9, result[9], delta);
        // Point 17 at (17,34) is (8,16) from the reference and is scaled by 1.105. Point 18, the
        // contour's end, stays at (18,36).
        assertEquals(9 + 8 * 1.105f, result[17], delta);
        assertEquals(18 + 16 * 1.105f, result[121], delta);
        assertEquals(18, result[18], delta);
        assertEquals(36, result[122], delta);

        // Null in gives null out.
        assertNull(MomentUtils.smoothFacePoints(null));
    }
}

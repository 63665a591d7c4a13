/*
 * Tests FileUtils against real files in a temporary folder. It covers a serialized list written
 * and read back, writing to a missing file, and reading a file that holds no serialized object. It
 * also covers a byte-exact copy and the IOExceptions for a missing source and a directory
 * destination.
 */
package com.talvetra.moment.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void serializedObjectReadsBackOnlyFromAnExistingFile() throws IOException {
        File file = tmp.newFile("object.bin");
        ArrayList<String> value = new ArrayList<>(Arrays.asList("a", "b"));
        FileUtils.writeObject(file, value);
        assertEquals(value, FileUtils.readSerializedObject(file));

        File missing = new File(tmp.getRoot(), "missing.bin");
        // Writing to a file that does not exist creates nothing; writeObject only writes into an
        // existing file.
        FileUtils.writeObject(missing, value);
        assertFalse(missing.exists());

        File text = tmp.newFile("text.txt");
        Files.write(text.toPath(), "not an object".getBytes());
        // Content that is not a serialized object gives null rather than an exception.
        assertNull(FileUtils.readSerializedObject(text));
    }

    @Test
    public void copyFileCopiesBytesAndRejectsBadArguments() throws IOException {
        File src = tmp.newFile("src.bin");
        // 10000 bytes counting up and wrapping every 256 (the cast keeps the low 8 bits), so a
        // shifted or cut-short copy would not match.
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        Files.write(src.toPath(), data);
        File dest = new File(tmp.getRoot(), "dest.bin");
        FileUtils.copyFile(src, dest);
        assertArrayEquals(data, Files.readAllBytes(dest.toPath()));

        // A missing source and a directory as destination each end in IOException.
        assertThrows(IOException.class, () -> FileUtils.copyFile(new File(tmp.getRoot(), "none"), dest));
        assertThrows(IOException.class, () -> FileUtils.copyFile(src, tmp.newFolder("dir")));
    }
}

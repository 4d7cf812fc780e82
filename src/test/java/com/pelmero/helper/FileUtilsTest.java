/*
 * Tests the temp-file helpers and the stream-to-file copy, all inside one folder under the system
 * temp directory. Each test makes its files through FileUtils.createTmpFile, and clean empties and
 * deletes that folder after every test.
 */
package com.pelmero.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Test;

public class FileUtilsTest {

    /**
     * The nanoTime suffix gives each run its own folder, so files left by an earlier run cannot
     * upset the folder listing checked in tempFiles.
     */
    private static final String FOLDER = "fileutilstest" + System.nanoTime();
    private final File folder = new File(System.getProperty("java.io.tmpdir"), FOLDER);

    @After
    public void clean() throws IOException{
        // The empty prefix matches every file, so all files go first; folder.delete only removes
        // an empty directory.
        FileUtils.removeTmpFiles(FOLDER, "");
        folder.delete();
    }

    @Test
    public void tempFiles() throws IOException{
        File file = FileUtils.createTmpFile(FOLDER, "keep.txt");
        Files.write(file.toPath(), "kept".getBytes("UTF-8"));
        // Creating a file that already exists leaves its contents as they were, as the next
        // assertion checks.
        FileUtils.createTmpFile(FOLDER, "keep.txt");
        assertArrayEquals("kept".getBytes("UTF-8"), Files.readAllBytes(new File(folder, "keep.txt").toPath()));

        FileUtils.createTmpFile(FOLDER, "remove_1.txt");
        FileUtils.removeTmpFiles(FOLDER, "remove_");
        assertArrayEquals(new String[]{ "keep.txt" }, folder.list());
        assertThrows(NullPointerException.class, () -> FileUtils.createTmpFile(FOLDER, null));
    }

    @Test
    public void loadContentIntoFileCopiesAStreamLongerThanItsBuffer() throws IOException{
        // The fixed seed makes the 5000 random bytes the same on every run.
        byte[] data = new byte[5000];
        new Random(1).nextBytes(data);
        File file = FileUtils.createTmpFile(FOLDER, "copy.bin");
        FileUtils.loadContentIntoFile(new ByteArrayInputStream(data), file);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
    }
}

/*
 * Checks that ConsoleControl.init copies the bundled native library into the loggertmpdir temp
 * folder before loading it. It also checks that a failed load leaves ConsoleControl uninitialized.
 */
package com.pelmero.logger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class ConsoleControlTest {

    @Test
    public void initUnpacksTheNativeLibrary() throws Exception{
        // Only loading the Windows library fails off Windows.
        assertThrows(UnsatisfiedLinkError.class, ConsoleControl::init);
        assertFalse(ConsoleControl.isInitialized());

        // Exactly one numbered copy must exist, so stale copies from earlier runs in this folder
        // would fail the count.
        File[] copies = new File(System.getProperty("java.io.tmpdir"), "loggertmpdir").listFiles((dir, name) -> name.matches("console_control_native_\\d+\\.dll"));
        assertEquals(1, copies.length);
        byte[] resource = Files.readAllBytes(Paths.get(ConsoleControl.class.getClassLoader().getResource("com/pelmero/helper/native/console_control_native.dll").toURI()));
        // The copy must match the packaged resource byte for byte.
        assertArrayEquals(resource, Files.readAllBytes(copies[0].toPath()));
    }
}

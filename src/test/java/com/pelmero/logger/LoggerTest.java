/*
 * Tests Logger's level filtering, routing between stdout and stderr, file output and colour
 * choice, plus the LoggerUtils print helpers. System.out and System.err are swapped for in-memory
 * buffers before each test, and the output is matched against header patterns. restore puts back
 * both streams and all system properties, since several tests change os.name and related
 * properties.
 */
package com.pelmero.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmero.logger.Logger.LogType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LoggerTest {

    private static final String ESC = "\u001b";
    private final PrintStream oldOut = System.out;
    private final PrintStream oldErr = System.err;
    /**
     * A clone is taken because the tests change properties on the live object, and restore needs a
     * copy that those changes have not touched.
     */
    private final Properties oldProperties = (Properties)System.getProperties().clone();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();

    @Before
    public void capture(){
        // Autoflush makes sure every line is in the buffer before the assertions read it.
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
    }

    @After
    public void restore(){
        System.setOut(oldOut);
        System.setErr(oldErr);
        System.setProperties(oldProperties);
    }

    /**
     * The header of a line logged today, as a regular expression
     */
    private static String header(String type){
        LocalDate date = LocalDate.now();
        // Day and month are not zero-padded, and the level is left-aligned in five characters, so
        // INFO matches as "INFO " followed by ": ".
        return String.format("\\[%d/%d/%d\\]\\[\\d\\d:\\d\\d:\\d\\d\\] %-5s: ", date.getDayOfMonth(), date.getMonthValue(), date.getYear(), type);
    }

    @Test
    public void consoleLoggingByLevel(){
        Logger logger = new Logger("target/console");
        logger.info("i");
        logger.log("l");
        logger.println("p");
        logger.print("q");
        logger.warn("w");
        logger.error("e");
        logger.err("r");
        // info, log and println each end with a newline, while print adds none, so "q" runs
        // straight into the WARN header; warnings go to stdout when colours are off.
        assertTrue(out.toString().matches("(" + header("INFO") + "[ilp]\n){3}" + header("INFO") + "q" + header("WARN") + "w\n"));
        // Both error and err write to stderr only.
        assertTrue(err.toString().matches(header("ERROR") + "e\n" + header("ERROR") + "r\n"));
    }

    @Test
    public void choosingLevels(){
        Logger logger = new Logger("target/levels");
        logger.debug("hidden");
        logger.enable(LogType.DEBUG);
        logger.debug("shown");
        logger.disable(LogType.INFO);
        logger.info("hidden");
        logger.resetLogTypes();
        logger.debug("hidden");
        logger.info("again");
        logger.doPrint(false);
        logger.info("hidden");
        logger.error("hidden");
        // Debug is off by default; resetLogTypes turns debug off and info back on, and
        // doPrint(false) silences every level, errors included.
        assertTrue(out.toString().matches(header("DEBUG") + "shown\n" + header("INFO") + "again\n"));
        assertEquals("", err.toString());
    }

    @Test
    public void fileLogging() throws Exception{
        LocalDate date = LocalDate.now();
        // The log file is named after the logger's name plus today's day, month and year, so a
        // file left earlier today is deleted first.
        File file = new File(String.format("target/file-%d-%d-%d.log", date.getDayOfMonth(), date.getMonthValue(), date.getYear()));
        file.delete();
        Logger first = new Logger("target/file", true, true);
        first.warn("one");
        first.close();
        first.warn("closed");
        Logger second = new Logger("target/file");
        second.setLogToFile(true);
        second.info("two");
        second.setLogToFile(false);
        second.info("three");
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The file has no "closed" line and no "three" line, so writes after close or after
        // setLogToFile(false) never reach it.
        assertTrue(text.matches(header("WARN") + "one\n" + header("INFO") + "two\n"));

        Logger broken = new Logger("target/missing/folder/file", true);
        broken.info("lost");
        // A path whose folders do not exist produces an error message on stderr, and file logging
        // is switched off.
        assertTrue(err.toString().contains("An Error Occured: Cannot output to File"));
        assertFalse(broken.getLogToFile());
    }

    @Test
    public void colour(){
        // On a Linux os.name, colours are turned on.
        System.setProperty("os.name", "Linux");
        Logger logger = new Logger(true);
        assertTrue(logger.getUseColors());
        logger.warn("w");
        logger.error("e");
        assertEquals("", out.toString());
        // With colours on, the warning goes to stderr instead of stdout, inside code 93 and then
        // reset code 0; errors use 91.
        assertTrue(err.toString().matches(ESC + "\\[93m" + header("WARN") + "w\n" + ESC + "\\[0m" + ESC + "\\[91m" + header("ERROR") + "e\n" + ESC + "\\[0m"));

        System.setProperty("os.name", "SunOS");
        System.setProperty("program.usecolor", "false");
        logger.setUseColors(true);
        // The value "false" for program.usecolor turns colours off; "maybe" has no effect, so
        // colours stay on.
        assertFalse(logger.getUseColors());
        System.setProperty("program.usecolor", "maybe");
        logger.setUseColors(true);
        assertTrue(logger.getUseColors());
    }

    @Test
    public void closeOnWindowsOtherThan10(){
        System.setProperty("os.name", "Windows 8");
        System.setProperty("os.version", "6.2");
        Logger logger = new Logger("target/windows", false, true);
        // On Windows 8, a request for colours is ignored, and close must still finish without
        // error.
        assertFalse(logger.getUseColors());
        logger.close();
    }

    @Test
    public void colouredPrinting(){
        LoggerUtils.printErr("a");
        LoggerUtils.printErrln("b");
        LoggerUtils.printWarn("c");
        LoggerUtils.printWarnln("d");
        LoggerUtils.print("e");
        LoggerUtils.println("f");
        String nl = System.lineSeparator();
        // The ln variants add the platform line separator after the reset code, unlike Logger
        // lines, which end in "\n" before it.
        assertEquals(ESC + "[91ma" + ESC + "[0m" + ESC + "[91mb" + ESC + "[0m" + nl + ESC + "[93mc" + ESC + "[0m" + ESC + "[93md" + ESC + "[0m" + nl, err.toString());
        assertEquals("ef" + nl, out.toString());
    }
}

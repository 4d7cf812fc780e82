package com.pelmero.logger;

import com.pelmero.helper.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Handles console output in Windows
 */
public class ConsoleControl{

    private static final String TMP_FOLDER = "loggertmpdir";
    private static File libraryFile;
    private static boolean initialized = false;

    /**
     * Needed to be called in Windows to load the native library before enabling colored output
     */
    public static void init(){
        // Removes copies left by earlier runs before extracting a new one. Failures are swallowed
        // so loading still proceeds.
        try{ FileUtils.removeTmpFiles(TMP_FOLDER, "console_control_native_"); }catch(Exception e){ }

        // The random suffix from 0 to 999999 gives this run its own file name, so it does not
        // collide with a copy that could not be deleted.
        int random = (int)(Math.random() * 1000000);
        InputStream dll = ConsoleControl.class.getClassLoader().getResourceAsStream("com/pelmero/helper/native/console_control_native.dll");
        
        try{

            libraryFile = FileUtils.createTmpFile(TMP_FOLDER, "console_control_native_" + random + ".dll");
            FileUtils.loadContentIntoFile(dll, libraryFile);
            // Loaded only after the file is fully written. enableColor and restore can be used
            // only after this succeeds.
            System.load(libraryFile.getAbsolutePath());
            dll.close();
            dll = null;
            // Reached only when every step succeeded. After an IOException, initialized stays
            // false.
            initialized = true;

        }catch(IOException e){
            e.printStackTrace();
        }finally{
            // Closes the resource when a step above failed before it was closed.
            if(dll != null){
                try{ dll.close(); }catch(IOException e){ }
            }
        }
    }

    /**
     * Beforehand, check whether the ConsoleControl is initialized
     * 
     * @return Returns true if the ConsoleControl is initialized
     */
    public static boolean isInitialized(){
        return initialized;
    }

    /**
     * Needed to be called before closing program
     */
    public static void reset(){
        try{ FileUtils.removeTmpFiles(TMP_FOLDER, "console_control_native_"); }catch(Exception e){ }
        ConsoleControl.restore();
        initialized = false;
    }

    /**
     * Unlike reset(), this does not remove the extracted library files.
     */
    public static void reset(boolean skipRestore){
        if(!skipRestore)    ConsoleControl.restore();
        initialized = false;
    }

    /**
     * Enables Colored output for Windows Console.
     */
    public native static void enableColor();

    /**
     * Restores the default behaviour of console output
     */
    private native static boolean restore();
    
}

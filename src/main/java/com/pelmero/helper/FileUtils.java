package com.pelmero.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

/**
 * The code is used to create files and expand resources located in the jarfile.
 */
public class FileUtils {

    /**
     * Create a file inside a temporary directory. <br><br>
     * You can create and access files in the temporary directory as if they are special folders you
     * created. Files are created inside the directory given by the "java.io.tmpdir" system property.
     * @param folderName The directory where the file is to be created
     * @param fileNameWithExtension The name of the file and its extension
     * @return File with the given name
     * @throws IOException Failed to create the file
     * @throws NullPointerException This exception is thrown when fileNameWithExtension is null.
     */
    public static File createTmpFile(String folderName, String fileNameWithExtension) throws IOException{
        // The folder is made only when a name is given. mkdir creates a single level, and its
        // result is not checked.
        if(folderName != null){
            File tmpFolder = new File(System.getProperty("java.io.tmpdir"), folderName);
            if(!tmpFolder.exists()){
                tmpFolder.mkdir();
            }
        }
        if(fileNameWithExtension == null)
            throw new NullPointerException("fileNameWithExtension cannot be null");
        // The folder name and file name are joined with "/" under the temp directory.
        File file = new File(System.getProperty("java.io.tmpdir"), folderName + "/" + fileNameWithExtension);
        // An existing file is returned as is, without being truncated. The result of createNewFile
        // is ignored.
        if(!file.exists())
            file.createNewFile();
        return file;
    }

    /**
     * All the files in the folder name with the specified prefix are removed <br><br>
     * Nothing is removed if folderName is null or the folder does not exist.
     * @param folderName Name of the folder inside the java temporary directory
     * @param fileNameStartWith The condition of the file to be removed
     * @throws IOException Declared for callers; deletion failures are ignored
     */
    public static void removeTmpFiles(String folderName, final String fileNameStartWith) throws IOException{
        if(folderName != null){
            File tmpFolder = new File(System.getProperty("java.io.tmpdir"), folderName);
            if(!tmpFolder.exists()){
                return;
            }
            // This is a prefix match. For example, "console_control_native_" matches
            // "console_control_native_42.dll".
            File[] files = tmpFolder.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.startsWith(fileNameStartWith);
                    }
                });
            for(File file: files){
                // The delete result is ignored, so a file that cannot be removed is left in place
                // without any error.
                file.delete();
            }
        }
    }

    /**
     * Loads a resource in the jar file into a output of a file.
     * @param resource InputStream of the resource
     * @param output The resource content will be loaded to this file
     * @throws IOException When the file was not created or cannot be handled
     */
    public static void loadContentIntoFile(InputStream resource, File output) throws IOException{
        try(FileOutputStream fos = new FileOutputStream(output)){
            // Copies in 2048-byte chunks. Only bytesRead bytes are written, because the last read
            // may fill part of the buffer. The output file is overwritten, and the input stream is
            // left open for the caller.
            byte dataBuffer[] = new byte[2048];
            int bytesRead;
            while((bytesRead = resource.read(dataBuffer))!=-1){
                fos.write(dataBuffer, 0, bytesRead);
            }
        }
    }
    
}

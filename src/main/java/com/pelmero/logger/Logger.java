package com.pelmero.logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashSet;
import java.util.Set;

/**
 * Simple Logger Class
 */
public class Logger{
    /**
     * The current type of message that needs to be printed.<p>
     * 
     * Specifying a type of message will simple show the following in the header:<p>
     * <b> [date][timestamp] INFO : [message]</b><br>
     * <b> [date][timestamp] WARN : [message]</b> (in yellow color, if supported)<br>
     * <b> [date][timestamp] ERROR: [message]</b> (in red color, if supported)<br>
     * <b> [date][timestamp] DEBUG: [message]</b><br>
     */
    public static enum LogType{
        INFO, WARN, ERROR, DEBUG;
    }

    /**
     * Static, so it is shared by all loggers. It is set only by canUserUseColor, and close resets
     * the console only when it is true.
     */
    private static boolean isWindows = false;

    private Set<LogType> enabledLogTypes = new HashSet<LogType>();
    private boolean useColors = false;
    private boolean logToFile = true;
    private boolean doPrint = true;
    private LocalTime time;
    private FileOutputStream output;
    private String fileName;
    private File file;

    /**
     * Constructor
     * 
     * @param baseName The file name to output this logger to, without format and extensions <p>
     * 
     *                 Example: movement => movement-4-3-2021.log <p>
     * @param enableOutput Should the logger start outputting to a file
     * @param enableColor Should this logger start enabled with color
     */
    public Logger(String baseName, boolean enableOutput, boolean enableColor){
        // The name is fixed at construction from today's date, day first and unpadded. For
        // example, "movement" on 4 March 2021 gives "movement-4-3-2021.log".
        fileName = getDateFormattedFileName(baseName);
        // Must come after fileName is set, because createFile opens that name.
        setLogToFile(enableOutput);
        setUseColors(enableColor);
        // DEBUG starts disabled and is shown only after enable(LogType.DEBUG).
        resetLogTypes();
    }

    public Logger(String baseName, boolean enableOutput){ this(baseName, enableOutput, false); }

    public Logger(String baseName){ this(baseName, false, false); }

    public Logger(boolean enableColor) { this("log", false, enableColor); }

    public Logger(){ this("log" ,false, false); }
    
    public void enable(LogType type){
        enabledLogTypes.add(type);
    }

    public void disable(LogType type){
        enabledLogTypes.remove(type);
    }

    public void resetLogTypes(){
        enabledLogTypes.clear();

        enabledLogTypes.add(LogType.INFO);
        enabledLogTypes.add(LogType.WARN);
        enabledLogTypes.add(LogType.ERROR);
    }

    /**
     * Create the inner File for output
     */
    private void createFile(String name){
        try{
            // The file is opened only once and in append mode, so a later logger with the same
            // name on the same day extends it. If opening fails, output stays null and the first
            // writeFile turns file output off.
            if(file == null){
                file = new File(name);
                output = new FileOutputStream(file, true);
            }
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Whether this logger should output anything
     */
    public void doPrint(boolean print){
        doPrint = print;
    }

    /**
     * Enables Color usage if user environment supports it.
     * <p>
     * Has no effect if the environment does not support colored output
     */
    public void setUseColors(boolean enableColor){
        // A request for color takes effect only if the environment check allows it. On Windows 10
        // this check runs ConsoleControl.init again each time.
        if(enableColor)  useColors = canUserUseColor();
        else useColors = false;
    }

    public boolean getUseColors(){
        return useColors;
    }

    public void print(String s, LogType type){
        if(!doPrint || !enabledLogTypes.contains(type))
            return;
        
        // The header is added once, so console and file get the same text.
        s = this.header(type) + s;

        if(!useColors){
            switch(type){
                // Without colors, only ERROR goes to stderr and WARN goes to stdout. With colors,
                // WARN also goes to stderr.
                case ERROR: System.err.print(s);
                break;
                
                default: LoggerUtils.print(s);
            }
        }else{
            switch(type){
                case ERROR: LoggerUtils.printErr(s);
                break;
                
                case WARN: LoggerUtils.printWarn(s);
                break;

                default: LoggerUtils.print(s);
            }
        }
        // The file receives s without the ANSI codes that LoggerUtils adds for the console.
        if(logToFile)
            writeFile(s);
    }

    public void println(String s, LogType type){
        print(s + "\n", type);
    }

    public void println(String s){ println(s, LogType.INFO); }

    public void print(String s){ print(s, LogType.INFO); }

    public void log(String s){ println(s, LogType.INFO); }

    public void info(String s){ println(s, LogType.INFO); }

    public void warn(String s){ println(s, LogType.WARN); }

    public void err(String s){ println(s, LogType.ERROR); }

    public void error(String s){ println(s, LogType.ERROR); }
    
    public void debug(String s){ println(s, LogType.DEBUG); }

    public void setLogToFile(boolean log){
        // Turning output off closes the file but leaves the console untouched.
        if(log)
            createFile(fileName);
        else if(output != null)
            close(false);
        logToFile = log;
    }
    
    public boolean getLogToFile(){
        return logToFile;
    }
    
    public FileOutputStream getOutputStream(){
        return output;
    }

    /**
     * Closes the output file and, on Windows, optionally resets the terminal to the initial state.<p>
     * 
     * @param resetConsole Whether the console should also be reset to its initial state.
     * Restoring the terminal to initial state removes all buffer inside the terminal.
     */
    public void close(boolean resetConsole){
        try{
            if(output != null){
                output.close();
                // Clearing file lets a later setLogToFile(true) open the file again.
                file = null;
            }

            if(isWindows && resetConsole && ConsoleControl.isInitialized())
                ConsoleControl.reset();

        }catch(Exception e){
            println("An Error Occured: Cannot close logger", LogType.ERROR);
        }
    }

    public void close(){
        close(true);
    }

    private String header(LogType type){
        LocalDate date = LocalDate.now();
        time = LocalTime.now();

        int day = date.getDayOfMonth();
        int month = date.getMonthValue();
        int year = date.getYear();

        int hour = time.getHour();
        int minute = time.getMinute();
        int second = time.getSecond();

        // %-5s pads the type so the colons line up. For example: "[4/3/2021][09:05:07] WARN : ".
        return String.format("[%d/%d/%d][%02d:%02d:%02d] %-5s: ", day, month, year, hour, minute, second, type.name());
    }

    private void writeFile(String s){
        try{
            output.write(s.getBytes("UTF-8"));
            output.flush();
        }catch(Exception e){
            // stop file output so reporting the failure does not try to write the file again
            logToFile = false;
            println("An Error Occured: Cannot output to File", LogType.ERROR);
        }
    }

    private static String getDateFormattedFileName(String name){
        LocalDate date = LocalDate.now();
        int day = date.getDayOfMonth();
        int month = date.getMonthValue();
        int year = date.getYear();
        return String.format("%s-%d-%d-%d.log", name, day, month, year);
    }

    private static boolean canUserUseColor(){
        boolean useColor = true;

        //check system variables if enable color variable is set
        String enablecolorString = System.getProperty("program.usecolor");
        // Accepts "true" or "false" in any case and ignores other values. The OS checks below
        // decide on Windows, Linux and Mac, so this property has effect only elsewhere.
        if(enablecolorString != null){
            enablecolorString = enablecolorString.toLowerCase();
            if(!(enablecolorString.equals("false") || enablecolorString.equals("true"))){
                //ignore values other than true or false
            }
            else{
                useColor = Boolean.parseBoolean(enablecolorString.toLowerCase());
            }
        }
        //check for system color enable
        try{
            String OS = System.getProperty("os.name").toLowerCase();
            if(OS.contains("win")){
                String version = System.getProperty("os.version");
                // Any os.version containing "10" counts as Windows 10 here.
                if(version.contains("10")){
                    //allow color in win 10
                    ConsoleControl.init();
                    ConsoleControl.enableColor();
                    useColor = true;
                    isWindows = true;
                }
                else{
                    //disable color in other windows versions
                    useColor = false;
                    isWindows = true;
                }
            }
            else if((OS.contains("linux") || OS.contains("mac"))){
                useColor = true;
                isWindows = false;
            }
        }catch(Exception e){
            // For example, a missing os.name property throws here and turns color off.
            useColor = false;
            e.printStackTrace();
        }
        return useColor;
    }

}

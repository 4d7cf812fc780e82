package com.pelmero.logger;

/**
 * Library class used for formatting predefined console output.<p>
 * 
 * Special API designed for CLI environment.
 * <p>
 * The API and Logger is designed to output in ANSI such that it is terminal supported.
 */
public class LoggerUtils {

    /**
     * StringBuilder wrapper class to chain StringBuilder.append.
     * more compact APIs
     */
    private static class StringBuilderWrapper{
        
        private StringBuilder builder;

        private StringBuilderWrapper(){
            builder = new StringBuilder();
        }

        /**
         * The only way to build a wrapper, since the constructor is private.
         */
        public static StringBuilderWrapper createStringBuilderWrapper(){
            return new StringBuilderWrapper();
        }

        /**
         * Get the original reference to The inside original StringBuilder
         * 
         * @return StringBuilder original reference
         */
        public StringBuilder getOriginalBuilder(){
            return builder;
        }

        public StringBuilderWrapper append(String s){
            builder.append(s);
            return this;
        }
    
        public StringBuilderWrapper append(char c){
            builder.append(c);
            return this;
        }
    
        public StringBuilderWrapper append(Object obj){
            builder.append(obj);
            return this;
        }
    
        public StringBuilderWrapper appendCyan(){
            // Each color is ESC followed by an ANSI SGR code: 96 cyan, 95 magenta, 94 blue, 93
            // yellow, 91 red, 0 reset.
            return appendEscape().append("[96m");
        }
    
        public StringBuilderWrapper appendMagenta(){
            return appendEscape().append("[95m");
        }
    
        public StringBuilderWrapper appendBlue(){
            return appendEscape().append("[94m");
        }
    
        public StringBuilderWrapper appendYellow(){
            return appendEscape().append("[93m");
        }
    
        public StringBuilderWrapper appendRed(){
            return appendEscape().append("[91m");
        }
    
        public StringBuilderWrapper appendReset(){
            return appendEscape().append("[0m");
        }
        
        private StringBuilderWrapper appendEscape(){
            // 0x1b is the ESC character that starts every ANSI sequence.
            return append((char)0x1b);
        }

        @Override
        public String toString() {
            return builder.toString();
        }
    }

    /**
     * Print error messages in console with red font.
     */
    public static void printErr(String s){
        // The reset follows the message so later output is not colored. If s ends in a newline,
        // the reset comes after it.
        System.err.print(StringBuilderWrapper.createStringBuilderWrapper().appendRed().append(s).appendReset());
    }

    public static void printErrln(String s){
        // println receives the wrapper as an Object and prints its toString.
        System.err.println(StringBuilderWrapper.createStringBuilderWrapper().appendRed().append(s).appendReset());
    }

    public static void printWarn(String s){
        // Warnings go to stderr, the same stream as errors.
        System.err.print(StringBuilderWrapper.createStringBuilderWrapper().appendYellow().append(s).appendReset());
    }

    public static void printWarnln(String s){
        System.err.println(StringBuilderWrapper.createStringBuilderWrapper().appendYellow().append(s).appendReset());
    }
    
    public static void print(String s){
        System.out.print(s);
    }

    public static void println(String s){
        System.out.println(s);
    }
}

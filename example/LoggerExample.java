import com.pelmero.logger.Logger;
import com.pelmero.logger.Logger.LogType;

/**
 * Logs one message of each level to the console and to example-D-M-YYYY.log
 */
public class LoggerExample{
    public static void main(String[] args){
        Logger logger = new Logger("example", true, true);
        logger.info("Starting");
        logger.warn("Something looks odd");
        logger.error("Something went wrong");
        logger.enable(LogType.DEBUG);
        logger.debug("Details for debugging");
        logger.close();
    }
}

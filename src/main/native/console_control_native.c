/*
 * Native part of com.pelmero.logger.ConsoleControl, built into
 * src/main/resources/com/pelmero/helper/native/console_control_native.dll (see README.md).
 */
#include <jni.h>
#include <windows.h>

/* Standard output and standard error, whose console modes enableColor keeps for restore. */
static const DWORD handles[2] = { STD_OUTPUT_HANDLE, STD_ERROR_HANDLE };
static DWORD initialModes[2];
static BOOL kept[2] = { FALSE, FALSE };

/*
 * Enables Colored output for Windows Console.
 */
JNIEXPORT void JNICALL Java_com_pelmero_logger_ConsoleControl_enableColor(JNIEnv *env, jclass cls){
    for(int i = 0; i < 2; i++){
        HANDLE handle = GetStdHandle(handles[i]);
        // The mode is kept only once, so calling this again does not keep the colored mode.
        if(!kept[i] && GetConsoleMode(handle, &initialModes[i]))
            kept[i] = TRUE;
        if(kept[i])
            SetConsoleMode(handle, initialModes[i] | ENABLE_VIRTUAL_TERMINAL_PROCESSING);
    }
}

/*
 * Restores the default behaviour of console output
 *
 * Returns JNI_TRUE if every kept console mode was set back
 */
JNIEXPORT jboolean JNICALL Java_com_pelmero_logger_ConsoleControl_restore(JNIEnv *env, jclass cls){
    jboolean restored = JNI_TRUE;
    DWORD written;
    // ESC c resets the terminal to its initial state and clears its buffer. It is written while
    // processing is still on, so the console reads it as a sequence.
    WriteConsoleA(GetStdHandle(STD_OUTPUT_HANDLE), "\x1b" "c", 2, &written, NULL);
    for(int i = 0; i < 2; i++){
        if(kept[i]){
            if(!SetConsoleMode(GetStdHandle(handles[i]), initialModes[i]))
                restored = JNI_FALSE;
            kept[i] = FALSE;
        }
    }
    return restored;
}

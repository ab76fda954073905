// Stand-in for the management node's Platform: only its error code factories.
package org.fenlario.core;

import org.fenlario.header.errorcode.ErrorCode;

public class Platform {
    public static ErrorCode argerr(String fmt, Object... args) {
        return err("ARGUMENT_ERROR", fmt, args);
    }

    public static ErrorCode operr(String fmt, Object... args) {
        return err("OPERATION_ERROR", fmt, args);
    }

    public static ErrorCode ioerr(String fmt, Object... args) {
        return err("IO_ERROR", fmt, args);
    }

    private static ErrorCode err(String code, String fmt, Object... args) {
        return new ErrorCode(code, String.format(fmt, args));
    }
}

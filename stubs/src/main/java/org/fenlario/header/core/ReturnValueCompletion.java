// Stand-in for the management node's ReturnValueCompletion: how an asynchronous job ends.
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

public abstract class ReturnValueCompletion<T> implements AsyncBackup {
    public abstract void success(T returnValue);

    public abstract void fail(ErrorCode errorCode);
}

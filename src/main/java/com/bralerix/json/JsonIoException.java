/*
 * Reports JSON read/write failures as an IOException that carries a message, a cause, or both.
 */
package com.bralerix.json;

import java.io.IOException;

public final class JsonIoException extends IOException
{
    private static final long serialVersionUID = 1L;

    public JsonIoException(String message)
    {
        super(message);
    }

    public JsonIoException(String message, Throwable cause)
    {
        super(message);
        initCause(cause);
    }

    /**
     * Leaves the message null and records only the cause.
     */
    public JsonIoException(Throwable t)
    {
        super.initCause(t);
    }
}

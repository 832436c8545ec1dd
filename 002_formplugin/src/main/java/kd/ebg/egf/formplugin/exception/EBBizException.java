/*
 * A business exception type whose four constructors only pass the message and cause through to
 * EBBaseException.
 */
package kd.ebg.egf.formplugin.exception;

import kd.ebg.egf.common.exception.EBBaseException;

public class EBBizException extends EBBaseException
{
    public EBBizException()
    {
    }

    public EBBizException(String message)
    {
        super(message);
    }

    public EBBizException(Throwable cause)
    {
        super(cause);
    }

    public EBBizException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

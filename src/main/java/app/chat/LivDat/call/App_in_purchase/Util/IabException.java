/*
 * Wraps an IabResult as a checked exception, taking its message from the result and keeping the
 * result for getResult. Every constructor ends in the one that takes a result and an optional
 * cause.
 */
package app.chat.LivDat.call.App_in_purchase.Util;

public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r)
    {
        this(r, (Exception)null);
    }
    public IabException(int response, String message)
    {
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause)
    {
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause)
    {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return mResult; }
}

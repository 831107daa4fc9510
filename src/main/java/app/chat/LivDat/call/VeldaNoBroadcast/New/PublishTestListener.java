/*
 * Declares two no-argument callbacks, one for the start and one for the completion of a publish
 * buffer flush.
 */
package app.chat.LivDat.call.VeldaNoBroadcast.New;

public interface PublishTestListener {
    void onPublishFlushBufferComplete();
    void onPublishFlushBufferStart();
}

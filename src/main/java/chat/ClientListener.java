/*
 * Receives Client's status text, progress, errors and finished responses.
 */
package chat;

public interface ClientListener {
    void newMessage(String message);
    void setPercent(int percent);
    void dataFinished(String data,int state);
    void setException(String message);
}

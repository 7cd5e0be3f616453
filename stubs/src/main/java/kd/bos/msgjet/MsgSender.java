// Stand-in for the host platform (kd.bos): pushes messages to an open page over its socket link.
package kd.bos.msgjet;

import kd.bos.standin.ViewLog;

/** What is pushed to a page is what a person would see arrive there, so it goes into the view log. */
public class MsgSender {

    public void send(String linkKey, String message) {
        ViewLog.add(linkKey, "socket message", message);
    }
}

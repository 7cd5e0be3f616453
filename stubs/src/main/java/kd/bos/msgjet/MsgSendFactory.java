// Stand-in for the host platform (kd.bos): hands out the message sender.
package kd.bos.msgjet;

public final class MsgSendFactory {

    private static final MsgSender SENDER = new MsgSender();

    private MsgSendFactory() {
    }

    public static MsgSender getSender() {
        return SENDER;
    }
}

package app.proto;

import th.b_2;

import uh.e_2;

/**
 * Typed accessors for one value. nested returns another MessageInput for the given message.
 */
public interface MessageInput {
    long getLongValue();

    MessageInput nested(e_2 message);

    MessageReader getReader(e_2 message);

    short getShortValue();

    float getFloatValue();

    double getDoubleValue();

    boolean getBooleanValue();

    String getText();

    char getCharValue();

    boolean isFlagSet();

    <T> T readWith(b_2<T> messageParser);

    byte readRawByte();

    void endGroup();

    int getTagNumber();

    int getSerializedSize(e_2 message);
}

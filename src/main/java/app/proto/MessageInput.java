/*
 * Declares the read side of a message codec: typed scalar getters, a tag number, group ending, and
 * access by SerialDescriptor to a nested input, a MessageReader and a serialized size; readWith
 * decodes a whole value through a DeserializationStrategy.
 */
package app.proto;

import kotlinx.serialization.DeserializationStrategy;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface MessageInput {
    long getLongValue();

    MessageInput nested(SerialDescriptor message);

    MessageReader getReader(SerialDescriptor message);

    short getShortValue();

    float getFloatValue();

    double getDoubleValue();

    boolean getBooleanValue();

    String getText();

    char getCharValue();

    boolean isFlagSet();

    <T> T readWith(DeserializationStrategy<T> messageParser);

    byte readRawByte();

    void endGroup();

    int getTagNumber();

    int getSerializedSize(SerialDescriptor message);
}

package app.proto;

import androidx.datastore.preferences.protobuf.m_2;

import th.o_2;

import uh.e_2;

/**
 * Writes single typed values. getWriter and getValueWriter return a MessageWriter for a message,
 * and nestedWriter returns another MessageOutput.
 */
public interface MessageOutput {
    void writeByteValue(byte value);

    void writeDoubleValue(double value);

    void writeFloatValue(float value);

    <T> void writeGenericValue(o_2<? super T> serializer, T value);

    void writeLongValue(long value);

    void writeShortValue(short value);

    void writeSize(int size);

    void writeStringValue(String value);

    void endMessage();

    void flush();

    m_2 getUnknownFields();

    void writeBooleanValue(boolean value);

    void writeCharValue(char value);

    MessageWriter getValueWriter(e_2 message);

    void writeNestedTag(e_2 message, int fieldNumber);

    MessageWriter getWriter(e_2 message);

    MessageOutput nestedWriter(e_2 message);
}

/*
 * Declares the write side of a message codec: typed scalar writes, a size write, a generic write
 * through a SerializationStrategy, and message ending and flushing. Given a SerialDescriptor, it
 * hands out a MessageWriter through getWriter or getValueWriter or a nested MessageOutput, and it
 * writes a nested tag together with a field number.
 */
package app.proto;

import kotlinx.serialization.modules.SerializersModule;

import kotlinx.serialization.SerializationStrategy;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface MessageOutput {
    void writeByteValue(byte value);

    void writeDoubleValue(double value);

    void writeFloatValue(float value);

    <T> void writeGenericValue(SerializationStrategy<? super T> serializer, T value);

    void writeLongValue(long value);

    void writeShortValue(short value);

    void writeSize(int size);

    void writeStringValue(String value);

    void endMessage();

    void flush();

    SerializersModule getUnknownFields();

    void writeBooleanValue(boolean value);

    void writeCharValue(char value);

    MessageWriter getValueWriter(SerialDescriptor message);

    void writeNestedTag(SerialDescriptor message, int fieldNumber);

    MessageWriter getWriter(SerialDescriptor message);

    MessageOutput nestedWriter(SerialDescriptor message);
}

/*
 * Declares field-level writes keyed by a SerialDescriptor and an int index, with one method per
 * scalar type, and writes whole values through a SerializationStrategy or an extension
 * KSerializer. beginMessage returns a MessageOutput for an element and endMessage takes its
 * descriptor; writeTag takes the descriptor last, and shouldSerialize returns a boolean for each
 * descriptor.
 */
package app.proto;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface MessageWriter {
    MessageOutput beginMessage(SerialDescriptor buffer, int offset);

    void endMessage(SerialDescriptor message);

    void writeBoolean(SerialDescriptor message, int fieldNumber, boolean value);

    void writeByte(SerialDescriptor buffer, int offset, byte value);

    void writeChar(SerialDescriptor buffer, int offset, char value);

    void writeDouble(SerialDescriptor buffer, int offset, double value);

    void writeExtension(SerialDescriptor message, int fieldNumber, KSerializer extensionDescriptor, Object obj);

    void writeFloat(SerialDescriptor message, int fieldNumber, float value);

    void writeLong(SerialDescriptor message, int fieldNumber, long value);

    <T> void writeMessageOf(SerialDescriptor message, int fieldNumber, SerializationStrategy<? super T> serializer, T t);

    void writeShort(SerialDescriptor buffer, int offset, short value);

    void writeString(SerialDescriptor message, int fieldNumber, String value);

    void writeTag(int fieldNumber, int value, SerialDescriptor message);

    boolean shouldSerialize(SerialDescriptor message);
}

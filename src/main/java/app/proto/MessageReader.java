/*
 * Declares field-level reads keyed by a SerialDescriptor and an int index: one method per scalar
 * type, enums read as ints, and nested messages returned as a MessageInput. Whole values are read
 * through a DeserializationStrategy or an extension KSerializer, and both of these calls also take
 * a current value. readInt takes only a descriptor, and skipMessage and reset take no index.
 */
package app.proto;

import kotlinx.serialization.modules.SerializersModule;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface MessageReader {
    String readString(SerialDescriptor message, int fieldNumber);

    boolean readBoolean(SerialDescriptor message, int fieldNumber);

    byte readByte(SerialDescriptor buffer, int offset);

    void skipMessage(SerialDescriptor message);

    char readChar(SerialDescriptor buffer, int offset);

    double readDouble(SerialDescriptor buffer, int offset);

    Object readExtension(SerialDescriptor message, int fieldNumber, KSerializer extensionDescriptor, Object obj);

    float readFloat(SerialDescriptor message, int fieldNumber);

    int readEnum(SerialDescriptor message, int fieldNumber);

    int readInt(SerialDescriptor message);

    long readLong(SerialDescriptor message, int fieldNumber);

    void reset();

    MessageInput readMessage(SerialDescriptor buffer, int offset);

    short readShort(SerialDescriptor buffer, int offset);

    <T> T readMessageOf(SerialDescriptor message, int fieldNumber, DeserializationStrategy<T> messageParser, T t);

    SerializersModule getUnknownFields();
}

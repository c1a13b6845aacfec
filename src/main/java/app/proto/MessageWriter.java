package app.proto;

import th.c_2;
import th.o_2;

import uh.e_2;

import serial.cache.g1_2;

/**
 * Write-side interface with the same two addressing styles as MessageReader. beginMessage returns
 * a MessageOutput for a buffer and offset.
 */
public interface MessageWriter {
    MessageOutput beginMessage(g1_2 buffer, int offset);

    void endMessage(e_2 message);

    void writeBoolean(e_2 message, int fieldNumber, boolean value);

    void writeByte(g1_2 buffer, int offset, byte value);

    void writeChar(g1_2 buffer, int offset, char value);

    void writeDouble(g1_2 buffer, int offset, double value);

    void writeExtension(e_2 message, int fieldNumber, c_2 extensionDescriptor, Object obj);

    void writeFloat(e_2 message, int fieldNumber, float value);

    void writeLong(e_2 message, int fieldNumber, long value);

    <T> void writeMessageOf(e_2 message, int fieldNumber, o_2<? super T> serializer, T t);

    void writeShort(g1_2 buffer, int offset, short value);

    void writeString(e_2 message, int fieldNumber, String value);

    /**
     * Unlike the other methods here, the message comes last and the field number first.
     */
    void writeTag(int fieldNumber, int value, e_2 message);

    boolean shouldSerialize(e_2 message);
}

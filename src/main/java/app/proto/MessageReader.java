package app.proto;

import androidx.datastore.preferences.protobuf.m_2;

import th.b_2;
import th.c_2;

import uh.e_2;

import serial.cache.g1_2;

/**
 * Reads typed values. Each call names its source either as a message plus field number or as a
 * buffer plus offset.
 */
public interface MessageReader {
    String readString(e_2 message, int fieldNumber);

    boolean readBoolean(e_2 message, int fieldNumber);

    byte readByte(g1_2 buffer, int offset);

    void skipMessage(e_2 message);

    char readChar(g1_2 buffer, int offset);

    double readDouble(g1_2 buffer, int offset);

    Object readExtension(e_2 message, int fieldNumber, c_2 extensionDescriptor, Object obj);

    float readFloat(e_2 message, int fieldNumber);

    int readEnum(e_2 message, int fieldNumber);

    int readInt(e_2 message);

    long readLong(e_2 message, int fieldNumber);

    void reset();

    MessageInput readMessage(g1_2 buffer, int offset);

    short readShort(g1_2 buffer, int offset);

    <T> T readMessageOf(e_2 message, int fieldNumber, b_2<T> messageParser, T t);

    m_2 getUnknownFields();
}

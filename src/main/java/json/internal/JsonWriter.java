/*
 * Declares output of JSON pieces: characters, longs, raw text and strings.
 */
package json.internal;

public interface JsonWriter {
    
    public void writeChar(char c);
    
    public void writeLong(long l);
    
    public void writeRaw(String text);
    
    public void writeString(String string);
}

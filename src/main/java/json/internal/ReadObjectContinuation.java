/*
 * Keeps the suspended state of JsonTreeReader.readObject between suspensions: its fields hold the
 * values readObject needs when resumed, label records where it stopped, and invokeSuspend
 * re-enters readObject with this object to carry on.
 */
package json.internal;

import java.util.LinkedHashMap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import source.JsonSource;

@DebugMetadata(f = "JsonTreeReader.kt", l = {23}, m = "readObject", c = "kotlinx.serialization.json.internal.JsonTreeReader")
public final class ReadObjectContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final JsonTreeReader reader;

    public JsonSource source;

    public JsonTreeReader currentReader;

    public LinkedHashMap map;

    public String currentKey;

    public ReadObjectContinuation(JsonTreeReader jsonTreeReader, Continuation<? super ReadObjectContinuation> continuation) {
        super((Continuation) continuation);
        this.reader = jsonTreeReader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells readObject that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Passes this object as the continuation so readObject resumes from its stored fields
        // instead of starting fresh.
        return JsonTreeReader.readObject(this.reader, null, this);
    }
}

/*
 * Writes one placeholder per column. For each key it emits a "?" and passes the key, with its
 * value from the map, to the output's e. MergeWriter uses it for the VALUES row.
 */
package data.merge;

import java.util.Map;

import vd.t0_2;
import data.merge.a_2;
import data.merge.h_2;

public final class KeyedValueWriter implements t0_2.a_2 {
    public final h_2 output;
    public final Map values;

    public KeyedValueWriter(h_2 output, Map values) {
        this.output = output;
        this.values = values;
    }

    @Override
    public final void a(t0_2 writer, Object obj) {
        rd.e_2 key = (rd.e_2) obj;
        writer.b("?", false);
        Map map = this.values;
        ((a_2) this.output).e.a(key, map.get(key));
    }
}

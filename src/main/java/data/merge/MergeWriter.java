/*
 * Renders an upsert as one MERGE statement through the writer held by the output. b finds the
 * target table and writes MERGE INTO table USING. It passes the inline source to writeValues, then
 * emits the ON match, an UPDATE SET for matched rows and an INSERT for unmatched ones. Every
 * clause walks the same map's key set, so columns keep one order throughout.
 */
package data.merge;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import vd.h0_2;
import vd.t0_2;
import data.merge.a_2;
import data.merge.b_2;
import data.merge.h_2;

public class MergeWriter implements b_2<Map<rd.e_2<?>, Object>> {
    /**
     * Writes the USING source as a single row of placeholders, one per key, aliased val with the
     * keys as column names, so later clauses can refer to val.column.
     */
    public void writeValues(h_2 output, Map<rd.e_2<?>, Object> attrToValue) {
        t0_2 writer = ((a_2) output).g_3;
        
        // (VALUES (?, ...)) AS val (columns)
        writer.k();
        writer.j(h0_2.VALUES);
        writer.k();
        Set<rd.e_2<?>> attrs = attrToValue.keySet();
        Map<rd.e_2<?>, Object> valuesMap = attrToValue;
        t0_2.a_2 columnWriter = new KeyedValueWriter(output, valuesMap);
        // KeyedValueWriter emits a "?" per key and hands that key's value to the output, so
        // placeholders and values follow the same key order.
        writer.f(attrs, columnWriter);
        // Two closes match the two opens above: first the row, then the whole VALUES group.
        writer.d();
        writer.d();
        writer.l();
        
        writer.j(h0_2.AS);
        writer.b("val", false);
        writer.k();
        
        Set<rd.e_2<?>> allAttrs = attrToValue.keySet();
        writer.i(allAttrs);
        
        writer.d();
        writer.l();
    }

    /**
     * Needs at least one key with h() == 4 whose i() yields the table; an empty map, or one
     * without such a key, throws IllegalStateException.
     */
    @Override
    public void b(h_2 output, Map<rd.e_2<?>, Object> attrToValue) {
        t0_2 writer = ((a_2) output).g_3;
        Set<rd.e_2<?>> keySet = attrToValue.keySet();
        
        pd.j_2 table = null;
        // The first key with h() == 4 decides the target table, and the loop stops there.
        for (rd.e_2<?> key : keySet) {
            if (key.h() == 4) {
                table = ((pd.a_2) key).i();
                break;
            }
        }
        
        if (table == null) throw new IllegalStateException();
        
        writer.j(h0_2.MERGE);
        writer.j(h0_2.INTO);
        writer.m(table.getName());
        writer.j(h0_2.USING);
        
        writeValues(output, attrToValue);
        
        writer.j(h0_2.ON);
        writer.k();
        Set<?> keyAttrs = table.K();
        // Matches on the table's K() attributes, or on all of its attributes when K() is empty.
        // With one key id this gives table.id = val.id; with a and b it gives table.a = val.a AND
        // table.b = val.b.
        Iterable<?> attrsToMatch = keyAttrs.isEmpty() ? table.getAttributes() : keyAttrs;
        int firstMatchIteration = 0;
        
        for (Object item : attrsToMatch) {
            pd.a_2 attrToMatch = (pd.a_2) item;
            if (firstMatchIteration > 0) {
                writer.j(h0_2.AND);
            }
            writer.a(table.getName(), attrToMatch);
            writer.b(" = ", false);
            writer.a("val", attrToMatch);
            firstMatchIteration++;
        }
        writer.d();
        writer.l();
        
        // The update list holds the keys with h() == 4 whose f() is false, in map order;
        // LinkedHashSet keeps that order.
        Set<pd.a_2> updateSet = new LinkedHashSet<>();
        for (rd.e_2<?> key : attrToValue.keySet()) {
            if (key.h() == 4) {
                pd.a_2 attr = (pd.a_2) key;
                if (!attr.f()) {
                    updateSet.add(attr);
                }
            }
        }
        
        writer.j(h0_2.WHEN, h0_2.MATCHED, h0_2.THEN, h0_2.UPDATE, h0_2.SET);
        int firstUpdateIteration = 0;
        for (pd.a_2 attrToUpdate : updateSet) {
            // A separator comes before every assignment but the first, and each copies from the
            // source alias, e.g. title = val.title.
            if (firstUpdateIteration > 0) {
                writer.e();
            }
            writer.c(attrToUpdate);
            writer.b(" = val." + attrToUpdate.getName(), false);
            firstUpdateIteration++;
        }
        writer.l();
        
        writer.j(h0_2.WHEN, h0_2.NOT, h0_2.MATCHED, h0_2.THEN, h0_2.INSERT);
        writer.k();
        // The insert column list has every key in the map, including those left out of the update
        // list.
        writer.i(attrToValue.keySet());
        writer.d();
        writer.l();
        
        writer.j(h0_2.VALUES);
        writer.k();
        Set<rd.e_2<?>> valAttrs = attrToValue.keySet();
        // ValuesColumnWriter writes val.column for each key, so the inserted row reuses the source
        // row and adds no new placeholders.
        t0_2.a_2 valColumnWriter = new ValuesColumnWriter();
        writer.f(valAttrs, valColumnWriter);
        writer.d();
    }
}

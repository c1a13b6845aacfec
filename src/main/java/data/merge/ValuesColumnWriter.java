/*
 * Writes each attribute as a column of the val alias; it is used for MergeWriter's INSERT VALUES
 * list, where every key must be a pd.a_2.
 */
package data.merge;

import vd.t0_2;

public final class ValuesColumnWriter implements t0_2.a_2 {
    @Override
    public final void a(t0_2 writer, Object obj) {
        rd.e_2 attribute = (rd.e_2) obj;
        writer.a("val", (pd.a_2) attribute);
    }
}

/*
 * Builds twelve static h_2.e_2 values in a static initializer, each from a container type, a
 * number between 150 and 153, a w_2 kind and a value class. registerAllExtensions passes every one
 * of the twelve to the given registry's a method. Calling registerAllExtensions first runs the
 * static initializer, so no field is still null when it is registered.
 */
package selmevel;

import fg.h_2;
import fg.w_2;

import java.util.List;

import zf.c_2;
import zf.f_2;
import zf.k_2;
import zf.m_2;
import zf.p;
import zf.r_2;
import zf.t_2;

public final class ContentExtensions {

    public static final h_2.e_2<k_2, Integer> numberExtension;

    static {
        // numberExtension uses h_2.c with 0 and null on k_2, number 151 and INT32. Most other
        // fields use h_2.b with zf.a_2 as the element class.
        numberExtension = h_2.c(k_2.p, 0, null, 151, w_2.INT32, Integer.class);
        zf.b_2 catalog = zf.b_2.W;
        zf.a_2 item = zf.a_2.g;
        catalogItems = h_2.b(catalog, item, 150, w_2.MESSAGE, zf.a_2.class);
        seasonItems = h_2.b(c_2.j, item, 150, w_2.MESSAGE, zf.a_2.class);
        collectionItems = h_2.b(zf.h_2.H, item, 150, w_2.MESSAGE, zf.a_2.class);
        m_2 entry = m_2.H;
        // Four fields share container m_2, each with a different number: entries 150, rating 151,
        // featuredItems 152 and trailers 153.
        entries = h_2.b(entry, item, 150, w_2.MESSAGE, zf.a_2.class);
        featuredItems = h_2.b(entry, item, 152, w_2.MESSAGE, zf.a_2.class);
        trailers = h_2.b(entry, item, 153, w_2.MESSAGE, zf.a_2.class);
        rating = h_2.c(entry, zf.a_2.b_2.c_2.C, zf.a_2.b_2.c_2.C, 151, w_2.MESSAGE, zf.a_2.b_2.c_2.class);
        genreItems = h_2.b(f_2.g, item, 150, w_2.MESSAGE, zf.a_2.class);
        personItems = h_2.b(t_2.x, item, 150, w_2.MESSAGE, zf.a_2.class);
        channelItems = h_2.b(zf.p.G, item, 150, w_2.MESSAGE, zf.a_2.class);
        sectionItems = h_2.b(r_2.y, item, 150, w_2.MESSAGE, zf.a_2.class);
    }

    public static void registerAllExtensions(fg.f_2 extensionRegistry) {
        extensionRegistry.a(numberExtension);
        extensionRegistry.a(catalogItems);
        extensionRegistry.a(seasonItems);
        extensionRegistry.a(collectionItems);
        extensionRegistry.a(entries);
        extensionRegistry.a(featuredItems);
        extensionRegistry.a(trailers);
        extensionRegistry.a(rating);
        extensionRegistry.a(genreItems);
        extensionRegistry.a(personItems);
        extensionRegistry.a(channelItems);
        extensionRegistry.a(sectionItems);
    }

    /**
     * These fields are declared after the static block but have no initializers, so the values
     * assigned in the block are the ones they keep.
     */
    public static final h_2.e_2<zf.b_2, List<zf.a_2>> catalogItems;
    public static final h_2.e_2<c_2, List<zf.a_2>> seasonItems;
    public static final h_2.e_2<zf.h_2, List<zf.a_2>> collectionItems;
    public static final h_2.e_2<m_2, List<zf.a_2>> entries;
    public static final h_2.e_2<m_2, List<zf.a_2>> featuredItems;
    public static final h_2.e_2<m_2, List<zf.a_2>> trailers;
    public static final h_2.e_2<m_2, zf.a_2.b_2.c_2> rating;
    public static final h_2.e_2<f_2, List<zf.a_2>> genreItems;
    public static final h_2.e_2<t_2, List<zf.a_2>> personItems;
    public static final h_2.e_2<zf.p, List<zf.a_2>> channelItems;
    public static final h_2.e_2<r_2, List<zf.a_2>> sectionItems;
}

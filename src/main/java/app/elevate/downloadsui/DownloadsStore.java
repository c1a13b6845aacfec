package app.elevate.downloadsui;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import app.deeplink.d_2;

public final class DownloadsStore implements d_2 {
    /**
     * A single static list, shared by every user and built once when the class loads.
     */
    public static final ArrayList downloadsList = d3.b_2.c("downloads", CollectionsKt.emptyList());
}

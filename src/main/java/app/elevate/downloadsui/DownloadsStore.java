/*
 * Navigation destination for downloads; its static list holds the deep links Sections.of builds
 * for the "downloads" key, created once at class load.
 */
package app.elevate.downloadsui;

import androidx.navigation.NavDeepLink;

import java.util.ArrayList;

import navigation.Destination;
import routing.Sections;

public final class DownloadsStore implements Destination {
    public static final ArrayList<NavDeepLink> downloadsList = Sections.of("downloads");
}

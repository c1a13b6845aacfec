// Stand-in for com.google.android.gms.cast.framework.media.ImagePicker
// (play-services-cast-framework is not served here): the type of the picker the cast options take.
package com.google.android.gms.cast.framework.media;

public class ImagePicker {
}

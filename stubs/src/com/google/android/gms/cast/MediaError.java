// Stand-in for com.google.android.gms.cast.MediaError (play-services-cast is not served here): the
// type of a failed load's error; the stand-in receiver never fails a load.
package com.google.android.gms.cast;

public class MediaError {
}

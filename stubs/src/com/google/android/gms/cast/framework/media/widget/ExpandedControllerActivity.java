// Stand-in for com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
// (play-services-cast-framework is not served here): the base of the expanded cast controller
// screen, with its media controller.
package com.google.android.gms.cast.framework.media.widget;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public class ExpandedControllerActivity extends AppCompatActivity {
    private final UIMediaController uiMediaController = new UIMediaController();

    public UIMediaController getUIMediaController() {
        return uiMediaController;
    }
}

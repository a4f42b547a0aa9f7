// Stand-in for the colour picker library: called by the dialog's positive button.
package com.a.a.a;

import android.content.DialogInterface;

public interface a {
    void a(DialogInterface dialog, int selectedColour, Integer[] allColours);
}

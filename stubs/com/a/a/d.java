// Stand-in for the colour picker library: called when a colour is chosen in the dialog.
package com.a.a;

public interface d {
    void a(int colour);
}

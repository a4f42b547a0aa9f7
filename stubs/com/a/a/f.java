// Stand-in for the colour picker library: the colour wheel's kinds.
package com.a.a;

public enum f {
    FLOWER
}

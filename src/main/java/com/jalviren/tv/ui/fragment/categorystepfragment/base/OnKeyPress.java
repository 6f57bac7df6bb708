/*
 * Callbacks that GuidedRootLayout calls on back presses and on left focus moves.
 */
package com.jalviren.tv.ui.fragment.categorystepfragment.base;

public interface OnKeyPress {

    void onKeyPressBack(boolean focused);

    void onKeyPressLeft();

}

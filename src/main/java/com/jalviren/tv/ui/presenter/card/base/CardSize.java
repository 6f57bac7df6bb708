/*
 * Groups fixed width and height constants for three card layouts, with an enum naming them. The
 * default and info sizes are the same; big is wider, at 320 against 265, with the same height.
 */
package com.jalviren.tv.ui.presenter.card.base;

public class CardSize {

    public static class defualt {
        public static final int WIDTH = 265;
        public static final int HEIGHT = 365;
    }

    public static class info {
        public static final int WIDTH = 265;
        public static final int HEIGHT = 365;
    }

    public static class big {
        public static final int WIDTH = 320;
        public static final int HEIGHT = 365;
    }

    public enum type {
        CARD_DEFAULT, CARD_INFO, CARD_BIG
    }
}

package com.game.qygames;

public final class R {
    private R() {

    }

    public static final class style {
        private style() {

        }

        public static final int privacy_style = 0x7f0b015a;

    }

    public static final class layout {
        private layout() {

        }

        public static final int privacy_show = 0x7f090022;

    }

    public static final class drawable {
        private drawable() {

        }

        public static final int pgame_privacy_btn = 0x7f060062;
        public static final int pgame_privacy_border = 0x7f060061;

    }

    public static final class id {
        private id() {

        }

        public static final int pri_title = 0x7f070054;
        public static final int pri_message = 0x7f070053;
        public static final int pri_agree = 0x7f070051;
        public static final int pri_disagree = 0x7f070052;
    }

}

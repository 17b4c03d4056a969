/*
 * Copies the store's layout and view ids from R under the same names, grouped as Layout and Ids.
 */
package com.dalmetec.store;

public final class ResourceIds {
    public static final class Layout {
        public static final int layout_store_view = R.layout.layout_store_view;
        public static final int layout_app = R.layout.layout_app;
        public static final int layout_rate_dialog = R.layout.layout_rate_dialog;
    }

    /**
     * LibraryExample looks up rcData, layoutError, tvTitle and layout_install inside a StoreView,
     * and message, btnCancel and btnGorate in the dialog that RateDialog shows.
     */
    public static final class Ids {
        public static final int rcData = R.id.rcData;
        public static final int layoutError = R.id.layoutError;
        public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvContent = R.id.tvContent;
        public static final int layout_install = R.id.layout_install;
        public static final int imgIcon = R.id.imgIcon;
        public static final int btnCancel = R.id.btnCancel;
        public static final int btnGorate = R.id.btnGorate;
        public static final int message = R.id.message;
    }
}

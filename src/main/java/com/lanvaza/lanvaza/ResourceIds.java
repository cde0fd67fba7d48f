package com.lanvaza.lanvaza;

/**
 * View ids that the create-organization invite screen looks up, under the names it uses for them.
 */
public final class ResourceIds {

    public static final class Id {
        public static final int toolbar = R.id.toolbar;
        public static final int recyclerView = R.id.recyclerView;
        public static final int tv_pass = R.id.tv_pass;

        private Id() {
        }
    }

    private ResourceIds() {
    }
}

package com.norlazo.online.category;

/**
 * Resource ids of this component, grouped by kind. Each field aliases the generated R field of
 * the same name.
 */
public final class CategoryResources {

    private CategoryResources() {
    }

    public static final class id {

        private id() {
        }

        public static final int fragment_container = R.id.fragment_container;
    }

    public static final class layout {

        private layout() {
        }

        public static final int category_activity_main = R.layout.category_activity_main;
    }
}

/*
 * The nested holder classes drawable, id, layout and styleable gather the resource ids this
 * component uses. Their names are lower-case like those in R, so a call site such as
 * EvaluateResources.id.tv_name reads like R.id.tv_name. Every field is a static final that takes
 * its value from R when its nested class is first initialised. After that, a change to R does not
 * reach these fields until the class is loaded again. Every class has a private constructor, so
 * none of them can be created from outside.
 */
package com.norlazo.online.evaluate;

/**
 * Resource ids of this component, grouped by kind. Each field aliases the generated R field of
 * the same name.
 */
public final class EvaluateResources {

    /**
     * This is private, so the holder is used only through its static nested classes.
     */
    private EvaluateResources() {
    }

    /**
     * Holds drawable ids, which can be passed to calls such as setImageResource or
     * setBackgroundResource.
     */
    public static final class drawable {

        private drawable() {
        }

        /**
         * The field names match the R names exactly. Renaming a resource therefore needs the same
         * rename here, or this class no longer compiles.
         */
        public static final int cart_add_highted = R.drawable.cart_add_highted;
        public static final int cart_add_nomal = R.drawable.cart_add_nomal;
        public static final int common_camera = R.drawable.common_camera;
        public static final int evaluate_active_time_line = R.drawable.evaluate_active_time_line;
        public static final int evaluate_key_good_normal_bg = R.drawable.evaluate_key_good_normal_bg;
        public static final int evaluate_key_good_selected_bg = R.drawable.evaluate_key_good_selected_bg;
        public static final int evaluate_unactive_time_line = R.drawable.evaluate_unactive_time_line;
    }

    /**
     * Holds view ids for findViewById. Any layout that declares a given id name shares the same id
     * value.
     */
    public static final class id {

        private id() {
        }

        public static final int app_welcom_guide_iv = R.id.app_welcom_guide_iv;
        public static final int btn_add = R.id.btn_add;
        public static final int btn_reduce = R.id.btn_reduce;
        public static final int common_back_rl = R.id.common_back_rl;
        public static final int common_title_tv = R.id.common_title_tv;
        public static final int et_num_input = R.id.et_num_input;
        public static final int et_problem_content = R.id.et_problem_content;
        public static final int gridView = R.id.gridView;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_pic = R.id.iv_pic;
        public static final int ll_add_reduce = R.id.ll_add_reduce;
        public static final int ll_btn_add_reduce = R.id.ll_btn_add_reduce;
        public static final int ll_choose_type = R.id.ll_choose_type;
        public static final int ll_count_tip = R.id.ll_count_tip;
        public static final int ll_return_moeny = R.id.ll_return_moeny;
        public static final int ll_submit = R.id.ll_submit;
        public static final int rc_good = R.id.rc_good;
        public static final int time_line_recycler = R.id.time_line_recycler;
        public static final int tv_btn_tip = R.id.tv_btn_tip;
        public static final int tv_choose_desc = R.id.tv_choose_desc;
        public static final int tv_copy = R.id.tv_copy;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_driver = R.id.tv_driver;
        public static final int tv_fbp_tip = R.id.tv_fbp_tip;
        public static final int tv_fbp_tip_bottom = R.id.tv_fbp_tip_bottom;
        public static final int tv_good_name = R.id.tv_good_name;
        public static final int tv_good_num = R.id.tv_good_num;
        public static final int tv_lable = R.id.tv_lable;
        public static final int tv_mark = R.id.tv_mark;
        public static final int tv_money = R.id.tv_money;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_order_no = R.id.tv_order_no;
        public static final int tv_phone = R.id.tv_phone;
        public static final int tv_reason_title = R.id.tv_reason_title;
        public static final int tv_return_amount = R.id.tv_return_amount;
        public static final int tv_return_lable = R.id.tv_return_lable;
        public static final int tv_return_money_resean_title = R.id.tv_return_money_resean_title;
        public static final int tv_return_type = R.id.tv_return_type;
        public static final int tv_return_type_desc = R.id.tv_return_type_desc;
        public static final int tv_spec = R.id.tv_spec;
        public static final int tv_time = R.id.tv_time;
        public static final int tv_tip1 = R.id.tv_tip1;
        public static final int tv_unint = R.id.tv_unint;
        public static final int view_line = R.id.view_line;
        public static final int wl_reason_container = R.id.wl_reason_container;
    }

    /**
     * Holds layout ids for inflating with LayoutInflater or setContentView.
     */
    public static final class layout {

        private layout() {
        }

        public static final int evaluate_aactivity_fter_sale_apply = R.layout.evaluate_aactivity_fter_sale_apply;
        public static final int evaluate_activty_follow = R.layout.evaluate_activty_follow;
        public static final int evaluate_item_after_sale_good_list = R.layout.evaluate_item_after_sale_good_list;
        public static final int evaluate_item_gridview_pic = R.layout.evaluate_item_gridview_pic;
        public static final int evaluate_item_time_line = R.layout.evaluate_item_time_line;
        public static final int search_look_image_item = R.layout.search_look_image_item;
    }

    /**
     * Holds the styleable entries for the TimeLineMarker custom attributes read from XML.
     */
    public static final class styleable {

        private styleable() {
        }

        /**
         * This is the array of attribute ids to pass to obtainStyledAttributes. Assigning an array
         * copies only the reference, so this field and R.styleable.TimeLineMarker are the same
         * array, and a change to an element through either one shows in both.
         */
        public static final int[] TimeLineMarker = R.styleable.TimeLineMarker;
        /**
         * Each of these ints is an index into the TypedArray returned for TimeLineMarker. For
         * example, getDimensionPixelSize(TimeLineMarker_markerSize, fallback) reads the markerSize
         * attribute, and the fallback is returned when the XML leaves it out.
         */
        public static final int TimeLineMarker_beginLine = R.styleable.TimeLineMarker_beginLine;
        public static final int TimeLineMarker_endLine = R.styleable.TimeLineMarker_endLine;
        public static final int TimeLineMarker_lineSize = R.styleable.TimeLineMarker_lineSize;
        public static final int TimeLineMarker_marker = R.styleable.TimeLineMarker_marker;
        /**
         * This has the same role as the other indexes. A new attribute in the TimeLineMarker
         * styleable needs a matching line here before code can read it through this class.
         */
        public static final int TimeLineMarker_markerSize = R.styleable.TimeLineMarker_markerSize;
    }
}

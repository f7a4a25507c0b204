package kr.ac.midero.quipu.couponuos;

public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
    }
    public static final class attr {
        public static final int scale_base_height=0x7f010001;
        public static final int scale_base_width=0x7f010000;
        public static final int scale_height=0x7f010006;
        public static final int scale_left=0x7f010004;
        public static final int scale_textsize=0x7f010002;
        public static final int scale_top=0x7f010003;
        public static final int scale_width=0x7f010005;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int arrow_left=0x7f020000;
        public static final int arrow_right=0x7f020001;
        public static final int background_feedback=0x7f020002;
        public static final int backwhite_stroke=0x7f020003;
        public static final int brown_gradeition=0x7f020004;
        public static final int btn_cancel=0x7f020005;
        public static final int btn_cancel_light=0x7f020006;
        public static final int btn_cancel_shadow=0x7f020007;
        public static final int btn_close=0x7f020008;
        public static final int btn_input_feedback1=0x7f020009;
        public static final int btn_login=0x7f02000a;
        public static final int btn_login_light=0x7f02000b;
        public static final int btn_login_shadow=0x7f02000c;
        public static final int btn_staff_confirm=0x7f02000d;
        public static final int btn_staff_confirm_light=0x7f02000e;
        public static final int btn_staff_confirm_shadow=0x7f02000f;
        public static final int change_check=0x7f020010;
        public static final int change_new=0x7f020011;
        public static final int change_post=0x7f020012;
        public static final int complete=0x7f020013;
        public static final int confirm01=0x7f020014;
        public static final int coupon_quantity_icon=0x7f020015;
        public static final int cursor_red=0x7f020016;
        public static final int faq1=0x7f020017;
        public static final int faq2=0x7f020018;
        public static final int get_coupon=0x7f020019;
        public static final int gonggam_icon=0x7f02001a;
        public static final int ic_launcher=0x7f02001b;
        public static final int icon=0x7f02001c;
        public static final int info_coupon=0x7f02001d;
        public static final int info_coupon_gray=0x7f02001e;
        public static final int info_get=0x7f02001f;
        public static final int info_map_emfty=0x7f020020;
        public static final int info_marker=0x7f020021;
        public static final int info_spot=0x7f020022;
        public static final int info_use=0x7f020023;
        public static final int internet_link=0x7f020024;
        public static final int loading=0x7f020025;
        public static final int loading_notyet=0x7f020026;
        public static final int login=0x7f020027;
        public static final int login_background=0x7f020028;
        public static final int login_layout_background=0x7f020029;
        public static final int login_name=0x7f02002a;
        public static final int login_num=0x7f02002b;
        public static final int login_password=0x7f02002c;
        public static final int login_wise=0x7f02002d;
        public static final int logo=0x7f02002e;
        public static final int my_coupon=0x7f02002f;
        public static final int my_coupon_cancel=0x7f020030;
        public static final int my_coupon_shadow=0x7f020031;
        public static final int my_coupon_used=0x7f020032;
        public static final int search_bar=0x7f020033;
        public static final int seg_nopush_1=0x7f020034;
        public static final int seg_nopush_2=0x7f020035;
        public static final int seg_nopush_3=0x7f020036;
        public static final int seg_push_1=0x7f020037;
        public static final int seg_push_2=0x7f020038;
        public static final int seg_push_3=0x7f020039;
        public static final int segment_selector_1=0x7f02003a;
        public static final int segment_selector_2=0x7f02003b;
        public static final int segment_selector_3=0x7f02003c;
        public static final int select_card=0x7f02003d;
        public static final int select_info=0x7f02003e;
        public static final int select_none=0x7f02003f;
        public static final int select_shadow=0x7f020040;
        public static final int select_soldout=0x7f020041;
        public static final int smarton_letter=0x7f020042;
        public static final int title=0x7f020043;
        public static final int title_faq=0x7f020044;
        public static final int title_home=0x7f020045;
        public static final int title_qna=0x7f020046;
        public static final int title_refresh=0x7f020047;
        public static final int title_search=0x7f020048;
        public static final int used_red=0x7f020049;
        public static final int used_white=0x7f02004a;
        public static final int write=0x7f02004b;
    }
    public static final class id {
        public static final int Iv_info_getCoupon=0x7f09000a;
        public static final int LinearLayout1=0x7f09001d;
        public static final int action_settings=0x7f09004a;
        public static final int advertiseLayout=0x7f09001b;
        public static final int btn_chnPass_confirm=0x7f090003;
        public static final int btn_faq_close=0x7f09002c;
        public static final int btn_login_confirm=0x7f090011;
        public static final int btn_my_coupon_cancel=0x7f090038;
        public static final int btn_my_coupon_use=0x7f090037;
        public static final int btn_select_coupon_left=0x7f09003c;
        public static final int btn_select_coupon_right=0x7f090044;
        public static final int btn_title0=0x7f090025;
        public static final int btn_title1=0x7f090026;
        public static final int btn_title2=0x7f090027;
        public static final int btn_title3=0x7f090028;
        public static final int clikable_select_coupon_left=0x7f090041;
        public static final int clikable_select_coupon_right=0x7f090049;
        public static final int confirmBtn=0x7f090015;
        public static final int contentEditText=0x7f090014;
        public static final int et_chnPass_confirmPass=0x7f090002;
        public static final int et_chnPass_newPass=0x7f090001;
        public static final int et_chnPass_oldPass=0x7f090000;
        public static final int et_login_name=0x7f09000e;
        public static final int et_login_number=0x7f09000f;
        public static final int et_login_password=0x7f090010;
        public static final int et_select_coupon_search=0x7f090016;
        public static final int etcBtn=0x7f090019;
        public static final int fl_faq=0x7f090029;
        public static final int imageView1=0x7f090012;
        public static final int img_select_coupon_soldout_left=0x7f090040;
        public static final int img_select_coupon_soldout_right=0x7f090048;
        public static final int iv_faq1=0x7f09002a;
        public static final int iv_faq2=0x7f09002b;
        public static final int iv_info_complete=0x7f090009;
        public static final int iv_my_coupon_background=0x7f090031;
        public static final int iv_my_coupon_shadow=0x7f090039;
        public static final int iv_my_coupon_used=0x7f09003a;
        public static final int iv_title=0x7f090024;
        public static final int leftRelay=0x7f09003b;
        public static final int lin_my_coupon_confirm=0x7f090035;
        public static final int linearLayout1=0x7f090004;
        public static final int list_feedbackss=0x7f09000c;
        public static final int list_my_coupon=0x7f090013;
        public static final int list_select_coupon=0x7f09001a;
        public static final int ll_fb_ans=0x7f09002f;
        public static final int ll_fb_question=0x7f09002d;
        public static final int ll_my_coupon_clicked=0x7f090036;
        public static final int lotteBtn=0x7f090017;
        public static final int map_info_search=0x7f090005;
        public static final int moveToStoreInfoBtn=0x7f090023;
        public static final int profileImg=0x7f09001e;
        public static final int rightRelay=0x7f090042;
        public static final int rl_select_coupon=0x7f090043;
        public static final int textView1=0x7f09001c;
        public static final int tv_fb_ans=0x7f090030;
        public static final int tv_fb_page=0x7f09000d;
        public static final int tv_fb_question=0x7f09002e;
        public static final int tv_info_description1=0x7f090007;
        public static final int tv_info_description2=0x7f090008;
        public static final int tv_info_getCoupon=0x7f09000b;
        public static final int tv_info_name=0x7f090006;
        public static final int tv_my_coupon_caution=0x7f090034;
        public static final int tv_my_coupon_descrip=0x7f090033;
        public static final int tv_my_coupon_shop=0x7f090032;
        public static final int tv_select_coupon_descrip_left=0x7f09003e;
        public static final int tv_select_coupon_descrip_right=0x7f090046;
        public static final int tv_select_coupon_quantity_left=0x7f09003f;
        public static final int tv_select_coupon_quantity_right=0x7f090047;
        public static final int tv_select_coupon_shop_left=0x7f09003d;
        public static final int tv_select_coupon_shop_right=0x7f090045;
        public static final int txtAdsStoreDesc=0x7f090020;
        public static final int txtAdsStoreName=0x7f09001f;
        public static final int txtDayOfWeek3=0x7f090022;
        public static final int txtTime2=0x7f090021;
        public static final int uosBtn=0x7f090018;
    }
    public static final class layout {
        public static final int activity_change_password=0x7f030000;
        public static final int activity_common=0x7f030001;
        public static final int activity_coupon_info=0x7f030002;
        public static final int activity_feedback=0x7f030003;
        public static final int activity_loading=0x7f030004;
        public static final int activity_login=0x7f030005;
        public static final int activity_my_coupon=0x7f030006;
        public static final int activity_opinion=0x7f030007;
        public static final int activity_select_coupon=0x7f030008;
        public static final int custom_title=0x7f030009;
        public static final int faq_popup=0x7f03000a;
        public static final int list_feedbacks=0x7f03000b;
        public static final int list_my_coupon=0x7f03000c;
        public static final int list_select_coupon=0x7f03000d;
    }
    public static final class menu {
        public static final int change_password=0x7f080000;
        public static final int common=0x7f080001;
        public static final int coupon_info=0x7f080002;
        public static final int coutpn_info_arctivity=0x7f080003;
        public static final int feedback=0x7f080004;
        public static final int loading=0x7f080005;
        public static final int login=0x7f080006;
        public static final int opinion=0x7f080007;
        public static final int select_coupon=0x7f080008;
        public static final int test=0x7f080009;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int my_coupon_caution=0x7f060009;
        public static final int title_activity_change_password=0x7f06000c;
        public static final int title_activity_common=0x7f06000d;
        public static final int title_activity_coupon_info=0x7f060004;
        public static final int title_activity_coutpn_info_arctivity=0x7f060005;
        public static final int title_activity_feedback=0x7f06000b;
        public static final int title_activity_loading=0x7f060007;
        public static final int title_activity_login=0x7f060006;
        public static final int title_activity_opinion=0x7f06000a;
        public static final int title_activity_test=0x7f060008;
        public static final int title_select_coupon=0x7f060003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int CustomTitle=0x7f070002;
        public static final int CustomWindowTitleBackground=0x7f070003;
    }
    public static final class styleable {
        public static final int[] ScalableLayout={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006};
        public static final int ScalableLayout_scale_base_height=1;
        public static final int ScalableLayout_scale_base_width=0;
        public static final int ScalableLayout_scale_height=6;
        public static final int ScalableLayout_scale_left=4;
        public static final int ScalableLayout_scale_textsize=2;
        public static final int ScalableLayout_scale_top=3;
        public static final int ScalableLayout_scale_width=5;
    }
}

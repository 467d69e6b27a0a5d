package uk.co.senab.photoview;

public final class R {
    public static final class anim {
        public static final int cart_anim = 2130968576;
        public static final int in_from_buttom = 2130968577;
        public static final int out_to_top = 2130968578;
        public static final int slide_in_from_bottom = 2130968579;
        public static final int slide_in_from_top = 2130968580;
        public static final int slide_left_in = 2130968581;
        public static final int slide_left_out = 2130968582;
        public static final int slide_out_to_bottom = 2130968583;
        public static final int slide_out_to_top = 2130968584;
        public static final int slide_right_in = 2130968585;
        public static final int slide_right_out = 2130968586;
    }
    public static final class attr {
        public static final int aspectRatioX = 2130772015;
        public static final int aspectRatioY = 2130772016;
        public static final int border_inside_color = 2130772011;
        public static final int border_outside_color = 2130772012;
        public static final int border_thickness = 2130772010;
        public static final int centered = 2130772024;
        public static final int fillColor = 2130772028;
        public static final int fixAspectRatio = 2130772014;
        public static final int guidelines = 2130772013;
        public static final int imageResource = 2130772017;
        public static final int internalLayout = 2130771989;
        public static final int internalMaxHeight = 2130771986;
        public static final int internalMaxWidth = 2130771988;
        public static final int internalMinHeight = 2130771985;
        public static final int internalMinWidth = 2130771987;
        public static final int numberPickerStyle = 2130771980;
        public static final int pageColor = 2130772029;
        public static final int ptrAdapterViewBackground = 2130772007;
        public static final int ptrAnimationStyle = 2130772003;
        public static final int ptrDrawable = 2130771997;
        public static final int ptrDrawableBottom = 2130772009;
        public static final int ptrDrawableEnd = 2130771999;
        public static final int ptrDrawableStart = 2130771998;
        public static final int ptrDrawableTop = 2130772008;
        public static final int ptrHeaderBackground = 2130771992;
        public static final int ptrHeaderSubTextColor = 2130771994;
        public static final int ptrHeaderTextAppearance = 2130772001;
        public static final int ptrHeaderTextColor = 2130771993;
        public static final int ptrListViewExtrasEnabled = 2130772005;
        public static final int ptrMode = 2130771995;
        public static final int ptrOverScroll = 2130772000;
        public static final int ptrRefreshableViewBackground = 2130771991;
        public static final int ptrRotateDrawableWhilePulling = 2130772006;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772004;
        public static final int ptrShowIndicator = 2130771996;
        public static final int ptrSubHeaderTextAppearance = 2130772002;
        public static final int radius = 2130772030;
        public static final int riv_border_color = 2130771974;
        public static final int riv_border_width = 2130771973;
        public static final int riv_corner_radius = 2130771968;
        public static final int riv_corner_radius_bottom_left = 2130771971;
        public static final int riv_corner_radius_bottom_right = 2130771972;
        public static final int riv_corner_radius_top_left = 2130771969;
        public static final int riv_corner_radius_top_right = 2130771970;
        public static final int riv_mutate_background = 2130771975;
        public static final int riv_oval = 2130771976;
        public static final int riv_tile_mode = 2130771977;
        public static final int riv_tile_mode_x = 2130771978;
        public static final int riv_tile_mode_y = 2130771979;
        public static final int selectedColor = 2130772025;
        public static final int selectionDivider = 2130771982;
        public static final int selectionDividerHeight = 2130771983;
        public static final int selectionDividersDistance = 2130771984;
        public static final int solidColor = 2130771981;
        public static final int snap = 2130772031;
        public static final int strokeColor = 2130772032;
        public static final int strokeWidth = 2130772026;
        public static final int unselectedColor = 2130772027;
        public static final int virtualButtonPressedDrawable = 2130771990;
        public static final int vpiCirclePageIndicatorStyle = 2130772018;
        public static final int vpiIconPageIndicatorStyle = 2130772019;
        public static final int vpiLinePageIndicatorStyle = 2130772020;
        public static final int vpiTabPageIndicatorStyle = 2130772022;
        public static final int vpiTitlePageIndicatorStyle = 2130772021;
        public static final int vpiUnderlinePageIndicatorStyle = 2130772023;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered = 2131361792;
        public static final int default_circle_indicator_snap = 2131361793;
    }
    public static final class color {
        public static final int default_circle_indicator_fill_color = 2131165200;
        public static final int default_circle_indicator_page_color = 2131165201;
        public static final int default_circle_indicator_stroke_color = 2131165202;
        public static final int gray = 2131165188;
        public static final int line = 2131165189;
        public static final int navpage = 2131165191;
        public static final int purple = 2131165187;
        public static final int transparent = 2131165184;
        public static final int txt_bottom_gray = 2131165186;
        public static final int vpi__background_holo_dark = 2131165192;
        public static final int vpi__background_holo_light = 2131165193;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131165196;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131165197;
        public static final int vpi__bright_foreground_holo_dark = 2131165194;
        public static final int vpi__bright_foreground_holo_light = 2131165195;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131165198;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131165199;
        public static final int white = 2131165185;
        public static final int yellow = 2131165190;
    }
    public static final class dimen {
        public static final int default_circle_indicator_radius = 2131296269;
        public static final int default_circle_indicator_stroke_width = 2131296270;
        public static final int header_footer_left_right_padding = 2131296259;
        public static final int header_footer_top_bottom_padding = 2131296260;
        public static final int indicator_corner_radius = 2131296257;
        public static final int indicator_internal_padding = 2131296258;
        public static final int indicator_right_padding = 2131296256;
        public static final int top_height = 2131296268;
        public static final int txt_size_10 = 2131296262;
        public static final int txt_size_12 = 2131296263;
        public static final int txt_size_14 = 2131296264;
        public static final int txt_size_16 = 2131296265;
        public static final int txt_size_18 = 2131296266;
        public static final int txt_size_20 = 2131296267;
        public static final int txt_size_8 = 2131296261;
    }
    public static final class drawable {
        public static final int add_bg = 2130837504;
        public static final int address_bg = 2130837505;
        public static final int black_mask = 2130837506;
        public static final int btn_back = 2130837507;
        public static final int btn_back_gray = 2130837508;
        public static final int btn_more = 2130837509;
        public static final int button_background_normal = 2130837510;
        public static final int button_right_line_background_pressed = 2130837511;
        public static final int buymethod_bg = 2130837512;
        public static final int cancel_bg = 2130837513;
        public static final int cancel_press_bg = 2130837514;
        public static final int cart_number_bg = 2130837515;
        public static final int class2_bg = 2130837516;
        public static final int class_1 = 2130837517;
        public static final int class_126 = 2130837518;
        public static final int class_180 = 2130837519;
        public static final int class_308 = 2130837520;
        public static final int class_31 = 2130837521;
        public static final int class_4 = 2130837522;
        public static final int class_51 = 2130837523;
        public static final int class_86 = 2130837524;
        public static final int class_bg = 2130837525;
        public static final int closed_bg = 2130837526;
        public static final int custom_progress_bar = 2130837527;
        public static final int cut_bg = 2130837528;
        public static final int data_loading = 2130837529;
        public static final int default_img = 2130837530;
        public static final int default_ptr_flip = 2130837531;
        public static final int default_ptr_rotate = 2130837532;
        public static final int default_user_portrait = 2130837533;
        public static final int dynamic_button_right_line = 2130837534;
        public static final int edit_dialog_bg = 2130837535;
        public static final int edit_dialog_input_username = 2130837536;
        public static final int gray_bg = 2130837537;
        public static final int ic_launcher = 2130837538;
        public static final int ico_change = 2130837539;
        public static final int ico_list = 2130837540;
        public static final int ico_search = 2130837541;
        public static final int ico_search_gray = 2130837542;
        public static final int ico_search_purple = 2130837543;
        public static final int icon = 2130837544;
        public static final int icon_add = 2130837545;
        public static final int icon_del = 2130837546;
        public static final int icon_delete = 2130837547;
        public static final int icon_main = 2130837548;
        public static final int icon_main_big = 2130837549;
        public static final int icon_map = 2130837550;
        public static final int icon_no = 2130837551;
        public static final int icon_order = 2130837552;
        public static final int icon_order_big = 2130837553;
        public static final int icon_phone = 2130837554;
        public static final int icon_shopping = 2130837555;
        public static final int icon_shopping_purple = 2130837556;
        public static final int icon_user = 2130837557;
        public static final int icon_user_big = 2130837558;
        public static final int icon_yes = 2130837559;
        public static final int indicator_arrow = 2130837560;
        public static final int indicator_bg_bottom = 2130837561;
        public static final int indicator_bg_top = 2130837562;
        public static final int item_background_holo_dark = 2130837563;
        public static final int item_background_holo_light = 2130837564;
        public static final int keyword_bg = 2130837565;
        public static final int list_focused_holo = 2130837566;
        public static final int list_longpressed_holo = 2130837567;
        public static final int list_pressed_holo_dark = 2130837568;
        public static final int list_pressed_holo_light = 2130837569;
        public static final int list_selector_background_transition_holo_dark = 2130837570;
        public static final int list_selector_background_transition_holo_light = 2130837571;
        public static final int list_selector_disabled_holo_dark = 2130837572;
        public static final int list_selector_disabled_holo_light = 2130837573;
        public static final int loading1 = 2130837574;
        public static final int loading10 = 2130837575;
        public static final int loading2 = 2130837576;
        public static final int loading3 = 2130837577;
        public static final int loading4 = 2130837578;
        public static final int loading5 = 2130837579;
        public static final int loading6 = 2130837580;
        public static final int loading7 = 2130837581;
        public static final int loading8 = 2130837582;
        public static final int loading9 = 2130837583;
        public static final int loading_0 = 2130837584;
        public static final int loading_1 = 2130837585;
        public static final int loading_2 = 2130837586;
        public static final int loading_3 = 2130837587;
        public static final int loading_4 = 2130837588;
        public static final int loading_5 = 2130837589;
        public static final int loading_6 = 2130837590;
        public static final int loading_7 = 2130837591;
        public static final int login_bg = 2130837592;
        public static final int member_1 = 2130837593;
        public static final int member_3 = 2130837594;
        public static final int member_4 = 2130837595;
        public static final int member_5 = 2130837596;
        public static final int member_6 = 2130837597;
        public static final int member_name_bg = 2130837598;
        public static final int np_numberpicker_selection_divider = 2130837599;
        public static final int open_bg = 2130837600;
        public static final int order_bg = 2130837601;
        public static final int pulltorefresh_ic = 2130837602;
        public static final int purple_bg = 2130837603;
        public static final int purple_bg_normal = 2130837604;
        public static final int purple_bg_pressed = 2130837605;
        public static final int red_bg = 2130837606;
        public static final int res_loading = 2130837607;
        public static final int search_bg = 2130837608;
        public static final int start = 2130837609;
        public static final int store_close = 2130837610;
        public static final int total_bg = 2130837611;
        public static final int white_btn = 2130837612;
        public static final int xiaoshuidi = 2130837613;
        public static final int yellow_bg = 2130837614;
    }
    public static final class id {
        public static final int CropOverlayView = 2131099750;
        public static final int ImageView_image = 2131099749;
        public static final int about = 2131099789;
        public static final int account = 2131099687;
        public static final int ad_layout = 2131099756;
        public static final int add = 2131099680;
        public static final int addAddress = 2131099735;
        public static final int address = 2131099791;
        public static final int address_address = 2131099729;
        public static final int address_layout = 2131099727;
        public static final int adress = 2131099818;
        public static final int alert = 2131099712;
        public static final int area = 2131099676;
        public static final int areaList = 2131099742;
        public static final int back = 2131099669;
        public static final int backToBug = 2131099686;
        public static final int back_layout = 2131099739;
        public static final int both = 2131099656;
        public static final int bottom = 2131099681;
        public static final int cancel = 2131099752;
        public static final int cancel_layout = 2131099828;
        public static final int cancel_txt = 2131099753;
        public static final int cart = 2131099693;
        public static final int cart_layout = 2131099692;
        public static final int cart_layout1 = 2131099783;
        public static final int cart_num = 2131099694;
        public static final int city = 2131099675;
        public static final int clamp = 2131099648;
        public static final int class0 = 2131099759;
        public static final int class0_count = 2131099762;
        public static final int class0_txt = 2131099760;
        public static final int class1 = 2131099763;
        public static final int class1_count = 2131099761;
        public static final int class1_txt = 2131099764;
        public static final int class2 = 2131099765;
        public static final int class2_count = 2131099767;
        public static final int class2_txt = 2131099766;
        public static final int class3 = 2131099768;
        public static final int class3_count = 2131099770;
        public static final int class3_txt = 2131099769;
        public static final int class4 = 2131099771;
        public static final int class4_count = 2131099773;
        public static final int class4_txt = 2131099772;
        public static final int class5 = 2131099774;
        public static final int class5_count = 2131099776;
        public static final int class5_txt = 2131099775;
        public static final int class6 = 2131099777;
        public static final int class6_count = 2131099779;
        public static final int class6_txt = 2131099778;
        public static final int class7 = 2131099780;
        public static final int class7_count = 2131099782;
        public static final int class7_txt = 2131099781;
        public static final int class_layout = 2131099706;
        public static final int class_layout2 = 2131099708;
        public static final int class_list = 2131099707;
        public static final int class_list2 = 2131099709;
        public static final int code = 2131099715;
        public static final int content_view_image = 2131099745;
        public static final int content_view_progress = 2131099748;
        public static final int content_view_text1 = 2131099747;
        public static final int content_view_text2 = 2131099746;
        public static final int cut = 2131099797;
        public static final int delete = 2131099714;
        public static final int delete_layout = 2131099734;
        public static final int disabled = 2131099653;
        public static final int distance = 2131099819;
        public static final int edit = 2131099755;
        public static final int fl_inner = 2131099844;
        public static final int flag = 2131099699;
        public static final int flag1 = 2131099802;
        public static final int flag2 = 2131099810;
        public static final int flip = 2131099661;
        public static final int framelayout = 2131099717;
        public static final int getcode = 2131099713;
        public static final int gif_layout = 2131099688;
        public static final int gifview = 2131099689;
        public static final int goods1_buy = 2131099806;
        public static final int goods1_img = 2131099800;
        public static final int goods1_layout = 2131099799;
        public static final int goods1_name = 2131099801;
        public static final int goods1_price1 = 2131099804;
        public static final int goods1_price12 = 2131099805;
        public static final int goods1_txt = 2131099803;
        public static final int goods2_buy = 2131099814;
        public static final int goods2_img = 2131099808;
        public static final int goods2_layout = 2131099807;
        public static final int goods2_name = 2131099809;
        public static final int goods2_price1 = 2131099812;
        public static final int goods2_price12 = 2131099813;
        public static final int goods2_txt = 2131099811;
        public static final int goodsImg = 2131099703;
        public static final int goodsName = 2131099697;
        public static final int goodsPrice = 2131099701;
        public static final int goodsPrice1 = 2131099700;
        public static final int goodsPrice2 = 2131099702;
        public static final int goodsTotal = 2131099796;
        public static final int goodsTotal1 = 2131099794;
        public static final int goodsTotal2 = 2131099795;
        public static final int goodsTxt = 2131099698;
        public static final int goods_img = 2131099829;
        public static final int goods_name = 2131099830;
        public static final int goods_num = 2131099835;
        public static final int goods_num1 = 2131099834;
        public static final int goods_price = 2131099833;
        public static final int goods_price1 = 2131099831;
        public static final int goods_price2 = 2131099832;
        public static final int gridview = 2131099662;
        public static final int guide_pager = 2131099757;
        public static final int header = 2131099668;
        public static final int icon = 2131099784;
        public static final int image = 2131099815;
        public static final int img = 2131099786;
        public static final int indicator = 2131099758;
        public static final int item = 2131099798;
        public static final int ivImage = 2131099849;
        public static final int keyword = 2131099740;
        public static final int layout = 2131099816;
        public static final int layout1 = 2131099824;
        public static final int layout2 = 2131099826;
        public static final int layout3 = 2131099827;
        public static final int line = 2131099670;
        public static final int list = 2131099711;
        public static final int listview = 2131099679;
        public static final int loadFull = 2131099839;
        public static final int loading = 2131099842;
        public static final int login = 2131099716;
        public static final int logout = 2131099790;
        public static final int main = 2131099710;
        public static final int main_btn = 2131099718;
        public static final int main_img = 2131099719;
        public static final int manualOnly = 2131099657;
        public static final int map = 2131099820;
        public static final int message = 2131099836;
        public static final int mirror = 2131099650;
        public static final int modify = 2131099726;
        public static final int more = 2131099841;
        public static final int my_address = 2131099787;
        public static final int my_histroy = 2131099788;
        public static final int my_order = 2131099785;
        public static final int name = 2131099672;
        public static final int name_address = 2131099728;
        public static final int noData = 2131099840;
        public static final int no_data = 2131099690;
        public static final int np__decrement = 2131099652;
        public static final int np__increment = 2131099651;
        public static final int np__numberpicker_input = 2131099843;
        public static final int num = 2131099696;
        public static final int off = 2131099667;
        public static final int ok = 2131099738;
        public static final int ok_txt = 2131099751;
        public static final int on = 2131099665;
        public static final int onTouch = 2131099666;
        public static final int order = 2131099720;
        public static final int order_btn = 2131099721;
        public static final int order_img = 2131099722;
        public static final int order_sn = 2131099822;
        public static final int order_time = 2131099838;
        public static final int parent = 2131099754;
        public static final int phone = 2131099671;
        public static final int province = 2131099674;
        public static final int pullDownFromTop = 2131099658;
        public static final int pullFromEnd = 2131099655;
        public static final int pullFromStart = 2131099654;
        public static final int pullUpFromBottom = 2131099659;
        public static final int pull_to_refresh_image = 2131099845;
        public static final int pull_to_refresh_progress = 2131099846;
        public static final int pull_to_refresh_sub_text = 2131099848;
        public static final int pull_to_refresh_text = 2131099847;
        public static final int radio_layout = 2131099731;
        public static final int radiobutton = 2131099733;
        public static final int radiobuttonBuy = 2131099737;
        public static final int radiogroup = 2131099732;
        public static final int radiogroupBuy = 2131099736;
        public static final int refreshScrollView = 2131099741;
        public static final int remark = 2131099823;
        public static final int repeat = 2131099649;
        public static final int rotate = 2131099660;
        public static final int saveAdress = 2131099678;
        public static final int scrollview = 2131099664;
        public static final int search = 2131099705;
        public static final int selectAll = 2131099685;
        public static final int selectBtn = 2131099792;
        public static final int shipment = 2131099825;
        public static final int shopList = 2131099743;
        public static final int shopName = 2131099793;
        public static final int shop_name = 2131099821;
        public static final int start_fee = 2131099837;
        public static final int status = 2131099817;
        public static final int street = 2131099677;
        public static final int tel = 2131099673;
        public static final int tel_address = 2131099730;
        public static final int text = 2131099744;
        public static final int title = 2131099704;
        public static final int title_layout = 2131099691;
        public static final int total = 2131099684;
        public static final int txt1 = 2131099682;
        public static final int txt2 = 2131099683;
        public static final int txtTitle = 2131099850;
        public static final int user = 2131099723;
        public static final int user_btn = 2131099724;
        public static final int user_img = 2131099725;
        public static final int viewpager = 2131099695;
        public static final int webview = 2131099663;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation = 2131427328;
    }
    public static final class layout {
        public static final int activity_about = 2130903040;
        public static final int activity_addaddress = 2130903041;
        public static final int activity_address = 2130903042;
        public static final int activity_cart = 2130903043;
        public static final int activity_foot = 2130903044;
        public static final int activity_goodsinfo = 2130903045;
        public static final int activity_goodslist = 2130903046;
        public static final int activity_location = 2130903047;
        public static final int activity_login = 2130903048;
        public static final int activity_main = 2130903049;
        public static final int activity_map = 2130903050;
        public static final int activity_order = 2130903051;
        public static final int activity_sales = 2130903052;
        public static final int activity_search = 2130903053;
        public static final int activity_shoplist = 2130903054;
        public static final int activity_start = 2130903055;
        public static final int connection_error_pop = 2130903056;
        public static final int content_view = 2130903057;
        public static final int crop_image_view = 2130903058;
        public static final int dialog_city = 2130903059;
        public static final int dialog_edit = 2130903060;
        public static final int dialog_text = 2130903061;
        public static final int fragment_main = 2130903062;
        public static final int fragment_order = 2130903063;
        public static final int fragment_user = 2130903064;
        public static final int item_address = 2130903065;
        public static final int item_area = 2130903066;
        public static final int item_cart = 2130903067;
        public static final int item_classes = 2130903068;
        public static final int item_classes2 = 2130903069;
        public static final int item_delete = 2130903070;
        public static final int item_goods = 2130903071;
        public static final int item_goodslist = 2130903072;
        public static final int item_location = 2130903073;
        public static final int item_order = 2130903074;
        public static final int item_orderinfo = 2130903075;
        public static final int item_orderinfolist = 2130903076;
        public static final int item_orderitem = 2130903077;
        public static final int item_orderlist = 2130903078;
        public static final int item_radiobutton = 2130903079;
        public static final int item_shop = 2130903080;
        public static final int listview_footer = 2130903081;
        public static final int number_picker_with_selector_wheel = 2130903082;
        public static final int pay_result = 2130903083;
        public static final int pull_to_refresh_header_horizontal = 2130903084;
        public static final int pull_to_refresh_header_vertical = 2130903085;
        public static final int view_single_flipper = 2130903086;
    }
    public static final class string {
        public static final int app_name = 2131034128;
        public static final int app_tip = 2131034145;
        public static final int cancel = 2131034157;
        public static final int class1 = 2131034136;
        public static final int class2 = 2131034137;
        public static final int class3 = 2131034138;
        public static final int class4 = 2131034139;
        public static final int class5 = 2131034140;
        public static final int define_roundedimageview = 2131034112;
        public static final int dialog_delete_item_txt = 2131034159;
        public static final int dialog_edit_name_txt = 2131034160;
        public static final int dialog_edit_name_txt1 = 2131034161;
        public static final int distance = 2131034158;
        public static final int enter_txt = 2131034148;
        public static final int error_network = 2131034130;
        public static final int getting_prepayid = 2131034164;
        public static final int group = 2131034134;
        public static final int lastUpdateTime = 2131034151;
        public static final int library_roundedimageview_author = 2131034113;
        public static final int library_roundedimageview_authorWebsite = 2131034114;
        public static final int library_roundedimageview_isOpenSource = 2131034120;
        public static final int library_roundedimageview_libraryDescription = 2131034116;
        public static final int library_roundedimageview_libraryName = 2131034115;
        public static final int library_roundedimageview_libraryVersion = 2131034117;
        public static final int library_roundedimageview_libraryWebsite = 2131034118;
        public static final int library_roundedimageview_licenseId = 2131034119;
        public static final int library_roundedimageview_repositoryLink = 2131034121;
        public static final int load_full = 2131034152;
        public static final int main = 2131034132;
        public static final int message_json_resolve_error = 2131034129;
        public static final int more = 2131034153;
        public static final int my = 2131034135;
        public static final int no_data = 2131034147;
        public static final int ok = 2131034156;
        public static final int order = 2131034133;
        public static final int panic_buy = 2131034141;
        public static final int panic_buy1 = 2131034142;
        public static final int panic_buy2 = 2131034143;
        public static final int pay_result_callback_msg = 2131034163;
        public static final int pay_result_tip = 2131034162;
        public static final int phone_txt = 2131034131;
        public static final int price = 2131034155;
        public static final int price1 = 2131034154;
        public static final int pull_to_refresh = 2131034149;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131034125;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131034127;
        public static final int pull_to_refresh_from_bottom_release_label = 2131034126;
        public static final int pull_to_refresh_pull_label = 2131034122;
        public static final int pull_to_refresh_refreshing_label = 2131034124;
        public static final int pull_to_refresh_release_label = 2131034123;
        public static final int release_to_refresh = 2131034150;
        public static final int reload = 2131034146;
        public static final int welfare = 2131034144;
    }
    public static final class style {
        public static final int AnimationPop = 2131230728;
        /**  Base application theme. 
         */
        public static final int AppBaseTheme = 2131230724;
        /**  Application theme. 
         */
        public static final int AppTheme = 2131230725;
        public static final int NPWidget = 2131230720;
        public static final int NPWidget_Holo_Light_NumberPicker = 2131230723;
        public static final int NPWidget_Holo_NumberPicker = 2131230722;
        public static final int NPWidget_NumberPicker = 2131230721;
        public static final int NavPage = 2131230730;
        public static final int SampleTheme = 2131230732;
        public static final int SampleTheme_Light = 2131230733;
        public static final int Widget_GifMoviewView = 2131230726;
        public static final int customProgressBar = 2131230731;
        public static final int dialog = 2131230729;
        public static final int dialogStyle = 2131230727;
    }
    public static final class styleable {
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f010038, 0x7f01003a, 
            0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 
            0x7f010040
        };
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int[] CropImageView = {
            0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 
            0x7f010031
        };
        public static final int CropImageView_aspectRatioX = 2;
        public static final int CropImageView_aspectRatioY = 3;
        public static final int CropImageView_fixAspectRatio = 1;
        public static final int CropImageView_guidelines = 0;
        public static final int CropImageView_imageResource = 4;
        /** <p>Attributes that can be used with a NumberPicker.
 @see uk.co.senab.photoview.R.attr#internalLayout
         @see uk.co.senab.photoview.R.attr#internalMaxHeight
         @see uk.co.senab.photoview.R.attr#internalMaxWidth
         @see uk.co.senab.photoview.R.attr#internalMinHeight
         @see uk.co.senab.photoview.R.attr#internalMinWidth
         @see uk.co.senab.photoview.R.attr#selectionDivider
         @see uk.co.senab.photoview.R.attr#selectionDividerHeight
         @see uk.co.senab.photoview.R.attr#selectionDividersDistance
         @see uk.co.senab.photoview.R.attr#solidColor
         @see uk.co.senab.photoview.R.attr#virtualButtonPressedDrawable
   	 
*/
        public static final int[] NumberPicker = {
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 
            0x7f010015, 0x7f010016
        };
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#internalLayout}
  attribute's value can be found in the {@link #NumberPicker} array.


 */
        public static final int NumberPicker_internalLayout = 8;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#internalMaxHeight}
  attribute's value can be found in the {@link #NumberPicker} array.


 */
        public static final int NumberPicker_internalMaxHeight = 5;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#internalMaxWidth}
  attribute's value can be found in the {@link #NumberPicker} array.


 */
        public static final int NumberPicker_internalMaxWidth = 7;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#internalMinHeight}
  attribute's value can be found in the {@link #NumberPicker} array.


 */
        public static final int NumberPicker_internalMinHeight = 4;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#internalMinWidth}
  attribute's value can be found in the {@link #NumberPicker} array.


 */
        public static final int NumberPicker_internalMinWidth = 6;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#selectionDivider}
  attribute's value can be found in the {@link #NumberPicker} array.


 */
        public static final int NumberPicker_selectionDivider = 1;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#selectionDividerHeight}
  attribute's value can be found in the {@link #NumberPicker} array.


 */
        public static final int NumberPicker_selectionDividerHeight = 2;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#selectionDividersDistance}
  attribute's value can be found in the {@link #NumberPicker} array.


 */
        public static final int NumberPicker_selectionDividersDistance = 3;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#solidColor}
  attribute's value can be found in the {@link #NumberPicker} array.


 */
        public static final int NumberPicker_solidColor = 0;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#virtualButtonPressedDrawable}
  attribute's value can be found in the {@link #NumberPicker} array.


 */
        public static final int NumberPicker_virtualButtonPressedDrawable = 9;
        /** Attributes that can be used with a PullToRefresh.
         <p>Includes the following attributes:</p>
         <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground uk.co.senab.photoview:ptrAdapterViewBackground}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle uk.co.senab.photoview:ptrAnimationStyle}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrDrawable uk.co.senab.photoview:ptrDrawable}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom uk.co.senab.photoview:ptrDrawableBottom}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd uk.co.senab.photoview:ptrDrawableEnd}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrDrawableStart uk.co.senab.photoview:ptrDrawableStart}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrDrawableTop uk.co.senab.photoview:ptrDrawableTop}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground uk.co.senab.photoview:ptrHeaderBackground}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor uk.co.senab.photoview:ptrHeaderSubTextColor}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance uk.co.senab.photoview:ptrHeaderTextAppearance}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor uk.co.senab.photoview:ptrHeaderTextColor}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled uk.co.senab.photoview:ptrListViewExtrasEnabled}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrMode uk.co.senab.photoview:ptrMode}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrOverScroll uk.co.senab.photoview:ptrOverScroll}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground uk.co.senab.photoview:ptrRefreshableViewBackground}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling uk.co.senab.photoview:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled uk.co.senab.photoview:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrShowIndicator uk.co.senab.photoview:ptrShowIndicator}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance uk.co.senab.photoview:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
          </table>
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
    	 
*/
        public static final int[] PullToRefresh = {
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 
            0x7f010027, 0x7f010028, 0x7f010029
        };
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrAdapterViewBackground}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrAnimationStyle}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrDrawable}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrDrawable = 6;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrDrawableBottom}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrDrawableEnd}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrDrawableStart}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrDrawableTop}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrHeaderBackground}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrHeaderSubTextColor}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrHeaderTextAppearance}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrHeaderTextColor}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrListViewExtrasEnabled}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrMode}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrMode = 4;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrOverScroll}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrRefreshableViewBackground}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrRotateDrawableWhilePulling}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrScrollingWhileRefreshingEnabled}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrShowIndicator}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#ptrSubHeaderTextAppearance}
  attribute's value can be found in the {@link #PullToRefresh} array.


 */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] RoundImageView = {
            0x7f01002a, 0x7f01002b, 0x7f01002c
        };
        public static final int RoundImageView_border_inside_color = 1;
        public static final int RoundImageView_border_outside_color = 2;
        public static final int RoundImageView_border_thickness = 0;
        /** <p>Attributes that can be used with a RoundedImageView.
 <p>Includes the following attributes:</p>
 <table>
 <colgroup align="left" />
 <colgroup align="left" />
 <tr><th>Attribute</th><th>Description</th></tr>
 <tr><td><code>{@link #RoundedImageView_android_scaleType android:scaleType}</code></td><td></td></tr>
 <tr><td><code>{@link #RoundedImageView_riv_border_color uk.co.senab.photoview:riv_border_color}</code></td><td></td></tr>
 <tr><td><code>{@link #RoundedImageView_riv_border_width uk.co.senab.photoview:riv_border_width}</code></td><td></td></tr>
 <tr><td><code>{@link #RoundedImageView_riv_corner_radius uk.co.senab.photoview:riv_corner_radius}</code></td><td></td></tr>
 <tr><td><code>{@link #RoundedImageView_riv_corner_radius_bottom_left uk.co.senab.photoview:riv_corner_radius_bottom_left}</code></td><td></td></tr>
 <tr><td><code>{@link #RoundedImageView_riv_corner_radius_bottom_right uk.co.senab.photoview:riv_corner_radius_bottom_right}</code></td><td></td></tr>
 <tr><td><code>{@link #RoundedImageView_riv_corner_radius_top_left uk.co.senab.photoview:riv_corner_radius_top_left}</code></td><td></td></tr>
 <tr><td><code>{@link #RoundedImageView_riv_corner_radius_top_right uk.co.senab.photoview:riv_corner_radius_top_right}</code></td><td></td></tr>
 <tr><td><code>{@link #RoundedImageView_riv_mutate_background uk.co.senab.photoview:riv_mutate_background}</code></td><td></td></tr>
 <tr><td><code>{@link #RoundedImageView_riv_oval uk.co.senab.photoview:riv_oval}</code></td><td></td></tr>
 <tr><td><code>{@link #RoundedImageView_riv_tile_mode uk.co.senab.photoview:riv_tile_mode}</code></td><td></td></tr>
 <tr><td><code>{@link #RoundedImageView_riv_tile_mode_x uk.co.senab.photoview:riv_tile_mode_x}</code></td><td></td></tr>
 <tr><td><code>{@link #RoundedImageView_riv_tile_mode_y uk.co.senab.photoview:riv_tile_mode_y}</code></td><td></td></tr>
 </table>
  @see #RoundedImageView_android_scaleType
  @see #RoundedImageView_riv_border_color
  @see #RoundedImageView_riv_border_width
  @see #RoundedImageView_riv_corner_radius
  @see #RoundedImageView_riv_corner_radius_bottom_left
  @see #RoundedImageView_riv_corner_radius_bottom_right
  @see #RoundedImageView_riv_corner_radius_top_left
  @see #RoundedImageView_riv_corner_radius_top_right
  @see #RoundedImageView_riv_mutate_background
  @see #RoundedImageView_riv_oval
  @see #RoundedImageView_riv_tile_mode
  @see #RoundedImageView_riv_tile_mode_x
  @see #RoundedImageView_riv_tile_mode_y
          */
        public static final int[] RoundedImageView = {
            0x0101011d, 0x7f010000, 0x7f010001, 0x7f010002, 
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 
            0x7f01000b
        };
        /** <p>This symbol is the offset where the {@link android.R.attr#scaleType}
  attribute's value can be found in the {@link #RoundedImageView} array.


  @attr name android:scaleType
*/
        public static final int RoundedImageView_android_scaleType = 0;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#riv_border_color}
  attribute's value can be found in the {@link #RoundedImageView} array.


 */
        public static final int RoundedImageView_riv_border_color = 7;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#riv_border_width}
  attribute's value can be found in the {@link #RoundedImageView} array.


 */
        public static final int RoundedImageView_riv_border_width = 6;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#riv_corner_radius}
  attribute's value can be found in the {@link #RoundedImageView} array.


 */
        public static final int RoundedImageView_riv_corner_radius = 1;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#riv_corner_radius_bottom_left}
  attribute's value can be found in the {@link #RoundedImageView} array.


 */
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#riv_corner_radius_bottom_right}
  attribute's value can be found in the {@link #RoundedImageView} array.


 */
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#riv_corner_radius_top_left}
  attribute's value can be found in the {@link #RoundedImageView} array.


 */
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#riv_corner_radius_top_right}
  attribute's value can be found in the {@link #RoundedImageView} array.


 */
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#riv_mutate_background}
  attribute's value can be found in the {@link #RoundedImageView} array.


 */
        public static final int RoundedImageView_riv_mutate_background = 8;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#riv_oval}
  attribute's value can be found in the {@link #RoundedImageView} array.


 */
        public static final int RoundedImageView_riv_oval = 9;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#riv_tile_mode}
  attribute's value can be found in the {@link #RoundedImageView} array.


 */
        public static final int RoundedImageView_riv_tile_mode = 10;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#riv_tile_mode_x}
  attribute's value can be found in the {@link #RoundedImageView} array.


 */
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        /** <p>This symbol is the offset where the {@link uk.co.senab.photoview.R.attr#riv_tile_mode_y}
  attribute's value can be found in the {@link #RoundedImageView} array.


 */
        public static final int RoundedImageView_riv_tile_mode_y = 12;
        public static final int[] ViewPagerIndicator = {
            0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 
            0x7f010036, 0x7f010037
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    }
}

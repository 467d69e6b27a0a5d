package com.tool.pulltorefresh;

/** Resource identifiers. */
public final class R {
  public static final class anim {
    public static final int cart_anim = 0x7f040000;
    public static final int in_from_buttom = 0x7f040001;
    public static final int out_to_top = 0x7f040002;
    public static final int slide_in_from_bottom;
    public static final int slide_in_from_top;
    public static final int slide_left_in = 0x7f040005;
    public static final int slide_left_out = 0x7f040006;
    public static final int slide_out_to_bottom;
    public static final int slide_out_to_top;
    public static final int slide_right_in = 0x7f040009;
    public static final int slide_right_out = 0x7f04000a;

    static {
      slide_in_from_bottom = 0x7f040003;
      slide_in_from_top = 0x7f040004;
      slide_out_to_bottom = 0x7f040007;
      slide_out_to_top = 0x7f040008;
    }
  }
  public static final class attr {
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
    public static final int ptrRotateDrawableWhilePulling = 2130772006;
    public static final int ptrMode = 2130771995;
    public static final int ptrOverScroll = 2130772000;
    public static final int ptrRefreshableViewBackground = 2130771991;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772004;
    public static final int ptrShowIndicator = 2130771996;
    public static final int ptrSubHeaderTextAppearance = 2130772002;
    public static final int border_thickness = 2130772010;
    public static final int border_inside_color = 2130772011;
    public static final int border_outside_color = 2130772012;
    public static final int guidelines = 2130772013;
    public static final int fixAspectRatio = 2130772014;
    public static final int aspectRatioX = 2130772015;
    public static final int aspectRatioY = 2130772016;
    public static final int imageResource = 2130772017;
    public static final int vpiCirclePageIndicatorStyle = 2130772018;
    public static final int vpiIconPageIndicatorStyle = 2130772019;
    public static final int vpiLinePageIndicatorStyle = 2130772020;
    public static final int vpiTitlePageIndicatorStyle = 2130772021;
    public static final int vpiTabPageIndicatorStyle = 2130772022;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772023;
    public static final int centered = 2130772024;
    public static final int selectedColor = 2130772025;
    public static final int strokeWidth = 2130772026;
    public static final int unselectedColor = 2130772027;
    public static final int fillColor = 2130772028;
    public static final int pageColor = 2130772029;
    public static final int radius = 2130772030;
    public static final int snap = 2130772031;
    public static final int strokeColor = 2130772032;
    public static final int internalLayout = 2130771989;
    public static final int virtualButtonPressedDrawable = 2130771990;
    public static final int selectionDivider = 2130771982;
    public static final int selectionDividerHeight = 2130771983;
    public static final int selectionDividersDistance = 2130771984;
    public static final int solidColor = 2130771981;
    public static final int internalMaxHeight = 2130771986;
    public static final int internalMaxWidth = 2130771988;
    public static final int internalMinHeight = 2130771985;
    public static final int internalMinWidth = 2130771987;
    public static final int numberPickerStyle = 2130771980;
    public static final int riv_corner_radius = 2130771968;
    public static final int riv_corner_radius_top_left = 2130771969;
    public static final int riv_corner_radius_top_right = 2130771970;
    public static final int riv_corner_radius_bottom_left = 2130771971;
    public static final int riv_corner_radius_bottom_right = 2130771972;
    public static final int riv_border_width = 2130771973;
    public static final int riv_border_color = 2130771974;
    public static final int riv_mutate_background = 2130771975;
    public static final int riv_oval = 2130771976;
    public static final int riv_tile_mode = 2130771977;
    public static final int riv_tile_mode_x = 2130771978;
    public static final int riv_tile_mode_y = 2130771979;
  }
  public static final class bool {
    public static final int default_circle_indicator_centered = 0x7f0a0000;
    public static final int default_circle_indicator_snap = 0x7f0a0001;
  }
  public static final class color {
    public static final int default_circle_indicator_fill_color = 0x7f070010;
    public static final int default_circle_indicator_page_color = 0x7f070011;
    public static final int default_circle_indicator_stroke_color = 0x7f070012;
    public static final int vpi__background_holo_dark = 0x7f070008;
    public static final int vpi__background_holo_light = 0x7f070009;
    public static final int vpi__bright_foreground_holo_dark = 0x7f07000a;
    public static final int vpi__bright_foreground_holo_light = 0x7f07000b;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f07000c;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f07000d;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f07000e;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f07000f;
    public static final int gray=0x7f070004;
    public static final int line=0x7f070005;
    public static final int navpage=0x7f070007;
    public static final int purple=0x7f070003;
    public static final int transparent=0x7f070000;
    public static final int txt_bottom_gray=0x7f070002;
    public static final int white=0x7f070001;
    public static final int yellow=0x7f070006;
  }
  public static final class dimen {
    public static final int default_circle_indicator_radius = 0x7f09000d;
    public static final int default_circle_indicator_stroke_width = 0x7f09000e;
    public static final int header_footer_left_right_padding = 0x7f090003;
    public static final int header_footer_top_bottom_padding = 0x7f090004;
    public static final int indicator_corner_radius = 0x7f090001;
    public static final int indicator_internal_padding;
    public static final int indicator_right_padding;
    public static final int top_height=0x7f09000c;
    public static final int txt_size_10=0x7f090006;
    public static final int txt_size_12=0x7f090007;
    public static final int txt_size_14=0x7f090008;
    public static final int txt_size_16=0x7f090009;
    public static final int txt_size_18=0x7f09000a;
    public static final int txt_size_20=0x7f09000b;
    public static final int txt_size_8=0x7f090005;

    static {
      indicator_internal_padding = 0x7f090002;
      indicator_right_padding = 0x7f090000;
    }
  }
  public static final class drawable {
    public static final int add_bg = 0x7f020000;
    public static final int address_bg = 0x7f020001;
    public static final int black_mask = 0x7f020002;
    public static final int btn_back = 0x7f020003;
    public static final int btn_back_gray = 0x7f020004;
    public static final int btn_more = 0x7f020005;
    public static final int button_background_normal = 0x7f020006;
    public static final int button_right_line_background_pressed = 0x7f020007;
    public static final int buymethod_bg = 0x7f020008;
    public static final int cancel_bg = 0x7f020009;
    public static final int cancel_press_bg = 0x7f02000a;
    public static final int cart_number_bg = 0x7f02000b;
    public static final int class2_bg = 0x7f02000c;
    public static final int class_1 = 0x7f02000d;
    public static final int class_126 = 0x7f02000e;
    public static final int class_180 = 0x7f02000f;
    public static final int class_308 = 0x7f020010;
    public static final int class_31 = 0x7f020011;
    public static final int class_4 = 0x7f020012;
    public static final int class_51 = 0x7f020013;
    public static final int class_86 = 0x7f020014;
    public static final int class_bg = 0x7f020015;
    public static final int closed_bg = 0x7f020016;
    public static final int custom_progress_bar = 0x7f020017;
    public static final int cut_bg = 0x7f020018;
    public static final int data_loading = 0x7f020019;
    public static final int default_img = 0x7f02001a;
    public static final int default_ptr_flip;
    public static final int default_ptr_rotate = 0x7f02001c;
    public static final int default_user_portrait = 0x7f02001d;
    public static final int dynamic_button_right_line = 0x7f02001e;
    public static final int edit_dialog_bg = 0x7f02001f;
    public static final int edit_dialog_input_username = 0x7f020020;
    public static final int gray_bg = 0x7f020021;
    public static final int ic_launcher = 0x7f020022;
    public static final int ico_change = 0x7f020023;
    public static final int ico_list = 0x7f020024;
    public static final int ico_search = 0x7f020025;
    public static final int ico_search_gray = 0x7f020026;
    public static final int ico_search_purple = 0x7f020027;
    public static final int icon = 0x7f020028;
    public static final int icon_add = 0x7f020029;
    public static final int icon_del = 0x7f02002a;
    public static final int icon_delete = 0x7f02002b;
    public static final int icon_main = 0x7f02002c;
    public static final int icon_main_big = 0x7f02002d;
    public static final int icon_map = 0x7f02002e;
    public static final int icon_no = 0x7f02002f;
    public static final int icon_order = 0x7f020030;
    public static final int icon_order_big = 0x7f020031;
    public static final int icon_phone = 0x7f020032;
    public static final int icon_shopping = 0x7f020033;
    public static final int icon_shopping_purple = 0x7f020034;
    public static final int icon_user = 0x7f020035;
    public static final int icon_user_big = 0x7f020036;
    public static final int icon_yes = 0x7f020037;
    public static final int indicator_arrow;
    public static final int indicator_bg_bottom;
    public static final int indicator_bg_top;
    public static final int item_background_holo_dark = 0x7f02003b;
    public static final int item_background_holo_light = 0x7f02003c;
    public static final int keyword_bg = 0x7f02003d;
    public static final int list_focused_holo = 0x7f02003e;
    public static final int list_longpressed_holo = 0x7f02003f;
    public static final int list_pressed_holo_dark = 0x7f020040;
    public static final int list_pressed_holo_light = 0x7f020041;
    public static final int list_selector_background_transition_holo_dark = 0x7f020042;
    public static final int list_selector_background_transition_holo_light = 0x7f020043;
    public static final int list_selector_disabled_holo_dark = 0x7f020044;
    public static final int list_selector_disabled_holo_light = 0x7f020045;
    public static final int loading1 = 0x7f020046;
    public static final int loading10 = 0x7f020047;
    public static final int loading2 = 0x7f020048;
    public static final int loading3 = 0x7f020049;
    public static final int loading4 = 0x7f02004a;
    public static final int loading5 = 0x7f02004b;
    public static final int loading6 = 0x7f02004c;
    public static final int loading7 = 0x7f02004d;
    public static final int loading8 = 0x7f02004e;
    public static final int loading9 = 0x7f02004f;
    public static final int loading_0 = 0x7f020050;
    public static final int loading_1 = 0x7f020051;
    public static final int loading_2 = 0x7f020052;
    public static final int loading_3 = 0x7f020053;
    public static final int loading_4 = 0x7f020054;
    public static final int loading_5 = 0x7f020055;
    public static final int loading_6 = 0x7f020056;
    public static final int loading_7 = 0x7f020057;
    public static final int login_bg = 0x7f020058;
    public static final int member_1 = 0x7f020059;
    public static final int member_3 = 0x7f02005a;
    public static final int member_4 = 0x7f02005b;
    public static final int member_5 = 0x7f02005c;
    public static final int member_6 = 0x7f02005d;
    public static final int member_name_bg = 0x7f02005e;
    public static final int np_numberpicker_selection_divider = 0x7f02005f;
    public static final int open_bg = 0x7f020060;
    public static final int order_bg = 0x7f020061;
    public static final int pulltorefresh_ic = 0x7f020062;
    public static final int purple_bg = 0x7f020063;
    public static final int purple_bg_normal = 0x7f020064;
    public static final int purple_bg_pressed = 0x7f020065;
    public static final int red_bg = 0x7f020066;
    public static final int res_loading;
    public static final int search_bg = 0x7f020068;
    public static final int start = 0x7f020069;
    public static final int store_close = 0x7f02006a;
    public static final int total_bg = 0x7f02006b;
    public static final int white_btn = 0x7f02006c;
    public static final int xiaoshuidi = 0x7f02006d;
    public static final int yellow_bg = 0x7f02006e;

    static {
      default_ptr_flip = 0x7f02001b;
      indicator_arrow = 0x7f020038;
      indicator_bg_bottom = 0x7f020039;
      indicator_bg_top = 0x7f02003a;
      res_loading = 0x7f020067;
    }
  }
  public static final class id {
    public static final int both = 0x7f060008;
    public static final int clamp = 0x7f060000;
    public static final int cut = 0x7f060095;
    public static final int disabled = 0x7f060005;
    public static final int ivImage = 0x7f0600c9;
    public static final int manualOnly = 0x7f060009;
    public static final int mirror = 0x7f060002;
    public static final int pullDownFromTop = 0x7f06000a;
    public static final int pullFromEnd = 0x7f060007;
    public static final int pullFromStart = 0x7f060006;
    public static final int pullUpFromBottom = 0x7f06000b;
    public static final int repeat = 0x7f060001;
    public static final int rotate = 0x7f06000c;
    public static final int flip = 0x7f06000d;
    public static final int txtTitle = 0x7f0600ca;
    public static final int CropOverlayView = 0x7f060066;
    public static final int ImageView_image = 0x7f060065;
    public static final int content_view_image = 0x7f060061;
    public static final int content_view_progress = 0x7f060064;
    public static final int content_view_text1 = 0x7f060063;
    public static final int content_view_text2 = 0x7f060062;
    public static final int off = 0x7f060013;
    public static final int on = 0x7f060011;
    public static final int onTouch = 0x7f060012;
    public static final int pull_to_refresh_image;
    public static final int pull_to_refresh_progress;
    public static final int pull_to_refresh_sub_text;
    public static final int pull_to_refresh_text;
    public static final int about=0x7f06008d;
    public static final int account=0x7f060027;
    public static final int ad_layout=0x7f06006c;
    public static final int add=0x7f060020;
    public static final int addAddress=0x7f060057;
    public static final int address=0x7f06008f;
    public static final int address_address=0x7f060051;
    public static final int address_layout=0x7f06004f;
    public static final int adress=0x7f0600aa;
    public static final int alert=0x7f060040;
    public static final int area=0x7f06001c;
    public static final int areaList=0x7f06005e;
    public static final int back=0x7f060015;
    public static final int backToBug=0x7f060026;
    public static final int back_layout=0x7f06005b;
    public static final int bottom=0x7f060021;
    public static final int cancel=0x7f060068;
    public static final int cancel_layout=0x7f0600b4;
    public static final int cancel_txt=0x7f060069;
    public static final int cart=0x7f06002d;
    public static final int cart_layout=0x7f06002c;
    public static final int cart_layout1=0x7f060087;
    public static final int cart_num=0x7f06002e;
    public static final int city=0x7f06001b;
    public static final int class0=0x7f06006f;
    public static final int class0_count=0x7f060072;
    public static final int class0_txt=0x7f060070;
    public static final int class1=0x7f060073;
    public static final int class1_count=0x7f060071;
    public static final int class1_txt=0x7f060074;
    public static final int class2=0x7f060075;
    public static final int class2_count=0x7f060077;
    public static final int class2_txt=0x7f060076;
    public static final int class3=0x7f060078;
    public static final int class3_count=0x7f06007a;
    public static final int class3_txt=0x7f060079;
    public static final int class4=0x7f06007b;
    public static final int class4_count=0x7f06007d;
    public static final int class4_txt=0x7f06007c;
    public static final int class5=0x7f06007e;
    public static final int class5_count=0x7f060080;
    public static final int class5_txt=0x7f06007f;
    public static final int class6=0x7f060081;
    public static final int class6_count=0x7f060083;
    public static final int class6_txt=0x7f060082;
    public static final int class7=0x7f060084;
    public static final int class7_count=0x7f060086;
    public static final int class7_txt=0x7f060085;
    public static final int class_layout=0x7f06003a;
    public static final int class_layout2=0x7f06003c;
    public static final int class_list=0x7f06003b;
    public static final int class_list2=0x7f06003d;
    public static final int code=0x7f060043;
    public static final int delete=0x7f060042;
    public static final int delete_layout=0x7f060056;
    public static final int distance=0x7f0600ab;
    public static final int edit=0x7f06006b;
    public static final int fl_inner;
    public static final int flag=0x7f060033;
    public static final int flag1=0x7f06009a;
    public static final int flag2=0x7f0600a2;
    public static final int framelayout=0x7f060045;
    public static final int getcode=0x7f060041;
    public static final int gif_layout=0x7f060028;
    public static final int gifview=0x7f060029;
    public static final int goods1_buy=0x7f06009e;
    public static final int goods1_img=0x7f060098;
    public static final int goods1_layout=0x7f060097;
    public static final int goods1_name=0x7f060099;
    public static final int goods1_price1=0x7f06009c;
    public static final int goods1_price12=0x7f06009d;
    public static final int goods1_txt=0x7f06009b;
    public static final int goods2_buy=0x7f0600a6;
    public static final int goods2_img=0x7f0600a0;
    public static final int goods2_layout=0x7f06009f;
    public static final int goods2_name=0x7f0600a1;
    public static final int goods2_price1=0x7f0600a4;
    public static final int goods2_price12=0x7f0600a5;
    public static final int goods2_txt=0x7f0600a3;
    public static final int goodsImg=0x7f060037;
    public static final int goodsName=0x7f060031;
    public static final int goodsPrice=0x7f060035;
    public static final int goodsPrice1=0x7f060034;
    public static final int goodsPrice2=0x7f060036;
    public static final int goodsTotal=0x7f060094;
    public static final int goodsTotal1=0x7f060092;
    public static final int goodsTotal2=0x7f060093;
    public static final int goodsTxt=0x7f060032;
    public static final int goods_img=0x7f0600b5;
    public static final int goods_name=0x7f0600b6;
    public static final int goods_num=0x7f0600bb;
    public static final int goods_num1=0x7f0600ba;
    public static final int goods_price=0x7f0600b9;
    public static final int goods_price1=0x7f0600b7;
    public static final int goods_price2=0x7f0600b8;
    public static final int gridview;
    public static final int guide_pager=0x7f06006d;
    public static final int header=0x7f060014;
    public static final int icon=0x7f060088;
    public static final int image=0x7f0600a7;
    public static final int img=0x7f06008a;
    public static final int indicator=0x7f06006e;
    public static final int item=0x7f060096;
    public static final int keyword=0x7f06005c;
    public static final int layout=0x7f0600a8;
    public static final int layout1=0x7f0600b0;
    public static final int layout2=0x7f0600b2;
    public static final int layout3=0x7f0600b3;
    public static final int line=0x7f060016;
    public static final int list=0x7f06003f;
    public static final int listview=0x7f06001f;
    public static final int loadFull=0x7f0600bf;
    public static final int loading=0x7f0600c2;
    public static final int login=0x7f060044;
    public static final int logout=0x7f06008e;
    public static final int main=0x7f06003e;
    public static final int main_btn=0x7f060046;
    public static final int main_img=0x7f060047;
    public static final int map=0x7f0600ac;
    public static final int message=0x7f0600bc;
    public static final int modify=0x7f06004e;
    public static final int more=0x7f0600c1;
    public static final int my_address=0x7f06008b;
    public static final int my_histroy=0x7f06008c;
    public static final int my_order=0x7f060089;
    public static final int name=0x7f060018;
    public static final int name_address=0x7f060050;
    public static final int noData=0x7f0600c0;
    public static final int no_data=0x7f06002a;
    public static final int np__decrement = 0x7f060004;
    public static final int np__increment = 0x7f060003;
    public static final int np__numberpicker_input = 0x7f0600c3;
    public static final int num=0x7f060030;
    public static final int ok=0x7f06005a;
    public static final int ok_txt=0x7f060067;
    public static final int order=0x7f060048;
    public static final int order_btn=0x7f060049;
    public static final int order_img=0x7f06004a;
    public static final int order_sn=0x7f0600ae;
    public static final int order_time=0x7f0600be;
    public static final int parent=0x7f06006a;
    public static final int phone=0x7f060017;
    public static final int province=0x7f06001a;
    public static final int radio_layout=0x7f060053;
    public static final int radiobutton=0x7f060055;
    public static final int radiobuttonBuy=0x7f060059;
    public static final int radiogroup=0x7f060054;
    public static final int radiogroupBuy=0x7f060058;
    public static final int refreshScrollView=0x7f06005d;
    public static final int remark=0x7f0600af;
    public static final int saveAdress=0x7f06001e;
    public static final int scrollview;
    public static final int search=0x7f060039;
    public static final int selectAll=0x7f060025;
    public static final int selectBtn=0x7f060090;
    public static final int shipment=0x7f0600b1;
    public static final int shopList=0x7f06005f;
    public static final int shopName=0x7f060091;
    public static final int shop_name=0x7f0600ad;
    public static final int start_fee=0x7f0600bd;
    public static final int status=0x7f0600a9;
    public static final int street=0x7f06001d;
    public static final int tel=0x7f060019;
    public static final int tel_address=0x7f060052;
    public static final int text=0x7f060060;
    public static final int title=0x7f060038;
    public static final int title_layout=0x7f06002b;
    public static final int total=0x7f060024;
    public static final int txt1=0x7f060022;
    public static final int txt2=0x7f060023;
    public static final int user=0x7f06004b;
    public static final int user_btn=0x7f06004c;
    public static final int user_img=0x7f06004d;
    public static final int viewpager=0x7f06002f;
    public static final int webview;

    static {
      fl_inner = 0x7f0600c4;
      gridview = 0x7f06000e;
      pull_to_refresh_image = 0x7f0600c5;
      pull_to_refresh_progress = 0x7f0600c6;
      pull_to_refresh_sub_text = 0x7f0600c8;
      pull_to_refresh_text = 0x7f0600c7;
      scrollview = 0x7f060010;
      webview = 0x7f06000f;
    }
  }
  public static final class integer {
    public static final int default_circle_indicator_orientation = 0x7f0b0000;
  }
  public static final class layout {
    public static final int pull_to_refresh_header_horizontal;
    public static final int pull_to_refresh_header_vertical;
    public static final int activity_about=0x7f030000;
    public static final int activity_addaddress=0x7f030001;
    public static final int activity_address=0x7f030002;
    public static final int activity_cart=0x7f030003;
    public static final int activity_goodsinfo=0x7f030005;
    public static final int activity_goodslist=0x7f030006;
    public static final int activity_location=0x7f030007;
    public static final int activity_login=0x7f030008;
    public static final int activity_main=0x7f030009;
    public static final int activity_map=0x7f03000a;
    public static final int activity_sales=0x7f03000c;
    public static final int activity_search=0x7f03000d;
    public static final int activity_shoplist=0x7f03000e;
    public static final int activity_start=0x7f03000f;
    public static final int connection_error_pop=0x7f030010;
    public static final int content_view=0x7f030011;
    public static final int crop_image_view=0x7f030012;
    public static final int dialog_city=0x7f030013;
    public static final int dialog_edit=0x7f030014;
    public static final int dialog_text=0x7f030015;
    public static final int fragment_main=0x7f030016;
    public static final int fragment_order=0x7f030017;
    public static final int fragment_user=0x7f030018;
    public static final int item_address=0x7f030019;
    public static final int item_area=0x7f03001a;
    public static final int item_cart=0x7f03001b;
    public static final int item_classes=0x7f03001c;
    public static final int item_classes2=0x7f03001d;
    public static final int item_delete=0x7f03001e;
    public static final int item_goodslist=0x7f030020;
    public static final int item_location=0x7f030021;
    public static final int item_order=0x7f030022;
    public static final int item_orderinfolist=0x7f030024;
    public static final int item_orderitem=0x7f030025;
    public static final int item_orderlist=0x7f030026;
    public static final int item_radiobutton=0x7f030027;
    public static final int item_shop=0x7f030028;
    public static final int listview_footer=0x7f030029;
    public static final int number_picker_with_selector_wheel = 0x7f03002a;
    public static final int pay_result = 0x7f03002b;
    public static final int activity_foot = 0x7f030004;
    public static final int activity_order = 0x7f03000b;
    public static final int item_goods = 0x7f03001f;
    public static final int item_orderinfo = 0x7f030023;
    public static final int view_single_flipper = 0x7f03002e;

    static {
      pull_to_refresh_header_horizontal = 0x7f03002c;
      pull_to_refresh_header_vertical = 0x7f03002d;
    }
  }
  public static final class string {
    public static final int pull_to_refresh_from_bottom_pull_label;
    public static final int pull_to_refresh_from_bottom_refreshing_label;
    public static final int pull_to_refresh_from_bottom_release_label;
    public static final int pull_to_refresh_pull_label;
    public static final int pull_to_refresh_refreshing_label;
    public static final int pull_to_refresh_release_label;
    public static final int app_name=0x7f050010;
    public static final int app_tip=0x7f050021;
    public static final int cancel=0x7f05002d;
    public static final int class1=0x7f050018;
    public static final int class2=0x7f050019;
    public static final int class3=0x7f05001a;
    public static final int class4=0x7f05001b;
    public static final int class5=0x7f05001c;
    public static final int define_roundedimageview=0x7f050000;
    public static final int dialog_delete_item_txt=0x7f05002f;
    public static final int dialog_edit_name_txt=0x7f050030;
    public static final int dialog_edit_name_txt1=0x7f050031;
    public static final int distance=0x7f05002e;
    public static final int enter_txt=0x7f050024;
    public static final int welfare=0x7f050020;
    public static final int error_network=0x7f050012;
    public static final int group=0x7f050016;
    public static final int lastUpdateTime=0x7f050027;
    public static final int library_roundedimageview_author=0x7f050001;
    public static final int library_roundedimageview_authorWebsite=0x7f050002;
    public static final int library_roundedimageview_isOpenSource=0x7f050008;
    public static final int library_roundedimageview_libraryDescription=0x7f050004;
    public static final int library_roundedimageview_libraryName=0x7f050003;
    public static final int library_roundedimageview_libraryVersion=0x7f050005;
    public static final int library_roundedimageview_libraryWebsite=0x7f050006;
    public static final int library_roundedimageview_licenseId=0x7f050007;
    public static final int library_roundedimageview_repositoryLink=0x7f050009;
    public static final int load_full=0x7f050028;
    public static final int main=0x7f050014;
    public static final int message_json_resolve_error=0x7f050011;
    public static final int more=0x7f050029;
    public static final int my=0x7f050017;
    public static final int no_data=0x7f050023;
    public static final int order=0x7f050015;
    public static final int panic_buy=0x7f05001d;
    public static final int panic_buy1=0x7f05001e;
    public static final int panic_buy2=0x7f05001f;
    public static final int phone_txt=0x7f050013;
    public static final int price=0x7f05002b;
    public static final int price1=0x7f05002a;
    public static final int pull_to_refresh=0x7f050025;
    public static final int release_to_refresh=0x7f050026;
    public static final int reload=0x7f050022;
    public static final int getting_prepayid = 0x7f050034;
    public static final int ok = 0x7f05002c;
    public static final int pay_result_callback_msg = 0x7f050033;
    public static final int pay_result_tip = 0x7f050032;

    static {
      pull_to_refresh_from_bottom_pull_label = 0x7f05000d;
      pull_to_refresh_from_bottom_refreshing_label = 0x7f05000f;
      pull_to_refresh_from_bottom_release_label = 0x7f05000e;
      pull_to_refresh_pull_label = 0x7f05000a;
      pull_to_refresh_refreshing_label = 0x7f05000c;
      pull_to_refresh_release_label = 0x7f05000b;
    }
  }
  public static final class style {
    public static final int AnimationPop=0x7f080008;
    public static final int AppBaseTheme=0x7f080004;
    public static final int AppTheme=0x7f080005;
    public static final int NPWidget=0x7f080000;
    public static final int NPWidget_Holo_Light_NumberPicker=0x7f080003;
    public static final int NPWidget_Holo_NumberPicker=0x7f080002;
    public static final int NPWidget_NumberPicker=0x7f080001;
    public static final int NavPage=0x7f08000a;
    public static final int SampleTheme=0x7f08000c;
    public static final int SampleTheme_Light=0x7f08000d;
    public static final int Widget_GifMoviewView=0x7f080006;
    public static final int customProgressBar=0x7f08000b;
    public static final int dialog=0x7f080009;
    public static final int dialogStyle=0x7f080007;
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
    public static final int[] NumberPicker = {
      0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
      0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
      0x7f010015, 0x7f010016
    };
    public static final int NumberPicker_internalLayout = 8;
    public static final int NumberPicker_virtualButtonPressedDrawable = 9;
    public static final int NumberPicker_selectionDivider = 1;
    public static final int NumberPicker_selectionDividerHeight = 2;
    public static final int NumberPicker_selectionDividersDistance = 3;
    public static final int NumberPicker_solidColor = 0;
    public static final int NumberPicker_internalMaxHeight = 5;
    public static final int NumberPicker_internalMaxWidth = 7;
    public static final int NumberPicker_internalMinHeight = 4;
    public static final int NumberPicker_internalMinWidth = 6;
    public static final int[] PullToRefresh = {
      0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
      0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
      0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
      0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
      0x7f010027, 0x7f010028, 0x7f010029
    };
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    public static final int[] RoundImageView = {
      0x7f01002a, 0x7f01002b, 0x7f01002c
    };
    public static final int RoundImageView_border_inside_color = 1;
    public static final int RoundImageView_border_outside_color = 2;
    public static final int RoundImageView_border_thickness = 0;
    public static final int[] RoundedImageView = {
      0x0101011d, 0x7f010000, 0x7f010001, 0x7f010002,
      0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
      0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
      0x7f01000b
    };
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_riv_border_color = 7;
    public static final int RoundedImageView_riv_border_width = 6;
    public static final int RoundedImageView_riv_corner_radius = 1;
    public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
    public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
    public static final int RoundedImageView_riv_corner_radius_top_left = 2;
    public static final int RoundedImageView_riv_corner_radius_top_right = 3;
    public static final int RoundedImageView_riv_mutate_background = 8;
    public static final int RoundedImageView_riv_oval = 9;
    public static final int RoundedImageView_riv_tile_mode = 10;
    public static final int RoundedImageView_riv_tile_mode_x = 11;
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
  };
}

/*
 * Holds a flat table of named int identifiers as public static final fields of one final class,
 * with no methods and no mutable state. Most fields get their value in the declaration and are
 * compile-time constants. Sixteen are blank finals that the static initializer at the end assigns
 * once, so they take their values only when the class is initialized. Every value shares the same
 * upper four hex digits, and the low digits climb in the same character-code order as the names,
 * with gaps. Callers just read the fields.
 */
package com.dalnotor.feature.chat;

/**
 * Final and made only of static fields, so it serves as a namespace: fields are read as R$id.name,
 * and no instance holds any state. Field values must stay distinct, or two names would no longer
 * be told apart by their number.
 */
public final class R$id {
	
	/**
	 * Upper-case names come first and take the lowest values because names are ordered by
	 * character code, where capitals sort before lower-case letters. BOTTOM_END at 0x7f0a0001
	 * therefore comes before accelerate at 0x7f0a000e.
	 */
	public static final int BOTTOM_END = 0x7f0a0001;
	public static final int BOTTOM_START = 0x7f0a0002;
	/**
	 * The numbering has holes: BOTTOM_START is 0x7f0a0002 and NO_DEBUG is 0x7f0a0006, so
	 * 0x7f0a0003 to 0x7f0a0005 belong to no field here. Code must not assume that adding one to an
	 * identifier gives the next name's value.
	 */
	public static final int NO_DEBUG = 0x7f0a0006;
	public static final int SHOW_ALL = 0x7f0a0008;
	public static final int SHOW_PATH = 0x7f0a0009;
	public static final int SHOW_PROGRESS = 0x7f0a000a;
	public static final int TOP_END = 0x7f0a000c;
	public static final int TOP_START = 0x7f0a000d;
	
	/**
	 * Follows TOP_START (0x7f0a000d) directly in value and marks where lower-case names begin. As
	 * an initialized static final int, it is a constant variable, so other classes that use it get
	 * the number copied into them at compile time. Changing it means recompiling those readers.
	 */
	public static final int accelerate = 0x7f0a000e;
	public static final int accessibility_action_clickable_span = 0x7f0a0010;
	/**
	 * The thirty-two accessibility_custom_action entries, _0 to _31, fill 0x7f0a0011 through
	 * 0x7f0a0030 with no gaps. That is 0x30 minus 0x11 plus one, which gives 32 values.
	 */
	public static final int accessibility_custom_action_0 = 0x7f0a0011;
	public static final int accessibility_custom_action_1 = 0x7f0a0012;
	/**
	 * The _10 entry takes 0x7f0a0013, right after _1 at 0x7f0a0012 and before _2 at 0x7f0a001d,
	 * because the suffixes sort as text, not as numbers. The ten entries _10 to _19 fill
	 * 0x7f0a0013 to 0x7f0a001c. A loop that builds these values as a base plus the index would
	 * therefore pick the wrong field.
	 */
	public static final int accessibility_custom_action_10 = 0x7f0a0013;
	public static final int accessibility_custom_action_11 = 0x7f0a0014;
	public static final int accessibility_custom_action_12 = 0x7f0a0015;
	public static final int accessibility_custom_action_13 = 0x7f0a0016;
	public static final int accessibility_custom_action_14 = 0x7f0a0017;
	public static final int accessibility_custom_action_15 = 0x7f0a0018;
	public static final int accessibility_custom_action_16 = 0x7f0a0019;
	public static final int accessibility_custom_action_17 = 0x7f0a001a;
	public static final int accessibility_custom_action_18 = 0x7f0a001b;
	public static final int accessibility_custom_action_19 = 0x7f0a001c;
	/**
	 * The _2 entry comes only after all ten two-digit _1x names, at 0x7f0a001d, which is eleven
	 * above _1.
	 */
	public static final int accessibility_custom_action_2 = 0x7f0a001d;
	public static final int accessibility_custom_action_20 = 0x7f0a001e;
	public static final int accessibility_custom_action_21 = 0x7f0a001f;
	public static final int accessibility_custom_action_22 = 0x7f0a0020;
	public static final int accessibility_custom_action_23 = 0x7f0a0021;
	public static final int accessibility_custom_action_24 = 0x7f0a0022;
	public static final int accessibility_custom_action_25 = 0x7f0a0023;
	public static final int accessibility_custom_action_26 = 0x7f0a0024;
	public static final int accessibility_custom_action_27 = 0x7f0a0025;
	public static final int accessibility_custom_action_28 = 0x7f0a0026;
	public static final int accessibility_custom_action_29 = 0x7f0a0027;
	public static final int accessibility_custom_action_3 = 0x7f0a0028;
	public static final int accessibility_custom_action_30 = 0x7f0a0029;
	public static final int accessibility_custom_action_31 = 0x7f0a002a;
	public static final int accessibility_custom_action_4 = 0x7f0a002b;
	public static final int accessibility_custom_action_5 = 0x7f0a002c;
	public static final int accessibility_custom_action_6 = 0x7f0a002d;
	public static final int accessibility_custom_action_7 = 0x7f0a002e;
	public static final int accessibility_custom_action_8 = 0x7f0a002f;
	/**
	 * The _9 entry is the last of the block at 0x7f0a0030, because the digit 9 sorts after 30 and
	 * 31.
	 */
	public static final int accessibility_custom_action_9 = 0x7f0a0030;
	/**
	 * Comes right after the accessibility block at 0x7f0a0031. The next field, action_bar, jumps
	 * to 0x7f0a0037, leaving 0x7f0a0032 to 0x7f0a0036 unused here.
	 */
	public static final int action0 = 0x7f0a0031;
	public static final int action_bar = 0x7f0a0037;
	public static final int action_bar_activity_content = 0x7f0a0038;
	public static final int action_bar_container = 0x7f0a0039;
	public static final int action_bar_root = 0x7f0a003a;
	public static final int action_bar_spinner = 0x7f0a003b;
	public static final int action_bar_subtitle = 0x7f0a003c;
	public static final int action_bar_title = 0x7f0a003d;
	public static final int action_container = 0x7f0a003e;
	public static final int action_context_bar = 0x7f0a003f;
	public static final int action_divider = 0x7f0a0040;
	public static final int action_image = 0x7f0a0042;
	public static final int action_menu_divider = 0x7f0a0043;
	public static final int action_menu_presenter = 0x7f0a0044;
	public static final int action_mode_bar = 0x7f0a0045;
	public static final int action_mode_bar_stub = 0x7f0a0046;
	public static final int action_mode_close_button = 0x7f0a0047;
	public static final int action_text = 0x7f0a0048;
	public static final int actions = 0x7f0a004a;
	/**
	 * Declared with no value. The static initializer assigns 0x7f0a004b, which falls between
	 * actions (0x7f0a004a) and activity_chooser_view_content (0x7f0a004c), so the name-ordered
	 * numbering still holds. Because this is not a constant expression, it cannot appear in a
	 * switch case label or an annotation element. Other classes read it at run time instead of
	 * copying it in when they compile.
	 */
	public static final int activity_chat_toolbar;
	public static final int activity_chooser_view_content = 0x7f0a004c;
	public static final int activity_home_base_layout = 0x7f0a004d;
	public static final int activity_home_bottom_icons = 0x7f0a004e;
	public static final int activity_home_bottom_layout = 0x7f0a004f;
	public static final int activity_home_constraint_layout = 0x7f0a0050;
	public static final int activity_home_title = 0x7f0a0051;
	/**
	 * Values jump here from activity_home_title at 0x7f0a0051 to 0x7f0a006d. None of the values in
	 * that range belong to a field in this class.
	 */
	public static final int add = 0x7f0a006d;
	public static final int adjust_height = 0x7f0a006e;
	public static final int adjust_width = 0x7f0a006f;
	public static final int alertTitle = 0x7f0a0070;
	public static final int aligned = 0x7f0a0071;
	public static final int all = 0x7f0a0072;
	public static final int animateToEnd = 0x7f0a0074;
	public static final int animateToStart = 0x7f0a0075;
	public static final int asConfigured = 0x7f0a0083;
	public static final int async = 0x7f0a0084;
	public static final int auto = 0x7f0a0085;
	public static final int autoComplete = 0x7f0a0086;
	public static final int autoCompleteToEnd = 0x7f0a0087;
	public static final int autoCompleteToStart = 0x7f0a0088;
	public static final int banner = 0x7f0a008c;
	public static final int barrier = 0x7f0a008d;
	public static final int baseline = 0x7f0a008f;
	public static final int blocking = 0x7f0a0092;
	public static final int bottom = 0x7f0a0093;
	public static final int bounce = 0x7f0a0094;
	public static final int buttonPanel = 0x7f0a00a6;
	public static final int cancel_action = 0x7f0a00a9;
	public static final int cancel_button = 0x7f0a00aa;
	/**
	 * The seven card_item fields run contiguously from 0x7f0a00ab to 0x7f0a00b1, and the order
	 * follows their suffixes: card_layout, chat_dot, constraint_layout, image, subtitle, time,
	 * title.
	 */
	public static final int card_item_card_layout = 0x7f0a00ab;
	public static final int card_item_chat_dot = 0x7f0a00ac;
	public static final int card_item_constraint_layout = 0x7f0a00ad;
	public static final int card_item_image = 0x7f0a00ae;
	public static final int card_item_subtitle = 0x7f0a00af;
	public static final int card_item_time = 0x7f0a00b0;
	public static final int card_item_title = 0x7f0a00b1;
	public static final int center = 0x7f0a00b2;
	public static final int center_horizontal = 0x7f0a00b4;
	public static final int center_vertical = 0x7f0a00b5;
	public static final int chain = 0x7f0a00b7;
	public static final int checkbox = 0x7f0a00ba;
	public static final int checked = 0x7f0a00bb;
	
	/**
	 * Values stay continuous from checked at 0x7f0a00bb: chip is 0x7f0a00bc, chip1 to chip3
	 * follow, and chip_group is 0x7f0a00c0. The underscore sorts after the digits, which puts
	 * chip_group after chip3.
	 */
	public static final int chip = 0x7f0a00bc;
	public static final int chip1 = 0x7f0a00bd;
	public static final int chip2 = 0x7f0a00be;
	public static final int chip3 = 0x7f0a00bf;
	public static final int chip_group = 0x7f0a00c0;
	public static final int chronometer = 0x7f0a00c1;
	public static final int circle_center = 0x7f0a00c2;
	public static final int clear_text = 0x7f0a00c4;
	public static final int clip_horizontal = 0x7f0a00c5;
	public static final int clip_vertical = 0x7f0a00c6;
	public static final int clockwise = 0x7f0a00c7;
	public static final int codeInputView = 0x7f0a00c8;
	/**
	 * coil_bitmap and coil_request_manager are plain constants like their neighbours. Only the
	 * fields left blank above the static block are assigned at class initialization.
	 */
	public static final int coil_bitmap = 0x7f0a00c9;
	public static final int coil_request_manager = 0x7f0a00ca;
	public static final int confirm_button = 0x7f0a00cc;
	public static final int constraintLayout = 0x7f0a00cd;
	public static final int container = 0x7f0a00ce;
	public static final int content = 0x7f0a00cf;
	public static final int contentPanel = 0x7f0a00d0;
	public static final int contiguous = 0x7f0a00d2;
	public static final int coordinator = 0x7f0a00d3;
	public static final int cos = 0x7f0a00d5;
	public static final int counterclockwise = 0x7f0a00d6;
	public static final int countryCheckmark = 0x7f0a00d7;
	public static final int countryDialCodeTextView = 0x7f0a00d8;
	public static final int countryFlagTextView = 0x7f0a00d9;
	public static final int countryList = 0x7f0a00da;
	public static final int countryNameTextView = 0x7f0a00db;
	public static final int countrySearchInputField = 0x7f0a00dc;
	public static final int custom = 0x7f0a00dd;
	public static final int customPanel = 0x7f0a00de;
	public static final int cut = 0x7f0a00df;
	public static final int dark = 0x7f0a00e3;
	public static final int date_picker_actions = 0x7f0a00e4;
	public static final int decelerate = 0x7f0a00e5;
	public static final int decelerateAndComplete = 0x7f0a00e6;
	public static final int decor_content_parent = 0x7f0a00e7;
	public static final int defaultStrategy = 0x7f0a00e8;
	public static final int default_activity_button = 0x7f0a00e9;
	public static final int deltaRelative = 0x7f0a00ea;
	public static final int design_bottom_sheet = 0x7f0a00eb;
	public static final int design_menu_item_action_area = 0x7f0a00ec;
	public static final int design_menu_item_action_area_stub = 0x7f0a00ed;
	public static final int design_menu_item_text = 0x7f0a00ee;
	public static final int design_navigation_view = 0x7f0a00ef;
	public static final int dial_code_ghost = 0x7f0a00f6;
	public static final int dial_code_layout = 0x7f0a00f7;
	public static final int dial_input_field = 0x7f0a00f8;
	public static final int dialog_button = 0x7f0a00f9;
	public static final int disjoint = 0x7f0a00ff;
	public static final int dot = 0x7f0a0101;
	public static final int dragDown = 0x7f0a0102;
	public static final int dragEnd = 0x7f0a0103;
	public static final int dragLeft = 0x7f0a0104;
	public static final int dragRight = 0x7f0a0105;
	public static final int dragStart = 0x7f0a0106;
	public static final int dragUp = 0x7f0a0107;
	public static final int dropdown_menu = 0x7f0a0108;
	public static final int easeIn = 0x7f0a0109;
	public static final int easeInOut = 0x7f0a010a;
	public static final int easeOut = 0x7f0a010b;
	public static final int edit_query = 0x7f0a010c;
	public static final int elastic = 0x7f0a010d;
	public static final int emailCodeValidationSubtitle = 0x7f0a010e;
	public static final int emailInputField = 0x7f0a010f;
	public static final int email_input_layout = 0x7f0a0110;
	public static final int end = 0x7f0a0111;
	public static final int endEdge = 0x7f0a0113;
	public static final int endToStart = 0x7f0a0115;
	public static final int end_padder = 0x7f0a0126;
	public static final int enterEmailSubtitle = 0x7f0a0129;
	public static final int errorLabel = 0x7f0a012a;
	/**
	 * A blank final, assigned 0x7f0a012c in the static initializer. That places it between
	 * errorLabel (0x7f0a012a) and expand_activities_button (0x7f0a012e), as its name requires.
	 * Reading it from another class makes this class initialize first, which reading a constant
	 * field does not.
	 */
	public static final int etMessageInput;
	public static final int expand_activities_button = 0x7f0a012e;
	public static final int expanded_menu = 0x7f0a012f;
	public static final int fade = 0x7f0a0130;
	public static final int fill = 0x7f0a0131;
	public static final int fill_horizontal = 0x7f0a0132;
	public static final int fill_vertical = 0x7f0a0133;
	public static final int filled = 0x7f0a0134;
	public static final int fixed = 0x7f0a0136;
	public static final int flagArrow = 0x7f0a0137;
	public static final int flip = 0x7f0a0138;
	public static final int floating = 0x7f0a013a;
	public static final int forever = 0x7f0a013b;
	public static final int ghost_view = 0x7f0a0142;
	public static final int ghost_view_holder = 0x7f0a0143;
	/**
	 * glide_custom_view_target_tag and coil_request_manager are ordinary int fields here. Nothing
	 * in this class ties either one to other fields or gives it special treatment.
	 */
	public static final int glide_custom_view_target_tag = 0x7f0a0144;
	public static final int gone = 0x7f0a0145;
	public static final int group_divider = 0x7f0a014a;
	public static final int guideline = 0x7f0a014e;
	public static final int header_title = 0x7f0a015a;
	public static final int home = 0x7f0a015d;
	public static final int honorRequest = 0x7f0a015f;
	public static final int icon = 0x7f0a0161;
	public static final int icon_group = 0x7f0a0163;
	public static final int icon_only = 0x7f0a0164;
	public static final int ignore = 0x7f0a0166;
	public static final int ignoreRequest = 0x7f0a0167;
	public static final int image = 0x7f0a0168;
	public static final int imageView = 0x7f0a016b;
	/**
	 * imageView10 is 0x7f0a016c, between imageView (0x7f0a016b) and imageView2 (0x7f0a016d). Text
	 * ordering puts the two-digit suffix before 2 to 9, so imageView9 ends the run at 0x7f0a0174.
	 */
	public static final int imageView10 = 0x7f0a016c;
	public static final int imageView2 = 0x7f0a016d;
	public static final int imageView3 = 0x7f0a016e;
	public static final int imageView4 = 0x7f0a016f;
	public static final int imageView5 = 0x7f0a0170;
	public static final int imageView6 = 0x7f0a0171;
	public static final int imageView7 = 0x7f0a0172;
	public static final int imageView8 = 0x7f0a0173;
	public static final int imageView9 = 0x7f0a0174;
	public static final int indicator_dot = 0x7f0a0179;
	public static final int info = 0x7f0a017a;
	public static final int inputExtractAccessories = 0x7f0a017b;
	public static final int inputExtractAction = 0x7f0a017c;
	public static final int invisible = 0x7f0a017d;
	public static final int inward = 0x7f0a017e;
	public static final int italic = 0x7f0a017f;
	public static final int item_touch_helper_previous_elevation = 0x7f0a0184;
	public static final int ivBack = 0x7f0a0186;
	public static final int ivGallery = 0x7f0a0188;
	/**
	 * ivOpponent, ivSend and ivSurveyer are blank finals that the static initializer sets to
	 * 0x7f0a0189, 0x7f0a018a and 0x7f0a018b. They sit between ivGallery (0x7f0a0188) and ivVideo
	 * (0x7f0a018d), and 0x7f0a018c belongs to no field here. Since they are not constant
	 * expressions, a switch like "case R$id.ivSend:" does not compile, while "case R$id.ivBack:"
	 * does.
	 */
	public static final int ivOpponent;
	public static final int ivSend;
	public static final int ivSurveyer;
	public static final int ivVideo = 0x7f0a018d;
	public static final int jumpToEnd = 0x7f0a018e;
	public static final int jumpToStart = 0x7f0a018f;
	public static final int labelGroup = 0x7f0a0190;
	public static final int labeled = 0x7f0a0191;
	public static final int largeLabel = 0x7f0a0192;
	public static final int layout = 0x7f0a0193;
	public static final int left = 0x7f0a0199;
	public static final int leftToRight = 0x7f0a019b;
	public static final int light = 0x7f0a019c;
	public static final int line = 0x7f0a019d;
	public static final int line1 = 0x7f0a019e;
	public static final int line3 = 0x7f0a019f;
	public static final int linear = 0x7f0a01a0;
	public static final int listMode = 0x7f0a01a1;
	public static final int list_item = 0x7f0a01a2;
	public static final int loadingIndicator = 0x7f0a01ac;
	public static final int masked = 0x7f0a01b0;
	public static final int material_clock_display = 0x7f0a01b1;
	public static final int material_clock_face = 0x7f0a01b2;
	public static final int material_clock_hand = 0x7f0a01b3;
	public static final int material_clock_period_am_button = 0x7f0a01b4;
	public static final int material_clock_period_pm_button = 0x7f0a01b5;
	public static final int material_clock_period_toggle = 0x7f0a01b6;
	public static final int material_hour_text_input = 0x7f0a01b7;
	public static final int material_hour_tv = 0x7f0a01b8;
	public static final int material_label = 0x7f0a01b9;
	public static final int material_minute_text_input = 0x7f0a01ba;
	public static final int material_minute_tv = 0x7f0a01bb;
	public static final int material_textinput_timepicker = 0x7f0a01bc;
	public static final int material_timepicker_cancel_button = 0x7f0a01bd;
	public static final int material_timepicker_container = 0x7f0a01be;
	public static final int material_timepicker_edit_text = 0x7f0a01bf;
	public static final int material_timepicker_mode_button = 0x7f0a01c0;
	public static final int material_timepicker_ok_button = 0x7f0a01c1;
	public static final int material_timepicker_view = 0x7f0a01c2;
	public static final int material_value_index = 0x7f0a01c3;
	public static final int media_actions = 0x7f0a01c4;
	public static final int menuContainer = 0x7f0a01c6;
	public static final int message = 0x7f0a01c7;
	public static final int middle = 0x7f0a01c9;
	public static final int mini = 0x7f0a01ca;
	public static final int month_grid = 0x7f0a01cb;
	public static final int month_navigation_bar = 0x7f0a01cc;
	public static final int month_navigation_fragment_toggle = 0x7f0a01cd;
	public static final int month_navigation_next = 0x7f0a01ce;
	public static final int month_navigation_previous = 0x7f0a01cf;
	public static final int month_title = 0x7f0a01d0;
	public static final int motion_base = 0x7f0a01d1;
	public static final int mtrl_anchor_parent = 0x7f0a01d3;
	public static final int mtrl_calendar_day_selector_frame = 0x7f0a01d4;
	public static final int mtrl_calendar_days_of_week = 0x7f0a01d5;
	public static final int mtrl_calendar_frame = 0x7f0a01d6;
	public static final int mtrl_calendar_main_pane = 0x7f0a01d7;
	public static final int mtrl_calendar_months = 0x7f0a01d8;
	public static final int mtrl_calendar_selection_frame = 0x7f0a01d9;
	public static final int mtrl_calendar_text_input_frame = 0x7f0a01da;
	public static final int mtrl_calendar_year_selector_frame = 0x7f0a01db;
	public static final int mtrl_card_checked_layer_id = 0x7f0a01dc;
	public static final int mtrl_child_content_container = 0x7f0a01dd;
	public static final int mtrl_internal_children_alpha_tag = 0x7f0a01de;
	public static final int mtrl_motion_snapshot_view = 0x7f0a01df;
	public static final int mtrl_picker_fullscreen = 0x7f0a01e0;
	public static final int mtrl_picker_header = 0x7f0a01e1;
	public static final int mtrl_picker_header_selection_text = 0x7f0a01e2;
	public static final int mtrl_picker_header_title_and_selection = 0x7f0a01e3;
	public static final int mtrl_picker_header_toggle = 0x7f0a01e4;
	public static final int mtrl_picker_text_input_date = 0x7f0a01e5;
	public static final int mtrl_picker_text_input_range_end = 0x7f0a01e6;
	public static final int mtrl_picker_text_input_range_start = 0x7f0a01e7;
	public static final int mtrl_picker_title_text = 0x7f0a01e8;
	public static final int mtrl_view_tag_bottom_padding = 0x7f0a01e9;
	public static final int multiply = 0x7f0a01ea;
	public static final int navigation_header_container = 0x7f0a01eb;
	public static final int nonExistent = 0x7f0a01f9;
	public static final int none = 0x7f0a01fa;
	public static final int normal = 0x7f0a01fb;
	public static final int notification_background = 0x7f0a01fc;
	public static final int notification_main_column = 0x7f0a01fd;
	public static final int notification_main_column_container = 0x7f0a01fe;
	public static final int off = 0x7f0a0200;
	public static final int on = 0x7f0a0201;
	public static final int openEmailClientLabel = 0x7f0a0205;
	public static final int outline = 0x7f0a0206;
	public static final int outward = 0x7f0a0207;
	public static final int packed = 0x7f0a0208;
	public static final int parallax = 0x7f0a020a;
	public static final int parent = 0x7f0a020b;
	public static final int parentPanel = 0x7f0a020d;
	public static final int parentRelative = 0x7f0a020e;
	public static final int parent_matrix = 0x7f0a020f;
	public static final int password_toggle = 0x7f0a0210;
	public static final int path = 0x7f0a0211;
	public static final int pathRelative = 0x7f0a0212;
	public static final int percent = 0x7f0a0214;
	public static final int phoneNew = 0x7f0a0215;
	public static final int phoneNumberSignInDescription = 0x7f0a0216;
	public static final int phoneNumberSignInSubtitle = 0x7f0a0217;
	public static final int phone_field_input_field = 0x7f0a0218;
	public static final int phone_field_input_layout = 0x7f0a0219;
	public static final int pin = 0x7f0a021a;
	public static final int position = 0x7f0a0234;
	public static final int postLayout = 0x7f0a0235;
	public static final int progressBar = 0x7f0a0236;
	public static final int progress_circular = 0x7f0a0237;
	public static final int progress_horizontal = 0x7f0a0238;
	public static final int radio = 0x7f0a023c;
	public static final int rectangle = 0x7f0a023e;
	public static final int rectangles = 0x7f0a023f;
	public static final int resendCodeButton = 0x7f0a0241;
	public static final int resendCodeTextView = 0x7f0a0242;
	public static final int retryLabel = 0x7f0a0244;
	public static final int reverseSawtooth = 0x7f0a0246;
	public static final int right = 0x7f0a0247;
	public static final int rightToLeft = 0x7f0a0249;
	public static final int right_icon = 0x7f0a024a;
	public static final int right_side = 0x7f0a024b;
	public static final int rounded = 0x7f0a0250;
	public static final int row_content = 0x7f0a0251;
	public static final int row_index_key = 0x7f0a0252;
	/**
	 * A blank final, set to 0x7f0a0253 in the static initializer. That is just after row_index_key
	 * (0x7f0a0252) and ahead of save_non_transition_alpha (0x7f0a0256).
	 */
	public static final int rvMessages;
	public static final int save_non_transition_alpha = 0x7f0a0256;
	public static final int save_overlay_view = 0x7f0a0257;
	public static final int sawtooth = 0x7f0a0258;
	public static final int scale = 0x7f0a0259;
	public static final int screen = 0x7f0a025a;
	public static final int scrollIndicatorDown = 0x7f0a025c;
	public static final int scrollIndicatorUp = 0x7f0a025d;
	public static final int scrollView = 0x7f0a025e;
	public static final int scrollable = 0x7f0a025f;
	public static final int search_badge = 0x7f0a0262;
	public static final int search_bar = 0x7f0a0263;
	public static final int search_button = 0x7f0a0264;
	public static final int search_close_btn = 0x7f0a0265;
	public static final int search_edit_frame = 0x7f0a0266;
	public static final int search_go_btn = 0x7f0a0267;
	public static final int search_mag_icon = 0x7f0a0268;
	public static final int search_plate = 0x7f0a0269;
	public static final int search_src_text = 0x7f0a026a;
	public static final int search_voice_btn = 0x7f0a026b;
	public static final int select_dialog_listview = 0x7f0a026e;
	public static final int selected = 0x7f0a026f;
	public static final int selection_type = 0x7f0a0270;
	public static final int shortcut = 0x7f0a0274;
	public static final int sin = 0x7f0a027a;
	public static final int slide = 0x7f0a027e;
	public static final int smallLabel = 0x7f0a027f;
	public static final int smsCodeValidationTitle = 0x7f0a0281;
	public static final int snackbar_action = 0x7f0a0282;
	public static final int snackbar_text = 0x7f0a0283;
	public static final int spacer = 0x7f0a0288;
	public static final int spline = 0x7f0a028a;
	public static final int split_action_bar = 0x7f0a028b;
	public static final int spread = 0x7f0a028c;
	public static final int spread_inside = 0x7f0a028d;
	public static final int square = 0x7f0a028e;
	public static final int src_atop = 0x7f0a028f;
	public static final int src_in = 0x7f0a0290;
	public static final int src_over = 0x7f0a0291;
	public static final int standard = 0x7f0a0292;
	public static final int start = 0x7f0a0293;
	public static final int startEdge = 0x7f0a0294;
	public static final int startHorizontal = 0x7f0a0295;
	public static final int startToEnd = 0x7f0a0296;
	public static final int startVertical = 0x7f0a0297;
	public static final int staticLayout = 0x7f0a0298;
	public static final int staticPostLayout = 0x7f0a0299;
	public static final int status_bar_latest_event_content = 0x7f0a029a;
	public static final int stop = 0x7f0a029b;
	public static final int stretch = 0x7f0a029c;
	public static final int submenuarrow = 0x7f0a029d;
	public static final int submitButton = 0x7f0a029e;
	public static final int submit_area = 0x7f0a029f;
	public static final int surveyActionContainer = 0x7f0a02a2;
	/**
	 * surveyActionTextView gets 0x7f0a02a3 and survey_chat_btn gets 0x7f0a02a5, both in the static
	 * initializer. survey_chat_btn sorts after surveyActionTextView because the underscore (0x5f)
	 * has a higher character code than capital A (0x41). Both follow surveyActionContainer at
	 * 0x7f0a02a2.
	 */
	public static final int surveyActionTextView;
	public static final int survey_chat_btn;
	public static final int tabMode = 0x7f0a02a9;
	public static final int tag_accessibility_actions = 0x7f0a02ab;
	public static final int tag_accessibility_clickable_spans = 0x7f0a02ac;
	public static final int tag_accessibility_heading = 0x7f0a02ad;
	public static final int tag_accessibility_pane_title = 0x7f0a02ae;
	public static final int tag_screen_reader_focusable = 0x7f0a02af;
	public static final int tag_transition_group = 0x7f0a02b0;
	public static final int tag_unhandled_key_event_manager = 0x7f0a02b1;
	public static final int tag_unhandled_key_listeners = 0x7f0a02b2;
	public static final int test_checkbox_android_button_tint = 0x7f0a02b4;
	public static final int test_checkbox_app_button_tint = 0x7f0a02b5;
	public static final int test_radiobutton_android_button_tint = 0x7f0a02b6;
	public static final int test_radiobutton_app_button_tint = 0x7f0a02b7;
	public static final int text = 0x7f0a02b8;
	public static final int text2 = 0x7f0a02b9;
	public static final int textSpacerNoButtons = 0x7f0a02bb;
	public static final int textSpacerNoTitle = 0x7f0a02bc;
	public static final int text_input_end_icon = 0x7f0a02bf;
	public static final int text_input_error_icon = 0x7f0a02c0;
	public static final int text_input_start_icon = 0x7f0a02c1;
	public static final int textinput_counter = 0x7f0a02c2;
	public static final int textinput_error = 0x7f0a02c3;
	public static final int textinput_helper_text = 0x7f0a02c4;
	public static final int textinput_placeholder = 0x7f0a02c5;
	public static final int textinput_prefix_text = 0x7f0a02c6;
	public static final int textinput_suffix_text = 0x7f0a02c7;
	public static final int time = 0x7f0a02c8;
	public static final int title = 0x7f0a02c9;
	public static final int titleDividerNoCustom = 0x7f0a02ca;
	public static final int title_template = 0x7f0a02cc;
	public static final int toolbar = 0x7f0a02ce;
	public static final int toolbar_title = 0x7f0a02d2;
	public static final int top = 0x7f0a02d3;
	public static final int topPanel = 0x7f0a02d4;
	public static final int touch_outside = 0x7f0a02d6;
	public static final int transition_current_scene = 0x7f0a02d9;
	public static final int transition_layout_save = 0x7f0a02da;
	public static final int transition_position = 0x7f0a02db;
	public static final int transition_scene_layoutid_cache = 0x7f0a02dc;
	public static final int transition_transform = 0x7f0a02dd;
	public static final int triangle = 0x7f0a02de;
	/**
	 * The static initializer gives it 0x7f0a02e2, after triangle (0x7f0a02de) and before
	 * tvInputField (0x7f0a02e9). A capital C sorts before capital I, so the chat field comes
	 * first.
	 */
	public static final int tvChatMessageMe;
	public static final int tvInputField = 0x7f0a02e9;
	public static final int tvJoin = 0x7f0a02ea;
	/**
	 * tvMeMessageDate and tvMeMessageRetry get 0x7f0a02eb and 0x7f0a02ec, directly after tvJoin at
	 * 0x7f0a02ea.
	 */
	public static final int tvMeMessageDate;
	public static final int tvMeMessageRetry;
	/**
	 * tvOpponentChatMessage, tvOpponentMessageDate and tvOpponentName get 0x7f0a02ee, 0x7f0a02ef
	 * and 0x7f0a02f0 in the static initializer. Within that run, the suffixes ChatMessage,
	 * MessageDate and Name are in order.
	 */
	public static final int tvOpponentChatMessage;
	public static final int tvOpponentMessageDate;
	public static final int tvOpponentName;
	public static final int tvSurveyerName;
	/**
	 * tvTitle (0x7f0a02fe) comes directly after tvSurveyerName, which the static initializer sets
	 * to 0x7f0a02fd. That keeps the tv names in one ascending run.
	 */
	public static final int tvTitle = 0x7f0a02fe;
	public static final int unchecked = 0x7f0a0303;
	public static final int uniform = 0x7f0a0304;
	public static final int unlabeled = 0x7f0a0305;
	public static final int up = 0x7f0a0306;
	public static final int vActionbar = 0x7f0a0308;
	public static final int vBubbleMe = 0x7f0a0309;
	public static final int vChatControls = 0x7f0a030a;
	public static final int vOpponentBubble = 0x7f0a030b;
	/**
	 * Another blank final, assigned 0x7f0a030d. That is after vOpponentBubble (0x7f0a030b) and
	 * before view_offset_helper (0x7f0a0312), because a capital T sorts before a lower-case i.
	 */
	public static final int vTopBumper;
	public static final int view_offset_helper = 0x7f0a0312;
	public static final int visible = 0x7f0a0313;
	public static final int wide = 0x7f0a031e;
	public static final int withinBounds = 0x7f0a0320;
	public static final int wrap = 0x7f0a0321;
	public static final int wrap_content = 0x7f0a0322;
	/**
	 * The highest value in the class, 0x7f0a0323. A range check built from the lowest and highest
	 * identifiers would run from BOTTOM_END at 0x7f0a0001 up to here, gaps included.
	 */
	public static final int zero_corner_chip = 0x7f0a0323;

	// Assigned at class initialization rather than as constant expressions.
	static {
		// Each blank final declared above must be assigned exactly once on every path through this
		// block. Leaving out one of these lines, or assigning a field twice, is a compile error.
		// The block runs once, when the class is first initialized, so other classes always see
		// the assigned values and never a default zero.
		activity_chat_toolbar = 0x7f0a004b;
		// The value here has to agree with its place in the name order: 0x7f0a012c is two above
		// errorLabel and two below expand_activities_button. Moving it onto a value another field
		// already uses would make the two names indistinguishable.
		etMessageInput = 0x7f0a012c;
		ivOpponent = 0x7f0a0189;
		ivSend = 0x7f0a018a;
		ivSurveyer = 0x7f0a018b;
		// Changing any value in this block takes effect for readers without recompiling them,
		// because they load the field at run time. A constant field's value, by contrast, is fixed
		// into readers when they compile.
		rvMessages = 0x7f0a0253;
		surveyActionTextView = 0x7f0a02a3;
		survey_chat_btn = 0x7f0a02a5;
		// tvChatMessageMe is assigned out of declaration order here: the block runs by field
		// group, not in the order the fields are declared. Java allows any order, as long as each
		// blank final gets exactly one assignment.
		tvChatMessageMe = 0x7f0a02e2;
		tvMeMessageDate = 0x7f0a02eb;
		tvMeMessageRetry = 0x7f0a02ec;
		tvOpponentChatMessage = 0x7f0a02ee;
		tvOpponentMessageDate = 0x7f0a02ef;
		tvOpponentName = 0x7f0a02f0;
		tvSurveyerName = 0x7f0a02fd;
		// The last assignment, and vTopBumper is the last of the sixteen blank finals. Once this
		// block finishes, every field in the class has its final value.
		vTopBumper = 0x7f0a030d;
	}
}

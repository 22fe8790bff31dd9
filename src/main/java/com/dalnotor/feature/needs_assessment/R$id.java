/*
 * Gives each name in one Android resource type a fixed int resource id, held as a public static
 * final constant that code passes wherever an id is expected, such as findViewById or
 * View.setTag(int, Object). The class has no methods and no state beyond these constants, so there
 * is no call order to keep. Every value has the form 0xPPTTEEEE. The top byte is 0x7f, the next
 * byte is 09 for every field, and the low 16 bits are an entry index. Fields appear in
 * case-sensitive name order, and their values rise strictly from one field to the next, so no two
 * share a value.
 */
package com.dalnotor.feature.needs_assessment;

/**
 * Being final, the class cannot be subclassed. Every member is static, so no instance is needed.
 * Each field is a compile-time constant, so Java copies its value into every class that reads it.
 * If a value here changes, callers compiled earlier keep the old number until they are recompiled.
 * The same property makes each constant legal as a switch case label.
 */
public final class R$id {
  /**
   * Uppercase names come first because the ordering is by character code, and 'A' to 'Z' sort
   * before 'a' to 'z'. That is why TOP_START, not accelerate, holds entry 0x000d. Splitting ALT =
   * 0x7f090000 gives package byte 0x7f (127) from id >>> 24, type byte 0x09 from (id >>> 16) &
   * 0xFF, and entry 0 from id & 0xFFFF. All values are positive ints, so >> and >>> give the same
   * result here.
   */
  public static final int ALT = 0x7f090000;

  /**
   * BOTTOM_END precedes BOTTOM_START, and TOP_END precedes TOP_START, because 'E' has a lower
   * character code than 'S'.
   */
  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  public static final int CTRL = 0x7f090003;

  public static final int FUNCTION = 0x7f090004;

  public static final int META = 0x7f090005;

  public static final int NO_DEBUG = 0x7f090006;

  public static final int SHIFT = 0x7f090007;

  public static final int SHOW_ALL = 0x7f090008;

  public static final int SHOW_PATH = 0x7f090009;

  public static final int SHOW_PROGRESS = 0x7f09000a;

  public static final int SYM = 0x7f09000b;

  public static final int TOP_END = 0x7f09000c;

  public static final int TOP_START = 0x7f09000d;

  /**
   * Entry 0x000e (14) is followed by 0x0010 on the next field, not 0x000f, so entry numbers are
   * not contiguous. Code must not derive one id from another by adding an offset; it should name
   * each constant directly.
   */
  public static final int accelerate = 0x7f09000e;

  public static final int accessibility_action_clickable_span = 0x7f090010;

  /**
   * The thirty-two accessibility_custom_action fields, suffixes 0 to 31, fill exactly 32
   * consecutive entries from 0x7f090011 to 0x7f090030 (0x30 - 0x11 + 1 = 32). Their order follows
   * the suffix as text, not as a number.
   */
  public static final int accessibility_custom_action_0 = 0x7f090011;

  public static final int accessibility_custom_action_1 = 0x7f090012;

  /**
   * Suffix 10 follows suffix 1 because names compare character by character and "1" is a prefix of
   * "10". So _1 gets 0x7f090012 and _10 gets 0x7f090013, while _2 comes only after _19.
   */
  public static final int accessibility_custom_action_10 = 0x7f090013;

  public static final int accessibility_custom_action_11 = 0x7f090014;

  public static final int accessibility_custom_action_12 = 0x7f090015;

  public static final int accessibility_custom_action_13 = 0x7f090016;

  public static final int accessibility_custom_action_14 = 0x7f090017;

  public static final int accessibility_custom_action_15 = 0x7f090018;

  public static final int accessibility_custom_action_16 = 0x7f090019;

  public static final int accessibility_custom_action_17 = 0x7f09001a;

  public static final int accessibility_custom_action_18 = 0x7f09001b;

  public static final int accessibility_custom_action_19 = 0x7f09001c;

  /**
   * A worked case of the text ordering: _19 holds 0x7f09001c and _2 holds 0x7f09001d. Arithmetic
   * such as accessibility_custom_action_0 + 2 yields 0x7f090013, which is the value of _10, not
   * _2. To map an action index to its id, code has to list the constants explicitly in numeric
   * order.
   */
  public static final int accessibility_custom_action_2 = 0x7f09001d;

  public static final int accessibility_custom_action_20 = 0x7f09001e;

  public static final int accessibility_custom_action_21 = 0x7f09001f;

  public static final int accessibility_custom_action_22 = 0x7f090020;

  public static final int accessibility_custom_action_23 = 0x7f090021;

  public static final int accessibility_custom_action_24 = 0x7f090022;

  public static final int accessibility_custom_action_25 = 0x7f090023;

  public static final int accessibility_custom_action_26 = 0x7f090024;

  public static final int accessibility_custom_action_27 = 0x7f090025;

  public static final int accessibility_custom_action_28 = 0x7f090026;

  public static final int accessibility_custom_action_29 = 0x7f090027;

  public static final int accessibility_custom_action_3 = 0x7f090028;

  public static final int accessibility_custom_action_30 = 0x7f090029;

  public static final int accessibility_custom_action_31 = 0x7f09002a;

  public static final int accessibility_custom_action_4 = 0x7f09002b;

  public static final int accessibility_custom_action_5 = 0x7f09002c;

  public static final int accessibility_custom_action_6 = 0x7f09002d;

  public static final int accessibility_custom_action_7 = 0x7f09002e;

  public static final int accessibility_custom_action_8 = 0x7f09002f;

  public static final int accessibility_custom_action_9 = 0x7f090030;

  /**
   * The value jumps from 0x7f090030 to 0x7f090037 here, seven entry numbers apart. Adjacent fields
   * are not adjacent ids, even though the relative order of values still matches the order of
   * names.
   */
  public static final int action_bar = 0x7f090037;

  public static final int action_bar_activity_content = 0x7f090038;

  public static final int action_bar_container = 0x7f090039;

  public static final int action_bar_root = 0x7f09003a;

  public static final int action_bar_spinner = 0x7f09003b;

  public static final int action_bar_subtitle = 0x7f09003c;

  public static final int action_bar_title = 0x7f09003d;

  public static final int action_container = 0x7f09003e;

  public static final int action_context_bar = 0x7f09003f;

  public static final int action_divider = 0x7f090040;

  public static final int action_image = 0x7f090042;

  public static final int action_menu_divider = 0x7f090043;

  public static final int action_menu_presenter = 0x7f090044;

  public static final int action_mode_bar = 0x7f090045;

  public static final int action_mode_bar_stub = 0x7f090046;

  public static final int action_mode_close_button = 0x7f090047;

  public static final int action_text = 0x7f090048;

  public static final int actions = 0x7f09004a;

  public static final int activity_chooser_view_content = 0x7f09004c;

  /**
   * Entry numbers leap from 0x004c (76) on activity_chooser_view_content to 0x006d (109) here, a
   * step of 33. The low half of an id therefore says nothing about how many fields come before it.
   */
  public static final int add = 0x7f09006d;

  public static final int adjust_height = 0x7f09006e;

  public static final int adjust_width = 0x7f09006f;

  public static final int alertTitle = 0x7f090070;

  public static final int aligned = 0x7f090071;

  public static final int always = 0x7f090073;

  public static final int animateToEnd = 0x7f090074;

  public static final int animateToStart = 0x7f090075;

  /**
   * The answer_item_* group uses one prefix per answer kind (input, select, slider), and each kind
   * has its own base_layout id. Every one is a distinct int, so using the wrong constant of the
   * group still compiles. The mistake only shows at run time, for example as a null from
   * findViewById when no view carries that id.
   */
  public static final int answer_item_input_base_layout = 0x7f090077;

  public static final int answer_item_input_edit_field = 0x7f090078;

  public static final int answer_item_input_text_layout = 0x7f090079;

  public static final int answer_item_select_base_layout = 0x7f09007a;

  public static final int answer_item_select_check = 0x7f09007b;

  public static final int answer_item_select_text = 0x7f09007c;

  public static final int answer_item_slider = 0x7f09007d;

  public static final int answer_item_slider_base_layout = 0x7f09007e;

  public static final int answer_item_slider_text = 0x7f09007f;

  public static final int answer_recyclerview = 0x7f090080;

  public static final int asConfigured = 0x7f090083;

  public static final int async = 0x7f090084;

  public static final int auto = 0x7f090085;

  public static final int autoComplete = 0x7f090086;

  public static final int autoCompleteToEnd = 0x7f090087;

  public static final int autoCompleteToStart = 0x7f090088;

  public static final int backButton = 0x7f09008a;

  public static final int barrier = 0x7f09008d;

  public static final int base_question_btn_continue = 0x7f09008e;

  public static final int baseline = 0x7f09008f;

  public static final int beginning = 0x7f090091;

  public static final int blocking = 0x7f090092;

  public static final int bottom = 0x7f090093;

  public static final int bounce = 0x7f090094;

  public static final int buttonPanel = 0x7f0900a6;

  public static final int cancel_button = 0x7f0900aa;

  public static final int center = 0x7f0900b2;

  public static final int center_vertical = 0x7f0900b5;

  public static final int chain = 0x7f0900b7;

  public static final int checkbox = 0x7f0900ba;

  public static final int checked = 0x7f0900bb;

  public static final int chip = 0x7f0900bc;

  /**
   * chip, chip1, chip2 and chip3 are four separate ids, 0x7f0900bc to 0x7f0900bf, in that text
   * order. The digit is only part of the name, not an index to add to chip.
   */
  public static final int chip1 = 0x7f0900bd;

  public static final int chip2 = 0x7f0900be;

  public static final int chip3 = 0x7f0900bf;

  public static final int chip_group = 0x7f0900c0;

  public static final int chronometer = 0x7f0900c1;

  public static final int circle_center = 0x7f0900c2;

  public static final int clearSearch = 0x7f0900c3;

  public static final int clear_text = 0x7f0900c4;

  public static final int clockwise = 0x7f0900c7;

  public static final int collapseActionView = 0x7f0900cb;

  public static final int confirm_button = 0x7f0900cc;

  public static final int container = 0x7f0900ce;

  public static final int content = 0x7f0900cf;

  public static final int contentPanel = 0x7f0900d0;

  public static final int contiguous = 0x7f0900d2;

  public static final int coordinator = 0x7f0900d3;

  public static final int cos = 0x7f0900d5;

  public static final int counterclockwise = 0x7f0900d6;

  public static final int custom = 0x7f0900dd;

  public static final int customPanel = 0x7f0900de;

  public static final int cut = 0x7f0900df;

  public static final int dark = 0x7f0900e3;

  public static final int date_picker_actions = 0x7f0900e4;

  public static final int decelerate = 0x7f0900e5;

  public static final int decelerateAndComplete = 0x7f0900e6;

  public static final int decor_content_parent = 0x7f0900e7;

  public static final int default_activity_button = 0x7f0900e9;

  public static final int deltaRelative = 0x7f0900ea;

  public static final int design_bottom_sheet = 0x7f0900eb;

  public static final int design_menu_item_action_area = 0x7f0900ec;

  public static final int design_menu_item_action_area_stub = 0x7f0900ed;

  public static final int design_menu_item_text = 0x7f0900ee;

  public static final int design_navigation_view = 0x7f0900ef;

  /**
   * The from and to groups mirror each other field for field: container, edit_field and
   * text_layout. Each to id sits three entries after its from counterpart, for example 0x7f0900f0
   * versus 0x7f0900f3. That spacing comes only from name order, so code should not rely on it.
   */
  public static final int destination_from_container = 0x7f0900f0;

  public static final int destination_from_edit_field = 0x7f0900f1;

  public static final int destination_from_text_layout = 0x7f0900f2;

  public static final int destination_to_container = 0x7f0900f3;

  public static final int destination_to_edit_field = 0x7f0900f4;

  public static final int destination_to_text_layout = 0x7f0900f5;

  public static final int dialog_button = 0x7f0900f9;

  public static final int disableHome = 0x7f0900fc;

  public static final int disjoint = 0x7f0900ff;

  public static final int dot = 0x7f090101;

  public static final int dragDown = 0x7f090102;

  public static final int dragEnd = 0x7f090103;

  public static final int dragLeft = 0x7f090104;

  public static final int dragRight = 0x7f090105;

  public static final int dragStart = 0x7f090106;

  public static final int dragUp = 0x7f090107;

  public static final int dropdown_menu = 0x7f090108;

  public static final int easeIn = 0x7f090109;

  public static final int easeInOut = 0x7f09010a;

  public static final int easeOut = 0x7f09010b;

  public static final int edit_query = 0x7f09010c;

  public static final int elastic = 0x7f09010d;

  public static final int end = 0x7f090111;

  public static final int endToStart = 0x7f090115;

  /**
   * The step fields are named one to five, but by value they run five, four, one, three, two
   * (0x7f090119 up to 0x7f09011d), again because of text order. Code that walks the steps in
   * sequence must list the constants in the order it needs rather than iterate over a numeric
   * range.
   */
  public static final int end_call_scheduled_base_layout = 0x7f090116;

  public static final int end_call_scheduled_btn_close = 0x7f090117;

  public static final int end_call_scheduled_next_steps = 0x7f090118;

  public static final int end_call_scheduled_step_five = 0x7f090119;

  public static final int end_call_scheduled_step_four = 0x7f09011a;

  public static final int end_call_scheduled_step_one = 0x7f09011b;

  public static final int end_call_scheduled_step_three = 0x7f09011c;

  public static final int end_call_scheduled_step_two = 0x7f09011d;

  public static final int end_call_scheduled_title = 0x7f09011e;

  public static final int end_call_scheduled_title_call_date = 0x7f09011f;

  public static final int end_call_scheduled_toolbar = 0x7f090120;

  public static final int end_no_call_base_layout = 0x7f090121;

  public static final int end_no_call_btn_schedule_call = 0x7f090122;

  public static final int end_no_call_subtitle = 0x7f090123;

  public static final int end_no_call_title = 0x7f090124;

  public static final int end_no_call_toolbar = 0x7f090125;

  public static final int expand_activities_button = 0x7f09012e;

  public static final int expanded_menu = 0x7f09012f;

  public static final int fade = 0x7f090130;

  public static final int fill = 0x7f090131;

  public static final int filled = 0x7f090134;

  public static final int fixed = 0x7f090136;

  public static final int flip = 0x7f090138;

  public static final int floating = 0x7f09013a;

  public static final int forever = 0x7f09013b;

  public static final int fragment = 0x7f09013c;

  public static final int fullText = 0x7f09013e;

  public static final int ghostViewDestination = 0x7f090140;

  public static final int ghostViewOrigin = 0x7f090141;

  public static final int ghost_view = 0x7f090142;

  public static final int ghost_view_holder = 0x7f090143;

  public static final int glide_custom_view_target_tag = 0x7f090144;

  public static final int gone = 0x7f090145;

  public static final int group_divider = 0x7f09014a;

  public static final int guideline = 0x7f09014e;

  /**
   * guidline and guideline are two distinct ids, 0x7f090156 and 0x7f09014e. A lookup with one
   * never finds a view that carries the other, so each spelling must be used exactly as it stands.
   */
  public static final int guidline = 0x7f090156;

  public static final int header = 0x7f090159;

  public static final int header_title = 0x7f09015a;

  public static final int home = 0x7f09015d;

  public static final int homeAsUp = 0x7f09015e;

  public static final int honorRequest = 0x7f09015f;

  public static final int hybrid = 0x7f090160;

  public static final int icon = 0x7f090161;

  public static final int icon_group = 0x7f090163;

  public static final int icon_only = 0x7f090164;

  public static final int ifRoom = 0x7f090165;

  public static final int ignore = 0x7f090166;

  public static final int ignoreRequest = 0x7f090167;

  public static final int image = 0x7f090168;

  public static final int indicator_dot = 0x7f090179;

  public static final int info = 0x7f09017a;

  public static final int invisible = 0x7f09017d;

  public static final int inward = 0x7f09017e;

  public static final int italic = 0x7f09017f;

  public static final int item_touch_helper_previous_elevation = 0x7f090184;

  public static final int item_view = 0x7f090185;

  public static final int jumpToEnd = 0x7f09018e;

  public static final int jumpToStart = 0x7f09018f;

  public static final int labelGroup = 0x7f090190;

  public static final int labeled = 0x7f090191;

  public static final int largeLabel = 0x7f090192;

  public static final int layout = 0x7f090193;

  public static final int lblSearchResults = 0x7f090197;

  public static final int left = 0x7f090199;

  public static final int leftToRight = 0x7f09019b;

  public static final int light = 0x7f09019c;

  public static final int line1 = 0x7f09019e;

  public static final int line3 = 0x7f09019f;

  public static final int linear = 0x7f0901a0;

  public static final int listMode = 0x7f0901a1;

  public static final int list_item = 0x7f0901a2;

  public static final int location_fragment = 0x7f0901ad;

  public static final int masked = 0x7f0901b0;

  /**
   * The material_* fields form an unbroken run of 19 entries, 0x7f0901b1 through 0x7f0901c3, with
   * no field of another prefix between them.
   */
  public static final int material_clock_display = 0x7f0901b1;

  public static final int material_clock_face = 0x7f0901b2;

  public static final int material_clock_hand = 0x7f0901b3;

  public static final int material_clock_period_am_button = 0x7f0901b4;

  public static final int material_clock_period_pm_button = 0x7f0901b5;

  public static final int material_clock_period_toggle = 0x7f0901b6;

  public static final int material_hour_text_input = 0x7f0901b7;

  public static final int material_hour_tv = 0x7f0901b8;

  public static final int material_label = 0x7f0901b9;

  public static final int material_minute_text_input = 0x7f0901ba;

  public static final int material_minute_tv = 0x7f0901bb;

  public static final int material_textinput_timepicker = 0x7f0901bc;

  public static final int material_timepicker_cancel_button = 0x7f0901bd;

  public static final int material_timepicker_container = 0x7f0901be;

  public static final int material_timepicker_edit_text = 0x7f0901bf;

  public static final int material_timepicker_mode_button = 0x7f0901c0;

  public static final int material_timepicker_ok_button = 0x7f0901c1;

  public static final int material_timepicker_view = 0x7f0901c2;

  public static final int material_value_index = 0x7f0901c3;

  public static final int message = 0x7f0901c7;

  public static final int middle = 0x7f0901c9;

  public static final int mini = 0x7f0901ca;

  public static final int month_grid = 0x7f0901cb;

  public static final int month_navigation_bar = 0x7f0901cc;

  public static final int month_navigation_fragment_toggle = 0x7f0901cd;

  public static final int month_navigation_next = 0x7f0901ce;

  public static final int month_navigation_previous = 0x7f0901cf;

  public static final int month_title = 0x7f0901d0;

  public static final int motion_base = 0x7f0901d1;

  public static final int moveDatePicker = 0x7f0901d2;

  /**
   * The mtrl_* fields run without a break from 0x7f0901d3 to 0x7f0901e9, which is 23 consecutive
   * entries (0x1e9 - 0x1d3 + 1 = 0x17 = 23) in name order.
   */
  public static final int mtrl_anchor_parent = 0x7f0901d3;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0901d4;

  public static final int mtrl_calendar_days_of_week = 0x7f0901d5;

  public static final int mtrl_calendar_frame = 0x7f0901d6;

  public static final int mtrl_calendar_main_pane = 0x7f0901d7;

  public static final int mtrl_calendar_months = 0x7f0901d8;

  public static final int mtrl_calendar_selection_frame = 0x7f0901d9;

  public static final int mtrl_calendar_text_input_frame = 0x7f0901da;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0901db;

  public static final int mtrl_card_checked_layer_id = 0x7f0901dc;

  public static final int mtrl_child_content_container = 0x7f0901dd;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0901de;

  public static final int mtrl_motion_snapshot_view = 0x7f0901df;

  public static final int mtrl_picker_fullscreen = 0x7f0901e0;

  public static final int mtrl_picker_header = 0x7f0901e1;

  public static final int mtrl_picker_header_selection_text = 0x7f0901e2;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0901e3;

  public static final int mtrl_picker_header_toggle = 0x7f0901e4;

  public static final int mtrl_picker_text_input_date = 0x7f0901e5;

  public static final int mtrl_picker_text_input_range_end = 0x7f0901e6;

  public static final int mtrl_picker_text_input_range_start = 0x7f0901e7;

  public static final int mtrl_picker_title_text = 0x7f0901e8;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0901e9;

  public static final int multiply = 0x7f0901ea;

  public static final int navigation_header_container = 0x7f0901eb;

  /**
   * The needs_assessment_* fields form a contiguous block, 0x7f0901ec through 0x7f0901f2 (entries
   * 492 to 498). The seven ids follow name order: base_layout, the two btn fields, icon, subtitle,
   * title, toolbar.
   */
  public static final int needs_assessment_base_layout = 0x7f0901ec;

  public static final int needs_assessment_btn_schedule_call = 0x7f0901ed;

  public static final int needs_assessment_btn_start_in_app = 0x7f0901ee;

  public static final int needs_assessment_icon = 0x7f0901ef;

  public static final int needs_assessment_subtitle = 0x7f0901f0;

  public static final int needs_assessment_title = 0x7f0901f1;

  public static final int needs_assessment_toolbar = 0x7f0901f2;

  public static final int never = 0x7f0901f3;

  public static final int next_step_item_base = 0x7f0901f5;

  public static final int next_step_item_icon = 0x7f0901f6;

  public static final int next_step_item_text = 0x7f0901f7;

  public static final int none = 0x7f0901fa;

  public static final int normal = 0x7f0901fb;

  public static final int notification_background = 0x7f0901fc;

  public static final int notification_main_column = 0x7f0901fd;

  public static final int notification_main_column_container = 0x7f0901fe;

  public static final int off = 0x7f090200;

  public static final int on = 0x7f090201;

  public static final int outline = 0x7f090206;

  public static final int outward = 0x7f090207;

  public static final int packed = 0x7f090208;

  public static final int parallax = 0x7f09020a;

  public static final int parent = 0x7f09020b;

  public static final int parentPanel = 0x7f09020d;

  public static final int parentRelative = 0x7f09020e;

  public static final int parent_matrix = 0x7f09020f;

  public static final int password_toggle = 0x7f090210;

  public static final int path = 0x7f090211;

  public static final int pathRelative = 0x7f090212;

  public static final int percent = 0x7f090214;

  public static final int pin = 0x7f09021a;

  /**
   * The places_autocomplete_* block holds 25 consecutive entries, from 0x7f09021b to 0x7f090233.
   * They are ordinary constants like the rest, so code can switch on them, for instance over a
   * clicked view's getId().
   */
  public static final int places_autocomplete_action_bar = 0x7f09021b;

  public static final int places_autocomplete_back_button = 0x7f09021c;

  public static final int places_autocomplete_clear_button = 0x7f09021d;

  public static final int places_autocomplete_content = 0x7f09021e;

  public static final int places_autocomplete_edit_text = 0x7f09021f;

  public static final int places_autocomplete_error = 0x7f090220;

  public static final int places_autocomplete_error_message = 0x7f090221;

  public static final int places_autocomplete_error_progress = 0x7f090222;

  public static final int places_autocomplete_list = 0x7f090223;

  public static final int places_autocomplete_overlay_content = 0x7f090224;

  public static final int places_autocomplete_overlay_root = 0x7f090225;

  public static final int places_autocomplete_powered_by_google = 0x7f090226;

  public static final int places_autocomplete_powered_by_google_separator = 0x7f090227;

  public static final int places_autocomplete_prediction_primary_text = 0x7f090228;

  public static final int places_autocomplete_prediction_secondary_text = 0x7f090229;

  public static final int places_autocomplete_progress = 0x7f09022a;

  public static final int places_autocomplete_sad_cloud = 0x7f09022b;

  public static final int places_autocomplete_search_bar = 0x7f09022c;

  public static final int places_autocomplete_search_bar_container = 0x7f09022d;

  public static final int places_autocomplete_search_bar_separator = 0x7f09022e;

  public static final int places_autocomplete_search_button = 0x7f09022f;

  public static final int places_autocomplete_search_input = 0x7f090230;

  public static final int places_autocomplete_separator = 0x7f090231;

  public static final int places_autocomplete_try_again = 0x7f090232;

  public static final int places_autocomplete_try_again_progress = 0x7f090233;

  public static final int position = 0x7f090234;

  public static final int postLayout = 0x7f090235;

  public static final int progressBar = 0x7f090236;

  public static final int progress_circular = 0x7f090237;

  public static final int progress_horizontal = 0x7f090238;

  public static final int questionNumberIndicator = 0x7f090239;

  public static final int questionViewPager = 0x7f09023a;

  public static final int question_title = 0x7f09023b;

  public static final int radio = 0x7f09023c;

  public static final int rectangles = 0x7f09023f;

  public static final int reverseSawtooth = 0x7f090246;

  public static final int right = 0x7f090247;

  public static final int rightToLeft = 0x7f090249;

  public static final int right_icon = 0x7f09024a;

  public static final int right_side = 0x7f09024b;

  public static final int rlHeader = 0x7f09024d;

  public static final int rounded = 0x7f090250;

  public static final int row_index_key = 0x7f090252;

  public static final int satellite = 0x7f090255;

  public static final int save_non_transition_alpha = 0x7f090256;

  public static final int save_overlay_view = 0x7f090257;

  public static final int sawtooth = 0x7f090258;

  public static final int scale = 0x7f090259;

  public static final int screen = 0x7f09025a;

  public static final int scrollIndicatorDown = 0x7f09025c;

  public static final int scrollIndicatorUp = 0x7f09025d;

  public static final int scrollView = 0x7f09025e;

  public static final int scrollable = 0x7f09025f;

  public static final int searchInput = 0x7f090260;

  public static final int searchLocationList = 0x7f090261;

  public static final int search_badge = 0x7f090262;

  public static final int search_bar = 0x7f090263;

  public static final int search_button = 0x7f090264;

  public static final int search_close_btn = 0x7f090265;

  public static final int search_edit_frame = 0x7f090266;

  public static final int search_go_btn = 0x7f090267;

  public static final int search_mag_icon = 0x7f090268;

  public static final int search_plate = 0x7f090269;

  public static final int search_src_text = 0x7f09026a;

  public static final int search_voice_btn = 0x7f09026b;

  public static final int select_dialog_listview = 0x7f09026e;

  public static final int selected = 0x7f09026f;

  public static final int selection_type = 0x7f090270;

  public static final int shortcut = 0x7f090274;

  public static final int showCustom = 0x7f090275;

  public static final int showHome = 0x7f090276;

  public static final int showTitle = 0x7f090277;

  public static final int sin = 0x7f09027a;

  public static final int slide = 0x7f09027e;

  public static final int smallLabel = 0x7f09027f;

  public static final int snackbar_action = 0x7f090282;

  public static final int snackbar_text = 0x7f090283;

  public static final int spacer = 0x7f090288;

  public static final int spline = 0x7f09028a;

  public static final int split_action_bar = 0x7f09028b;

  public static final int spread = 0x7f09028c;

  public static final int spread_inside = 0x7f09028d;

  public static final int square = 0x7f09028e;

  public static final int src_atop = 0x7f09028f;

  public static final int src_in = 0x7f090290;

  public static final int src_over = 0x7f090291;

  public static final int standard = 0x7f090292;

  public static final int start = 0x7f090293;

  public static final int startHorizontal = 0x7f090295;

  public static final int startToEnd = 0x7f090296;

  public static final int startVertical = 0x7f090297;

  public static final int staticLayout = 0x7f090298;

  public static final int staticPostLayout = 0x7f090299;

  public static final int stop = 0x7f09029b;

  public static final int stretch = 0x7f09029c;

  public static final int submenuarrow = 0x7f09029d;

  public static final int submit_area = 0x7f09029f;

  public static final int tabMode = 0x7f0902a9;

  /**
   * Any of these ids, like row_index_key and item_touch_helper_previous_elevation elsewhere in the
   * class, can be a key for View.setTag(int, Object). That method rejects keys whose top byte is
   * below 2. Every value here has top byte 0x7f, so each one passes that check.
   */
  public static final int tag_accessibility_actions = 0x7f0902ab;

  public static final int tag_accessibility_clickable_spans = 0x7f0902ac;

  public static final int tag_accessibility_heading = 0x7f0902ad;

  public static final int tag_accessibility_pane_title = 0x7f0902ae;

  public static final int tag_screen_reader_focusable = 0x7f0902af;

  public static final int tag_transition_group = 0x7f0902b0;

  public static final int tag_unhandled_key_event_manager = 0x7f0902b1;

  public static final int tag_unhandled_key_listeners = 0x7f0902b2;

  public static final int terrain = 0x7f0902b3;

  public static final int test_checkbox_android_button_tint = 0x7f0902b4;

  public static final int test_checkbox_app_button_tint = 0x7f0902b5;

  public static final int test_radiobutton_android_button_tint = 0x7f0902b6;

  public static final int test_radiobutton_app_button_tint = 0x7f0902b7;

  public static final int text = 0x7f0902b8;

  public static final int text2 = 0x7f0902b9;

  public static final int textSpacerNoButtons = 0x7f0902bb;

  public static final int textSpacerNoTitle = 0x7f0902bc;

  public static final int text_input_end_icon = 0x7f0902bf;

  public static final int text_input_error_icon = 0x7f0902c0;

  public static final int text_input_start_icon = 0x7f0902c1;

  public static final int textinput_counter = 0x7f0902c2;

  public static final int textinput_error = 0x7f0902c3;

  public static final int textinput_helper_text = 0x7f0902c4;

  public static final int textinput_placeholder = 0x7f0902c5;

  public static final int textinput_prefix_text = 0x7f0902c6;

  public static final int textinput_suffix_text = 0x7f0902c7;

  public static final int time = 0x7f0902c8;

  public static final int title = 0x7f0902c9;

  public static final int titleDividerNoCustom = 0x7f0902ca;

  public static final int title_template = 0x7f0902cc;

  /**
   * The three toolbar_na_flow_* ids are consecutive, 0x7f0902cf to 0x7f0902d1 (back_button,
   * skip_label, title). Like every field here they are plain int values, so passing one where
   * another is expected type-checks and fails only at run time.
   */
  public static final int toolbar_na_flow_back_button = 0x7f0902cf;

  public static final int toolbar_na_flow_skip_label = 0x7f0902d0;

  public static final int toolbar_na_flow_title = 0x7f0902d1;

  public static final int top = 0x7f0902d3;

  public static final int topPanel = 0x7f0902d4;

  public static final int touch_outside = 0x7f0902d6;

  public static final int transition_current_scene = 0x7f0902d9;

  public static final int transition_layout_save = 0x7f0902da;

  public static final int transition_position = 0x7f0902db;

  public static final int transition_scene_layoutid_cache = 0x7f0902dc;

  public static final int transition_transform = 0x7f0902dd;

  public static final int triangle = 0x7f0902de;

  /**
   * Between triangle at 0x7f0902de (734) and unchecked at 0x7f090303 (771) lies a step of 37 entry
   * numbers. That is the largest gap between neighbouring fields in this class.
   */
  public static final int unchecked = 0x7f090303;

  public static final int uniform = 0x7f090304;

  public static final int unlabeled = 0x7f090305;

  public static final int up = 0x7f090306;

  public static final int useLogo = 0x7f090307;

  /**
   * viewKonfetti sorts ahead of view_offset_helper because 'K' (0x4B) has a lower character code
   * than '_' (0x5F). Likewise withText precedes withinBounds because 'T' sorts before 'i', and
   * wrap precedes wrap_content because a prefix sorts first.
   */
  public static final int viewKonfetti = 0x7f090310;

  public static final int view_offset_helper = 0x7f090312;

  public static final int visible = 0x7f090313;

  public static final int wide = 0x7f09031e;

  public static final int withText = 0x7f09031f;

  public static final int withinBounds = 0x7f090320;

  public static final int wrap = 0x7f090321;

  public static final int wrap_content = 0x7f090322;

  /**
   * The last field holds the highest value, 0x7f090323, whose entry half is 0x0323 = 803. The
   * class declares 477 fields, fewer than that, so an entry number cannot index an array sized by
   * the field count; a map keyed by the full id avoids that.
   */
  public static final int zero_corner_chip = 0x7f090323;
}

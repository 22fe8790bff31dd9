/*
 * Maps each name to a fixed int identifier by declaring one public static final int per name
 * inside a final class that has no methods or state. The names are declared in character-code
 * order, and the values rise strictly in that same order, so no two constants share a value.
 * Callers only read these constants. Each is a compile-time constant, so Java copies its value
 * into any class that refers to it, and a changed number reaches those classes only after they are
 * recompiled as well.
 */
package com.dalnotor.feature.login;

/**
 * Declared final so no subclass can add or shadow identifiers. No constructor is declared, so Java
 * supplies a public no-argument one, but no instance is ever needed because every member is
 * static.
 */
public final class R$id {
    /**
     * Uppercase letters have lower character codes than lowercase ones, so these eight uppercase
     * names sort first and hold the lowest values, 2131296257 through 2131296269.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    public static final int NO_DEBUG = 2131296262;
    public static final int SHOW_ALL = 2131296264;
    public static final int SHOW_PATH = 2131296265;
    public static final int SHOW_PROGRESS = 2131296266;
    public static final int TOP_END = 2131296268;
    public static final int TOP_START = 2131296269;
    public static final int accelerate = 2131296270;
    public static final int accessibility_action_clickable_span = 2131296272;
    /**
     * The suffixes _0 to _31 are ordered as text, not as numbers. _1 is 2131296274, then _10 to
     * _19 take 2131296275 to 2131296284, and _2 follows at 2131296285. Code that picks one of
     * these by index must name the constant rather than add the index to _0's value: for index 2,
     * 2131296273 + 2 gives 2131296275, which is _10.
     */
    public static final int accessibility_custom_action_0 = 2131296273;
    public static final int accessibility_custom_action_1 = 2131296274;
    public static final int accessibility_custom_action_10 = 2131296275;
    public static final int accessibility_custom_action_11 = 2131296276;
    public static final int accessibility_custom_action_12 = 2131296277;
    public static final int accessibility_custom_action_13 = 2131296278;
    public static final int accessibility_custom_action_14 = 2131296279;
    public static final int accessibility_custom_action_15 = 2131296280;
    public static final int accessibility_custom_action_16 = 2131296281;
    public static final int accessibility_custom_action_17 = 2131296282;
    public static final int accessibility_custom_action_18 = 2131296283;
    public static final int accessibility_custom_action_19 = 2131296284;
    public static final int accessibility_custom_action_2 = 2131296285;
    public static final int accessibility_custom_action_20 = 2131296286;
    public static final int accessibility_custom_action_21 = 2131296287;
    public static final int accessibility_custom_action_22 = 2131296288;
    public static final int accessibility_custom_action_23 = 2131296289;
    public static final int accessibility_custom_action_24 = 2131296290;
    public static final int accessibility_custom_action_25 = 2131296291;
    public static final int accessibility_custom_action_26 = 2131296292;
    public static final int accessibility_custom_action_27 = 2131296293;
    public static final int accessibility_custom_action_28 = 2131296294;
    public static final int accessibility_custom_action_29 = 2131296295;
    public static final int accessibility_custom_action_3 = 2131296296;
    public static final int accessibility_custom_action_30 = 2131296297;
    public static final int accessibility_custom_action_31 = 2131296298;
    public static final int accessibility_custom_action_4 = 2131296299;
    public static final int accessibility_custom_action_5 = 2131296300;
    public static final int accessibility_custom_action_6 = 2131296301;
    public static final int accessibility_custom_action_7 = 2131296302;
    public static final int accessibility_custom_action_8 = 2131296303;
    public static final int accessibility_custom_action_9 = 2131296304;
    /**
     * The digit '0' (48) sorts before '_' (95), so action0 precedes action_bar. Its value is
     * 2131296305 and action_bar's is 2131296311, which shows that neighbouring values can differ
     * by more than one.
     */
    public static final int action0 = 2131296305;
    public static final int action_bar = 2131296311;
    public static final int action_bar_activity_content = 2131296312;
    public static final int action_bar_container = 2131296313;
    public static final int action_bar_root = 2131296314;
    public static final int action_bar_spinner = 2131296315;
    public static final int action_bar_subtitle = 2131296316;
    public static final int action_bar_title = 2131296317;
    public static final int action_container = 2131296318;
    public static final int action_context_bar = 2131296319;
    public static final int action_divider = 2131296320;
    public static final int action_image = 2131296322;
    public static final int action_menu_divider = 2131296323;
    public static final int action_menu_presenter = 2131296324;
    public static final int action_mode_bar = 2131296325;
    public static final int action_mode_bar_stub = 2131296326;
    public static final int action_mode_close_button = 2131296327;
    public static final int action_text = 2131296328;
    public static final int actions = 2131296330;
    public static final int activity_chooser_view_content = 2131296332;
    public static final int add = 2131296365;
    public static final int adjust_height = 2131296366;
    public static final int adjust_width = 2131296367;
    public static final int alertTitle = 2131296368;
    public static final int aligned = 2131296369;
    public static final int all = 2131296370;
    public static final int animateToEnd = 2131296372;
    public static final int animateToStart = 2131296373;
    public static final int asConfigured = 2131296387;
    public static final int async = 2131296388;
    public static final int auto = 2131296389;
    public static final int autoComplete = 2131296390;
    public static final int autoCompleteToEnd = 2131296391;
    public static final int autoCompleteToStart = 2131296392;
    public static final int banner = 2131296396;
    public static final int barrier = 2131296397;
    public static final int baseline = 2131296399;
    public static final int blocking = 2131296402;
    public static final int bottom = 2131296403;
    public static final int bounce = 2131296404;
    public static final int buttonPanel = 2131296422;
    public static final int cancel_action = 2131296425;
    public static final int cancel_button = 2131296426;
    public static final int center = 2131296434;
    public static final int center_horizontal = 2131296436;
    public static final int center_vertical = 2131296437;
    public static final int chain = 2131296439;
    public static final int checkbox = 2131296442;
    public static final int checked = 2131296443;
    public static final int chip = 2131296444;
    /**
     * chip through chip3 are consecutive here (2131296444 to 2131296447) only because no other
     * declared name sorts between them. Code should rely on each constant's own value, not on the
     * spacing between them.
     */
    public static final int chip1 = 2131296445;
    public static final int chip2 = 2131296446;
    public static final int chip3 = 2131296447;
    public static final int chip_group = 2131296448;
    public static final int chronometer = 2131296449;
    public static final int circle_center = 2131296450;
    public static final int clear_text = 2131296452;
    public static final int clip_horizontal = 2131296453;
    public static final int clip_vertical = 2131296454;
    public static final int clockwise = 2131296455;
    public static final int codeInputView = 2131296456;
    public static final int confirm_button = 2131296460;
    public static final int constraintLayout = 2131296461;
    public static final int container = 2131296462;
    public static final int content = 2131296463;
    public static final int contentPanel = 2131296464;
    public static final int contiguous = 2131296466;
    public static final int coordinator = 2131296467;
    public static final int cos = 2131296469;
    public static final int counterclockwise = 2131296470;
    /**
     * These country-prefixed names sit together because of the sorting and hold consecutive values
     * 2131296471 to 2131296476. Since they are distinct constant expressions, several of them can
     * serve as case labels in one switch without a duplicate-label error.
     */
    public static final int countryCheckmark = 2131296471;
    public static final int countryDialCodeTextView = 2131296472;
    public static final int countryFlagTextView = 2131296473;
    public static final int countryList = 2131296474;
    public static final int countryNameTextView = 2131296475;
    public static final int countrySearchInputField = 2131296476;
    public static final int custom = 2131296477;
    public static final int customPanel = 2131296478;
    public static final int cut = 2131296479;
    public static final int dark = 2131296483;
    public static final int date_picker_actions = 2131296484;
    public static final int decelerate = 2131296485;
    public static final int decelerateAndComplete = 2131296486;
    public static final int decor_content_parent = 2131296487;
    public static final int defaultStrategy = 2131296488;
    public static final int default_activity_button = 2131296489;
    public static final int deltaRelative = 2131296490;
    public static final int design_bottom_sheet = 2131296491;
    public static final int design_menu_item_action_area = 2131296492;
    public static final int design_menu_item_action_area_stub = 2131296493;
    public static final int design_menu_item_text = 2131296494;
    public static final int design_navigation_view = 2131296495;
    public static final int dial_code_ghost = 2131296502;
    public static final int dial_code_layout = 2131296503;
    public static final int dial_input_field = 2131296504;
    public static final int dialog_button = 2131296505;
    public static final int disjoint = 2131296511;
    public static final int dot = 2131296513;
    public static final int dragDown = 2131296514;
    public static final int dragEnd = 2131296515;
    public static final int dragLeft = 2131296516;
    public static final int dragRight = 2131296517;
    public static final int dragStart = 2131296518;
    public static final int dragUp = 2131296519;
    public static final int dropdown_menu = 2131296520;
    public static final int easeIn = 2131296521;
    public static final int easeInOut = 2131296522;
    public static final int easeOut = 2131296523;
    public static final int edit_query = 2131296524;
    public static final int elastic = 2131296525;
    /**
     * Names mix camelCase and snake_case. Java resolves each constant by its exact spelling, so
     * renaming one breaks every reference to it at compile time. Sort position follows character
     * codes: emailCodeValidationSubtitle (2131296526) comes before emailInputField (2131296527)
     * because 'C' sorts before 'I', and email_input_layout (2131296528) comes after both because
     * '_' sorts after uppercase letters.
     */
    public static final int emailCodeValidationSubtitle = 2131296526;
    public static final int emailInputField = 2131296527;
    public static final int email_input_layout = 2131296528;
    public static final int end = 2131296529;
    public static final int endEdge = 2131296531;
    public static final int endToStart = 2131296533;
    public static final int end_padder = 2131296550;
    public static final int enterEmailSubtitle = 2131296553;
    public static final int errorLabel = 2131296554;
    public static final int expand_activities_button = 2131296558;
    public static final int expanded_menu = 2131296559;
    public static final int fade = 2131296560;
    public static final int fill = 2131296561;
    public static final int fill_horizontal = 2131296562;
    public static final int fill_vertical = 2131296563;
    public static final int filled = 2131296564;
    public static final int fixed = 2131296566;
    public static final int flagArrow = 2131296567;
    public static final int flip = 2131296568;
    public static final int floating = 2131296570;
    public static final int forever = 2131296571;
    public static final int ghost_view = 2131296578;
    public static final int ghost_view_holder = 2131296579;
    public static final int gone = 2131296581;
    public static final int group_divider = 2131296586;
    public static final int guideline = 2131296590;
    public static final int header_title = 2131296602;
    public static final int home = 2131296605;
    public static final int honorRequest = 2131296607;
    public static final int icon = 2131296609;
    public static final int icon_group = 2131296611;
    public static final int icon_only = 2131296612;
    public static final int ignore = 2131296614;
    public static final int ignoreRequest = 2131296615;
    public static final int image = 2131296616;
    public static final int indicator_dot = 2131296633;
    public static final int info = 2131296634;
    public static final int inputExtractAccessories = 2131296635;
    public static final int inputExtractAction = 2131296636;
    public static final int invisible = 2131296637;
    public static final int inward = 2131296638;
    public static final int italic = 2131296639;
    public static final int item_touch_helper_previous_elevation = 2131296644;
    public static final int jumpToEnd = 2131296654;
    public static final int jumpToStart = 2131296655;
    public static final int labelGroup = 2131296656;
    public static final int labeled = 2131296657;
    public static final int largeLabel = 2131296658;
    public static final int layout = 2131296659;
    public static final int left = 2131296665;
    public static final int leftToRight = 2131296667;
    public static final int light = 2131296668;
    public static final int line = 2131296669;
    public static final int line1 = 2131296670;
    public static final int line3 = 2131296671;
    public static final int linear = 2131296672;
    /**
     * listMode precedes list_item because 'M' (77) sorts before '_' (95). The same rule places
     * line1 and line3 ahead of linear, since digits sort before letters.
     */
    public static final int listMode = 2131296673;
    public static final int list_item = 2131296674;
    public static final int loadingIndicator = 2131296684;
    public static final int masked = 2131296688;
    public static final int material_clock_display = 2131296689;
    public static final int material_clock_face = 2131296690;
    public static final int material_clock_hand = 2131296691;
    public static final int material_clock_period_am_button = 2131296692;
    public static final int material_clock_period_pm_button = 2131296693;
    public static final int material_clock_period_toggle = 2131296694;
    public static final int material_hour_text_input = 2131296695;
    public static final int material_hour_tv = 2131296696;
    public static final int material_label = 2131296697;
    public static final int material_minute_text_input = 2131296698;
    public static final int material_minute_tv = 2131296699;
    public static final int material_textinput_timepicker = 2131296700;
    public static final int material_timepicker_cancel_button = 2131296701;
    public static final int material_timepicker_container = 2131296702;
    public static final int material_timepicker_edit_text = 2131296703;
    public static final int material_timepicker_mode_button = 2131296704;
    public static final int material_timepicker_ok_button = 2131296705;
    public static final int material_timepicker_view = 2131296706;
    public static final int material_value_index = 2131296707;
    public static final int media_actions = 2131296708;
    public static final int message = 2131296711;
    public static final int middle = 2131296713;
    public static final int mini = 2131296714;
    public static final int month_grid = 2131296715;
    public static final int month_navigation_bar = 2131296716;
    public static final int month_navigation_fragment_toggle = 2131296717;
    public static final int month_navigation_next = 2131296718;
    public static final int month_navigation_previous = 2131296719;
    public static final int month_title = 2131296720;
    public static final int motion_base = 2131296721;
    public static final int mtrl_anchor_parent = 2131296723;
    public static final int mtrl_calendar_day_selector_frame = 2131296724;
    public static final int mtrl_calendar_days_of_week = 2131296725;
    public static final int mtrl_calendar_frame = 2131296726;
    public static final int mtrl_calendar_main_pane = 2131296727;
    public static final int mtrl_calendar_months = 2131296728;
    public static final int mtrl_calendar_selection_frame = 2131296729;
    public static final int mtrl_calendar_text_input_frame = 2131296730;
    public static final int mtrl_calendar_year_selector_frame = 2131296731;
    public static final int mtrl_card_checked_layer_id = 2131296732;
    public static final int mtrl_child_content_container = 2131296733;
    public static final int mtrl_internal_children_alpha_tag = 2131296734;
    public static final int mtrl_motion_snapshot_view = 2131296735;
    public static final int mtrl_picker_fullscreen = 2131296736;
    public static final int mtrl_picker_header = 2131296737;
    public static final int mtrl_picker_header_selection_text = 2131296738;
    public static final int mtrl_picker_header_title_and_selection = 2131296739;
    public static final int mtrl_picker_header_toggle = 2131296740;
    public static final int mtrl_picker_text_input_date = 2131296741;
    public static final int mtrl_picker_text_input_range_end = 2131296742;
    public static final int mtrl_picker_text_input_range_start = 2131296743;
    public static final int mtrl_picker_title_text = 2131296744;
    public static final int mtrl_view_tag_bottom_padding = 2131296745;
    public static final int multiply = 2131296746;
    public static final int navigation_header_container = 2131296747;
    public static final int nonExistent = 2131296761;
    public static final int none = 2131296762;
    public static final int normal = 2131296763;
    public static final int notification_background = 2131296764;
    public static final int notification_main_column = 2131296765;
    public static final int notification_main_column_container = 2131296766;
    public static final int off = 2131296768;
    public static final int on = 2131296769;
    public static final int openEmailClientLabel = 2131296773;
    public static final int outline = 2131296774;
    public static final int outward = 2131296775;
    public static final int packed = 2131296776;
    public static final int parallax = 2131296778;
    public static final int parent = 2131296779;
    public static final int parentPanel = 2131296781;
    public static final int parentRelative = 2131296782;
    public static final int parent_matrix = 2131296783;
    public static final int password_toggle = 2131296784;
    public static final int path = 2131296785;
    public static final int pathRelative = 2131296786;
    public static final int percent = 2131296788;
    /**
     * phoneNew (2131296789) sorts before phoneNumberSignInDescription because 'e' comes before 'u'
     * at the first differing character. Both sort before phone_field_input_field because uppercase
     * 'N' comes before '_'.
     */
    public static final int phoneNew = 2131296789;
    public static final int phoneNumberSignInDescription = 2131296790;
    public static final int phoneNumberSignInSubtitle = 2131296791;
    public static final int phone_field_input_field = 2131296792;
    public static final int phone_field_input_layout = 2131296793;
    public static final int pin = 2131296794;
    public static final int position = 2131296820;
    public static final int postLayout = 2131296821;
    public static final int progressBar = 2131296822;
    public static final int progress_circular = 2131296823;
    public static final int progress_horizontal = 2131296824;
    public static final int radio = 2131296828;
    public static final int rectangle = 2131296830;
    public static final int rectangles = 2131296831;
    public static final int resendCodeButton = 2131296833;
    public static final int resendCodeTextView = 2131296834;
    public static final int retryLabel = 2131296836;
    public static final int reverseSawtooth = 2131296838;
    public static final int right = 2131296839;
    public static final int rightToLeft = 2131296841;
    public static final int right_icon = 2131296842;
    public static final int right_side = 2131296843;
    public static final int rounded = 2131296848;
    public static final int row_content = 2131296849;
    public static final int row_index_key = 2131296850;
    public static final int save_non_transition_alpha = 2131296854;
    public static final int save_overlay_view = 2131296855;
    public static final int sawtooth = 2131296856;
    public static final int scale = 2131296857;
    public static final int screen = 2131296858;
    public static final int scrollIndicatorDown = 2131296860;
    public static final int scrollIndicatorUp = 2131296861;
    /**
     * scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable follow one another because
     * 'I' < 'V' < 'a' by character code. This places the lowercase-continued name last, even
     * though it is the shortest.
     */
    public static final int scrollView = 2131296862;
    public static final int scrollable = 2131296863;
    public static final int search_badge = 2131296866;
    public static final int search_bar = 2131296867;
    public static final int search_button = 2131296868;
    public static final int search_close_btn = 2131296869;
    public static final int search_edit_frame = 2131296870;
    public static final int search_go_btn = 2131296871;
    public static final int search_mag_icon = 2131296872;
    public static final int search_plate = 2131296873;
    public static final int search_src_text = 2131296874;
    public static final int search_voice_btn = 2131296875;
    public static final int select_dialog_listview = 2131296878;
    public static final int selected = 2131296879;
    public static final int selection_type = 2131296880;
    public static final int shortcut = 2131296884;
    public static final int sin = 2131296890;
    public static final int slide = 2131296894;
    public static final int smallLabel = 2131296895;
    public static final int smsCodeValidationTitle = 2131296897;
    public static final int snackbar_action = 2131296898;
    public static final int snackbar_text = 2131296899;
    public static final int spacer = 2131296904;
    public static final int spline = 2131296906;
    public static final int split_action_bar = 2131296907;
    public static final int spread = 2131296908;
    public static final int spread_inside = 2131296909;
    public static final int square = 2131296910;
    public static final int src_atop = 2131296911;
    public static final int src_in = 2131296912;
    public static final int src_over = 2131296913;
    public static final int standard = 2131296914;
    public static final int start = 2131296915;
    public static final int startEdge = 2131296916;
    public static final int startHorizontal = 2131296917;
    public static final int startToEnd = 2131296918;
    public static final int startVertical = 2131296919;
    public static final int staticLayout = 2131296920;
    public static final int staticPostLayout = 2131296921;
    public static final int status_bar_latest_event_content = 2131296922;
    public static final int stop = 2131296923;
    public static final int stretch = 2131296924;
    public static final int submenuarrow = 2131296925;
    public static final int submitButton = 2131296926;
    public static final int submit_area = 2131296927;
    public static final int tabMode = 2131296937;
    public static final int tag_accessibility_actions = 2131296939;
    public static final int tag_accessibility_clickable_spans = 2131296940;
    public static final int tag_accessibility_heading = 2131296941;
    public static final int tag_accessibility_pane_title = 2131296942;
    public static final int tag_screen_reader_focusable = 2131296943;
    public static final int tag_transition_group = 2131296944;
    public static final int tag_unhandled_key_event_manager = 2131296945;
    public static final int tag_unhandled_key_listeners = 2131296946;
    public static final int test_checkbox_android_button_tint = 2131296948;
    public static final int test_checkbox_app_button_tint = 2131296949;
    public static final int test_radiobutton_android_button_tint = 2131296950;
    public static final int test_radiobutton_app_button_tint = 2131296951;
    /**
     * text, text2, textSpacerNoButtons and text_input_end_icon follow the order digit, then
     * uppercase, then underscore. textinput_counter comes after all of them because lowercase 'i'
     * sorts after '_'.
     */
    public static final int text = 2131296952;
    public static final int text2 = 2131296953;
    public static final int textSpacerNoButtons = 2131296955;
    public static final int textSpacerNoTitle = 2131296956;
    public static final int text_input_end_icon = 2131296959;
    public static final int text_input_error_icon = 2131296960;
    public static final int text_input_start_icon = 2131296961;
    public static final int textinput_counter = 2131296962;
    public static final int textinput_error = 2131296963;
    public static final int textinput_helper_text = 2131296964;
    public static final int textinput_placeholder = 2131296965;
    public static final int textinput_prefix_text = 2131296966;
    public static final int textinput_suffix_text = 2131296967;
    public static final int time = 2131296968;
    public static final int title = 2131296969;
    public static final int titleDividerNoCustom = 2131296970;
    public static final int title_template = 2131296972;
    public static final int toolbar = 2131296974;
    public static final int toolbar_title = 2131296978;
    public static final int top = 2131296979;
    public static final int topPanel = 2131296980;
    public static final int touch_outside = 2131296982;
    public static final int transition_current_scene = 2131296985;
    public static final int transition_layout_save = 2131296986;
    public static final int transition_position = 2131296987;
    public static final int transition_scene_layoutid_cache = 2131296988;
    public static final int transition_transform = 2131296989;
    public static final int triangle = 2131296990;
    /**
     * tvInputField follows triangle because 'v' sorts after 'r'. Its value, 2131297001, is 11 more
     * than triangle's 2131296990, another case where only the order of the values is consistent,
     * not their spacing.
     */
    public static final int tvInputField = 2131297001;
    public static final int unchecked = 2131297027;
    public static final int uniform = 2131297028;
    public static final int unlabeled = 2131297029;
    public static final int up = 2131297030;
    public static final int view_offset_helper = 2131297042;
    public static final int visible = 2131297043;
    public static final int wide = 2131297054;
    public static final int withinBounds = 2131297056;
    public static final int wrap = 2131297057;
    public static final int wrap_content = 2131297058;
    /**
     * This is the largest value in the class, 2131297059, because 'z' sorts last. The span down to
     * BOTTOM_END's 2131296257 is 802, yet only 418 constants are declared, so the values are
     * unique and ascending but not contiguous.
     */
    public static final int zero_corner_chip = 2131297059;
}

/*
 * Holds integer id constants for this package, one static field per name. Other code looks up
 * views or slots by these ids. All but two fields are compile-time constants, which a compiler
 * copies into any code that reads them. coil_bitmap and coil_request_manager are blank finals set
 * in the static initializer instead, so readers fetch their values from this class when it is
 * first initialized.
 */
package coil.base;

/**
 * The class is final and has only static members, so it serves as a namespace for the ids and
 * cannot be subclassed.
 */
public final class R$id {
    /**
     * Each value only means something as an id matched against the same field elsewhere; no code
     * should rely on the numbers' order or spacing.
     */
    public static final int accessibility_action_clickable_span = 2131296272;
    public static final int accessibility_custom_action_0 = 2131296273;
    public static final int accessibility_custom_action_1 = 2131296274;
    /**
     * The accessibility_custom_action fields are sorted by name as text, so _10 to _19 sit between
     * _1 and _2. Their ids rise in that text order (_1 is 2131296274, _10 is 2131296275, _2 is
     * 2131296285), not in the numeric order of the suffix.
     */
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
     * The ids are not contiguous here: 2131296304 is followed by 2131296318. No code may derive
     * one id from another by adding an offset.
     */
    public static final int action_container = 2131296318;
    public static final int action_divider = 2131296320;
    public static final int action_image = 2131296322;
    public static final int action_text = 2131296328;
    public static final int actions = 2131296330;
    public static final int async = 2131296388;
    public static final int blocking = 2131296402;
    public static final int chronometer = 2131296449;
    /**
     * This field and the next are declared without an initializer. Java requires a blank static
     * final to be assigned exactly once, and the static block below does that.
     */
    public static final int coil_bitmap;
    public static final int coil_request_manager;
    public static final int dialog_button = 2131296505;
    public static final int forever = 2131296571;
    public static final int icon = 2131296609;
    public static final int icon_group = 2131296611;
    public static final int info = 2131296634;
    public static final int italic = 2131296639;
    public static final int line1 = 2131296670;
    public static final int line3 = 2131296671;
    public static final int normal = 2131296763;
    public static final int notification_background = 2131296764;
    public static final int notification_main_column = 2131296765;
    public static final int notification_main_column_container = 2131296766;
    public static final int right_icon = 2131296842;
    public static final int right_side = 2131296843;
    public static final int tag_accessibility_actions = 2131296939;
    public static final int tag_accessibility_clickable_spans = 2131296940;
    public static final int tag_accessibility_heading = 2131296941;
    public static final int tag_accessibility_pane_title = 2131296942;
    public static final int tag_screen_reader_focusable = 2131296943;
    public static final int tag_transition_group = 2131296944;
    public static final int tag_unhandled_key_event_manager = 2131296945;
    public static final int tag_unhandled_key_listeners = 2131296946;
    public static final int text = 2131296952;
    public static final int text2 = 2131296953;
    public static final int time = 2131296968;
    public static final int title = 2131296969;

    static {
        // Runs once at class initialization and assigns both blank finals. Removing either
        // assignment makes the class fail to compile, and because these two are not constant
        // expressions they are not inlined into readers.
        coil_bitmap = 2131296457;
        coil_request_manager = 2131296458;
    }
}

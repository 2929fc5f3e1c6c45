/*
 * Holds integer resource identifiers as compile-time constants, grouped into nested classes by
 * resource kind: arrays, attributes, booleans, colors, dimensions, drawables, view ids, integers
 * and strings. A caller takes a value such as R2.id.map and passes it to a resource or view
 * lookup; the class keeps no other state and needs no calls in any order. Each field is static
 * final int with a literal initializer, so javac copies the number into every class that reads it,
 * and a changed value only reaches those classes once they are recompiled. Inside each nested
 * class the values rise by exactly one per field, in declaration order.
 */
package com.jalvano.bodyguard;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Only nested static classes of constants live here, so no instance is needed, and the final
 * modifier stops a subclass from adding or hiding names. Because every value is a constant
 * expression, it can be used as an annotation argument or a switch case label; a non-final or
 * computed field could not be used in either place. Each nested class starts at its own base, and
 * from array through integer the bases are 65536 apart (2130903040 − 2130837504 = 65536), so no
 * two blocks share a value.
 */
public final class R2 {
    public static final class array {
        /**
         * First entry of the block, so its value equals the block base, 2130837504; every other
         * array id here is this base plus its position.
         */
        @ArrayRes
        public static final int chooseMore = 2130837504;
        @ArrayRes
        public static final int country = 2130837505;
        @ArrayRes
        public static final int countryCode = 2130837506;
        @ArrayRes
        public static final int langCountry = 2130837507;
        @ArrayRes
        public static final int languageCode = 2130837508;
        /**
         * Starts a run of 26 consecutive ids: smssdk_country_group_a = 2130837509 and
         * smssdk_country_group_z = 2130837534 = a + 25, so in these literals each letter's id is
         * group_a plus that letter's index in the alphabet.
         */
        @ArrayRes
        public static final int smssdk_country_group_a = 2130837509;
        @ArrayRes
        public static final int smssdk_country_group_b = 2130837510;
        @ArrayRes
        public static final int smssdk_country_group_c = 2130837511;
        @ArrayRes
        public static final int smssdk_country_group_d = 2130837512;
        @ArrayRes
        public static final int smssdk_country_group_e = 2130837513;
        @ArrayRes
        public static final int smssdk_country_group_f = 2130837514;
        @ArrayRes
        public static final int smssdk_country_group_g = 2130837515;
        @ArrayRes
        public static final int smssdk_country_group_h = 2130837516;
        @ArrayRes
        public static final int smssdk_country_group_i = 2130837517;
        @ArrayRes
        public static final int smssdk_country_group_j = 2130837518;
        @ArrayRes
        public static final int smssdk_country_group_k = 2130837519;
        @ArrayRes
        public static final int smssdk_country_group_l = 2130837520;
        /**
         * In these literals smssdk_country_group_m = 2130837521 = 2130837509 + 12. Code that adds
         * a letter offset to group_a depends on the 26 groups keeping this unbroken order; an
         * entry inserted among them would move every later letter's id.
         */
        @ArrayRes
        public static final int smssdk_country_group_m = 2130837521;
        @ArrayRes
        public static final int smssdk_country_group_n = 2130837522;
        @ArrayRes
        public static final int smssdk_country_group_o = 2130837523;
        @ArrayRes
        public static final int smssdk_country_group_p = 2130837524;
        @ArrayRes
        public static final int smssdk_country_group_q = 2130837525;
        @ArrayRes
        public static final int smssdk_country_group_r = 2130837526;
        @ArrayRes
        public static final int smssdk_country_group_s = 2130837527;
        @ArrayRes
        public static final int smssdk_country_group_t = 2130837528;
        @ArrayRes
        public static final int smssdk_country_group_u = 2130837529;
        @ArrayRes
        public static final int smssdk_country_group_v = 2130837530;
        @ArrayRes
        public static final int smssdk_country_group_w = 2130837531;
        @ArrayRes
        public static final int smssdk_country_group_x = 2130837532;
        @ArrayRes
        public static final int smssdk_country_group_y = 2130837533;
        /**
         * Last array id: 2130837534, which is base 2130837504 + 30 and matches the 31 entries
         * declared in this class.
         */
        @ArrayRes
        public static final int smssdk_country_group_z = 2130837534;
    }

    /**
     * Attribute ids, 391 of them, from 2130903040 to 2130903430. A value here names a theme or
     * style attribute, not the attribute's value; reading the actual color, size or reference
     * means resolving it against a theme or styled-attribute set. Several names here also appear
     * in other blocks with different numbers, so a simple name must always be qualified with its
     * class.
     */
    public static final class attr {
        /**
         * First attribute id, equal to the block base 2130903040; each later attribute adds one
         * per field, so attr.actionBarStyle = base + 5 = 2130903045.
         */
        @AttrRes
        public static final int actionBarDivider = 2130903040;
        @AttrRes
        public static final int actionBarItemBackground = 2130903041;
        @AttrRes
        public static final int actionBarPopupTheme = 2130903042;
        @AttrRes
        public static final int actionBarSize = 2130903043;
        @AttrRes
        public static final int actionBarSplitStyle = 2130903044;
        @AttrRes
        public static final int actionBarStyle = 2130903045;
        @AttrRes
        public static final int actionBarTabBarStyle = 2130903046;
        @AttrRes
        public static final int actionBarTabStyle = 2130903047;
        @AttrRes
        public static final int actionBarTabTextStyle = 2130903048;
        @AttrRes
        public static final int actionBarTheme = 2130903049;
        @AttrRes
        public static final int actionBarWidgetTheme = 2130903050;
        @AttrRes
        public static final int actionButtonStyle = 2130903051;
        @AttrRes
        public static final int actionDropDownStyle = 2130903052;
        @AttrRes
        public static final int actionLayout = 2130903053;
        @AttrRes
        public static final int actionMenuTextAppearance = 2130903054;
        @AttrRes
        public static final int actionMenuTextColor = 2130903055;
        @AttrRes
        public static final int actionModeBackground = 2130903056;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 2130903057;
        @AttrRes
        public static final int actionModeCloseDrawable = 2130903058;
        @AttrRes
        public static final int actionModeCopyDrawable = 2130903059;
        @AttrRes
        public static final int actionModeCutDrawable = 2130903060;
        @AttrRes
        public static final int actionModeFindDrawable = 2130903061;
        @AttrRes
        public static final int actionModePasteDrawable = 2130903062;
        @AttrRes
        public static final int actionModePopupWindowStyle = 2130903063;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 2130903064;
        @AttrRes
        public static final int actionModeShareDrawable = 2130903065;
        @AttrRes
        public static final int actionModeSplitBackground = 2130903066;
        @AttrRes
        public static final int actionModeStyle = 2130903067;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 2130903068;
        @AttrRes
        public static final int actionOverflowButtonStyle = 2130903069;
        @AttrRes
        public static final int actionOverflowMenuStyle = 2130903070;
        @AttrRes
        public static final int actionProviderClass = 2130903071;
        @AttrRes
        public static final int actionViewClass = 2130903072;
        @AttrRes
        public static final int activityChooserViewStyle = 2130903073;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 2130903074;
        @AttrRes
        public static final int alertDialogCenterButtons = 2130903075;
        @AttrRes
        public static final int alertDialogStyle = 2130903076;
        @AttrRes
        public static final int alertDialogTheme = 2130903077;
        @AttrRes
        public static final int allowSingleTap = 2130903078;
        @AttrRes
        public static final int allowStacking = 2130903079;
        /**
         * attr.alpha = 2130903080 names an attribute; resolving it yields whatever the theme
         * stores under it, so the int must not be used as an opacity number itself.
         */
        @AttrRes
        public static final int alpha = 2130903080;
        @AttrRes
        public static final int alphabeticModifiers = 2130903081;
        @AttrRes
        public static final int ambientEnabled = 2130903082;
        @AttrRes
        public static final int animateOnClick = 2130903083;
        @AttrRes
        public static final int arrowHeadLength = 2130903084;
        @AttrRes
        public static final int arrowShaftLength = 2130903085;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 2130903086;
        @AttrRes
        public static final int autoSizeMaxTextSize = 2130903087;
        @AttrRes
        public static final int autoSizeMinTextSize = 2130903088;
        @AttrRes
        public static final int autoSizePresetSizes = 2130903089;
        @AttrRes
        public static final int autoSizeStepGranularity = 2130903090;
        @AttrRes
        public static final int autoSizeTextType = 2130903091;
        @AttrRes
        public static final int background = 2130903092;
        @AttrRes
        public static final int backgroundSplit = 2130903093;
        @AttrRes
        public static final int backgroundStacked = 2130903094;
        @AttrRes
        public static final int backgroundTint = 2130903095;
        @AttrRes
        public static final int backgroundTintMode = 2130903096;
        @AttrRes
        public static final int barLength = 2130903097;
        @AttrRes
        public static final int barrierAllowsGoneWidgets = 2130903098;
        @AttrRes
        public static final int barrierDirection = 2130903099;
        @AttrRes
        public static final int border_inside_color = 2130903100;
        @AttrRes
        public static final int border_outside_color = 2130903101;
        @AttrRes
        public static final int border_thickness = 2130903102;
        @AttrRes
        public static final int borderlessButtonStyle = 2130903103;
        @AttrRes
        public static final int bottomOffset = 2130903104;
        @AttrRes
        public static final int buttonBarButtonStyle = 2130903105;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 2130903106;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 2130903107;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 2130903108;
        @AttrRes
        public static final int buttonBarStyle = 2130903109;
        @AttrRes
        public static final int buttonGravity = 2130903110;
        @AttrRes
        public static final int buttonIconDimen = 2130903111;
        @AttrRes
        public static final int buttonPanelSideLayout = 2130903112;
        @AttrRes
        public static final int buttonSize = 2130903113;
        @AttrRes
        public static final int buttonStyle = 2130903114;
        @AttrRes
        public static final int buttonStyleSmall = 2130903115;
        @AttrRes
        public static final int buttonTint = 2130903116;
        @AttrRes
        public static final int buttonTintMode = 2130903117;
        @AttrRes
        public static final int cameraBearing = 2130903118;
        @AttrRes
        public static final int cameraMaxZoomPreference = 2130903119;
        @AttrRes
        public static final int cameraMinZoomPreference = 2130903120;
        @AttrRes
        public static final int cameraTargetLat = 2130903121;
        @AttrRes
        public static final int cameraTargetLng = 2130903122;
        @AttrRes
        public static final int cameraTilt = 2130903123;
        @AttrRes
        public static final int cameraZoom = 2130903124;
        @AttrRes
        public static final int cardBackgroundColor = 2130903125;
        @AttrRes
        public static final int cardCornerRadius = 2130903126;
        @AttrRes
        public static final int cardElevation = 2130903127;
        @AttrRes
        public static final int cardMaxElevation = 2130903128;
        @AttrRes
        public static final int cardPreventCornerOverlap = 2130903129;
        @AttrRes
        public static final int cardUseCompatPadding = 2130903130;
        @AttrRes
        public static final int cardViewStyle = 2130903131;
        @AttrRes
        public static final int chainUseRtl = 2130903132;
        @AttrRes
        public static final int checkboxStyle = 2130903133;
        @AttrRes
        public static final int checkedTextViewStyle = 2130903134;
        @AttrRes
        public static final int circleCrop = 2130903135;
        @AttrRes
        public static final int circleRadius = 2130903136;
        @AttrRes
        public static final int circleSpacing = 2130903137;
        @AttrRes
        public static final int closeIcon = 2130903138;
        @AttrRes
        public static final int closeItemLayout = 2130903139;
        @AttrRes
        public static final int collapseContentDescription = 2130903140;
        @AttrRes
        public static final int collapseIcon = 2130903141;
        /**
         * A field named color inside attr (2130903142) sits beside the nested class R2.color;
         * writing R2.attr.color or R2.color.white in full avoids a mix-up, since the two names
         * refer to different things.
         */
        @AttrRes
        public static final int color = 2130903142;
        /**
         * attr.colorAccent = 2130903143 is the attribute id; the color it points to is only known
         * after theme resolution, so two themes can give different colors for the same id.
         */
        @AttrRes
        public static final int colorAccent = 2130903143;
        @AttrRes
        public static final int colorBackgroundFloating = 2130903144;
        @AttrRes
        public static final int colorButtonNormal = 2130903145;
        @AttrRes
        public static final int colorControlActivated = 2130903146;
        @AttrRes
        public static final int colorControlHighlight = 2130903147;
        @AttrRes
        public static final int colorControlNormal = 2130903148;
        @AttrRes
        public static final int colorError = 2130903149;
        @AttrRes
        public static final int colorPrimary = 2130903150;
        @AttrRes
        public static final int colorPrimaryDark = 2130903151;
        @AttrRes
        public static final int colorScheme = 2130903152;
        @AttrRes
        public static final int colorSwitchThumbNormal = 2130903153;
        @AttrRes
        public static final int commitIcon = 2130903154;
        @AttrRes
        public static final int constraintSet = 2130903155;
        @AttrRes
        public static final int constraint_referenced_ids = 2130903156;
        /**
         * attr.content = 2130903157 is not the same as id.content = 2131230824; one names an
         * attribute, the other a view id, and passing the wrong one to findViewById finds nothing.
         */
        @AttrRes
        public static final int content = 2130903157;
        @AttrRes
        public static final int contentDescription = 2130903158;
        @AttrRes
        public static final int contentInsetEnd = 2130903159;
        @AttrRes
        public static final int contentInsetEndWithActions = 2130903160;
        @AttrRes
        public static final int contentInsetLeft = 2130903161;
        @AttrRes
        public static final int contentInsetRight = 2130903162;
        @AttrRes
        public static final int contentInsetStart = 2130903163;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 2130903164;
        @AttrRes
        public static final int contentPadding = 2130903165;
        @AttrRes
        public static final int contentPaddingBottom = 2130903166;
        @AttrRes
        public static final int contentPaddingLeft = 2130903167;
        @AttrRes
        public static final int contentPaddingRight = 2130903168;
        @AttrRes
        public static final int contentPaddingTop = 2130903169;
        @AttrRes
        public static final int controlBackground = 2130903170;
        @AttrRes
        public static final int coordinatorLayoutStyle = 2130903171;
        @AttrRes
        public static final int customNavigationLayout = 2130903172;
        @AttrRes
        public static final int cycle = 2130903173;
        @AttrRes
        public static final int defaultQueryHint = 2130903174;
        @AttrRes
        public static final int dialogCornerRadius = 2130903175;
        @AttrRes
        public static final int dialogPreferredPadding = 2130903176;
        @AttrRes
        public static final int dialogTheme = 2130903177;
        @AttrRes
        public static final int direction = 2130903178;
        @AttrRes
        public static final int displayOptions = 2130903179;
        @AttrRes
        public static final int divider = 2130903180;
        @AttrRes
        public static final int dividerHorizontal = 2130903181;
        @AttrRes
        public static final int dividerPadding = 2130903182;
        @AttrRes
        public static final int dividerVertical = 2130903183;
        @AttrRes
        public static final int drawableSize = 2130903184;
        @AttrRes
        public static final int drawerArrowStyle = 2130903185;
        @AttrRes
        public static final int dropDownListViewStyle = 2130903186;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 2130903187;
        @AttrRes
        public static final int editTextBackground = 2130903188;
        @AttrRes
        public static final int editTextColor = 2130903189;
        @AttrRes
        public static final int editTextStyle = 2130903190;
        @AttrRes
        public static final int elevation = 2130903191;
        @AttrRes
        public static final int emptyVisibility = 2130903192;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 2130903193;
        @AttrRes
        public static final int fastScrollEnabled = 2130903194;
        @AttrRes
        public static final int fastScrollHorizontalThumbDrawable = 2130903195;
        @AttrRes
        public static final int fastScrollHorizontalTrackDrawable = 2130903196;
        @AttrRes
        public static final int fastScrollVerticalThumbDrawable = 2130903197;
        @AttrRes
        public static final int fastScrollVerticalTrackDrawable = 2130903198;
        @AttrRes
        public static final int firstBaselineToTopHeight = 2130903199;
        /**
         * attr.font = 2130903200 and attr.fontFamily = 2130903201 are neighbours only because they
         * are declared next to each other; nothing links the two ids apart from that order.
         */
        @AttrRes
        public static final int font = 2130903200;
        @AttrRes
        public static final int fontFamily = 2130903201;
        @AttrRes
        public static final int fontProviderAuthority = 2130903202;
        @AttrRes
        public static final int fontProviderCerts = 2130903203;
        @AttrRes
        public static final int fontProviderFetchStrategy = 2130903204;
        @AttrRes
        public static final int fontProviderFetchTimeout = 2130903205;
        @AttrRes
        public static final int fontProviderPackage = 2130903206;
        @AttrRes
        public static final int fontProviderQuery = 2130903207;
        @AttrRes
        public static final int fontStyle = 2130903208;
        @AttrRes
        public static final int fontVariationSettings = 2130903209;
        @AttrRes
        public static final int fontWeight = 2130903210;
        @AttrRes
        public static final int gapBetweenBars = 2130903211;
        @AttrRes
        public static final int goIcon = 2130903212;
        @AttrRes
        public static final int handle = 2130903213;
        /**
         * attr.height = 2130903214 is an attribute id, not a pixel size; a size only comes out
         * once it is resolved through a theme or styled attributes.
         */
        @AttrRes
        public static final int height = 2130903214;
        @AttrRes
        public static final int hideOnContentScroll = 2130903215;
        @AttrRes
        public static final int homeAsUpIndicator = 2130903216;
        @AttrRes
        public static final int homeLayout = 2130903217;
        /**
         * attr.icon = 2130903218 and id.icon = 2131230895 share a name but lie in separate blocks
         * with values 327677 apart, so they can never be mixed up by value.
         */
        @AttrRes
        public static final int icon = 2130903218;
        @AttrRes
        public static final int iconTint = 2130903219;
        @AttrRes
        public static final int iconTintMode = 2130903220;
        @AttrRes
        public static final int iconifiedByDefault = 2130903221;
        @AttrRes
        public static final int imageAspectRatio = 2130903222;
        @AttrRes
        public static final int imageAspectRatioAdjust = 2130903223;
        @AttrRes
        public static final int imageButtonStyle = 2130903224;
        @AttrRes
        public static final int indeterminateProgressStyle = 2130903225;
        @AttrRes
        public static final int initialActivityCount = 2130903226;
        @AttrRes
        public static final int isLightTheme = 2130903227;
        @AttrRes
        public static final int itemPadding = 2130903228;
        @AttrRes
        public static final int keylines = 2130903229;
        @AttrRes
        public static final int lastBaselineToBottomHeight = 2130903230;
        @AttrRes
        public static final int latLngBoundsNorthEastLatitude = 2130903231;
        @AttrRes
        public static final int latLngBoundsNorthEastLongitude = 2130903232;
        @AttrRes
        public static final int latLngBoundsSouthWestLatitude = 2130903233;
        @AttrRes
        public static final int latLngBoundsSouthWestLongitude = 2130903234;
        /**
         * attr.layout = 2130903235 is an attribute id, not a layout resource id; inflating a
         * layout needs the value the attribute resolves to.
         */
        @AttrRes
        public static final int layout = 2130903235;
        @AttrRes
        public static final int layoutManager = 2130903236;
        @AttrRes
        public static final int layout_anchor = 2130903237;
        @AttrRes
        public static final int layout_anchorGravity = 2130903238;
        @AttrRes
        public static final int layout_behavior = 2130903239;
        @AttrRes
        public static final int layout_constrainedHeight = 2130903240;
        @AttrRes
        public static final int layout_constrainedWidth = 2130903241;
        /**
         * Start of the layout_constraint* run, which goes from 2130903242 to 2130903280; these are
         * all plain attribute ids, and their numbers carry no link to the constraints they name.
         */
        @AttrRes
        public static final int layout_constraintBaseline_creator = 2130903242;
        @AttrRes
        public static final int layout_constraintBaseline_toBaselineOf = 2130903243;
        @AttrRes
        public static final int layout_constraintBottom_creator = 2130903244;
        @AttrRes
        public static final int layout_constraintBottom_toBottomOf = 2130903245;
        @AttrRes
        public static final int layout_constraintBottom_toTopOf = 2130903246;
        @AttrRes
        public static final int layout_constraintCircle = 2130903247;
        @AttrRes
        public static final int layout_constraintCircleAngle = 2130903248;
        @AttrRes
        public static final int layout_constraintCircleRadius = 2130903249;
        @AttrRes
        public static final int layout_constraintDimensionRatio = 2130903250;
        @AttrRes
        public static final int layout_constraintEnd_toEndOf = 2130903251;
        @AttrRes
        public static final int layout_constraintEnd_toStartOf = 2130903252;
        @AttrRes
        public static final int layout_constraintGuide_begin = 2130903253;
        @AttrRes
        public static final int layout_constraintGuide_end = 2130903254;
        @AttrRes
        public static final int layout_constraintGuide_percent = 2130903255;
        @AttrRes
        public static final int layout_constraintHeight_default = 2130903256;
        @AttrRes
        public static final int layout_constraintHeight_max = 2130903257;
        @AttrRes
        public static final int layout_constraintHeight_min = 2130903258;
        @AttrRes
        public static final int layout_constraintHeight_percent = 2130903259;
        @AttrRes
        public static final int layout_constraintHorizontal_bias = 2130903260;
        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle = 2130903261;
        @AttrRes
        public static final int layout_constraintHorizontal_weight = 2130903262;
        @AttrRes
        public static final int layout_constraintLeft_creator = 2130903263;
        @AttrRes
        public static final int layout_constraintLeft_toLeftOf = 2130903264;
        @AttrRes
        public static final int layout_constraintLeft_toRightOf = 2130903265;
        @AttrRes
        public static final int layout_constraintRight_creator = 2130903266;
        @AttrRes
        public static final int layout_constraintRight_toLeftOf = 2130903267;
        @AttrRes
        public static final int layout_constraintRight_toRightOf = 2130903268;
        @AttrRes
        public static final int layout_constraintStart_toEndOf = 2130903269;
        @AttrRes
        public static final int layout_constraintStart_toStartOf = 2130903270;
        @AttrRes
        public static final int layout_constraintTop_creator = 2130903271;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 2130903272;
        @AttrRes
        public static final int layout_constraintTop_toTopOf = 2130903273;
        @AttrRes
        public static final int layout_constraintVertical_bias = 2130903274;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 2130903275;
        @AttrRes
        public static final int layout_constraintVertical_weight = 2130903276;
        @AttrRes
        public static final int layout_constraintWidth_default = 2130903277;
        @AttrRes
        public static final int layout_constraintWidth_max = 2130903278;
        @AttrRes
        public static final int layout_constraintWidth_min = 2130903279;
        @AttrRes
        public static final int layout_constraintWidth_percent = 2130903280;
        /**
         * layout_dodgeInsetEdges = 2130903281 comes straight after layout_constraintWidth_percent
         * = 2130903280, so the layout_* names do not begin a new numbered group of their own.
         */
        @AttrRes
        public static final int layout_dodgeInsetEdges = 2130903281;
        @AttrRes
        public static final int layout_editor_absoluteX = 2130903282;
        @AttrRes
        public static final int layout_editor_absoluteY = 2130903283;
        @AttrRes
        public static final int layout_goneMarginBottom = 2130903284;
        @AttrRes
        public static final int layout_goneMarginEnd = 2130903285;
        @AttrRes
        public static final int layout_goneMarginLeft = 2130903286;
        @AttrRes
        public static final int layout_goneMarginRight = 2130903287;
        @AttrRes
        public static final int layout_goneMarginStart = 2130903288;
        @AttrRes
        public static final int layout_goneMarginTop = 2130903289;
        @AttrRes
        public static final int layout_insetEdge = 2130903290;
        @AttrRes
        public static final int layout_keyline = 2130903291;
        @AttrRes
        public static final int layout_optimizationLevel = 2130903292;
        @AttrRes
        public static final int lineHeight = 2130903293;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 2130903294;
        @AttrRes
        public static final int listDividerAlertDialog = 2130903295;
        @AttrRes
        public static final int listItemLayout = 2130903296;
        @AttrRes
        public static final int listLayout = 2130903297;
        @AttrRes
        public static final int listMenuViewStyle = 2130903298;
        @AttrRes
        public static final int listPopupWindowStyle = 2130903299;
        @AttrRes
        public static final int listPreferredItemHeight = 2130903300;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 2130903301;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 2130903302;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 2130903303;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 2130903304;
        /**
         * attr.liteMode = 2130903305 is an attribute id; like every field here, its value is fixed
         * when this class is compiled and cannot be changed at run time.
         */
        @AttrRes
        public static final int liteMode = 2130903305;
        @AttrRes
        public static final int logo = 2130903306;
        @AttrRes
        public static final int logoDescription = 2130903307;
        /**
         * attr.mapType = 2130903308 is an attribute id; the string.hybrid, string.satellite and id
         * entries with related names are separate constants in other blocks.
         */
        @AttrRes
        public static final int mapType = 2130903308;
        @AttrRes
        public static final int maxButtonHeight = 2130903309;
        @AttrRes
        public static final int measureWithLargestChild = 2130903310;
        @AttrRes
        public static final int multiChoiceItemLayout = 2130903311;
        @AttrRes
        public static final int navigationContentDescription = 2130903312;
        @AttrRes
        public static final int navigationIcon = 2130903313;
        @AttrRes
        public static final int navigationMode = 2130903314;
        @AttrRes
        public static final int numericModifiers = 2130903315;
        @AttrRes
        public static final int overlapAnchor = 2130903316;
        @AttrRes
        public static final int paddingBottomNoButtons = 2130903317;
        @AttrRes
        public static final int paddingEnd = 2130903318;
        @AttrRes
        public static final int paddingStart = 2130903319;
        @AttrRes
        public static final int paddingTopNoTitle = 2130903320;
        @AttrRes
        public static final int panelBackground = 2130903321;
        @AttrRes
        public static final int panelMenuListTheme = 2130903322;
        @AttrRes
        public static final int panelMenuListWidth = 2130903323;
        @AttrRes
        public static final int popupMenuStyle = 2130903324;
        @AttrRes
        public static final int popupTheme = 2130903325;
        @AttrRes
        public static final int popupWindowStyle = 2130903326;
        @AttrRes
        public static final int preserveIconSpacing = 2130903327;
        @AttrRes
        public static final int progressBarPadding = 2130903328;
        @AttrRes
        public static final int progressBarStyle = 2130903329;
        @AttrRes
        public static final int queryBackground = 2130903330;
        @AttrRes
        public static final int queryHint = 2130903331;
        @AttrRes
        public static final int radioButtonStyle = 2130903332;
        @AttrRes
        public static final int ratingBarStyle = 2130903333;
        @AttrRes
        public static final int ratingBarStyleIndicator = 2130903334;
        @AttrRes
        public static final int ratingBarStyleSmall = 2130903335;
        @AttrRes
        public static final int reverseLayout = 2130903336;
        @AttrRes
        public static final int scopeUris = 2130903337;
        @AttrRes
        public static final int searchHintIcon = 2130903338;
        @AttrRes
        public static final int searchIcon = 2130903339;
        @AttrRes
        public static final int searchViewStyle = 2130903340;
        @AttrRes
        public static final int seekBarStyle = 2130903341;
        @AttrRes
        public static final int selectableItemBackground = 2130903342;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 2130903343;
        @AttrRes
        public static final int showAsAction = 2130903344;
        @AttrRes
        public static final int showDividers = 2130903345;
        @AttrRes
        public static final int showText = 2130903346;
        @AttrRes
        public static final int showTitle = 2130903347;
        @AttrRes
        public static final int singleChoiceItemLayout = 2130903348;
        @AttrRes
        public static final int spanCount = 2130903349;
        @AttrRes
        public static final int spinBars = 2130903350;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 2130903351;
        @AttrRes
        public static final int spinnerStyle = 2130903352;
        @AttrRes
        public static final int splitTrack = 2130903353;
        @AttrRes
        public static final int srcCompat = 2130903354;
        @AttrRes
        public static final int stackFromEnd = 2130903355;
        @AttrRes
        public static final int state_above_anchor = 2130903356;
        @AttrRes
        public static final int statusBarBackground = 2130903357;
        @AttrRes
        public static final int subMenuArrow = 2130903358;
        @AttrRes
        public static final int submitBackground = 2130903359;
        @AttrRes
        public static final int subtitle = 2130903360;
        @AttrRes
        public static final int subtitleTextAppearance = 2130903361;
        @AttrRes
        public static final int subtitleTextColor = 2130903362;
        @AttrRes
        public static final int subtitleTextStyle = 2130903363;
        @AttrRes
        public static final int suggestionRowLayout = 2130903364;
        @AttrRes
        public static final int switchMinWidth = 2130903365;
        @AttrRes
        public static final int switchPadding = 2130903366;
        @AttrRes
        public static final int switchStyle = 2130903367;
        @AttrRes
        public static final int switchTextAppearance = 2130903368;
        @AttrRes
        public static final int textAllCaps = 2130903369;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 2130903370;
        @AttrRes
        public static final int textAppearanceListItem = 2130903371;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 2130903372;
        @AttrRes
        public static final int textAppearanceListItemSmall = 2130903373;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 2130903374;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 2130903375;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 2130903376;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 2130903377;
        @AttrRes
        public static final int textColorAlertDialogListItem = 2130903378;
        @AttrRes
        public static final int textColorSearchUrl = 2130903379;
        @AttrRes
        public static final int theme = 2130903380;
        @AttrRes
        public static final int thickness = 2130903381;
        @AttrRes
        public static final int thumbTextPadding = 2130903382;
        @AttrRes
        public static final int thumbTint = 2130903383;
        @AttrRes
        public static final int thumbTintMode = 2130903384;
        @AttrRes
        public static final int tickMark = 2130903385;
        @AttrRes
        public static final int tickMarkTint = 2130903386;
        @AttrRes
        public static final int tickMarkTintMode = 2130903387;
        @AttrRes
        public static final int tint = 2130903388;
        @AttrRes
        public static final int tintMode = 2130903389;
        /**
         * attr.title = 2130903390 differs from id.title = 2131231157; the two share only a name.
         */
        @AttrRes
        public static final int title = 2130903390;
        @AttrRes
        public static final int titleMargin = 2130903391;
        @AttrRes
        public static final int titleMarginBottom = 2130903392;
        @AttrRes
        public static final int titleMarginEnd = 2130903393;
        @AttrRes
        public static final int titleMarginStart = 2130903394;
        @AttrRes
        public static final int titleMarginTop = 2130903395;
        @AttrRes
        public static final int titleMargins = 2130903396;
        @AttrRes
        public static final int titleTextAppearance = 2130903397;
        @AttrRes
        public static final int titleTextColor = 2130903398;
        @AttrRes
        public static final int titleTextStyle = 2130903399;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 2130903400;
        @AttrRes
        public static final int toolbarStyle = 2130903401;
        @AttrRes
        public static final int tooltipForegroundColor = 2130903402;
        @AttrRes
        public static final int tooltipFrameBackground = 2130903403;
        @AttrRes
        public static final int tooltipText = 2130903404;
        @AttrRes
        public static final int topOffset = 2130903405;
        /**
         * The name track has three ids: attr.track = 2130903406, id.track = 2131231169 and
         * string.track = 2131624375. Passing one where another kind is expected compiles, since
         * all are int, but finds the wrong resource or nothing at all.
         */
        @AttrRes
        public static final int track = 2130903406;
        @AttrRes
        public static final int trackTint = 2130903407;
        @AttrRes
        public static final int trackTintMode = 2130903408;
        @AttrRes
        public static final int ttcIndex = 2130903409;
        @AttrRes
        public static final int uiCompass = 2130903410;
        @AttrRes
        public static final int uiMapToolbar = 2130903411;
        @AttrRes
        public static final int uiRotateGestures = 2130903412;
        @AttrRes
        public static final int uiScrollGestures = 2130903413;
        @AttrRes
        public static final int uiTiltGestures = 2130903414;
        @AttrRes
        public static final int uiZoomControls = 2130903415;
        @AttrRes
        public static final int uiZoomGestures = 2130903416;
        @AttrRes
        public static final int useViewLifecycle = 2130903417;
        @AttrRes
        public static final int viewInflaterClass = 2130903418;
        @AttrRes
        public static final int voiceIcon = 2130903419;
        @AttrRes
        public static final int windowActionBar = 2130903420;
        @AttrRes
        public static final int windowActionBarOverlay = 2130903421;
        @AttrRes
        public static final int windowActionModeOverlay = 2130903422;
        @AttrRes
        public static final int windowFixedHeightMajor = 2130903423;
        @AttrRes
        public static final int windowFixedHeightMinor = 2130903424;
        @AttrRes
        public static final int windowFixedWidthMajor = 2130903425;
        @AttrRes
        public static final int windowFixedWidthMinor = 2130903426;
        @AttrRes
        public static final int windowMinWidthMajor = 2130903427;
        @AttrRes
        public static final int windowMinWidthMinor = 2130903428;
        @AttrRes
        public static final int windowNoTitle = 2130903429;
        /**
         * Last attribute id: 2130903430 = base 2130903040 + 390, which matches the 391 entries in
         * this class.
         */
        @AttrRes
        public static final int zOrderOnTop = 2130903430;
    }

    /**
     * Boolean resource ids, only three, from 2130968576 to 2130968578. The int names the resource;
     * the true or false value comes from a Resources lookup and may differ from one device
     * configuration to another.
     */
    public static final class bool {
        /**
         * First bool id, equal to this block's base 2130968576, which is 65536 above the attr base
         * 2130903040.
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 2130968576;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 2130968577;
        /**
         * Last bool id: 2130968578 = base + 2, matching the three entries.
         */
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2130968578;
    }

    public static final class color {
        /**
         * First color id, equal to the block base 2131034112; for example color.black = base + 31
         * = 2131034143.
         */
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 2131034112;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 2131034113;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 2131034114;
        @ColorRes
        public static final int abc_btn_colored_text_material = 2131034115;
        @ColorRes
        public static final int abc_color_highlight_material = 2131034116;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 2131034117;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 2131034118;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 2131034119;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 2131034120;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 2131034121;
        @ColorRes
        public static final int abc_primary_text_material_dark = 2131034122;
        @ColorRes
        public static final int abc_primary_text_material_light = 2131034123;
        @ColorRes
        public static final int abc_search_url_text = 2131034124;
        @ColorRes
        public static final int abc_search_url_text_normal = 2131034125;
        @ColorRes
        public static final int abc_search_url_text_pressed = 2131034126;
        @ColorRes
        public static final int abc_search_url_text_selected = 2131034127;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 2131034128;
        @ColorRes
        public static final int abc_secondary_text_material_light = 2131034129;
        @ColorRes
        public static final int abc_tint_btn_checkable = 2131034130;
        @ColorRes
        public static final int abc_tint_default = 2131034131;
        @ColorRes
        public static final int abc_tint_edittext = 2131034132;
        @ColorRes
        public static final int abc_tint_seek_thumb = 2131034133;
        @ColorRes
        public static final int abc_tint_spinner = 2131034134;
        @ColorRes
        public static final int abc_tint_switch_track = 2131034135;
        @ColorRes
        public static final int accent_material_dark = 2131034136;
        @ColorRes
        public static final int accent_material_light = 2131034137;
        @ColorRes
        public static final int background_floating_material_dark = 2131034138;
        @ColorRes
        public static final int background_floating_material_light = 2131034139;
        @ColorRes
        public static final int background_material_dark = 2131034140;
        @ColorRes
        public static final int background_material_light = 2131034141;
        @ColorRes
        public static final int base_color = 2131034142;
        /**
         * color.black = 2131034143 is the id of a color resource, not the color itself; the actual
         * color comes from the resource lookup.
         */
        @ColorRes
        public static final int black = 2131034143;
        @ColorRes
        public static final int blue = 2131034144;
        @ColorRes
        public static final int blue_bright = 2131034145;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131034146;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 2131034147;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131034148;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 2131034149;
        @ColorRes
        public static final int bright_foreground_material_dark = 2131034150;
        @ColorRes
        public static final int bright_foreground_material_light = 2131034151;
        @ColorRes
        public static final int button_material_dark = 2131034152;
        @ColorRes
        public static final int button_material_light = 2131034153;
        @ColorRes
        public static final int cardview_dark_background = 2131034154;
        @ColorRes
        public static final int cardview_light_background = 2131034155;
        @ColorRes
        public static final int cardview_shadow_end_color = 2131034156;
        @ColorRes
        public static final int cardview_shadow_start_color = 2131034157;
        /**
         * color.common_google_signin_btn_text_dark = 2131034158 shares its name with
         * drawable.common_google_signin_btn_text_dark = 2131165358; the two belong to different
         * blocks and are not interchangeable.
         */
        @ColorRes
        public static final int common_google_signin_btn_text_dark = 2131034158;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_default = 2131034159;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_disabled = 2131034160;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_focused = 2131034161;
        @ColorRes
        public static final int common_google_signin_btn_text_dark_pressed = 2131034162;
        @ColorRes
        public static final int common_google_signin_btn_text_light = 2131034163;
        @ColorRes
        public static final int common_google_signin_btn_text_light_default = 2131034164;
        @ColorRes
        public static final int common_google_signin_btn_text_light_disabled = 2131034165;
        @ColorRes
        public static final int common_google_signin_btn_text_light_focused = 2131034166;
        @ColorRes
        public static final int common_google_signin_btn_text_light_pressed = 2131034167;
        @ColorRes
        public static final int common_google_signin_btn_tint = 2131034168;
        @ColorRes
        public static final int cyan = 2131034169;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131034170;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 2131034171;
        @ColorRes
        public static final int dim_foreground_material_dark = 2131034172;
        @ColorRes
        public static final int dim_foreground_material_light = 2131034173;
        @ColorRes
        public static final int dlg_btn = 2131034174;
        @ColorRes
        public static final int dlg_title = 2131034175;
        @ColorRes
        public static final int error_color_material_dark = 2131034176;
        @ColorRes
        public static final int error_color_material_light = 2131034177;
        @ColorRes
        public static final int foreground_material_dark = 2131034178;
        @ColorRes
        public static final int foreground_material_light = 2131034179;
        @ColorRes
        public static final int green = 2131034180;
        @ColorRes
        public static final int green_light = 2131034181;
        @ColorRes
        public static final int grey = 2131034182;
        @ColorRes
        public static final int highlighted_text_material_dark = 2131034183;
        @ColorRes
        public static final int highlighted_text_material_light = 2131034184;
        @ColorRes
        public static final int lgrey = 2131034185;
        @ColorRes
        public static final int lwhite = 2131034186;
        @ColorRes
        public static final int material_blue_grey_800 = 2131034187;
        @ColorRes
        public static final int material_blue_grey_900 = 2131034188;
        @ColorRes
        public static final int material_blue_grey_950 = 2131034189;
        @ColorRes
        public static final int material_deep_teal_200 = 2131034190;
        @ColorRes
        public static final int material_deep_teal_500 = 2131034191;
        @ColorRes
        public static final int material_grey_100 = 2131034192;
        @ColorRes
        public static final int material_grey_300 = 2131034193;
        @ColorRes
        public static final int material_grey_50 = 2131034194;
        @ColorRes
        public static final int material_grey_600 = 2131034195;
        @ColorRes
        public static final int material_grey_800 = 2131034196;
        @ColorRes
        public static final int material_grey_850 = 2131034197;
        @ColorRes
        public static final int material_grey_900 = 2131034198;
        @ColorRes
        public static final int notification_action_color_filter = 2131034199;
        @ColorRes
        public static final int notification_icon_bg_color = 2131034200;
        @ColorRes
        public static final int notification_material_background_media_default_color = 2131034201;
        @ColorRes
        public static final int orange_light = 2131034202;
        @ColorRes
        public static final int possible_result_points = 2131034203;
        @ColorRes
        public static final int primary_dark_material_dark = 2131034204;
        @ColorRes
        public static final int primary_dark_material_light = 2131034205;
        @ColorRes
        public static final int primary_material_dark = 2131034206;
        @ColorRes
        public static final int primary_material_light = 2131034207;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131034208;
        @ColorRes
        public static final int primary_text_default_material_light = 2131034209;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131034210;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131034211;
        @ColorRes
        public static final int red_light = 2131034212;
        @ColorRes
        public static final int result_view = 2131034213;
        @ColorRes
        public static final int ripple_material_dark = 2131034214;
        @ColorRes
        public static final int ripple_material_light = 2131034215;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131034216;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131034217;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131034218;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 2131034219;
        /**
         * selector_textcolor = 2131034220 and selector_textcolor2 = 2131034221 are separate ids
         * one apart only because of their declaration order.
         */
        @ColorRes
        public static final int selector_textcolor = 2131034220;
        @ColorRes
        public static final int selector_textcolor2 = 2131034221;
        @ColorRes
        public static final int smssdk_black = 2131034222;
        @ColorRes
        public static final int smssdk_gray = 2131034223;
        @ColorRes
        public static final int smssdk_gray_press = 2131034224;
        @ColorRes
        public static final int smssdk_lv_item_divider = 2131034225;
        @ColorRes
        public static final int smssdk_lv_item_selector = 2131034226;
        @ColorRes
        public static final int smssdk_lv_title_color = 2131034227;
        @ColorRes
        public static final int smssdk_lv_tv_color = 2131034228;
        @ColorRes
        public static final int smssdk_transparent = 2131034229;
        @ColorRes
        public static final int smssdk_white = 2131034230;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131034231;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 2131034232;
        @ColorRes
        public static final int switch_thumb_material_dark = 2131034233;
        @ColorRes
        public static final int switch_thumb_material_light = 2131034234;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 2131034235;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 2131034236;
        @ColorRes
        public static final int tooltip_background_dark = 2131034237;
        @ColorRes
        public static final int tooltip_background_light = 2131034238;
        @ColorRes
        public static final int viewfinder_mask = 2131034239;
        /**
         * color.white = 2131034240 is an id; reading the color it names takes a resource lookup,
         * because the int itself is not a color value.
         */
        @ColorRes
        public static final int white = 2131034240;
        /**
         * Last color id: 2131034241 = base 2131034112 + 129, matching the 130 entries.
         */
        @ColorRes
        public static final int yellow = 2131034241;
    }

    /**
     * Dimension resource ids, 130 of them, from 2131099648 to 2131099777. The int is not a size; a
     * lookup such as getDimensionPixelSize turns the stored dimension into pixels for the current
     * display, so the same id can give different pixel counts on different screens.
     */
    public static final class dimen {
        /**
         * First dimen id, equal to the block base 2131099648, which is 65536 above the color base
         * 2131034112.
         */
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 2131099648;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 2131099649;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 2131099650;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 2131099651;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 2131099652;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 2131099653;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 2131099654;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 2131099655;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 2131099656;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 2131099657;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 2131099658;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099659;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 2131099660;
        @DimenRes
        public static final int abc_action_button_min_height_material = 2131099661;
        @DimenRes
        public static final int abc_action_button_min_width_material = 2131099662;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 2131099663;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 2131099664;
        @DimenRes
        public static final int abc_alert_dialog_button_dimen = 2131099665;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 2131099666;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 2131099667;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 2131099668;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 2131099669;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 2131099670;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 2131099671;
        @DimenRes
        public static final int abc_control_corner_material = 2131099672;
        @DimenRes
        public static final int abc_control_inset_material = 2131099673;
        @DimenRes
        public static final int abc_control_padding_material = 2131099674;
        @DimenRes
        public static final int abc_dialog_corner_radius_material = 2131099675;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 2131099676;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 2131099677;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 2131099678;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 2131099679;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099680;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 2131099681;
        @DimenRes
        public static final int abc_dialog_min_width_major = 2131099682;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 2131099683;
        @DimenRes
        public static final int abc_dialog_padding_material = 2131099684;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 2131099685;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 2131099686;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 2131099687;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 2131099688;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 2131099689;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 2131099690;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 2131099691;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 2131099692;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 2131099693;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 2131099694;
        @DimenRes
        public static final int abc_floating_window_z = 2131099695;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 2131099696;
        @DimenRes
        public static final int abc_panel_menu_list_width = 2131099697;
        @DimenRes
        public static final int abc_progress_bar_height_material = 2131099698;
        @DimenRes
        public static final int abc_search_view_preferred_height = 2131099699;
        @DimenRes
        public static final int abc_search_view_preferred_width = 2131099700;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 2131099701;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 2131099702;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 2131099703;
        @DimenRes
        public static final int abc_switch_padding = 2131099704;
        @DimenRes
        public static final int abc_text_size_body_1_material = 2131099705;
        @DimenRes
        public static final int abc_text_size_body_2_material = 2131099706;
        @DimenRes
        public static final int abc_text_size_button_material = 2131099707;
        @DimenRes
        public static final int abc_text_size_caption_material = 2131099708;
        @DimenRes
        public static final int abc_text_size_display_1_material = 2131099709;
        @DimenRes
        public static final int abc_text_size_display_2_material = 2131099710;
        @DimenRes
        public static final int abc_text_size_display_3_material = 2131099711;
        @DimenRes
        public static final int abc_text_size_display_4_material = 2131099712;
        @DimenRes
        public static final int abc_text_size_headline_material = 2131099713;
        @DimenRes
        public static final int abc_text_size_large_material = 2131099714;
        @DimenRes
        public static final int abc_text_size_medium_material = 2131099715;
        @DimenRes
        public static final int abc_text_size_menu_header_material = 2131099716;
        @DimenRes
        public static final int abc_text_size_menu_material = 2131099717;
        @DimenRes
        public static final int abc_text_size_small_material = 2131099718;
        @DimenRes
        public static final int abc_text_size_subhead_material = 2131099719;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 2131099720;
        @DimenRes
        public static final int abc_text_size_title_material = 2131099721;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 2131099722;
        /**
         * activity_horizontal_margin = 2131099723 and activity_vertical_margin = 2131099724 are
         * neighbouring ids; each margin must still be looked up on its own.
         */
        @DimenRes
        public static final int activity_horizontal_margin = 2131099723;
        @DimenRes
        public static final int activity_vertical_margin = 2131099724;
        @DimenRes
        public static final int cardview_compat_inset_shadow = 2131099725;
        @DimenRes
        public static final int cardview_default_elevation = 2131099726;
        @DimenRes
        public static final int cardview_default_radius = 2131099727;
        @DimenRes
        public static final int compat_button_inset_horizontal_material = 2131099728;
        @DimenRes
        public static final int compat_button_inset_vertical_material = 2131099729;
        @DimenRes
        public static final int compat_button_padding_horizontal_material = 2131099730;
        @DimenRes
        public static final int compat_button_padding_vertical_material = 2131099731;
        @DimenRes
        public static final int compat_control_corner_material = 2131099732;
        @DimenRes
        public static final int compat_notification_large_icon_max_height = 2131099733;
        @DimenRes
        public static final int compat_notification_large_icon_max_width = 2131099734;
        @DimenRes
        public static final int disabled_alpha_material_dark = 2131099735;
        @DimenRes
        public static final int disabled_alpha_material_light = 2131099736;
        @DimenRes
        public static final int fastscroll_default_thickness = 2131099737;
        @DimenRes
        public static final int fastscroll_margin = 2131099738;
        @DimenRes
        public static final int fastscroll_minimum_range = 2131099739;
        @DimenRes
        public static final int highlight_alpha_material_colored = 2131099740;
        @DimenRes
        public static final int highlight_alpha_material_dark = 2131099741;
        @DimenRes
        public static final int highlight_alpha_material_light = 2131099742;
        @DimenRes
        public static final int hint_alpha_material_dark = 2131099743;
        @DimenRes
        public static final int hint_alpha_material_light = 2131099744;
        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 2131099745;
        @DimenRes
        public static final int hint_pressed_alpha_material_light = 2131099746;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099747;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099748;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 2131099749;
        @DimenRes
        public static final int notification_action_icon_size = 2131099750;
        @DimenRes
        public static final int notification_action_text_size = 2131099751;
        @DimenRes
        public static final int notification_big_circle_margin = 2131099752;
        @DimenRes
        public static final int notification_content_margin_start = 2131099753;
        @DimenRes
        public static final int notification_large_icon_height = 2131099754;
        @DimenRes
        public static final int notification_large_icon_width = 2131099755;
        @DimenRes
        public static final int notification_main_column_padding_top = 2131099756;
        @DimenRes
        public static final int notification_media_narrow_margin = 2131099757;
        @DimenRes
        public static final int notification_right_icon_size = 2131099758;
        @DimenRes
        public static final int notification_right_side_padding_top = 2131099759;
        @DimenRes
        public static final int notification_small_icon_background_padding = 2131099760;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 2131099761;
        @DimenRes
        public static final int notification_subtext_size = 2131099762;
        @DimenRes
        public static final int notification_top_pad = 2131099763;
        @DimenRes
        public static final int notification_top_pad_large_text = 2131099764;
        /**
         * padd_main_page_dimen = 2131099765 is an id like the rest; its size only exists once it
         * is resolved through Resources.
         */
        @DimenRes
        public static final int padd_main_page_dimen = 2131099765;
        @DimenRes
        public static final int subtitle_corner_radius = 2131099766;
        @DimenRes
        public static final int subtitle_outline_width = 2131099767;
        @DimenRes
        public static final int subtitle_shadow_offset = 2131099768;
        @DimenRes
        public static final int subtitle_shadow_radius = 2131099769;
        @DimenRes
        public static final int tooltip_corner_radius = 2131099770;
        @DimenRes
        public static final int tooltip_horizontal_padding = 2131099771;
        @DimenRes
        public static final int tooltip_margin = 2131099772;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 2131099773;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 2131099774;
        @DimenRes
        public static final int tooltip_vertical_padding = 2131099775;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 2131099776;
        /**
         * Last dimen id: 2131099777 = base 2131099648 + 129, matching the 130 entries.
         */
        @DimenRes
        public static final int tooltip_y_offset_touch = 2131099777;
    }

    public static final class drawable {
        /**
         * First drawable id, equal to the block base 2131165184, which is 65536 above the dimen
         * base 2131099648.
         */
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2131165185;
        @DrawableRes
        public static final int abc_btn_borderless_material = 2131165186;
        @DrawableRes
        public static final int abc_btn_check_material = 2131165187;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2131165188;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2131165189;
        @DrawableRes
        public static final int abc_btn_colored_material = 2131165190;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2131165191;
        @DrawableRes
        public static final int abc_btn_radio_material = 2131165192;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131165193;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131165194;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165195;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165196;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2131165197;
        @DrawableRes
        public static final int abc_cab_background_top_material = 2131165198;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2131165199;
        @DrawableRes
        public static final int abc_control_background_material = 2131165200;
        @DrawableRes
        public static final int abc_dialog_material_background = 2131165201;
        @DrawableRes
        public static final int abc_edit_text_material = 2131165202;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2131165203;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131165204;
        @DrawableRes
        public static final int abc_ic_clear_material = 2131165205;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165206;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2131165207;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131165209;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2131165210;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165212;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2131165213;
        @DrawableRes
        public static final int abc_ic_search_api_material = 2131165214;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2131165215;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2131165216;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2131165217;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2131165218;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2131165219;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2131165220;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2131165221;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2131165222;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2131165223;
        @DrawableRes
        public static final int abc_list_divider_material = 2131165224;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2131165225;
        @DrawableRes
        public static final int abc_list_focused_holo = 2131165226;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2131165227;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2131165228;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2131165229;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2131165230;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2131165231;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2131165232;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2131165233;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2131165234;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2131165235;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165236;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2131165237;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2131165238;
        @DrawableRes
        public static final int abc_ratingbar_material = 2131165239;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2131165240;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131165241;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165242;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165243;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2131165244;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2131165245;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2131165246;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2131165247;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2131165248;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2131165249;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2131165250;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2131165251;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2131165252;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2131165253;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2131165254;
        @DrawableRes
        public static final int abc_text_cursor_material = 2131165255;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131165256;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131165257;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131165258;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131165259;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2131165260;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2131165261;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2131165262;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2131165263;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131165264;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2131165265;
        @DrawableRes
        public static final int abc_textfield_search_material = 2131165266;
        @DrawableRes
        public static final int abc_vector_test = 2131165267;
        /**
         * anim_play = 2131165268 is followed by anim_play_0, anim_play_1 and anim_play_2 at
         * 2131165269 to 2131165271; the four ids are consecutive only because they are declared in
         * that order.
         */
        @DrawableRes
        public static final int anim_play = 2131165268;
        @DrawableRes
        public static final int anim_play_0 = 2131165269;
        @DrawableRes
        public static final int anim_play_1 = 2131165270;
        @DrawableRes
        public static final int anim_play_2 = 2131165271;
        @DrawableRes
        public static final int baby_interactive_left_bg = 2131165272;
        @DrawableRes
        public static final int baby_interactive_right_bg = 2131165273;
        @DrawableRes
        public static final int bg_btn_2 = 2131165274;
        @DrawableRes
        public static final int bg_btn_2_nomal = 2131165275;
        @DrawableRes
        public static final int bg_btn_2_press = 2131165276;
        @DrawableRes
        public static final int bg_btn_3 = 2131165277;
        @DrawableRes
        public static final int bg_btn_3_nomal = 2131165278;
        @DrawableRes
        public static final int bg_btn_3_press = 2131165279;
        @DrawableRes
        public static final int bg_btn_base_dialog = 2131165280;
        @DrawableRes
        public static final int bg_btn_base_dialog_left = 2131165281;
        @DrawableRes
        public static final int bg_btn_base_dialog_left_nor = 2131165282;
        @DrawableRes
        public static final int bg_btn_base_dialog_left_pre = 2131165283;
        @DrawableRes
        public static final int bg_btn_base_dialog_mid = 2131165284;
        @DrawableRes
        public static final int bg_btn_base_dialog_mid_nor = 2131165285;
        @DrawableRes
        public static final int bg_btn_base_dialog_mid_pre = 2131165286;
        @DrawableRes
        public static final int bg_btn_base_dialog_nor = 2131165287;
        @DrawableRes
        public static final int bg_btn_base_dialog_pre = 2131165288;
        @DrawableRes
        public static final int bg_btn_base_dialog_right = 2131165289;
        @DrawableRes
        public static final int bg_btn_base_dialog_right_nor = 2131165290;
        @DrawableRes
        public static final int bg_btn_base_dialog_right_pre = 2131165291;
        @DrawableRes
        public static final int bg_btn_dialog = 2131165292;
        @DrawableRes
        public static final int bg_btn_dialog_2 = 2131165293;
        @DrawableRes
        public static final int bg_btn_dialog_2_nomal = 2131165294;
        @DrawableRes
        public static final int bg_btn_dialog_2_press = 2131165295;
        @DrawableRes
        public static final int bg_cal_item = 2131165296;
        @DrawableRes
        public static final int bg_car = 2131165297;
        @DrawableRes
        public static final int bg_custom_dialog = 2131165298;
        @DrawableRes
        public static final int bg_edit_text = 2131165299;
        @DrawableRes
        public static final int bg_feet = 2131165300;
        @DrawableRes
        public static final int bg_green = 2131165301;
        @DrawableRes
        public static final int bg_green_corn = 2131165302;
        @DrawableRes
        public static final int bg_green_light_corn = 2131165303;
        @DrawableRes
        public static final int bg_green_press = 2131165304;
        @DrawableRes
        public static final int bg_home = 2131165305;
        @DrawableRes
        public static final int bg_inputtext_white = 2131165306;
        @DrawableRes
        public static final int bg_item_1 = 2131165307;
        @DrawableRes
        public static final int bg_item_1_nomal = 2131165308;
        @DrawableRes
        public static final int bg_item_1_press = 2131165309;
        @DrawableRes
        public static final int bg_message_top = 2131165310;
        @DrawableRes
        public static final int bg_message_total = 2131165311;
        @DrawableRes
        public static final int bg_red = 2131165312;
        @DrawableRes
        public static final int bg_red_press = 2131165313;
        @DrawableRes
        public static final int bg_reg_add = 2131165314;
        @DrawableRes
        public static final int bg_safe_slider = 2131165315;
        @DrawableRes
        public static final int bg_safe_slider_progress = 2131165316;
        @DrawableRes
        public static final int bg_shape_btn_corners_nor = 2131165317;
        @DrawableRes
        public static final int bg_shape_btn_corners_press = 2131165318;
        @DrawableRes
        public static final int bg_shape_cyan_corners = 2131165319;
        @DrawableRes
        public static final int bg_shape_geofence_list_press = 2131165320;
        @DrawableRes
        public static final int bg_shape_green_corners = 2131165321;
        @DrawableRes
        public static final int bg_shape_grey_corners = 2131165322;
        @DrawableRes
        public static final int bg_shape_lgrey_corners = 2131165323;
        @DrawableRes
        public static final int bg_shape_maptype_center = 2131165324;
        @DrawableRes
        public static final int bg_shape_white = 2131165325;
        @DrawableRes
        public static final int bg_shape_white_corners = 2131165326;
        @DrawableRes
        public static final int bg_shape_white_edittext = 2131165327;
        @DrawableRes
        public static final int blue_point = 2131165328;
        @DrawableRes
        public static final int blue_theme_background = 2131165329;
        @DrawableRes
        public static final int boy1 = 2131165330;
        @DrawableRes
        public static final int btn_female_nor = 2131165331;
        @DrawableRes
        public static final int btn_female_press = 2131165332;
        @DrawableRes
        public static final int btn_male_nor = 2131165333;
        @DrawableRes
        public static final int btn_male_press = 2131165334;
        @DrawableRes
        public static final int btn_refresh = 2131165335;
        @DrawableRes
        public static final int button_next_background = 2131165336;
        @DrawableRes
        public static final int button_previous_background = 2131165337;
        @DrawableRes
        public static final int cal_item_null = 2131165338;
        @DrawableRes
        public static final int cal_iten_press = 2131165339;
        @DrawableRes
        public static final int calitem = 2131165340;
        @DrawableRes
        public static final int cameraimage = 2131165341;
        @DrawableRes
        public static final int chk_switch_close = 2131165342;
        @DrawableRes
        public static final int chk_switch_open = 2131165343;
        @DrawableRes
        public static final int cl_divider = 2131165344;
        @DrawableRes
        public static final int clear6 = 2131165345;
        @DrawableRes
        public static final int clear_search = 2131165346;
        @DrawableRes
        public static final int close_view = 2131165347;
        @DrawableRes
        public static final int common_full_open_on_phone = 2131165348;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark = 2131165349;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_focused = 2131165350;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_normal = 2131165351;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165352;
        @DrawableRes
        public static final int common_google_signin_btn_icon_disabled = 2131165353;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light = 2131165354;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_focused = 2131165355;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_normal = 2131165356;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165357;
        /**
         * drawable.common_google_signin_btn_text_dark = 2131165358 is a different constant from
         * the color of the same name (2131034158); the qualifying class decides which one is
         * meant.
         */
        @DrawableRes
        public static final int common_google_signin_btn_text_dark = 2131165358;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_focused = 2131165359;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_normal = 2131165360;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165361;
        @DrawableRes
        public static final int common_google_signin_btn_text_disabled = 2131165362;
        @DrawableRes
        public static final int common_google_signin_btn_text_light = 2131165363;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_focused = 2131165364;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_normal = 2131165365;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_normal_background = 2131165366;
        @DrawableRes
        public static final int country_group_scroll_down = 2131165367;
        @DrawableRes
        public static final int country_group_scroll_up = 2131165368;
        @DrawableRes
        public static final int emoj_coffee2615 = 2131165369;
        @DrawableRes
        public static final int emoj_flower273f = 2131165370;
        @DrawableRes
        public static final int emoj_heart2665 = 2131165371;
        @DrawableRes
        public static final int emoj_music_266b = 2131165372;
        @DrawableRes
        public static final int emoj_plane2708 = 2131165373;
        @DrawableRes
        public static final int emoj_smile263b = 2131165374;
        @DrawableRes
        public static final int emoj_start2605 = 2131165375;
        @DrawableRes
        public static final int emoj_sun2600 = 2131165376;
        @DrawableRes
        public static final int emoj_umbra2614 = 2131165377;
        @DrawableRes
        public static final int emoj_ye270c = 2131165378;
        @DrawableRes
        public static final int girl1 = 2131165379;
        @DrawableRes
        public static final int googleg_disabled_color_18 = 2131165380;
        @DrawableRes
        public static final int googleg_standard_color_18 = 2131165381;
        @DrawableRes
        public static final int history_dot_small_pink_lbs = 2131165382;
        @DrawableRes
        public static final int ic_add = 2131165383;
        @DrawableRes
        public static final int ic_add_device = 2131165384;
        @DrawableRes
        public static final int ic_app_logo = 2131165385;
        @DrawableRes
        public static final int ic_app_logo_black = 2131165386;
        @DrawableRes
        public static final int ic_back_selected = 2131165387;
        @DrawableRes
        public static final int ic_back_unselected = 2131165388;
        @DrawableRes
        public static final int ic_bodyg_selected = 2131165389;
        @DrawableRes
        public static final int ic_bodyg_unselected = 2131165390;
        @DrawableRes
        public static final int ic_bodyg_white = 2131165391;
        @DrawableRes
        public static final int ic_calendar_selected = 2131165392;
        @DrawableRes
        public static final int ic_calendar_unselected = 2131165393;
        @DrawableRes
        public static final int ic_call = 2131165394;
        @DrawableRes
        public static final int ic_circle_cancel = 2131165395;
        @DrawableRes
        public static final int ic_close = 2131165396;
        @DrawableRes
        public static final int ic_confirm_close = 2131165397;
        @DrawableRes
        public static final int ic_confirm_open = 2131165398;
        @DrawableRes
        public static final int ic_content_baby1 = 2131165399;
        @DrawableRes
        public static final int ic_def_head = 2131165400;
        @DrawableRes
        public static final int ic_facebook = 2131165401;
        @DrawableRes
        public static final int ic_gcm = 2131165402;
        @DrawableRes
        public static final int ic_google = 2131165403;
        @DrawableRes
        public static final int ic_indicator_green = 2131165404;
        @DrawableRes
        public static final int ic_indicator_purple = 2131165405;
        @DrawableRes
        public static final int ic_indicator_red = 2131165406;
        @DrawableRes
        public static final int ic_jpush = 2131165407;
        @DrawableRes
        public static final int ic_launcher = 2131165408;
        @DrawableRes
        public static final int ic_left_arrow = 2131165409;
        @DrawableRes
        public static final int ic_left_arrow_selected = 2131165410;
        @DrawableRes
        public static final int ic_map_back = 2131165411;
        @DrawableRes
        public static final int ic_marker_battery5 = 2131165412;
        @DrawableRes
        public static final int ic_marker_gps = 2131165413;
        @DrawableRes
        public static final int ic_more_selected = 2131165414;
        @DrawableRes
        public static final int ic_more_unselected = 2131165415;
        /**
         * Numbers follow declaration position, not name order: ic_jalvano = 2131165416 lies
         * between ic_more_unselected (2131165415) and ic_open (2131165417). Code that assumes
         * drawable ids are sorted by name would get this wrong.
         */
        @DrawableRes
        public static final int ic_jalvano = 2131165416;
        @DrawableRes
        public static final int ic_open = 2131165417;
        @DrawableRes
        public static final int ic_richpush_actionbar_back = 2131165418;
        @DrawableRes
        public static final int ic_richpush_actionbar_divider = 2131165419;
        @DrawableRes
        public static final int ic_right = 2131165420;
        @DrawableRes
        public static final int ic_right_arrow = 2131165421;
        @DrawableRes
        public static final int ic_right_arrow_selected = 2131165422;
        @DrawableRes
        public static final int ic_safe_slider = 2131165423;
        @DrawableRes
        public static final int ic_track = 2131165424;
        @DrawableRes
        public static final int icon_apn = 2131165425;
        @DrawableRes
        public static final int icon_back = 2131165426;
        @DrawableRes
        public static final int icon_back_press = 2131165427;
        @DrawableRes
        public static final int icon_btn_track = 2131165428;
        @DrawableRes
        public static final int icon_btn_track_press = 2131165429;
        @DrawableRes
        public static final int icon_checkbox_off = 2131165430;
        @DrawableRes
        public static final int icon_checkbox_on = 2131165431;
        @DrawableRes
        public static final int icon_chose = 2131165432;
        @DrawableRes
        public static final int icon_emotion_normal = 2131165433;
        @DrawableRes
        public static final int icon_emotion_pressed = 2131165434;
        @DrawableRes
        public static final int icon_faq = 2131165435;
        @DrawableRes
        public static final int icon_forgot = 2131165436;
        @DrawableRes
        public static final int icon_home = 2131165437;
        @DrawableRes
        public static final int icon_phone = 2131165438;
        @DrawableRes
        public static final int icon_phone_press = 2131165439;
        @DrawableRes
        public static final int icon_privacy = 2131165440;
        @DrawableRes
        public static final int icon_quick_route = 2131165441;
        @DrawableRes
        public static final int icon_quick_route_press = 2131165442;
        @DrawableRes
        public static final int icon_safe_zone = 2131165443;
        @DrawableRes
        public static final int icon_track = 2131165444;
        @DrawableRes
        public static final int icon_video = 2131165445;
        @DrawableRes
        public static final int info_2 = 2131165446;
        @DrawableRes
        public static final int info_3 = 2131165447;
        @DrawableRes
        public static final int info_4 = 2131165448;
        @DrawableRes
        public static final int infowindow_bg = 2131165449;
        @DrawableRes
        public static final int input_bg_focus = 2131165450;
        @DrawableRes
        public static final int input_bg_normal = 2131165451;
        @DrawableRes
        public static final int jpush_ic_richpush_actionbar_back = 2131165452;
        @DrawableRes
        public static final int jpush_ic_richpush_actionbar_divider = 2131165453;
        @DrawableRes
        public static final int jpush_richpush_btn_selector = 2131165454;
        @DrawableRes
        public static final int jpush_richpush_progressbar = 2131165455;
        @DrawableRes
        public static final int layerlist_seek_img = 2131165456;
        @DrawableRes
        public static final int loading = 2131165457;
        @DrawableRes
        public static final int msg_state_fail_resend_pressed = 2131165458;
        /**
         * drawable.normal = 2131165459 and id.normal = 2131231008 share a name; passing the
         * drawable one to a view lookup finds no view.
         */
        @DrawableRes
        public static final int normal = 2131165459;
        @DrawableRes
        public static final int notification_action_background = 2131165460;
        @DrawableRes
        public static final int notification_bg = 2131165461;
        @DrawableRes
        public static final int notification_bg_low = 2131165462;
        @DrawableRes
        public static final int notification_bg_low_normal = 2131165463;
        @DrawableRes
        public static final int notification_bg_low_pressed = 2131165464;
        @DrawableRes
        public static final int notification_bg_normal = 2131165465;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 2131165466;
        @DrawableRes
        public static final int notification_icon_background = 2131165467;
        @DrawableRes
        public static final int notification_template_icon_bg = 2131165468;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 2131165469;
        @DrawableRes
        public static final int notification_tile_bg = 2131165470;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 2131165471;
        @DrawableRes
        public static final int open_view = 2131165472;
        @DrawableRes
        public static final int other_1 = 2131165473;
        @DrawableRes
        public static final int other_234 = 2131165474;
        @DrawableRes
        public static final int progressbar_color = 2131165475;
        @DrawableRes
        public static final int progressbar_rotate = 2131165476;
        @DrawableRes
        public static final int qrcode_scan_line = 2131165477;
        @DrawableRes
        public static final int richpush_btn_selector = 2131165478;
        @DrawableRes
        public static final int ripple_btn_base_dialog = 2131165479;
        @DrawableRes
        public static final int safe_zone_my_pos = 2131165480;
        @DrawableRes
        public static final int safezone_edit = 2131165481;
        @DrawableRes
        public static final int safezone_icon = 2131165482;
        @DrawableRes
        public static final int safezone_search = 2131165483;
        @DrawableRes
        public static final int search_icon = 2131165484;
        /**
         * Start of the selector_* drawables, from selector_back = 2131165485 to selector_register
         * = 2131165508; all are single drawable ids, and their states live in the resources they
         * point to, not in these ints.
         */
        @DrawableRes
        public static final int selector_back = 2131165485;
        @DrawableRes
        public static final int selector_btn = 2131165486;
        @DrawableRes
        public static final int selector_calendar = 2131165487;
        @DrawableRes
        public static final int selector_customer_checkbox = 2131165488;
        @DrawableRes
        public static final int selector_green_corn = 2131165489;
        @DrawableRes
        public static final int selector_grey_lgrey = 2131165490;
        @DrawableRes
        public static final int selector_login = 2131165491;
        @DrawableRes
        public static final int selector_login_no = 2131165492;
        @DrawableRes
        public static final int selector_login_yes = 2131165493;
        @DrawableRes
        public static final int selector_main_call = 2131165494;
        @DrawableRes
        public static final int selector_main_track = 2131165495;
        @DrawableRes
        public static final int selector_map_back = 2131165496;
        @DrawableRes
        public static final int selector_map_call = 2131165497;
        @DrawableRes
        public static final int selector_map_quickroute = 2131165498;
        @DrawableRes
        public static final int selector_map_track = 2131165499;
        @DrawableRes
        public static final int selector_maptype_center = 2131165500;
        @DrawableRes
        public static final int selector_maptype_left = 2131165501;
        @DrawableRes
        public static final int selector_maptype_right = 2131165502;
        @DrawableRes
        public static final int selector_more = 2131165503;
        @DrawableRes
        public static final int selector_msg_state_fail = 2131165504;
        @DrawableRes
        public static final int selector_radio_check = 2131165505;
        @DrawableRes
        public static final int selector_reg_female = 2131165506;
        @DrawableRes
        public static final int selector_reg_male = 2131165507;
        @DrawableRes
        public static final int selector_register = 2131165508;
        @DrawableRes
        public static final int seleted_color = 2131165509;
        @DrawableRes
        public static final int setting_icon_user = 2131165510;
        @DrawableRes
        public static final int shap_toast = 2131165511;
        @DrawableRes
        public static final int shape_bg = 2131165512;
        @DrawableRes
        public static final int shape_bg_normal = 2131165513;
        @DrawableRes
        public static final int shape_bg_press = 2131165514;
        @DrawableRes
        public static final int shape_btn_dialog_nomal = 2131165515;
        @DrawableRes
        public static final int shape_btn_dialog_press = 2131165516;
        @DrawableRes
        public static final int shape_login_no_check = 2131165517;
        @DrawableRes
        public static final int shape_login_no_normal = 2131165518;
        @DrawableRes
        public static final int shape_login_yes_check = 2131165519;
        @DrawableRes
        public static final int shape_login_yes_normal = 2131165520;
        @DrawableRes
        public static final int shape_oval = 2131165521;
        @DrawableRes
        public static final int smssdk_dialog_btn_nor = 2131165522;
        @DrawableRes
        public static final int smssdk_dialog_btn_pre = 2131165523;
        @DrawableRes
        public static final int sos = 2131165524;
        @DrawableRes
        public static final int tabindicator_normal = 2131165525;
        @DrawableRes
        public static final int tabindicator_pressed = 2131165526;
        @DrawableRes
        public static final int tabindicator_selected = 2131165527;
        @DrawableRes
        public static final int tooltip_frame_dark = 2131165528;
        /**
         * Last drawable id: 2131165529 = base 2131165184 + 345, matching the 346 entries.
         */
        @DrawableRes
        public static final int tooltip_frame_light = 2131165529;
    }

    /**
     * View ids, 507 of them, from 2131230720 to 2131231226. A value is only a number used to tag
     * and look up views; findViewById searches a hierarchy and returns the first view carrying
     * that number, or null when none does. Many names here match names in the string or attr
     * blocks but have different values, so they cannot be swapped.
     */
    public static final class id {
        /**
         * First view id, equal to the block base 2131230720, which is 65536 above the drawable
         * base 2131165184.
         */
        @IdRes
        public static final int ALT = 2131230720;
        @IdRes
        public static final int CTRL = 2131230721;
        @IdRes
        public static final int EditText01 = 2131230722;
        @IdRes
        public static final int EditText02 = 2131230723;
        @IdRes
        public static final int FUNCTION = 2131230724;
        @IdRes
        public static final int ImageView01 = 2131230725;
        @IdRes
        public static final int ImageView02 = 2131230726;
        @IdRes
        public static final int LinearLayout1 = 2131230727;
        @IdRes
        public static final int LinearLayout2 = 2131230728;
        @IdRes
        public static final int META = 2131230729;
        @IdRes
        public static final int RelativeLayout1 = 2131230730;
        @IdRes
        public static final int RelativeLayout2 = 2131230731;
        @IdRes
        public static final int SHIFT = 2131230732;
        @IdRes
        public static final int SYM = 2131230733;
        @IdRes
        public static final int TextView01 = 2131230734;
        @IdRes
        public static final int TextView03 = 2131230735;
        @IdRes
        public static final int View1 = 2131230736;
        /**
         * id.about = 2131230737 and string.about = 2131623983 share a name; only the id is meant
         * for view lookups.
         */
        @IdRes
        public static final int about = 2131230737;
        @IdRes
        public static final int about_version_code = 2131230738;
        @IdRes
        public static final int action0 = 2131230739;
        @IdRes
        public static final int action_bar = 2131230740;
        @IdRes
        public static final int action_bar_activity_content = 2131230741;
        @IdRes
        public static final int action_bar_container = 2131230742;
        @IdRes
        public static final int action_bar_root = 2131230743;
        @IdRes
        public static final int action_bar_spinner = 2131230744;
        @IdRes
        public static final int action_bar_subtitle = 2131230745;
        @IdRes
        public static final int action_bar_title = 2131230746;
        @IdRes
        public static final int action_container = 2131230747;
        @IdRes
        public static final int action_context_bar = 2131230748;
        @IdRes
        public static final int action_divider = 2131230749;
        @IdRes
        public static final int action_image = 2131230750;
        @IdRes
        public static final int action_menu_divider = 2131230751;
        @IdRes
        public static final int action_menu_presenter = 2131230752;
        @IdRes
        public static final int action_mode_bar = 2131230753;
        @IdRes
        public static final int action_mode_bar_stub = 2131230754;
        @IdRes
        public static final int action_mode_close_button = 2131230755;
        @IdRes
        public static final int action_settings = 2131230756;
        @IdRes
        public static final int action_text = 2131230757;
        @IdRes
        public static final int actionbarLayoutId = 2131230758;
        @IdRes
        public static final int actions = 2131230759;
        @IdRes
        public static final int activity_chooser_view_content = 2131230760;
        /**
         * id.add = 2131230761 differs from string.add = 2131623991; passing the string id to
         * findViewById returns null.
         */
        @IdRes
        public static final int add = 2131230761;
        @IdRes
        public static final int add_by_albums = 2131230762;
        @IdRes
        public static final int add_safe_guard_address = 2131230763;
        @IdRes
        public static final int adjust_height = 2131230764;
        @IdRes
        public static final int adjust_width = 2131230765;
        @IdRes
        public static final int alertTitle = 2131230766;
        @IdRes
        public static final int all = 2131230767;
        @IdRes
        public static final int always = 2131230768;
        @IdRes
        public static final int apn_main = 2131230769;
        @IdRes
        public static final int async = 2131230770;
        @IdRes
        public static final int auto = 2131230771;
        @IdRes
        public static final int auto_focus = 2131230772;
        @IdRes
        public static final int avail_time = 2131230773;
        @IdRes
        public static final int babyhead_btn_back = 2131230774;
        @IdRes
        public static final int babyhead_btn_camera = 2131230775;
        @IdRes
        public static final int babyhead_btn_choosedefault = 2131230776;
        @IdRes
        public static final int babyhead_btn_choosephoto = 2131230777;
        @IdRes
        public static final int babyunbind_textview = 2131230778;
        @IdRes
        public static final int back_home = 2131230779;
        @IdRes
        public static final int barcode_image = 2131230780;
        @IdRes
        public static final int barrier = 2131230781;
        @IdRes
        public static final int beginning = 2131230782;
        @IdRes
        public static final int blocking = 2131230783;
        @IdRes
        public static final int bottom = 2131230784;
        @IdRes
        public static final int bottomToTop = 2131230785;
        @IdRes
        public static final int btn_cancel_sos = 2131230786;
        @IdRes
        public static final int btn_nag = 2131230787;
        @IdRes
        public static final int btn_neu = 2131230788;
        @IdRes
        public static final int btn_pos = 2131230789;
        @IdRes
        public static final int button1 = 2131230790;
        @IdRes
        public static final int button2 = 2131230791;
        @IdRes
        public static final int buttonPanel = 2131230792;
        @IdRes
        public static final int cal = 2131230793;
        @IdRes
        public static final int cal_main_layout = 2131230794;
        @IdRes
        public static final int calendar_content_container = 2131230795;
        @IdRes
        public static final int calendar_day_layout_item = 2131230796;
        @IdRes
        public static final int calendario_botao_next = 2131230797;
        @IdRes
        public static final int calendario_botao_prev = 2131230798;
        @IdRes
        public static final int calendario_titulo = 2131230799;
        /**
         * id.call = 2131230800 differs from string.call = 2131624027.
         */
        @IdRes
        public static final int call = 2131230800;
        @IdRes
        public static final int cancel_action = 2131230801;
        @IdRes
        public static final int cb_weekday = 2131230802;
        @IdRes
        public static final int cb_workday = 2131230803;
        /**
         * cb_xingqi1 to cb_xingqi7 run from 2131230804 to 2131230810, so in these literals
         * cb_xingqi1 + 6 == cb_xingqi7. A loop that adds an offset depends on the seven staying
         * adjacent and in this order.
         */
        @IdRes
        public static final int cb_xingqi1 = 2131230804;
        @IdRes
        public static final int cb_xingqi2 = 2131230805;
        @IdRes
        public static final int cb_xingqi3 = 2131230806;
        @IdRes
        public static final int cb_xingqi4 = 2131230807;
        @IdRes
        public static final int cb_xingqi5 = 2131230808;
        @IdRes
        public static final int cb_xingqi6 = 2131230809;
        @IdRes
        public static final int cb_xingqi7 = 2131230810;
        @IdRes
        public static final int center = 2131230811;
        @IdRes
        public static final int center_horizontal = 2131230812;
        @IdRes
        public static final int center_vertical = 2131230813;
        @IdRes
        public static final int chains = 2131230814;
        @IdRes
        public static final int checkBox1 = 2131230815;
        @IdRes
        public static final int checkbox = 2131230816;
        @IdRes
        public static final int child_persons_lv = 2131230817;
        @IdRes
        public static final int choosegroup = 2131230818;
        @IdRes
        public static final int chronometer = 2131230819;
        @IdRes
        public static final int clip_horizontal = 2131230820;
        @IdRes
        public static final int clip_vertical = 2131230821;
        @IdRes
        public static final int collapseActionView = 2131230822;
        @IdRes
        public static final int container = 2131230823;
        /**
         * id.content = 2131230824 is the view id; attr.content = 2130903157 is an unrelated
         * attribute id that happens to have the same name.
         */
        @IdRes
        public static final int content = 2131230824;
        @IdRes
        public static final int contentPanel = 2131230825;
        @IdRes
        public static final int country_code = 2131230826;
        @IdRes
        public static final int custom = 2131230827;
        @IdRes
        public static final int customPanel = 2131230828;
        @IdRes
        public static final int customer_edit = 2131230829;
        @IdRes
        public static final int dark = 2131230830;
        @IdRes
        public static final int date_text = 2131230831;
        @IdRes
        public static final int decode = 2131230832;
        @IdRes
        public static final int decode_failed = 2131230833;
        @IdRes
        public static final int decode_succeeded = 2131230834;
        @IdRes
        public static final int decor_content_parent = 2131230835;
        @IdRes
        public static final int decrement = 2131230836;
        @IdRes
        public static final int default_activity_button = 2131230837;
        @IdRes
        public static final int devHeadImg = 2131230838;
        @IdRes
        public static final int dev_type = 2131230839;
        @IdRes
        public static final int device_tv_key = 2131230840;
        @IdRes
        public static final int device_tv_pid = 2131230841;
        @IdRes
        public static final int device_tv_sim = 2131230842;
        @IdRes
        public static final int device_version = 2131230843;
        @IdRes
        public static final int dimensions = 2131230844;
        @IdRes
        public static final int direct = 2131230845;
        @IdRes
        public static final int disableHome = 2131230846;
        @IdRes
        public static final int editText = 2131230847;
        @IdRes
        public static final int editText01 = 2131230848;
        @IdRes
        public static final int editText1 = 2131230849;
        @IdRes
        public static final int editText2 = 2131230850;
        @IdRes
        public static final int edit_query = 2131230851;
        @IdRes
        public static final int encode_failed = 2131230852;
        @IdRes
        public static final int encode_succeeded = 2131230853;
        @IdRes
        public static final int end = 2131230854;
        @IdRes
        public static final int end_padder = 2131230855;
        @IdRes
        public static final int et_addmcc = 2131230856;
        @IdRes
        public static final int et_addmnc = 2131230857;
        @IdRes
        public static final int et_akey = 2131230858;
        @IdRes
        public static final int et_apnname = 2131230859;
        @IdRes
        public static final int et_apnuser = 2131230860;
        @IdRes
        public static final int et_apnuserpsw = 2131230861;
        @IdRes
        public static final int et_cc = 2131230862;
        @IdRes
        public static final int et_devid = 2131230863;
        @IdRes
        public static final int et_email = 2131230864;
        @IdRes
        public static final int et_mcc = 2131230865;
        @IdRes
        public static final int et_mnc = 2131230866;
        @IdRes
        public static final int et_name = 2131230867;
        @IdRes
        public static final int et_put_identify = 2131230868;
        @IdRes
        public static final int et_pwd = 2131230869;
        @IdRes
        public static final int et_relation = 2131230870;
        @IdRes
        public static final int et_username = 2131230871;
        @IdRes
        public static final int et_wacthnum = 2131230872;
        @IdRes
        public static final int et_watch_num = 2131230873;
        @IdRes
        public static final int et_watchsimnum = 2131230874;
        @IdRes
        public static final int expand_activities_button = 2131230875;
        @IdRes
        public static final int expanded_menu = 2131230876;
        @IdRes
        public static final int fill = 2131230877;
        @IdRes
        public static final int fill_horizontal = 2131230878;
        @IdRes
        public static final int fill_vertical = 2131230879;
        @IdRes
        public static final int forever = 2131230880;
        @IdRes
        public static final int fragment2 = 2131230881;
        @IdRes
        public static final int fullWebView = 2131230882;
        @IdRes
        public static final int gone = 2131230883;
        @IdRes
        public static final int gridView1 = 2131230884;
        @IdRes
        public static final int gridview = 2131230885;
        @IdRes
        public static final int ground_name = 2131230886;
        /**
         * id.group = 2131230887 differs from string.group = 2131624174.
         */
        @IdRes
        public static final int group = 2131230887;
        @IdRes
        public static final int group_divider = 2131230888;
        @IdRes
        public static final int groups = 2131230889;
        @IdRes
        public static final int head_content = 2131230890;
        @IdRes
        public static final int hide_cover = 2131230891;
        /**
         * id.home = 2131230892 differs from string.home = 2131624184.
         */
        @IdRes
        public static final int home = 2131230892;
        @IdRes
        public static final int homeAsUp = 2131230893;
        /**
         * id.hybrid = 2131230894 differs from string.hybrid = 2131624187.
         */
        @IdRes
        public static final int hybrid = 2131230894;
        /**
         * id.icon = 2131230895 is the view id; attr.icon = 2130903218 is the attribute id of the
         * same name.
         */
        @IdRes
        public static final int icon = 2131230895;
        @IdRes
        public static final int icon_group = 2131230896;
        @IdRes
        public static final int icon_only = 2131230897;
        @IdRes
        public static final int ifRoom = 2131230898;
        @IdRes
        public static final int image = 2131230899;
        @IdRes
        public static final int imageView1 = 2131230900;
        @IdRes
        public static final int imageView2 = 2131230901;
        @IdRes
        public static final int imageView3 = 2131230902;
        @IdRes
        public static final int imageView4 = 2131230903;
        @IdRes
        public static final int imageView5 = 2131230904;
        @IdRes
        public static final int imgRichpushBtnBack = 2131230905;
        @IdRes
        public static final int imgView = 2131230906;
        @IdRes
        public static final int img_alert_sms = 2131230907;
        @IdRes
        public static final int img_battery = 2131230908;
        @IdRes
        public static final int img_battery_level = 2131230909;
        @IdRes
        public static final int img_from = 2131230910;
        @IdRes
        public static final int img_head = 2131230911;
        @IdRes
        public static final int img_right = 2131230912;
        @IdRes
        public static final int img_sos = 2131230913;
        @IdRes
        public static final int img_sound = 2131230914;
        @IdRes
        public static final int img_switch_monitoring = 2131230915;
        @IdRes
        public static final int img_title = 2131230916;
        @IdRes
        public static final int img_vibrate = 2131230917;
        @IdRes
        public static final int include = 2131230918;
        @IdRes
        public static final int increment = 2131230919;
        @IdRes
        public static final int info = 2131230920;
        @IdRes
        public static final int info_address = 2131230921;
        @IdRes
        public static final int info_b = 2131230922;
        @IdRes
        public static final int info_s_c = 2131230923;
        @IdRes
        public static final int info_s_s = 2131230924;
        @IdRes
        public static final int info_time = 2131230925;
        @IdRes
        public static final int infowindow_xml_parent = 2131230926;
        @IdRes
        public static final int intime_hour_picker = 2131230927;
        @IdRes
        public static final int intime_minute_picker = 2131230928;
        @IdRes
        public static final int into_time = 2131230929;
        @IdRes
        public static final int invisible = 2131230930;
        @IdRes
        public static final int italic = 2131230931;
        @IdRes
        public static final int item_touch_helper_previous_elevation = 2131230932;
        @IdRes
        public static final int iv_box_cancel = 2131230933;
        @IdRes
        public static final int iv_clear = 2131230934;
        @IdRes
        public static final int iv_custom = 2131230935;
        @IdRes
        public static final int iv_default = 2131230936;
        @IdRes
        public static final int iv_garbage = 2131230937;
        @IdRes
        public static final int iv_head_img = 2131230938;
        @IdRes
        public static final int iv_headimg = 2131230939;
        @IdRes
        public static final int iv_never = 2131230940;
        @IdRes
        public static final int iv_record = 2131230941;
        @IdRes
        public static final int iv_refresh = 2131230942;
        @IdRes
        public static final int iv_samll_point = 2131230943;
        @IdRes
        public static final int launch_product_query = 2131230944;
        @IdRes
        public static final int layout_binding_account = 2131230945;
        @IdRes
        public static final int layout_custom = 2131230946;
        @IdRes
        public static final int layout_date = 2131230947;
        @IdRes
        public static final int layout_faq = 2131230948;
        @IdRes
        public static final int layout_geofence = 2131230949;
        @IdRes
        public static final int layout_intime = 2131230950;
        @IdRes
        public static final int layout_item = 2131230951;
        @IdRes
        public static final int layout_language = 2131230952;
        @IdRes
        public static final int layout_manual = 2131230953;
        @IdRes
        public static final int layout_monitoring = 2131230954;
        @IdRes
        public static final int layout_notify_centere = 2131230955;
        @IdRes
        public static final int layout_outtime = 2131230956;
        @IdRes
        public static final int layout_send_sms = 2131230957;
        @IdRes
        public static final int layout_sleep_time = 2131230958;
        @IdRes
        public static final int layout_track_history = 2131230959;
        @IdRes
        public static final int layout_video = 2131230960;
        @IdRes
        public static final int left = 2131230961;
        @IdRes
        public static final int leftToRight = 2131230962;
        @IdRes
        public static final int light = 2131230963;
        @IdRes
        public static final int line1 = 2131230964;
        @IdRes
        public static final int line3 = 2131230965;
        @IdRes
        public static final int line_choose_default = 2131230966;
        @IdRes
        public static final int linearLayout = 2131230967;
        @IdRes
        public static final int linearLayout02 = 2131230968;
        @IdRes
        public static final int linearLayout1 = 2131230969;
        @IdRes
        public static final int linearLayout2 = 2131230970;
        @IdRes
        public static final int linearLayout3 = 2131230971;
        @IdRes
        public static final int linearLayout_bottom = 2131230972;
        @IdRes
        public static final int linearLayout_faq = 2131230973;
        @IdRes
        public static final int linearLayout_fogot_pwd = 2131230974;
        @IdRes
        public static final int linearLayout_set_apn = 2131230975;
        @IdRes
        public static final int linearLayout_video = 2131230976;
        @IdRes
        public static final int listMode = 2131230977;
        @IdRes
        public static final int listView = 2131230978;
        @IdRes
        public static final int listView1 = 2131230979;
        @IdRes
        public static final int listView_new_reflash = 2131230980;
        @IdRes
        public static final int list_item = 2131230981;
        @IdRes
        public static final int llSearch = 2131230982;
        @IdRes
        public static final int ll_dialog_view = 2131230983;
        @IdRes
        public static final int ll_geofence = 2131230984;
        @IdRes
        public static final int ll_history = 2131230985;
        @IdRes
        public static final int ll_len = 2131230986;
        @IdRes
        public static final int ll_sendsms = 2131230987;
        @IdRes
        public static final int ll_user = 2131230988;
        @IdRes
        public static final int loc_type = 2131230989;
        /**
         * id.login = 2131230990 differs from string.login = 2131624219.
         */
        @IdRes
        public static final int login = 2131230990;
        @IdRes
        public static final int lv_item = 2131230991;
        @IdRes
        public static final int mainlayout = 2131230992;
        @IdRes
        public static final int mainpage_content = 2131230993;
        @IdRes
        public static final int mainpage_scroll = 2131230994;
        @IdRes
        public static final int map = 2131230995;
        @IdRes
        public static final int media_actions = 2131230996;
        @IdRes
        public static final int message = 2131230997;
        @IdRes
        public static final int mid = 2131230998;
        @IdRes
        public static final int middle = 2131230999;
        @IdRes
        public static final int monIndicator = 2131231000;
        @IdRes
        public static final int multiply = 2131231001;
        /**
         * id.name = 2131231002 differs from string.name = 2131624246.
         */
        @IdRes
        public static final int name = 2131231002;
        @IdRes
        public static final int name_and_group = 2131231003;
        @IdRes
        public static final int nana_home = 2131231004;
        @IdRes
        public static final int never = 2131231005;
        /**
         * id.next = 2131231006 differs from string.next = 2131624252.
         */
        @IdRes
        public static final int next = 2131231006;
        @IdRes
        public static final int none = 2131231007;
        /**
         * id.normal = 2131231008 differs from drawable.normal = 2131165459.
         */
        @IdRes
        public static final int normal = 2131231008;
        @IdRes
        public static final int notification_background = 2131231009;
        @IdRes
        public static final int notification_main_column = 2131231010;
        @IdRes
        public static final int notification_main_column_container = 2131231011;
        @IdRes
        public static final int numberpicker_input = 2131231012;
        @IdRes
        public static final int out_time = 2131231013;
        @IdRes
        public static final int outtime_hour_picker = 2131231014;
        @IdRes
        public static final int outtime_minute_picker = 2131231015;
        @IdRes
        public static final int packed = 2131231016;
        @IdRes
        public static final int parent = 2131231017;
        @IdRes
        public static final int parentPanel = 2131231018;
        @IdRes
        public static final int percent = 2131231019;
        @IdRes
        public static final int play_record = 2131231020;
        @IdRes
        public static final int popLayoutId = 2131231021;
        @IdRes
        public static final int preview_view = 2131231022;
        @IdRes
        public static final int progressBar = 2131231023;
        @IdRes
        public static final int progress_circular = 2131231024;
        @IdRes
        public static final int progress_horizontal = 2131231025;
        @IdRes
        public static final int qucik_route = 2131231026;
        @IdRes
        public static final int quit = 2131231027;
        @IdRes
        public static final int radio = 2131231028;
        /**
         * radio0, radio1 and radio2 are 2131231029 to 2131231031, one apart by declaration order;
         * radioGroup1 follows at 2131231032.
         */
        @IdRes
        public static final int radio0 = 2131231029;
        @IdRes
        public static final int radio1 = 2131231030;
        @IdRes
        public static final int radio2 = 2131231031;
        @IdRes
        public static final int radioGroup1 = 2131231032;
        @IdRes
        public static final int rb_message_center = 2131231033;
        @IdRes
        public static final int rb_remote_care = 2131231034;
        @IdRes
        public static final int recycler_members = 2131231035;
        /**
         * id.register = 2131231036 differs from string.register = 2131624293.
         */
        @IdRes
        public static final int register = 2131231036;
        /**
         * id.relation = 2131231037 differs from string.relation = 2131624294.
         */
        @IdRes
        public static final int relation = 2131231037;
        @IdRes
        public static final int relativeLayout1 = 2131231038;
        @IdRes
        public static final int relativeLayout2 = 2131231039;
        @IdRes
        public static final int resend = 2131231040;
        @IdRes
        public static final int restart_preview = 2131231041;
        @IdRes
        public static final int return_scan_result = 2131231042;
        @IdRes
        public static final int right = 2131231043;
        @IdRes
        public static final int rightToLeft = 2131231044;
        @IdRes
        public static final int right_icon = 2131231045;
        @IdRes
        public static final int right_side = 2131231046;
        @IdRes
        public static final int rl = 2131231047;
        @IdRes
        public static final int rlRichpushTitleBar = 2131231048;
        @IdRes
        public static final int rl_available_time = 2131231049;
        @IdRes
        public static final int rl_exit_ground_time = 2131231050;
        @IdRes
        public static final int rl_groundname = 2131231051;
        @IdRes
        public static final int rl_into_ground_time = 2131231052;
        @IdRes
        public static final int rl_logs_title = 2131231053;
        @IdRes
        public static final int rl_nag = 2131231054;
        @IdRes
        public static final int rl_ok = 2131231055;
        @IdRes
        public static final int rl_pos = 2131231056;
        @IdRes
        public static final int rl_send = 2131231057;
        @IdRes
        public static final int rl_set_safe_ground = 2131231058;
        @IdRes
        public static final int rl_show_normal_message = 2131231059;
        @IdRes
        public static final int s_f = 2131231060;
        /**
         * id.satellite = 2131231061 differs from string.satellite = 2131624303.
         */
        @IdRes
        public static final int satellite = 2131231061;
        /**
         * id.school = 2131231062 differs from string.school = 2131624306.
         */
        @IdRes
        public static final int school = 2131231062;
        @IdRes
        public static final int screen = 2131231063;
        @IdRes
        public static final int scrollIndicatorDown = 2131231064;
        @IdRes
        public static final int scrollIndicatorUp = 2131231065;
        @IdRes
        public static final int scrollView = 2131231066;
        @IdRes
        public static final int scrollView1 = 2131231067;
        @IdRes
        public static final int search_badge = 2131231068;
        @IdRes
        public static final int search_bar = 2131231069;
        @IdRes
        public static final int search_book_contents_failed = 2131231070;
        @IdRes
        public static final int search_book_contents_succeeded = 2131231071;
        @IdRes
        public static final int search_button = 2131231072;
        @IdRes
        public static final int search_close_btn = 2131231073;
        @IdRes
        public static final int search_edit_frame = 2131231074;
        @IdRes
        public static final int search_go_btn = 2131231075;
        @IdRes
        public static final int search_mag_icon = 2131231076;
        @IdRes
        public static final int search_plate = 2131231077;
        @IdRes
        public static final int search_src_text = 2131231078;
        @IdRes
        public static final int search_voice_btn = 2131231079;
        @IdRes
        public static final int seekBar1 = 2131231080;
        @IdRes
        public static final int select_dialog_listview = 2131231081;
        /**
         * id.send = 2131231082 differs from string.send = 2131624311.
         */
        @IdRes
        public static final int send = 2131231082;
        @IdRes
        public static final int shortcut = 2131231083;
        @IdRes
        public static final int showCustom = 2131231084;
        @IdRes
        public static final int showHome = 2131231085;
        @IdRes
        public static final int showTitle = 2131231086;
        /**
         * id.signal = 2131231087 differs from string.signal = 2131624340.
         */
        @IdRes
        public static final int signal = 2131231087;
        @IdRes
        public static final int sleeping_begin = 2131231088;
        @IdRes
        public static final int sleeping_custom = 2131231089;
        @IdRes
        public static final int sleeping_default = 2131231090;
        @IdRes
        public static final int sleeping_end = 2131231091;
        @IdRes
        public static final int sleeping_never = 2131231092;
        @IdRes
        public static final int sleeping_not_succ = 2131231093;
        @IdRes
        public static final int sleeping_ok = 2131231094;
        @IdRes
        public static final int spacer = 2131231095;
        @IdRes
        public static final int spinner1 = 2131231096;
        @IdRes
        public static final int spinner2 = 2131231097;
        @IdRes
        public static final int split = 2131231098;
        @IdRes
        public static final int split_action_bar = 2131231099;
        @IdRes
        public static final int sport_calories = 2131231100;
        @IdRes
        public static final int sport_distance = 2131231101;
        @IdRes
        public static final int sport_name = 2131231102;
        @IdRes
        public static final int sport_speed = 2131231103;
        @IdRes
        public static final int sport_time = 2131231104;
        @IdRes
        public static final int sports = 2131231105;
        @IdRes
        public static final int spread = 2131231106;
        @IdRes
        public static final int spread_inside = 2131231107;
        @IdRes
        public static final int src_atop = 2131231108;
        @IdRes
        public static final int src_in = 2131231109;
        @IdRes
        public static final int src_over = 2131231110;
        /**
         * id.standard = 2131231111 differs from string.standard = 2131624366.
         */
        @IdRes
        public static final int standard = 2131231111;
        @IdRes
        public static final int start = 2131231112;
        @IdRes
        public static final int status_bar_latest_event_content = 2131231113;
        @IdRes
        public static final int submenuarrow = 2131231114;
        @IdRes
        public static final int submit = 2131231115;
        @IdRes
        public static final int submit_area = 2131231116;
        /**
         * swipeRefreshLayout = 2131231117 and swipeRefreshlayout = 2131231118 (next field) differ
         * only in the case of one letter; Java treats them as two constants with two values, so a
         * view tagged with one is not found by the other.
         */
        @IdRes
        public static final int swipeRefreshLayout = 2131231117;
        @IdRes
        public static final int swipeRefreshlayout = 2131231118;
        @IdRes
        public static final int sys_msg_title = 2131231119;
        @IdRes
        public static final int tabMode = 2131231120;
        @IdRes
        public static final int tag_transition_group = 2131231121;
        @IdRes
        public static final int tag_unhandled_key_event_manager = 2131231122;
        @IdRes
        public static final int tag_unhandled_key_listeners = 2131231123;
        @IdRes
        public static final int terrain = 2131231124;
        @IdRes
        public static final int text = 2131231125;
        @IdRes
        public static final int text2 = 2131231126;
        @IdRes
        public static final int textSpacerNoButtons = 2131231127;
        @IdRes
        public static final int textSpacerNoTitle = 2131231128;
        @IdRes
        public static final int textView = 2131231129;
        @IdRes
        public static final int textView04 = 2131231130;
        @IdRes
        public static final int textView1 = 2131231131;
        @IdRes
        public static final int textView10 = 2131231132;
        @IdRes
        public static final int textView11 = 2131231133;
        @IdRes
        public static final int textView12 = 2131231134;
        @IdRes
        public static final int textView14 = 2131231135;
        @IdRes
        public static final int textView15 = 2131231136;
        @IdRes
        public static final int textView16 = 2131231137;
        @IdRes
        public static final int textView17 = 2131231138;
        @IdRes
        public static final int textView18 = 2131231139;
        @IdRes
        public static final int textView19 = 2131231140;
        @IdRes
        public static final int textView2 = 2131231141;
        @IdRes
        public static final int textView20 = 2131231142;
        @IdRes
        public static final int textView21 = 2131231143;
        @IdRes
        public static final int textView22 = 2131231144;
        @IdRes
        public static final int textView23 = 2131231145;
        @IdRes
        public static final int textView24 = 2131231146;
        @IdRes
        public static final int textView3 = 2131231147;
        @IdRes
        public static final int textView4 = 2131231148;
        @IdRes
        public static final int textView5 = 2131231149;
        @IdRes
        public static final int textView6 = 2131231150;
        @IdRes
        public static final int textView8 = 2131231151;
        @IdRes
        public static final int textView_toast = 2131231152;
        @IdRes
        public static final int textview1 = 2131231153;
        @IdRes
        public static final int time = 2131231154;
        @IdRes
        public static final int timePicker1 = 2131231155;
        @IdRes
        public static final int time_locfrom = 2131231156;
        /**
         * id.title = 2131231157 is the view id; attr.title = 2130903390 is the attribute id of the
         * same name.
         */
        @IdRes
        public static final int title = 2131231157;
        @IdRes
        public static final int titleBar_detail = 2131231158;
        @IdRes
        public static final int titleBar_satfe = 2131231159;
        @IdRes
        public static final int titleDividerNoCustom = 2131231160;
        @IdRes
        public static final int title_back = 2131231161;
        @IdRes
        public static final int title_more = 2131231162;
        @IdRes
        public static final int title_name = 2131231163;
        @IdRes
        public static final int title_template = 2131231164;
        @IdRes
        public static final int titlebar = 2131231165;
        @IdRes
        public static final int top = 2131231166;
        @IdRes
        public static final int topPanel = 2131231167;
        @IdRes
        public static final int topToBottom = 2131231168;
        /**
         * id.track = 2131231169 is the view id; attr.track and string.track have the same name but
         * hold 2130903406 and 2131624375.
         */
        @IdRes
        public static final int track = 2131231169;
        @IdRes
        public static final int track_all = 2131231170;
        @IdRes
        public static final int tvRichpushTitle = 2131231171;
        @IdRes
        public static final int tv_account = 2131231172;
        @IdRes
        public static final int tv_address = 2131231173;
        @IdRes
        public static final int tv_battery = 2131231174;
        @IdRes
        public static final int tv_battery_level = 2131231175;
        @IdRes
        public static final int tv_begin = 2131231176;
        @IdRes
        public static final int tv_box_msg = 2131231177;
        @IdRes
        public static final int tv_box_title = 2131231178;
        @IdRes
        public static final int tv_day = 2131231179;
        @IdRes
        public static final int tv_dialog_title = 2131231180;
        @IdRes
        public static final int tv_edit = 2131231181;
        @IdRes
        public static final int tv_end = 2131231182;
        @IdRes
        public static final int tv_group = 2131231183;
        @IdRes
        public static final int tv_manual = 2131231184;
        @IdRes
        public static final int tv_msg = 2131231185;
        @IdRes
        public static final int tv_nag = 2131231186;
        @IdRes
        public static final int tv_name = 2131231187;
        @IdRes
        public static final int tv_noLog = 2131231188;
        @IdRes
        public static final int tv_persons = 2131231189;
        @IdRes
        public static final int tv_pets = 2131231190;
        @IdRes
        public static final int tv_phone = 2131231191;
        @IdRes
        public static final int tv_phone_num = 2131231192;
        @IdRes
        public static final int tv_pos = 2131231193;
        @IdRes
        public static final int tv_priv = 2131231194;
        @IdRes
        public static final int tv_safety_radius = 2131231195;
        @IdRes
        public static final int tv_set_safe = 2131231196;
        @IdRes
        public static final int tv_show_time = 2131231197;
        @IdRes
        public static final int tv_signup = 2131231198;
        @IdRes
        public static final int tv_sleeptime = 2131231199;
        @IdRes
        public static final int tv_sos = 2131231200;
        @IdRes
        public static final int tv_things = 2131231201;
        @IdRes
        public static final int tv_time = 2131231202;
        @IdRes
        public static final int tv_time_begin = 2131231203;
        @IdRes
        public static final int tv_time_end = 2131231204;
        @IdRes
        public static final int tv_title = 2131231205;
        @IdRes
        public static final int tv_tomorrow = 2131231206;
        @IdRes
        public static final int tv_track_time = 2131231207;
        @IdRes
        public static final int tv_verifcode_msg = 2131231208;
        @IdRes
        public static final int tv_version = 2131231209;
        @IdRes
        public static final int tw_chooseCC = 2131231210;
        @IdRes
        public static final int unbind_btn_cancle = 2131231211;
        @IdRes
        public static final int unbind_btn_sure = 2131231212;
        @IdRes
        public static final int uniform = 2131231213;
        @IdRes
        public static final int up = 2131231214;
        @IdRes
        public static final int useLogo = 2131231215;
        @IdRes
        public static final int user = 2131231216;
        @IdRes
        public static final int viewPager = 2131231217;
        @IdRes
        public static final int view_mid1 = 2131231218;
        @IdRes
        public static final int view_mid2 = 2131231219;
        @IdRes
        public static final int viewfinder_view = 2131231220;
        @IdRes
        public static final int webview = 2131231221;
        @IdRes
        public static final int wide = 2131231222;
        @IdRes
        public static final int withText = 2131231223;
        @IdRes
        public static final int wrap = 2131231224;
        @IdRes
        public static final int wrap_content = 2131231225;
        /**
         * Last view id: 2131231226 = base 2131230720 + 506, matching the 507 entries.
         */
        @IdRes
        public static final int wvPopwin = 2131231226;
    }

    /**
     * Integer resource ids, six of them, from 2131296256 to 2131296261. The int names the
     * resource; the stored integer is read through a Resources lookup and is unrelated to the id's
     * own value.
     */
    public static final class integer {
        /**
         * First integer id, equal to this block's base 2131296256, which is 65536 above the id
         * base 2131230720.
         */
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 2131296256;
        @IntegerRes
        public static final int abc_config_activityShortDur = 2131296257;
        @IntegerRes
        public static final int cancel_button_image_alpha = 2131296258;
        @IntegerRes
        public static final int config_tooltipAnimTime = 2131296259;
        @IntegerRes
        public static final int google_play_services_version = 2131296260;
        /**
         * Last integer id: 2131296261 = base + 5, matching the six entries.
         */
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131296261;
    }

    /**
     * String resource ids, 490 of them, from 2131623936 to 2131624425; this base is 327680 above
     * the integer base 2131296256. The int is not text: "Hi" + R2.string.ok yields "Hi2131624258",
     * so the text must be fetched with getString, which also picks the translation for the current
     * locale.
     */
    public static final class string {
        @StringRes
        public static final int C = 2131623936;
        /**
         * The weekday ids follow name order, not calendar order: Friday 2131623937, Monday
         * 2131623938, Saturday 2131623939, Sunday 2131623940, Thursday 2131623941, Tuesday
         * 2131623942, Wednesday 2131623943. So Monday + 1 is Saturday's id, and a day index cannot
         * be added to Monday to reach a given day.
         */
        @StringRes
        public static final int Friday = 2131623937;
        @StringRes
        public static final int Monday = 2131623938;
        @StringRes
        public static final int Saturday = 2131623939;
        @StringRes
        public static final int Sunday = 2131623940;
        @StringRes
        public static final int Thursday = 2131623941;
        @StringRes
        public static final int Tuesday = 2131623942;
        @StringRes
        public static final int Wednesday = 2131623943;
        @StringRes
        public static final int abc_action_bar_home_description = 2131623944;
        @StringRes
        public static final int abc_action_bar_up_description = 2131623945;
        @StringRes
        public static final int abc_action_menu_overflow_description = 2131623946;
        @StringRes
        public static final int abc_action_mode_done = 2131623947;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 2131623948;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 2131623949;
        @StringRes
        public static final int abc_capital_off = 2131623950;
        @StringRes
        public static final int abc_capital_on = 2131623951;
        @StringRes
        public static final int abc_font_family_body_1_material = 2131623952;
        @StringRes
        public static final int abc_font_family_body_2_material = 2131623953;
        @StringRes
        public static final int abc_font_family_button_material = 2131623954;
        @StringRes
        public static final int abc_font_family_caption_material = 2131623955;
        @StringRes
        public static final int abc_font_family_display_1_material = 2131623956;
        @StringRes
        public static final int abc_font_family_display_2_material = 2131623957;
        @StringRes
        public static final int abc_font_family_display_3_material = 2131623958;
        @StringRes
        public static final int abc_font_family_display_4_material = 2131623959;
        @StringRes
        public static final int abc_font_family_headline_material = 2131623960;
        @StringRes
        public static final int abc_font_family_menu_material = 2131623961;
        @StringRes
        public static final int abc_font_family_subhead_material = 2131623962;
        @StringRes
        public static final int abc_font_family_title_material = 2131623963;
        @StringRes
        public static final int abc_menu_alt_shortcut_label = 2131623964;
        @StringRes
        public static final int abc_menu_ctrl_shortcut_label = 2131623965;
        @StringRes
        public static final int abc_menu_delete_shortcut_label = 2131623966;
        @StringRes
        public static final int abc_menu_enter_shortcut_label = 2131623967;
        @StringRes
        public static final int abc_menu_function_shortcut_label = 2131623968;
        @StringRes
        public static final int abc_menu_meta_shortcut_label = 2131623969;
        @StringRes
        public static final int abc_menu_shift_shortcut_label = 2131623970;
        @StringRes
        public static final int abc_menu_space_shortcut_label = 2131623971;
        @StringRes
        public static final int abc_menu_sym_shortcut_label = 2131623972;
        @StringRes
        public static final int abc_prepend_shortcut_label = 2131623973;
        @StringRes
        public static final int abc_search_hint = 2131623974;
        @StringRes
        public static final int abc_searchview_description_clear = 2131623975;
        @StringRes
        public static final int abc_searchview_description_query = 2131623976;
        @StringRes
        public static final int abc_searchview_description_search = 2131623977;
        @StringRes
        public static final int abc_searchview_description_submit = 2131623978;
        @StringRes
        public static final int abc_searchview_description_voice = 2131623979;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 2131623980;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 2131623981;
        @StringRes
        public static final int abc_toolbar_collapse_description = 2131623982;
        /**
         * string.about = 2131623983 is the text resource; id.about = 2131230737 is the view id of
         * the same name.
         */
        @StringRes
        public static final int about = 2131623983;
        @StringRes
        public static final int account = 2131623984;
        @StringRes
        public static final int accountErr = 2131623985;
        @StringRes
        public static final int accountName = 2131623986;
        @StringRes
        public static final int accuracy = 2131623987;
        @StringRes
        public static final int action_settings = 2131623988;
        @StringRes
        public static final int activate = 2131623989;
        @StringRes
        public static final int activate_and_bind = 2131623990;
        /**
         * string.add = 2131623991 differs from id.add = 2131230761.
         */
        @StringRes
        public static final int add = 2131623991;
        @StringRes
        public static final int addBodyguard = 2131623992;
        @StringRes
        public static final int addGeofence = 2131623993;
        @StringRes
        public static final int addItems = 2131623994;
        @StringRes
        public static final int addNewDevLayout = 2131623995;
        @StringRes
        public static final int addZoneFail = 2131623996;
        @StringRes
        public static final int addZoneSuc = 2131623997;
        @StringRes
        public static final int add_bodyguard_by_albums = 2131623998;
        @StringRes
        public static final int add_bodyguard_by_id = 2131623999;
        @StringRes
        public static final int add_by_id_info = 2131624000;
        @StringRes
        public static final int add_white_list = 2131624001;
        @StringRes
        public static final int addrHomeOrSchool = 2131624002;
        @StringRes
        public static final int addr_error = 2131624003;
        @StringRes
        public static final int addr_space = 2131624004;
        @StringRes
        public static final int againtoexit = 2131624005;
        @StringRes
        public static final int alarm = 2131624006;
        @StringRes
        public static final int alert_sms = 2131624007;
        @StringRes
        public static final int apn_mcc = 2131624008;
        @StringRes
        public static final int apn_mnc = 2131624009;
        @StringRes
        public static final int apn_name = 2131624010;
        @StringRes
        public static final int apn_setting = 2131624011;
        @StringRes
        public static final int apnpwdhint = 2131624012;
        @StringRes
        public static final int apnuserhint = 2131624013;
        @StringRes
        public static final int app_name = 2131624014;
        @StringRes
        public static final int arrive = 2131624015;
        @StringRes
        public static final int audio_info = 2131624016;
        @StringRes
        public static final int avilable_date = 2131624017;
        @StringRes
        public static final int avilable_date_value = 2131624018;
        @StringRes
        public static final int back = 2131624019;
        @StringRes
        public static final int batteryLife = 2131624020;
        @StringRes
        public static final int bicycle = 2131624021;
        @StringRes
        public static final int bindFail = 2131624022;
        @StringRes
        public static final int bindSuccess = 2131624023;
        @StringRes
        public static final int binding = 2131624024;
        @StringRes
        public static final int bodyInfo = 2131624025;
        @StringRes
        public static final int bodyguard_thomas = 2131624026;
        /**
         * string.call = 2131624027 differs from id.call = 2131230800.
         */
        @StringRes
        public static final int call = 2131624027;
        @StringRes
        public static final int cameraLayout = 2131624028;
        @StringRes
        public static final int can_not_get_loc = 2131624029;
        @StringRes
        public static final int cancel = 2131624030;
        @StringRes
        public static final int cancelAgain = 2131624031;
        @StringRes
        public static final int cancelSOSfail = 2131624032;
        @StringRes
        public static final int cancelSOSsuc = 2131624033;
        @StringRes
        public static final int cancel_sos = 2131624034;
        @StringRes
        public static final int cancel_sos_suc = 2131624035;
        @StringRes
        public static final int cancel_sos_wait = 2131624036;
        @StringRes
        public static final int cap_track = 2131624037;
        @StringRes
        public static final int cap_tracking = 2131624038;
        @StringRes
        public static final int car = 2131624039;
        @StringRes
        public static final int change = 2131624040;
        @StringRes
        public static final int chat = 2131624041;
        @StringRes
        public static final int checkGeofence = 2131624042;
        @StringRes
        public static final int chgFail = 2131624043;
        @StringRes
        public static final int chgSuc = 2131624044;
        @StringRes
        public static final int choose_qr_img = 2131624045;
        @StringRes
        public static final int chosBodyguard = 2131624046;
        @StringRes
        public static final int close_monitoring_fail = 2131624047;
        @StringRes
        public static final int close_monitoring_success = 2131624048;
        @StringRes
        public static final int code = 2131624049;
        @StringRes
        public static final int common_google_play_services_enable_button = 2131624050;
        @StringRes
        public static final int common_google_play_services_enable_text = 2131624051;
        @StringRes
        public static final int common_google_play_services_enable_title = 2131624052;
        @StringRes
        public static final int common_google_play_services_install_button = 2131624053;
        @StringRes
        public static final int common_google_play_services_install_text = 2131624054;
        @StringRes
        public static final int common_google_play_services_install_title = 2131624055;
        @StringRes
        public static final int common_google_play_services_notification_channel_name = 2131624056;
        @StringRes
        public static final int common_google_play_services_notification_ticker = 2131624057;
        @StringRes
        public static final int common_google_play_services_unknown_issue = 2131624058;
        @StringRes
        public static final int common_google_play_services_unsupported_text = 2131624059;
        @StringRes
        public static final int common_google_play_services_update_button = 2131624060;
        @StringRes
        public static final int common_google_play_services_update_text = 2131624061;
        @StringRes
        public static final int common_google_play_services_update_title = 2131624062;
        @StringRes
        public static final int common_google_play_services_updating_text = 2131624063;
        @StringRes
        public static final int common_google_play_services_wear_update_text = 2131624064;
        @StringRes
        public static final int common_open_on_phone = 2131624065;
        @StringRes
        public static final int common_signin_button_text = 2131624066;
        @StringRes
        public static final int common_signin_button_text_long = 2131624067;
        @StringRes
        public static final int confirm = 2131624068;
        @StringRes
        public static final int contact_list_full = 2131624069;
        @StringRes
        public static final int contacts = 2131624070;
        @StringRes
        public static final int contacts_sync_fail = 2131624071;
        @StringRes
        public static final int copyright = 2131624072;
        @StringRes
        public static final int countryCode = 2131624073;
        @StringRes
        public static final int country_br = 2131624074;
        @StringRes
        public static final int country_ch = 2131624075;
        @StringRes
        public static final int country_de = 2131624076;
        @StringRes
        public static final int country_dk = 2131624077;
        @StringRes
        public static final int country_es = 2131624078;
        @StringRes
        public static final int country_fl = 2131624079;
        @StringRes
        public static final int country_fr = 2131624080;
        @StringRes
        public static final int country_gr = 2131624081;
        @StringRes
        public static final int country_it = 2131624082;
        @StringRes
        public static final int country_lt = 2131624083;
        @StringRes
        public static final int country_lv = 2131624084;
        @StringRes
        public static final int country_pl = 2131624085;
        @StringRes
        public static final int country_pt = 2131624086;
        @StringRes
        public static final int country_ru = 2131624087;
        @StringRes
        public static final int country_sw = 2131624088;
        @StringRes
        public static final int country_zh = 2131624089;
        @StringRes
        public static final int customize = 2131624090;
        @StringRes
        public static final int default_web_client_id = 2131624091;
        @StringRes
        public static final int delFail = 2131624092;
        @StringRes
        public static final int delGeofence = 2131624093;
        @StringRes
        public static final int delSuc = 2131624094;
        @StringRes
        public static final int delete = 2131624095;
        @StringRes
        public static final int deleteRecord = 2131624096;
        @StringRes
        public static final int delete_member_from_list = 2131624097;
        @StringRes
        public static final int deleting = 2131624098;
        @StringRes
        public static final int details = 2131624099;
        @StringRes
        public static final int details_title = 2131624100;
        @StringRes
        public static final int devInfo = 2131624101;
        @StringRes
        public static final int devUnReg = 2131624102;
        @StringRes
        public static final int device_number = 2131624103;
        @StringRes
        public static final int device_pid = 2131624104;
        @StringRes
        public static final int dialogLayout = 2131624105;
        @StringRes
        public static final int dialog_babyheadimage_camera_str = 2131624106;
        @StringRes
        public static final int dialog_babyheadimage_default_str = 2131624107;
        @StringRes
        public static final int dialog_babyheadimage_photo_str = 2131624108;
        @StringRes
        public static final int diy_white_list = 2131624109;
        @StringRes
        public static final int done = 2131624110;
        @StringRes
        public static final int dont_show_again = 2131624111;
        @StringRes
        public static final int downFail = 2131624112;
        @StringRes
        public static final int downimgfail = 2131624113;
        @StringRes
        public static final int downloading = 2131624114;
        @StringRes
        public static final int edit = 2131624115;
        @StringRes
        public static final int editGeofence = 2131624116;
        @StringRes
        public static final int emailhint = 2131624117;
        @StringRes
        public static final int emptyName = 2131624118;
        @StringRes
        public static final int empty_name_or_phone = 2131624119;
        @StringRes
        public static final int empty_relation = 2131624120;
        @StringRes
        public static final int enterGeofenceTime = 2131624121;
        @StringRes
        public static final int enter_device_akey = 2131624122;
        @StringRes
        public static final int enter_device_id = 2131624123;
        @StringRes
        public static final int enter_sim_code = 2131624124;
        @StringRes
        public static final int errChar = 2131624125;
        @StringRes
        public static final int errLogin = 2131624126;
        @StringRes
        public static final int errPwd = 2131624127;
        @StringRes
        public static final int errPwdChar = 2131624128;
        @StringRes
        public static final int errUser = 2131624129;
        @StringRes
        public static final int errZoneName = 2131624130;
        @StringRes
        public static final int errorDevType = 2131624131;
        @StringRes
        public static final int error_location = 2131624132;
        @StringRes
        public static final int existAddr = 2131624133;
        @StringRes
        public static final int existArea = 2131624134;
        @StringRes
        public static final int existGeofence = 2131624135;
        @StringRes
        public static final int existsAccount = 2131624136;
        @StringRes
        public static final int exit_ground_time = 2131624137;
        @StringRes
        public static final int exit_ground_time_value = 2131624138;
        @StringRes
        public static final int fail = 2131624139;
        @StringRes
        public static final int failAndTry = 2131624140;
        @StringRes
        public static final int faq = 2131624141;
        @StringRes
        public static final int fcm_fallback_notification_channel_label = 2131624142;
        @StringRes
        public static final int firebase_database_url = 2131624143;
        @StringRes
        public static final int firmware_version = 2131624144;
        @StringRes
        public static final int follow = 2131624145;
        @StringRes
        public static final int followFail = 2131624146;
        @StringRes
        public static final int followSuccess = 2131624147;
        @StringRes
        public static final int followTips = 2131624148;
        @StringRes
        public static final int follow_code = 2131624149;
        @StringRes
        public static final int forGps = 2131624150;
        @StringRes
        public static final int forGsm = 2131624151;
        @StringRes
        public static final int forHybrid = 2131624152;
        @StringRes
        public static final int forWifi = 2131624153;
        @StringRes
        public static final int forgotPwd = 2131624154;
        @StringRes
        public static final int gcm_defaultSenderId = 2131624155;
        @StringRes
        public static final int geo_info = 2131624156;
        @StringRes
        public static final int geofen = 2131624157;
        @StringRes
        public static final int geofence = 2131624158;
        @StringRes
        public static final int geofenceName = 2131624159;
        @StringRes
        public static final int geofence_title = 2131624160;
        @StringRes
        public static final int getAdminVC = 2131624161;
        @StringRes
        public static final int getQuickRouteFail = 2131624162;
        @StringRes
        public static final int getSportDataFail = 2131624163;
        @StringRes
        public static final int get_devlist_fail = 2131624164;
        @StringRes
        public static final int get_image_fail = 2131624165;
        @StringRes
        public static final int getlocfail = 2131624166;
        @StringRes
        public static final int getlocinfofail = 2131624167;
        @StringRes
        public static final int google_api_key = 2131624168;
        @StringRes
        public static final int google_app_id = 2131624169;
        @StringRes
        public static final int google_crash_reporting_api_key = 2131624170;
        @StringRes
        public static final int google_maps_key = 2131624171;
        @StringRes
        public static final int google_storage_bucket = 2131624172;
        @StringRes
        public static final int grandma = 2131624173;
        /**
         * string.group = 2131624174 differs from id.group = 2131230887.
         */
        @StringRes
        public static final int group = 2131624174;
        @StringRes
        public static final int group_g = 2131624175;
        @StringRes
        public static final int hadBound = 2131624176;
        @StringRes
        public static final int had_reached = 2131624177;
        @StringRes
        public static final int had_read = 2131624178;
        @StringRes
        public static final int hasFollow = 2131624179;
        @StringRes
        public static final int hasnotAdminAccount = 2131624180;
        @StringRes
        public static final int hideSports = 2131624181;
        @StringRes
        public static final int hint_name = 2131624182;
        @StringRes
        public static final int history = 2131624183;
        /**
         * string.home = 2131624184 differs from id.home = 2131230892.
         */
        @StringRes
        public static final int home = 2131624184;
        @StringRes
        public static final int homeOrSchool = 2131624185;
        @StringRes
        public static final int hour = 2131624186;
        @StringRes
        public static final int hybrid = 2131624187;
        @StringRes
        public static final int infoError = 2131624188;
        @StringRes
        public static final int info_time = 2131624189;
        @StringRes
        public static final int inputNum = 2131624190;
        @StringRes
        public static final int inputRegistNum = 2131624191;
        @StringRes
        public static final int input_ill_char = 2131624192;
        @StringRes
        public static final int into_ground_time = 2131624193;
        @StringRes
        public static final int into_ground_time_value = 2131624194;
        @StringRes
        public static final int invalid = 2131624195;
        @StringRes
        public static final int invite_list = 2131624196;
        @StringRes
        public static final int invite_member = 2131624197;
        @StringRes
        public static final int isAdminAccount = 2131624198;
        @StringRes
        public static final int isGetAddr = 2131624199;
        @StringRes
        public static final int joinnow = 2131624200;
        @StringRes
        public static final int key_ = 2131624201;
        @StringRes
        public static final int km = 2131624202;
        @StringRes
        public static final int km1 = 2131624203;
        @StringRes
        public static final int language = 2131624204;
        @StringRes
        public static final int language_chg_fail = 2131624205;
        @StringRes
        public static final int language_chg_success = 2131624206;
        @StringRes
        public static final int large_back = 2131624207;
        @StringRes
        public static final int lastTracking = 2131624208;
        @StringRes
        public static final int leaveGeofenceTime = 2131624209;
        @StringRes
        public static final int leave_zone = 2131624210;
        @StringRes
        public static final int limitChildAccount = 2131624211;
        @StringRes
        public static final int loaded = 2131624212;
        @StringRes
        public static final int loading = 2131624213;
        @StringRes
        public static final int locFail = 2131624214;
        @StringRes
        public static final int locSuc = 2131624215;
        @StringRes
        public static final int loc_info = 2131624216;
        @StringRes
        public static final int locating = 2131624217;
        @StringRes
        public static final int location = 2131624218;
        /**
         * string.login = 2131624219 differs from id.login = 2131230990.
         */
        @StringRes
        public static final int login = 2131624219;
        @StringRes
        public static final int loging = 2131624220;
        @StringRes
        public static final int logout = 2131624221;
        @StringRes
        public static final int logs = 2131624222;
        @StringRes
        public static final int low_bat = 2131624223;
        @StringRes
        public static final int mailError = 2131624224;
        @StringRes
        public static final int main_acc = 2131624225;
        @StringRes
        public static final int manual = 2131624226;
        @StringRes
        public static final int map_can_not_query_it = 2131624227;
        @StringRes
        public static final int master = 2131624228;
        @StringRes
        public static final int maxZones = 2131624229;
        @StringRes
        public static final int me = 2131624230;
        /**
         * The me* ids follow name order, not the numbers in their names: me100 = 2131624231,
         * me1000 = 2131624232 and me500 = 2131624233, so me1000 sits between the other two.
         */
        @StringRes
        public static final int me100 = 2131624231;
        @StringRes
        public static final int me1000 = 2131624232;
        @StringRes
        public static final int me500 = 2131624233;
        @StringRes
        public static final int member_exists = 2131624234;
        @StringRes
        public static final int members = 2131624235;
        @StringRes
        public static final int metres = 2131624236;
        @StringRes
        public static final int minute = 2131624237;
        @StringRes
        public static final int missingWatchNum = 2131624238;
        @StringRes
        public static final int modify = 2131624239;
        @StringRes
        public static final int modifyDetails = 2131624240;
        @StringRes
        public static final int modify_white_list = 2131624241;
        @StringRes
        public static final int monitor = 2131624242;
        @StringRes
        public static final int monitoring = 2131624243;
        @StringRes
        public static final int motorcycle = 2131624244;
        @StringRes
        public static final int ms = 2131624245;
        /**
         * string.name = 2131624246 differs from id.name = 2131231002.
         */
        @StringRes
        public static final int name = 2131624246;
        @StringRes
        public static final int name_g = 2131624247;
        @StringRes
        public static final int name_repeated = 2131624248;
        @StringRes
        public static final int netError = 2131624249;
        @StringRes
        public static final int network_error_need_retry = 2131624250;
        @StringRes
        public static final int new_sim = 2131624251;
        @StringRes
        public static final int next = 2131624252;
        @StringRes
        public static final int next_day = 2131624253;
        @StringRes
        public static final int no = 2131624254;
        @StringRes
        public static final int noAccount = 2131624255;
        @StringRes
        public static final int noData = 2131624256;
        @StringRes
        public static final int no_logs = 2131624257;
        /**
         * string.ok = 2131624258 is the id used in the concatenation example above; only getString
         * turns it into the displayed word.
         */
        @StringRes
        public static final int ok = 2131624258;
        @StringRes
        public static final int one_s_watch = 2131624259;
        @StringRes
        public static final int open_monitoring_fail = 2131624260;
        @StringRes
        public static final int open_monitoring_success = 2131624261;
        @StringRes
        public static final int opengps = 2131624262;
        @StringRes
        public static final int overLimit = 2131624263;
        @StringRes
        public static final int password = 2131624264;
        @StringRes
        public static final int persons = 2131624265;
        @StringRes
        public static final int pets = 2131624266;
        @StringRes
        public static final int phone = 2131624267;
        @StringRes
        public static final int phoneEmpty = 2131624268;
        @StringRes
        public static final int phoneError = 2131624269;
        @StringRes
        public static final int phone_ = 2131624270;
        @StringRes
        public static final int phone_number_exists = 2131624271;
        @StringRes
        public static final int place_selection_failed_ = 2131624272;
        @StringRes
        public static final int power = 2131624273;
        @StringRes
        public static final int premium = 2131624274;
        @StringRes
        public static final int priv_url = 2131624275;
        @StringRes
        public static final int privacy = 2131624276;
        @StringRes
        public static final int project_id = 2131624277;
        @StringRes
        public static final int prompt = 2131624278;
        @StringRes
        public static final int pwdChgSuc = 2131624279;
        @StringRes
        public static final int pwdEmpty = 2131624280;
        @StringRes
        public static final int pwdShort = 2131624281;
        @StringRes
        public static final int pwdhint = 2131624282;
        @StringRes
        public static final int qrError = 2131624283;
        @StringRes
        public static final int radius = 2131624284;
        @StringRes
        public static final int readingData = 2131624285;
        @StringRes
        public static final int receiveSMSText = 2131624286;
        @StringRes
        public static final int record = 2131624287;
        @StringRes
        public static final int recording = 2131624288;
        @StringRes
        public static final int refresh = 2131624289;
        @StringRes
        public static final int refreshfail = 2131624290;
        @StringRes
        public static final int reget = 2131624291;
        @StringRes
        public static final int reginfo = 2131624292;
        @StringRes
        public static final int register = 2131624293;
        /**
         * string.relation = 2131624294 differs from id.relation = 2131231037.
         */
        @StringRes
        public static final int relation = 2131624294;
        @StringRes
        public static final int relation_long = 2131624295;
        @StringRes
        public static final int remember = 2131624296;
        @StringRes
        public static final int removeRecord = 2131624297;
        @StringRes
        public static final int request_qr_fail = 2131624298;
        @StringRes
        public static final int resendSuc = 2131624299;
        @StringRes
        public static final int resetPwd = 2131624300;
        @StringRes
        public static final int retry = 2131624301;
        @StringRes
        public static final int retrying = 2131624302;
        @StringRes
        public static final int satellite = 2131624303;
        @StringRes
        public static final int scanQR = 2131624304;
        @StringRes
        public static final int scan_this_qr_code_to_follow = 2131624305;
        @StringRes
        public static final int school = 2131624306;
        @StringRes
        public static final int search_menu_title = 2131624307;
        @StringRes
        public static final int searching = 2131624308;
        @StringRes
        public static final int secPwdErr = 2131624309;
        @StringRes
        public static final int select = 2131624310;
        /**
         * string.send = 2131624311 differs from id.send = 2131231082.
         */
        @StringRes
        public static final int send = 2131624311;
        @StringRes
        public static final int sendBySMS = 2131624312;
        @StringRes
        public static final int sendInstr = 2131624313;
        @StringRes
        public static final int sendInstrFail = 2131624314;
        @StringRes
        public static final int sendInstrSuc = 2131624315;
        @StringRes
        public static final int sendSms = 2131624316;
        @StringRes
        public static final int sendSmsDelivered = 2131624317;
        @StringRes
        public static final int sendSmsFail = 2131624318;
        @StringRes
        public static final int sendSmsSuc = 2131624319;
        @StringRes
        public static final int send_failed = 2131624320;
        @StringRes
        public static final int send_success = 2131624321;
        @StringRes
        public static final int sendapn = 2131624322;
        @StringRes
        public static final int sending_message_ = 2131624323;
        @StringRes
        public static final int sentVCodeTips = 2131624324;
        @StringRes
        public static final int set = 2131624325;
        @StringRes
        public static final int setAliasFail = 2131624326;
        @StringRes
        public static final int setAliasSuccess = 2131624327;
        @StringRes
        public static final int setAliasTitle = 2131624328;
        @StringRes
        public static final int setToGeofence = 2131624329;
        @StringRes
        public static final int setWatchPhone = 2131624330;
        @StringRes
        public static final int set_apn = 2131624331;
        @StringRes
        public static final int showGeofence = 2131624332;
        @StringRes
        public static final int showLoc = 2131624333;
        @StringRes
        public static final int showSports = 2131624334;
        @StringRes
        public static final int shutdown = 2131624335;
        @StringRes
        public static final int shutdown_fail = 2131624336;
        @StringRes
        public static final int shutdown_success = 2131624337;
        @StringRes
        public static final int signOut = 2131624338;
        @StringRes
        public static final int signOutFail = 2131624339;
        @StringRes
        public static final int signal = 2131624340;
        @StringRes
        public static final int signup = 2131624341;
        @StringRes
        public static final int signupSuc = 2131624342;
        @StringRes
        public static final int skiing = 2131624343;
        @StringRes
        public static final int sleep_mode = 2131624344;
        @StringRes
        public static final int sleep_set_warn = 2131624345;
        @StringRes
        public static final int sleeptime_begin = 2131624346;
        @StringRes
        public static final int sleeptime_change_save_or_exit = 2131624347;
        @StringRes
        public static final int sleeptime_default = 2131624348;
        @StringRes
        public static final int sleeptime_end = 2131624349;
        @StringRes
        public static final int sleeptime_never = 2131624350;
        @StringRes
        public static final int sleeptime_set_fail = 2131624351;
        @StringRes
        public static final int sleeptime_set_suc = 2131624352;
        @StringRes
        public static final int sleeptime_setting = 2131624353;
        @StringRes
        public static final int sleeptime_warn = 2131624354;
        @StringRes
        public static final int smsError = 2131624355;
        @StringRes
        public static final int smssdk_search = 2131624356;
        @StringRes
        public static final int sos = 2131624357;
        @StringRes
        public static final int sound = 2131624358;
        @StringRes
        public static final int sport = 2131624359;
        @StringRes
        public static final int sportCalories = 2131624360;
        @StringRes
        public static final int sportDistance = 2131624361;
        @StringRes
        public static final int sportNoStart = 2131624362;
        @StringRes
        public static final int sportSpeed = 2131624363;
        @StringRes
        public static final int sportTime = 2131624364;
        @StringRes
        public static final int srvBusy = 2131624365;
        @StringRes
        public static final int standard = 2131624366;
        @StringRes
        public static final int status_bar_notification_info_overflow = 2131624367;
        @StringRes
        public static final int success = 2131624368;
        @StringRes
        public static final int sure_to_del_msg = 2131624369;
        @StringRes
        public static final int sync_ing = 2131624370;
        @StringRes
        public static final int sys_tiele_msg = 2131624371;
        @StringRes
        public static final int things = 2131624372;
        @StringRes
        public static final int time_space = 2131624373;
        @StringRes
        public static final int today = 2131624374;
        /**
         * string.track = 2131624375 is the text id; attr.track and id.track share the name but
         * hold 2130903406 and 2131231169.
         */
        @StringRes
        public static final int track = 2131624375;
        @StringRes
        public static final int trackHistory = 2131624376;
        @StringRes
        public static final int trackingTime = 2131624377;
        @StringRes
        public static final int type = 2131624378;
        @StringRes
        public static final int type_space = 2131624379;
        @StringRes
        public static final int unFollowTips = 2131624380;
        @StringRes
        public static final int unbind = 2131624381;
        @StringRes
        public static final int unbindFail = 2131624382;
        @StringRes
        public static final int unbindSuc = 2131624383;
        @StringRes
        public static final int unbindTips = 2131624384;
        @StringRes
        public static final int unbinding = 2131624385;
        @StringRes
        public static final int unfollow = 2131624386;
        @StringRes
        public static final int unfollowFail = 2131624387;
        @StringRes
        public static final int unfollowSuc = 2131624388;
        @StringRes
        public static final int unk_zone_move = 2131624389;
        @StringRes
        public static final int unk_zone_stay = 2131624390;
        @StringRes
        public static final int unquery_time_info = 2131624391;
        @StringRes
        public static final int updateZoneFail = 2131624392;
        @StringRes
        public static final int updateZoneSuc = 2131624393;
        @StringRes
        public static final int update_member_list_fail = 2131624394;
        @StringRes
        public static final int upimgfail = 2131624395;
        @StringRes
        public static final int upimgsuc = 2131624396;
        @StringRes
        public static final int uploadFail = 2131624397;
        @StringRes
        public static final int upload_devname_fail = 2131624398;
        @StringRes
        public static final int upload_devname_fail_not_admin = 2131624399;
        @StringRes
        public static final int upload_devname_suc = 2131624400;
        @StringRes
        public static final int upload_failed = 2131624401;
        @StringRes
        public static final int uploaddeviceinfo_fail = 2131624402;
        @StringRes
        public static final int uploaddeviceinfo_success = 2131624403;
        @StringRes
        public static final int uploading = 2131624404;
        @StringRes
        public static final int uploading_watch_num = 2131624405;
        @StringRes
        public static final int userInfo = 2131624406;
        @StringRes
        public static final int user_manual = 2131624407;
        @StringRes
        public static final int validEmpty = 2131624408;
        @StringRes
        public static final int verifError = 2131624409;
        @StringRes
        public static final int verifyCode = 2131624410;
        @StringRes
        public static final int verifyEmpty = 2131624411;
        @StringRes
        public static final int vibrate = 2131624412;
        @StringRes
        public static final int video_tutorial = 2131624413;
        @StringRes
        public static final int wait = 2131624414;
        @StringRes
        public static final int waitForLoc = 2131624415;
        @StringRes
        public static final int waiting = 2131624416;
        @StringRes
        public static final int walking = 2131624417;
        @StringRes
        public static final int watch_name_format_fail = 2131624418;
        @StringRes
        public static final int watchname = 2131624419;
        @StringRes
        public static final int watchnumber = 2131624420;
        @StringRes
        public static final int weekend = 2131624421;
        @StringRes
        public static final int willCall = 2131624422;
        @StringRes
        public static final int workday = 2131624423;
        @StringRes
        public static final int yes = 2131624424;
        /**
         * Last string id: 2131624425 = base 2131623936 + 489, matching the 490 entries, and the
         * largest value anywhere in R2, still well below Integer.MAX_VALUE, so every id here stays
         * positive.
         */
        @StringRes
        public static final int zoneChgFail = 2131624425;
    }
}

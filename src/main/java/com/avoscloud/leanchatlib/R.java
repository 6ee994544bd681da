package com.avoscloud.leanchatlib;

public final class R {

    public static final class anim {
        public static final int chat_anim_voice_left = 2130968576;
        public static final int chat_anim_voice_right = 2130968577;
    }

    public static final class attr {
        public static final int left = 2130771968;
    }

    public static final class color {
        public static final int chat_base_color_text_black = 2131099650;
        public static final int chat_common_blue = 2131099648;
        public static final int chat_common_guide_color = 2131099655;
        public static final int chat_LeftText = 2131099652;
        public static final int chat_msg_emote_divider = 2131099651;
        public static final int chat_transparent = 2131099649;
        public static final int contact_num_sort_bg = 2131099657;
        public static final int chat_base_color_text_white = 2131099656;
        public static final int chat_record_btn_red = 2131099653;
        public static final int chat_common_white = 2131099654;
        public static final int app_unified_title_bck = 2131099658;
    }

    public static final class dimen {
        public static final int chat_bottom_more_height_surplus = 2131165191;
        public static final int chat_style_avatar_userHead = 2131165185;
        public static final int chat_BottomBtnMargin = 2131165189;
        public static final int chat_ContentMaxWidth = 2131165187;
        public static final int chat_ItemMarginTop = 2131165186;
        public static final int chat_MaxNameWidth = 2131165193;
        public static final int chat_BottomHeight = 2131165184;
        public static final int chat_bottom_more_height = 2131165190;
        public static final int chat_horizontal_margin = 2131165198;
        public static final int chat_ImageWidth = 2131165194;
        public static final int chat_item_base_left_marginToUsername = 2131165188;
        public static final int chat_horizontal_big_margin = 2131165199;
        public static final int chat_playBtnWidth = 2131165197;
        public static final int chat_avatarSize = 2131165196;
        public static final int chat_emoji_height = 2131165192;
        public static final int chat_BottomBtnSize = 2131165195;
    }

    public static final class drawable {
        public static final int chat_login_edit_normal = 2130837569;
        public static final int chat_btn_keyboard = 2130837545;
        public static final int chat_bottom_add_camera_selector = 2130837540;
        public static final int chat_emo_pressed = 2130837555;
        public static final int chat_item_location_default = 2130837564;
        public static final int corners_bg = 2130837592;
        public static final int chat_setmode_keyboard_btn_normal = 2130837576;
        public static final int chat_btn_voice_normal = 2130837547;
        public static final int emoji_satisfied = 2130837634;
        public static final int emoji_tired_face = 2130837650;
        public static final int emoji_cold_sweat = 2130837599;
        public static final int emoji_flushed = 2130837608;
        public static final int emoji_mask = 2130837623;
        public static final int emoji_grin = 2130837611;
        public static final int emoji_confounded = 2130837600;
        public static final int emoji_clap = 2130837598;
        public static final int emoji_laughing = 2130837622;
        public static final int emoji_weary = 2130837653;
        public static final int emoji_kissing = 2130837617;
        public static final int emoji_unamused = 2130837652;
        public static final int chat_message_send_fail = 2130837571;
        public static final int chat_time_block = 2130837578;
        public static final int chat_common_base_header_back_btn = 2130837550;
        public static final int emoji_sleepy = 2130837637;
        public static final int chat_emo_normal = 2130837554;
        public static final int emoji_sleeping = 2130837636;
        public static final int chat_btn_send_selector = 2130837546;
        public static final int emoji_blush = 2130837597;
        public static final int emoji_smiley = 2130837639;
        public static final int emoji_open_mouth = 2130837626;
        public static final int emoji_kissing_heart = 2130837620;
        public static final int emoji_innocent = 2130837615;
        public static final int emoji_smile = 2130837638;
        public static final int emoji_relaxed = 2130837632;
        public static final int emoji_hushed = 2130837614;
        public static final int emoji_frowning = 2130837609;
        public static final int emoji_smirk = 2130837640;
        public static final int emoji_triumph = 2130837651;
        public static final int emoji_dizzy_face = 2130837605;
        public static final int emoji_disappointed = 2130837603;
        public static final int emoji_joy = 2130837616;
        public static final int emoji_stuck_out_tongue_winking_eye = 2130837644;
        public static final int emoji_cry = 2130837602;
        public static final int emoji_kissing_closed_eyes = 2130837618;
        public static final int emoji_persevere = 2130837628;
        public static final int emoji_astonished = 2130837596;
        public static final int emoji_kissing_smiling_eyes = 2130837621;
        public static final int emoji_no_mouth = 2130837625;
        public static final int emoji_thumbsup = 2130837649;
        public static final int emoji_confused = 2130837601;
        public static final int emoji_worried = 2130837655;
        public static final int emoji_angry = 2130837594;
        public static final int emoji_sweat_smile = 2130837647;
        public static final int emoji_point_right = 2130837630;
        public static final int emoji_stuck_out_tongue_closed_eyes = 2130837643;
        public static final int emoji_point_left = 2130837629;
        public static final int chat_record_button_round_background = 2130837572;
        public static final int emoji_expressionless = 2130837606;
        public static final int chat_voice_bg_pressed = 2130837581;
        public static final int emoji_stuck_out_tongue = 2130837642;
        public static final int emoji_rage = 2130837631;
        public static final int btn_back_before = 2130837505;
        public static final int chat_send_pressed = 2130837575;
        public static final int emoji_yum = 2130837656;
        public static final int emoji_disappointed_relieved = 2130837604;
        public static final int chat_add_location_press = 2130837532;
        public static final int emoji_thumbsdown = 2130837648;
        public static final int btn_back_select = 2130837507;
        public static final int emoji_grimacing = 2130837610;
        public static final int chat_add_picture_pressed = 2130837535;
        public static final int chat_bottom_add_picture_selector = 2130837541;
        public static final int emoji_scream = 2130837635;
        public static final int chat_setmode_keyboard_btn_pressed = 2130837577;
        public static final int emoji_wink = 2130837654;
        public static final int emoji_kissing_face = 2130837619;
        public static final int emoji_fearful = 2130837607;
        public static final int emoji_neutral_face = 2130837624;
        public static final int emoji_pensive = 2130837627;
        public static final int chat_default_user_avatar = 2130837553;
        public static final int emoji_sweat = 2130837646;
        public static final int chat_voice_bg = 2130837580;
        public static final int chat_xlistview_arrow = 2130837591;
        public static final int chat_common_image_load_fail = 2130837552;
        public static final int emoji_anguished = 2130837595;
        public static final int chat_add_camera_press = 2130837530;
        public static final int chat_add_camera_normal = 2130837529;
        public static final int chat_common_empty_photo = 2130837551;
        public static final int chat_add_pressed = 2130837536;
        public static final int chat_base_action_bar_true_bg_selector = 2130837539;
        public static final int emoji_relieved = 2130837633;
        public static final int emoji_sob = 2130837641;
        public static final int chat_base_action_bar_true_bg_normal = 2130837537;
        public static final int emoji_heart_eyes = 2130837613;
        public static final int emoji_sunglasses = 2130837645;
        public static final int chat_button_add_location_selector = 2130837549;
        public static final int chat_add_location_normal = 2130837531;
        public static final int btn_back_down = 2130837506;
        public static final int ic_launcher = 2130837657;
        public static final int emoji_grinning = 2130837612;
        public static final int chat_add_picture_normal = 2130837534;
        public static final int chat_add_normal = 2130837533;
        public static final int chat_base_action_bar_true_bg_pressed = 2130837538;
        public static final int chat_btn_add_selector = 2130837542;
        public static final int chat_btn_emo_selector = 2130837543;
        public static final int chat_btn_fail_resend = 2130837544;
        public static final int chat_btn_voice_selector = 2130837548;
        public static final int chat_fail_resend_normal = 2130837556;
        public static final int chat_fail_resend_press = 2130837557;
        public static final int chat_icon_voice0 = 2130837558;
        public static final int chat_icon_voice1 = 2130837559;
        public static final int chat_icon_voice2 = 2130837560;
        public static final int chat_icon_voice3 = 2130837561;
        public static final int chat_icon_voice4 = 2130837562;
        public static final int chat_icon_voice5 = 2130837563;
        public static final int chat_keyboard_normal = 2130837565;
        public static final int chat_keyboard_press = 2130837566;
        public static final int chat_layout_home_bg_bottombar = 2130837567;
        public static final int chat_left_qp = 2130837568;
        public static final int chat_menu_people = 2130837570;
        public static final int chat_right_qp = 2130837573;
        public static final int chat_send_normal = 2130837574;
        public static final int chat_top_voice_bg = 2130837579;
        public static final int chat_voice_left = 2130837582;
        public static final int chat_voice_left1 = 2130837583;
        public static final int chat_voice_left2 = 2130837584;
        public static final int chat_voice_left3 = 2130837585;
        public static final int chat_voice_pressed = 2130837586;
        public static final int chat_voice_right = 2130837587;
        public static final int chat_voice_right1 = 2130837588;
        public static final int chat_voice_right2 = 2130837589;
        public static final int chat_voice_right3 = 2130837590;
    }



    public static final class id {
        public static final int input_bar_btn_camera = 2131427347;
        public static final int common_title_content_tv = 2131427404;
        public static final int gridview = 2131427364;
        public static final int input_bar_btn_keyboard = 2131427354;
        public static final int tips = 2131427400;
        public static final int playBtn = 2131427371;
        public static final int main_title = 2131427402;
        public static final int bottomLayout = 2131427367;
        public static final int input_bar_layout_more = 2131427349;
        public static final int fragment_chat_inputbottombar = 2131427409;
        public static final int input_bar_btn_action = 2131427369;
        public static final int common_title_back_ib = 2131427403;
        public static final int im_client_state_view = 2131427357;
        public static final int chat_item_left_image_view = 2131427372;
        public static final int leftContainer = 2131427358;
        public static final int emotionImageView = 2131427365;
        public static final int input_bar_btn_picture = 2131427346;
        public static final int chat_left_text_tv_content = 2131427381;
        public static final int headerLayout = 2131427396;
        public static final int chat_left_tv_time = 2131427373;
        public static final int chat_right_layout_content = 2131427385;
        public static final int imageView = 2131427366;
        public static final int chatBottomLeftLayout = 2131427368;
        public static final int fragment_chat_srl_pullrefresh = 2131427408;
        public static final int chat_layout_inputbottombar = 2131427393;
        public static final int input_bar_et_emotion = 2131427353;
        public static final int chat_right_progressbar = 2131427386;
        public static final int chat_layout_lv_message = 2131427394;
        public static final int chat_layout_refreshableview = 2131427392;
        public static final int input_bar_btn_location = 2131427348;
        public static final int bmapView = 2131427395;
        public static final int chat_left_progressbar = 2131427377;
        public static final int textView = 2131427401;
        public static final int chat_right_iv_avatar = 2131427389;
        public static final int chat_right_tv_time = 2131427383;
        public static final int fragment_chat = 2131427335;
        public static final int progressBar = 2131427399;
        public static final int chat_left_iv_avatar = 2131427374;
        public static final int chat_left_layout_status = 2131427376;
        public static final int fragment_chat_rv_chat = 2131427410;
        public static final int input_bar_btn_voice = 2131427356;
        public static final int chat_left_layout_content = 2131427375;
        public static final int titleView = 2131427360;
        public static final int textBtn = 2131427362;
        public static final int chat_right_text_tv_content = 2131427391;
        public static final int chat_right_tv_status = 2131427387;
        public static final int chat_right_layout_status = 2131427384;
        public static final int chat_left_tv_status = 2131427378;
        public static final int pull_to_refresh_head = 2131427397;
        public static final int input_bar_viewpager_emotin = 2131427351;
        public static final int chat_right_tv_name = 2131427390;
        public static final int input_bar_btn_record = 2131427352;
        public static final int rightContainer = 2131427361;
        public static final int input_bar_layout_action = 2131427345;
        public static final int locationView = 2131427382;
        public static final int chat_right_tv_error = 2131427388;
        public static final int imageBtn = 2131427363;
        public static final int input_bar_layout_emotion = 2131427350;
        public static final int chat_left_tv_name = 2131427380;
        public static final int backBtn = 2131427359;
        public static final int input_bar_btn_send_text = 2131427355;
        public static final int input_bar_btn_motion = 2131427370;
        public static final int chat_left_tv_error = 2131427379;
        public static final int arrow = 2131427398;
    }

    public static final class layout {
        public static final int chat_common_base_header_right_image_btn = 2130903051;
        public static final int activity_chat = 2130903040;
        public static final int chat_item_audio = 2130903056;
        public static final int chat_emotion_item = 2130903053;
        public static final int fragment_chat = 2130903069;
        public static final int chat_location_activity = 2130903065;
        public static final int chat_pull_to_refresh = 2130903066;
        public static final int chat_emotion_gridview = 2130903052;
        public static final int common_title = 2130903068;
        public static final int chat_item_right_text_layout = 2130903063;
        public static final int chat_item_left_layout = 2130903059;
        public static final int chat_item_left_image_layout = 2130903058;
        public static final int chat_item_image = 2130903057;
        public static final int chat_bottom_more_layout = 2130903046;
        public static final int chat_layout = 2130903064;
        public static final int chat_bottom_add_layout = 2130903045;
        public static final int chat_image_brower_layout = 2130903054;
        public static final int chat_bottom_text_layout = 2130903047;
        public static final int chat_common_base_header_right_btn = 2130903050;
        public static final int chat_item_location = 2130903061;
        public static final int chat_record_layout = 2130903067;
        public static final int chat_input_bottom_bar_layout = 2130903055;
        public static final int chat_common_base_header = 2130903049;
        public static final int chat_client_state_view = 2130903048;
        public static final int chat_item_right_layout = 2130903062;
        public static final int chat_item_left_text_layout = 2130903060;
    }

    public static final class string {
        public static final int chat_activity_select_picture = 2131230758;
        public static final int message_when_agree_request = 2131230839;
        public static final int chat_pleaseCheckNetwork = 2131230752;
        public static final int contact_chat = 2131230791;
        public static final int chat_utils_tips = 2131230723;
        public static final int profile_fragment_checkUpdate = 2131230822;
        public static final int discover_title = 2131230772;
        public static final int chat_failed = 2131230739;
        public static final int contact_add_friend = 2131230792;
        public static final int chat_image = 2131230741;
        public static final int utils_kilometres = 2131230818;
        public static final int message_is_null = 2131230746;
        public static final int contact_findFriends = 2131230799;
        public static final int register_rightnow = 2131230784;
        public static final int update_service_failedToGetData = 2131230765;
        public static final int chat_cloudCodeNotDeployTips = 2131230759;
        public static final int chat_base_list_view_noMore = 2131230722;
        public static final int password_can_not_null = 2131230778;
        public static final int chat_record_button_pleaseSayMore = 2131230760;
        public static final int chat_base_list_view_listEmptyHint = 2131230721;
        public static final int chat_sessionPausedTips = 2131230757;
        public static final int registerFailed = 2131230782;
        public static final int chat_getGeoInfoFailed = 2131230831;
        public static final int chat_record_button_haveRead = 2131230754;
        public static final int chat_common_nickname = 2131230735;
        public static final int discover_metres = 2131230785;
        public static final int chat_emotion = 2131230751;
        public static final int app_name = 2131230720;
        public static final int chat_bottom_camera = 2131230749;
        public static final int discover_fragment_sort = 2131230823;
        public static final int chat_geoIsSame = 2131230832;
        public static final int conversation_inviteMembers = 2131230813;
        public static final int chat_bottom_picture = 2131230748;
        public static final int entry_register_activity_password = 2131230766;
        public static final int chat_common_please_input_hint = 2131230736;
        public static final int refreshable_view_pull_to_refresh = 2131230819;
        public static final int chat_bottom_record_layout_pressToRecord = 2131230729;
        public static final int conversation_create = 2131230810;
        public static final int conversation_alreadyQuitConv = 2131230827;
        public static final int chat_utils_please_choose = 2131230724;
        public static final int chat_newMessage = 2131230740;
        public static final int contact_detailInfo = 2131230803;
        public static final int common_sure = 2131230797;
        public static final int conversation_Members = 2131230811;
        public static final int profile_vibrate = 2131230790;
        public static final int chat_activity_loadMessagesFinish = 2131230753;
        public static final int chat_cancelRecord = 2131230742;
        public static final int login = 2131230767;
        public static final int discover_unknown = 2131230786;
        public static final int refreshable_view_release_to_refresh = 2131230820;
        public static final int chat_sending = 2131230730;
        public static final int contact_sendRequestSucceed = 2131230801;
        public static final int push_add_request = 2131230838;
        public static final int conversation_messages = 2131230768;
        public static final int chat_cannotGetYourAddressInfo = 2131230835;
        public static final int chat_pull_to_refresh = 2131230761;
        public static final int ensurePasswordHint = 2131230774;
        public static final int chat_location_mapKeyErrorTips = 2131230833;
        public static final int profile_notifyWhenNews = 2131230807;
        public static final int profile_notifySetting = 2131230806;
        public static final int conversation_quitGroup = 2131230816;
        public static final int conversation_group = 2131230808;
        public static final int chat_refreshing = 2131230763;
        public static final int contact_alreadyCreateAddRequest = 2131230826;
        public static final int conversation_detail_title = 2131230829;
        public static final int chat_reverseGeoCodeResultIs = 2131230834;
        public static final int chat_common_change_title = 2131230737;
        public static final int chat_location_activity_send = 2131230830;
        public static final int username_cannot_null = 2131230779;
        public static final int chat_utils_hardLoading = 2131230727;
        public static final int setting_preference_voice = 2131230764;
        public static final int chat_record_button_slideUpToCancel = 2131230755;
        public static final int chat_release_to_refresh = 2131230762;
        public static final int conversation_name = 2131230809;
        public static final int conversation_inviteSucceed = 2131230812;
        public static final int chat_common_avatar = 2131230733;
        public static final int not_have_account = 2131230783;
        public static final int discover_recent_login_time = 2131230787;
        public static final int chat_record_button_releaseToCancel = 2131230756;
        public static final int unspport_message_type = 2131230745;
        public static final int chat_xlistview_footer_hint_normal = 2131230836;
        public static final int chat_cannotFindResult = 2131230747;
        public static final int register = 2131230777;
        public static final int chat_common_cancel = 2131230728;
        public static final int chat_utils_share = 2131230725;
        public static final int chat_position = 2131230744;
        public static final int profile_settings = 2131230770;
        public static final int conversation_quit_group_tip = 2131230817;
        public static final int chat_common_username = 2131230734;
        public static final int profile_title = 2131230771;
        public static final int contact_deleteContact = 2131230796;
        public static final int chat_utils_right = 2131230726;
        public static final int contact_deleteSucceed = 2131230798;
        public static final int contact_new_friends = 2131230793;
        public static final int contact_account = 2131230788;
        public static final int contact_agreed = 2131230795;
        public static final int chat_common_emptyStr = 2131230732;
        public static final int discover_fragment_loginTime = 2131230824;
        public static final int contact = 2131230769;
        public static final int chat_audio = 2131230743;
        public static final int chat_bottom_location = 2131230750;
        public static final int contact_search = 2131230789;
        public static final int conversation_kickTips = 2131230814;
        public static final int contact_female = 2131230805;
        public static final int contact_add = 2131230800;
        public static final int discover_fragment_distance = 2131230825;
        public static final int contact_deleteFriendRequest = 2131230794;
        public static final int contact_male = 2131230804;
        public static final int refreshable_view_refreshing = 2131230821;
        public static final int contact_personalInfo = 2131230802;
        public static final int ensurePassword = 2131230776;
        public static final int password_not_consistent = 2131230780;
        public static final int registerSucceed = 2131230781;
        public static final int conversation_detail_invite = 2131230815;
        public static final int login_password_hint = 2131230775;
        public static final int chat_received = 2131230731;
        public static final int chat_sent = 2131230738;
        public static final int chat_xlistview_footer_hint_ready = 2131230837;
        public static final int conversation_detail_kickSucceed = 2131230828;
        public static final int login_username_hint = 2131230773;
    }

    public static final class style {
        public static final int chat_text_date_style = 2131296256;
        public static final int chat_item_inner_layout = 2131296261;
        public static final int chat_avatar = 2131296259;
        public static final int chat_record_button_toast_dialog_style = 2131296258;
        public static final int chat_text_name_style = 2131296257;
        public static final int chat_item_inner_right_layout = 2131296263;
        public static final int chat_item_inner_left_layout = 2131296262;
        public static final int chat_play_btn = 2131296264;
        public static final int chat_item_layout = 2131296260;
    }

    public static final class styleable {
        /** Attributes that can be used with a ChatPlayBtn.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ChatPlayBtn_left com.avoscloud.leanchatlib:left}</code></td><td></td></tr>
           </table>
           @see #ChatPlayBtn_left
         */
        public static final int[] ChatPlayBtn = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the <code>{@link com.avoscloud.leanchatlib.R.attr#left}</code>
          attribute's value can be found in the <code>ChatPlayBtn</code> array.
          @attr name com.avoscloud.leanchatlib:left
        */
        public static final int ChatPlayBtn_left = 0;
    }

}

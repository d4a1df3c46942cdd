package taltemex.cont.magic_word;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        /** Page loading 관련 text   Dimension
         Contains a dimension that specifies the text size
         of the textview on page loading
         */
        public static final int page_loading_textview_textsize=0x7f070000;
    }
    public static final class drawable {
        public static final int blank=0x7f020000;
        public static final int btn_home=0x7f020001;
        public static final int btn_movplayer_head=0x7f020002;
        public static final int btn_movplayer_timeline=0x7f020003;
        public static final int btn_movplayer_timeline_check=0x7f020004;
        public static final int btn_next=0x7f020005;
        public static final int btn_pause=0x7f020006;
        public static final int btn_play=0x7f020007;
        public static final int btn_prev=0x7f020008;
        public static final int btn_sound_head=0x7f020009;
        public static final int customwebview_btn_x=0x7f02000a;
        public static final int customwebview_xbtn=0x7f02000b;
        public static final int dialog_full_holo_light=0x7f02000c;
        public static final int home_none=0x7f02000d;
        public static final int home_push=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int info_back_btn=0x7f020010;
        public static final int info_back_btn1_18_16_img=0x7f020011;
        public static final int info_back_btn2_18_16_img=0x7f020012;
        public static final int info_i=0x7f020013;
        public static final int info_q=0x7f020014;
        public static final int infotitle_img=0x7f020015;
        public static final int loading=0x7f020016;
        public static final int lock_off=0x7f020017;
        public static final int lock_on=0x7f020018;
        public static final int mov_control_back=0x7f020019;
        public static final int next_on=0x7f02001a;
        public static final int next_push=0x7f02001b;
        public static final int pause_off=0x7f02001c;
        public static final int pause_on=0x7f02001d;
        public static final int play_on=0x7f02001e;
        public static final int play_push=0x7f02001f;
        public static final int prev_on=0x7f020020;
        public static final int prev_push=0x7f020021;
        public static final int progressbar_middle=0x7f020022;
        public static final int screen_large=0x7f020023;
        public static final int screen_small=0x7f020024;
        public static final int seekbar_move=0x7f020025;
        public static final int sound_off=0x7f020026;
        public static final int sound_on=0x7f020027;
        public static final int sound_seekbar_move=0x7f020028;
        public static final int sound_seekbar_timeline=0x7f020029;
        public static final int sound_seekbar_timeline_check=0x7f02002a;
        public static final int tw_widget_progressbar_effect_holo_light=0x7f02002b;
        public static final int tw_widget_progressbar_holo_light=0x7f02002c;
        public static final int txt_qna=0x7f02002d;
        public static final int txt_qna_eng=0x7f02002e;
    }
    public static final class id {
        public static final int appIcon=0x7f080005;
        public static final int body=0x7f080002;
        public static final int description=0x7f08000b;
        public static final int game_gl_surfaceview=0x7f080001;
        public static final int message=0x7f080003;
        public static final int notificationLayout=0x7f080004;
        public static final int progress_bar=0x7f08000a;
        public static final int progress_bar_frame=0x7f080009;
        public static final int progress_text=0x7f080006;
        public static final int textField=0x7f080000;
        public static final int time_remaining=0x7f080008;
        public static final int title=0x7f080007;
    }
    public static final class layout {
        public static final int game_demo=0x7f030000;
        public static final int main=0x7f030001;
        public static final int progress_dialog=0x7f030002;
        public static final int status_bar_ongoing_event_progress_bar=0x7f030003;
    }
    public static final class raw {
        public static final int caracter_ontab_sound=0x7f040000;

		public static final int itro_page_move=0x7f040001;

		public static final int sound_button=0x7f040002;
    }
    public static final class string {
        public static final int AllPlayMessage=0x7f050000;
        public static final int BuyMessage=0x7f050001;
        public static final int Capturing=0x7f050002;
        public static final int Confirm=0x7f050003;
        public static final int Contents_error=0x7f050004;
        public static final int EXIT_BAKBUTTON=0x7f050005;
        public static final int EXIT_VIDEO_BAKBUTTON=0x7f050006;
        public static final int Enter_the_following_safe_code=0x7f050007;
        public static final int IDS_SAPPS_BODY_WAITING_ING=0x7f050008;
        public static final int IDS_SAPPS_HEADER_ITEM_PURCHASED=0x7f050009;
        public static final int IDS_SAPPS_POP_ALREADY_PURCHASED=0x7f05000a;
        public static final int IDS_SAPPS_POP_AN_ERROR_OCCURRED_WHILE_RESETTING_SAMSUNG_IN_APP_PURCHASE=0x7f05000b;
        public static final int IDS_SAPPS_POP_AN_INVALID_VALUE_HAS_BEEN_PROVIDED_FOR_SAMSUNG_IN_APP_PURCHASE=0x7f05000c;
        public static final int IDS_SAPPS_POP_AN_UNEXPECTED_ERROR_HAS_OCCURRED_SAMSUNG_ACCOUNT_AUTHENTICATION_HAS_BEEN_CANCELLED=0x7f05000d;
        public static final int IDS_SAPPS_POP_A_NEW_VERSION_OF_SAMSUNG_IN_APP_PURCHASE_IS_AVAILABLE_UPDATE_Q=0x7f05000e;
        public static final int IDS_SAPPS_POP_NETWORK_UNAVAILABLE=0x7f05000f;
        public static final int IDS_SAPPS_POP_PAYMENT_CANCELLED=0x7f050010;
        public static final int IDS_SAPPS_POP_PRODUCT_DOES_NOT_EXIST_IN_THIS_STORE=0x7f050011;
        public static final int IDS_SAPPS_POP_SAMSUNG_IN_APP_PURCHASE=0x7f050012;
        public static final int IDS_SAPPS_POP_SAMSUNG_IN_APP_PURCHASE_NEEDS_TO_BE_UPDATED=0x7f050013;
        public static final int IDS_SAPPS_POP_TO_PURCHASE_ITEMS_YOU_NEED_TO_INSTALL_SAMSUNG_IN_APP_PURCHASE_INSTALL_Q=0x7f050014;
        public static final int IDS_SAPPS_POP_UNKNOWN_ERROR_OCCURRED=0x7f050015;
        public static final int IDS_SAPPS_POP_YOUR_PURCHASE_VIA_SAMSUNG_IN_APP_PURCHASE_IS_INVALID_A_FAKE_APPLICATION_HAS_BEEN_DETECTED_CHECK_THE_APP_MSG=0x7f050016;
        public static final int Install_message=0x7f050017;
        public static final int ListConfiguration=0x7f050018;
        public static final int Message_plaese_start=0x7f050019;
        public static final int NO_SDCARD_Message=0x7f05001a;
        public static final int Network_connection_Error=0x7f05001b;
        public static final int Photo_saved=0x7f05001c;
        public static final int Please_wait=0x7f05001d;
        public static final int PriceNodata=0x7f05001e;
        public static final int Purchase_Confirmation=0x7f05001f;
        public static final int RESTORE_BTN=0x7f050020;
        public static final int RESTORE_CANCEL=0x7f050021;
        public static final int Re_confirmation=0x7f050022;
        public static final int SDCARD_Off_Message=0x7f050023;
        public static final int SDCARD_On_Message=0x7f050024;
        public static final int SDCARD_REMOVE_CONTENS_ERROR_Message=0x7f050025;
        public static final int SDCARD_REMOVE_ERROR_Message=0x7f050026;
        public static final int SDCARD_REMOVE_Message=0x7f050027;
        public static final int UPDATACHECK=0x7f050028;
        public static final int all_download_complete=0x7f050029;
        public static final int alldownload_cancle=0x7f05002a;
        public static final int allfile_exist=0x7f05002b;
        public static final int already_bundle=0x7f05002c;
        public static final int amazon_info_answer_item1=0x7f05002d;
        public static final int amazon_info_answer_item2=0x7f05002e;
        public static final int amazon_info_answer_item3=0x7f05002f;
        public static final int amazon_info_answer_item4=0x7f050030;
        public static final int amazon_info_answer_item5=0x7f050031;
        public static final int amazon_info_answer_item6=0x7f050032;
        public static final int amazon_info_answer_item7=0x7f050033;
        public static final int amazon_info_item2=0x7f050034;
        public static final int amazon_info_item3=0x7f050035;
        public static final int amazon_info_item4=0x7f050036;
        public static final int amazon_info_item5=0x7f050037;
        public static final int amazon_info_item6=0x7f050038;
        public static final int amazon_info_item7=0x7f050039;
        public static final int amazon_info_item8=0x7f05003a;
        public static final int amazon_info_item9=0x7f05003b;
        public static final int amazon_info_item_maileLink=0x7f05003c;
        public static final int app_name=0x7f05003d;
        public static final int camerapermission_denied=0x7f05003e;
        public static final int cancel=0x7f05003f;
        public static final int check_purchase=0x7f050040;
        public static final int deleted_content=0x7f050041;
        public static final int deletefiles=0x7f050042;
        public static final int deletefilesnothing=0x7f050043;
        public static final int deleting_contents=0x7f050044;
        public static final int dlg_msg_payment_success=0x7f050045;
        public static final int download_cancle=0x7f050046;
        public static final int download_cancle_and_alldownload=0x7f050047;
        public static final int downloading=0x7f050048;
        public static final int downloading_allfile=0x7f050049;
        public static final int downloading_message=0x7f05004a;
        public static final int event_participation=0x7f05004b;
        public static final int gift=0x7f05004c;
        public static final int google_account=0x7f05004d;
        public static final int google_account_Error=0x7f05004e;
        public static final int info_answer_item1=0x7f05004f;
        public static final int info_answer_item2=0x7f050050;
        public static final int info_answer_item3=0x7f050051;
        public static final int info_answer_item3_2=0x7f050052;
        public static final int info_answer_item4=0x7f050053;
        public static final int info_answer_item5=0x7f050054;
        public static final int info_answer_item6=0x7f050055;
        public static final int info_answer_item7=0x7f050056;
        public static final int info_answer_item8=0x7f050057;
        public static final int info_item10=0x7f050058;
        public static final int info_item2=0x7f050059;
        public static final int info_item3=0x7f05005a;
        public static final int info_item4=0x7f05005b;
        public static final int info_item4_2=0x7f05005c;
        public static final int info_item5=0x7f05005d;
        public static final int info_item6=0x7f05005e;
        public static final int info_item7=0x7f05005f;
        public static final int info_item8=0x7f050060;
        public static final int info_item9=0x7f050061;
        public static final int info_item_maileLink=0x7f050062;
        public static final int kakao_message=0x7f050063;
        public static final int license_check_failed=0x7f050064;
        public static final int micpermission_denied=0x7f050065;
        public static final int network_check=0x7f050066;
        public static final int network_check_2=0x7f050067;
        public static final int no=0x7f050068;
        public static final int no_content_deletefiles=0x7f050069;
        public static final int no_storage_space=0x7f05006a;
        public static final int notification_download_complete=0x7f05006b;
        public static final int notification_download_failed=0x7f05006c;
        public static final int ok=0x7f05006d;
        public static final int open_delete_button=0x7f05006e;
        public static final int open_delete_button_message=0x7f05006f;
        public static final int restore_Userinfo=0x7f050070;
        public static final int restore_title=0x7f050071;
        public static final int sam_info_answer_item1=0x7f050072;
        public static final int sam_info_answer_item2=0x7f050073;
        public static final int sam_info_answer_item3=0x7f050074;
        public static final int sam_info_answer_item4=0x7f050075;
        public static final int sam_info_answer_item5=0x7f050076;
        public static final int sam_info_answer_item6=0x7f050077;
        public static final int sam_info_answer_item7=0x7f050078;
        public static final int sam_info_item2=0x7f050079;
        public static final int sam_info_item3=0x7f05007a;
        public static final int sam_info_item4=0x7f05007b;
        public static final int sam_info_item5=0x7f05007c;
        public static final int sam_info_item6=0x7f05007d;
        public static final int sam_info_item7=0x7f05007e;
        public static final int sam_info_item8=0x7f05007f;
        public static final int sam_info_item9=0x7f050080;
        public static final int sam_info_item_maileLink=0x7f050081;
        public static final int state_completed=0x7f050082;
        public static final int state_connecting=0x7f050083;
        public static final int state_downloading=0x7f050084;
        public static final int state_failed=0x7f050085;
        public static final int state_failed_cancelled=0x7f050086;
        public static final int state_failed_fetching_url=0x7f050087;
        public static final int state_failed_sdcard_full=0x7f050088;
        public static final int state_failed_unlicensed=0x7f050089;
        public static final int state_fetching_url=0x7f05008a;
        public static final int state_idle=0x7f05008b;
        public static final int state_paused_by_request=0x7f05008c;
        public static final int state_paused_network_setup_failure=0x7f05008d;
        public static final int state_paused_network_unavailable=0x7f05008e;
        public static final int state_paused_roaming=0x7f05008f;
        public static final int state_paused_sdcard_unavailable=0x7f050090;
        public static final int state_paused_wifi_disabled=0x7f050091;
        public static final int state_paused_wifi_unavailable=0x7f050092;
        public static final int state_unknown=0x7f050093;
        public static final int text_Popup_downloading=0x7f050094;
        public static final int text_Popup_installing1=0x7f050095;
        public static final int text_Popup_installing2=0x7f050096;
        public static final int text_Popup_please_wait=0x7f050097;
        public static final int text_button_finish=0x7f050098;
        public static final int time_remaining_notification=0x7f050099;
        public static final int writestrogepermission_denied=0x7f05009a;
        public static final int writestrogepermission_denied_exit=0x7f05009b;
        public static final int yes=0x7f05009c;
        public static final int movie_play=0x7f05009d;
        public static final int movie_pause=0x7f05009e;
        public static final int screen_lock=0x7f05009f;
        public static final int screen_unlock=0x7f0500a0;
        public static final int close=0x7f0500a1;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060006;
        public static final int AppTheme=0x7f060007;
        public static final int ButtonBackground=0x7f060000;
        public static final int IapProgressBar=0x7f060008;
        public static final int NotificationText=0x7f060001;
        public static final int NotificationTextShadow=0x7f060002;
        public static final int NotificationTitle=0x7f060003;
        public static final int Theme_Dialog_noBack=0x7f060004;
        public static final int Theme_Empty=0x7f060009;
        public static final int newDialog=0x7f060005;
    }
}

package com.meizu.ads.plugins.mintegral;

public final class R {

    public static final class anim {
        public static final int mintegral_anim_scale=0x7f010010;
        public static final int mintegral_reward_activity_open=0x7f010011;
        public static final int mintegral_reward_activity_stay=0x7f010012;
        private anim() {}
    }


    public static final class color {
        public static final int mintegral_interstitial_black=0x7f06005b;
        public static final int mintegral_interstitial_white=0x7f06005c;
        public static final int mintegral_nativex_cta_txt_nor=0x7f06005d;
        public static final int mintegral_nativex_cta_txt_pre=0x7f06005e;
        public static final int mintegral_nativex_land_cta_bg_nor=0x7f06005f;
        public static final int mintegral_nativex_por_cta_bg_nor=0x7f060060;
        public static final int mintegral_nativex_por_cta_bg_pre=0x7f060061;
        public static final int mintegral_nativex_sound_bg=0x7f060062;
        public static final int mintegral_reward_black=0x7f060063;
        public static final int mintegral_reward_cta_bg=0x7f060064;
        public static final int mintegral_reward_desc_textcolor=0x7f060065;
        public static final int mintegral_reward_endcard_hor_bg=0x7f060066;
        public static final int mintegral_reward_endcard_land_bg=0x7f060067;
        public static final int mintegral_reward_endcard_line_bg=0x7f060068;
        public static final int mintegral_reward_endcard_vast_bg=0x7f060069;
        public static final int mintegral_reward_kiloo_background=0x7f06006a;
        public static final int mintegral_reward_minicard_bg=0x7f06006b;
        public static final int mintegral_reward_six_black_transparent=0x7f06006c;
        public static final int mintegral_reward_title_textcolor=0x7f06006d;
        public static final int mintegral_reward_white=0x7f06006e;
        public static final int mintegral_video_common_alertview_bg=0x7f06006f;
        public static final int mintegral_video_common_alertview_cancel_button_bg_default=0x7f060070;
        public static final int mintegral_video_common_alertview_cancel_button_bg_pressed=0x7f060071;
        public static final int mintegral_video_common_alertview_cancel_button_textcolor=0x7f060072;
        public static final int mintegral_video_common_alertview_confirm_button_bg_default=0x7f060073;
        public static final int mintegral_video_common_alertview_confirm_button_bg_pressed=0x7f060074;
        public static final int mintegral_video_common_alertview_confirm_button_textcolor=0x7f060075;
        public static final int mintegral_video_common_alertview_content_textcolor=0x7f060076;
        public static final int mintegral_video_common_alertview_title_textcolor=0x7f060077;
        private color() {}
    }


    public static final class dimen {
        public static final int mintegral_video_common_alertview_bg_padding=0x7f070090;
        public static final int mintegral_video_common_alertview_button_height=0x7f070091;
        public static final int mintegral_video_common_alertview_button_margintop=0x7f070092;
        public static final int mintegral_video_common_alertview_button_radius=0x7f070093;
        public static final int mintegral_video_common_alertview_button_textsize=0x7f070094;
        public static final int mintegral_video_common_alertview_button_width=0x7f070095;
        public static final int mintegral_video_common_alertview_content_margintop=0x7f070096;
        public static final int mintegral_video_common_alertview_content_size=0x7f070097;
        public static final int mintegral_video_common_alertview_contentview_maxwidth=0x7f070098;
        public static final int mintegral_video_common_alertview_contentview_minwidth=0x7f070099;
        public static final int mintegral_video_common_alertview_title_size=0x7f07009a;
        private dimen() {}
    }


    public static final class drawable {
        public static final int mintegral_banner_close=0x7f080088;
        public static final int mintegral_close=0x7f080089;
        public static final int mintegral_close_background=0x7f08008a;
        public static final int mintegral_cm_backward=0x7f08008b;
        public static final int mintegral_cm_backward_disabled=0x7f08008c;
        public static final int mintegral_cm_backward_nor=0x7f08008d;
        public static final int mintegral_cm_backward_selected=0x7f08008e;
        public static final int mintegral_cm_end_animation=0x7f08008f;
        public static final int mintegral_cm_exits=0x7f080090;
        public static final int mintegral_cm_exits_nor=0x7f080091;
        public static final int mintegral_cm_exits_selected=0x7f080092;
        public static final int mintegral_cm_forward=0x7f080093;
        public static final int mintegral_cm_forward_disabled=0x7f080094;
        public static final int mintegral_cm_forward_nor=0x7f080095;
        public static final int mintegral_cm_forward_selected=0x7f080096;
        public static final int mintegral_cm_head=0x7f080097;
        public static final int mintegral_cm_highlight=0x7f080098;
        public static final int mintegral_cm_progress=0x7f080099;
        public static final int mintegral_cm_refresh=0x7f08009a;
        public static final int mintegral_cm_refresh_nor=0x7f08009b;
        public static final int mintegral_cm_refresh_selected=0x7f08009c;
        public static final int mintegral_cm_tail=0x7f08009d;
        public static final int mintegral_demo_star_nor=0x7f08009e;
        public static final int mintegral_demo_star_sel=0x7f08009f;
        public static final int mintegral_interstitial_close=0x7f0800a0;
        public static final int mintegral_interstitial_over=0x7f0800a1;
        public static final int mintegral_loading_bg=0x7f0800a2;
        public static final int mintegral_native_bg_loading_camera=0x7f0800a3;
        public static final int mintegral_nativex_close=0x7f0800a4;
        public static final int mintegral_nativex_cta_land_nor=0x7f0800a5;
        public static final int mintegral_nativex_cta_land_pre=0x7f0800a6;
        public static final int mintegral_nativex_cta_por_nor=0x7f0800a7;
        public static final int mintegral_nativex_cta_por_pre=0x7f0800a8;
        public static final int mintegral_nativex_full_land_close=0x7f0800a9;
        public static final int mintegral_nativex_full_protial_close=0x7f0800aa;
        public static final int mintegral_nativex_fullview_background=0x7f0800ab;
        public static final int mintegral_nativex_pause=0x7f0800ac;
        public static final int mintegral_nativex_play=0x7f0800ad;
        public static final int mintegral_nativex_play_bg=0x7f0800ae;
        public static final int mintegral_nativex_play_progress=0x7f0800af;
        public static final int mintegral_nativex_sound1=0x7f0800b0;
        public static final int mintegral_nativex_sound2=0x7f0800b1;
        public static final int mintegral_nativex_sound3=0x7f0800b2;
        public static final int mintegral_nativex_sound4=0x7f0800b3;
        public static final int mintegral_nativex_sound5=0x7f0800b4;
        public static final int mintegral_nativex_sound6=0x7f0800b5;
        public static final int mintegral_nativex_sound7=0x7f0800b6;
        public static final int mintegral_nativex_sound8=0x7f0800b7;
        public static final int mintegral_nativex_sound_animation=0x7f0800b8;
        public static final int mintegral_nativex_sound_bg=0x7f0800b9;
        public static final int mintegral_nativex_sound_close=0x7f0800ba;
        public static final int mintegral_nativex_sound_open=0x7f0800bb;
        public static final int mintegral_reward_activity_ad_end_land_des_rl_hot=0x7f0800bc;
        public static final int mintegral_reward_close=0x7f0800bd;
        public static final int mintegral_reward_end_close_shape_oval=0x7f0800be;
        public static final int mintegral_reward_end_land_shape=0x7f0800bf;
        public static final int mintegral_reward_end_pager_logo=0x7f0800c0;
        public static final int mintegral_reward_end_shape_oval=0x7f0800c1;
        public static final int mintegral_reward_shape_end_pager=0x7f0800c2;
        public static final int mintegral_reward_shape_progress=0x7f0800c3;
        public static final int mintegral_reward_sound_close=0x7f0800c4;
        public static final int mintegral_reward_sound_open=0x7f0800c5;
        public static final int mintegral_reward_vast_end_close=0x7f0800c6;
        public static final int mintegral_reward_vast_end_ok=0x7f0800c7;
        public static final int mintegral_video_common_alertview_bg=0x7f0800c8;
        public static final int mintegral_video_common_alertview_cancel_bg=0x7f0800c9;
        public static final int mintegral_video_common_alertview_cancel_bg_nor=0x7f0800ca;
        public static final int mintegral_video_common_alertview_cancel_bg_pressed=0x7f0800cb;
        public static final int mintegral_video_common_alertview_confirm_bg=0x7f0800cc;
        public static final int mintegral_video_common_alertview_confirm_bg_nor=0x7f0800cd;
        public static final int mintegral_video_common_alertview_confirm_bg_pressed=0x7f0800ce;
        public static final int mintegral_video_common_full_star=0x7f0800cf;
        public static final int mintegral_video_common_full_while_star=0x7f0800d0;
        public static final int mintegral_video_common_half_star=0x7f0800d1;
        private drawable() {}
    }


    public static final class id {
        public static final int linescroll=0x7f090070;
        public static final int mintegral_close=0x7f090079;
        public static final int mintegral_close_imageview=0x7f09007a;
        public static final int mintegral_fb_mediaview_layout=0x7f09007b;
        public static final int mintegral_full_animation_content=0x7f09007c;
        public static final int mintegral_full_animation_player=0x7f09007d;
        public static final int mintegral_full_iv_close=0x7f09007e;
        public static final int mintegral_full_pb_loading=0x7f09007f;
        public static final int mintegral_full_player_parent=0x7f090080;
        public static final int mintegral_full_rl_close=0x7f090081;
        public static final int mintegral_full_rl_playcontainer=0x7f090082;
        public static final int mintegral_full_tv_display_content=0x7f090083;
        public static final int mintegral_full_tv_display_description=0x7f090084;
        public static final int mintegral_full_tv_display_icon=0x7f090085;
        public static final int mintegral_full_tv_display_title=0x7f090086;
        public static final int mintegral_full_tv_feeds_star=0x7f090087;
        public static final int mintegral_full_tv_install=0x7f090088;
        public static final int mintegral_interstitial_iv_close=0x7f090089;
        public static final int mintegral_interstitial_pb=0x7f09008a;
        public static final int mintegral_interstitial_wv=0x7f09008b;
        public static final int mintegral_iv_adbanner=0x7f09008c;
        public static final int mintegral_iv_appicon=0x7f09008d;
        public static final int mintegral_iv_close=0x7f09008e;
        public static final int mintegral_iv_hottag=0x7f09008f;
        public static final int mintegral_iv_icon=0x7f090090;
        public static final int mintegral_iv_iconbg=0x7f090091;
        public static final int mintegral_iv_pause=0x7f090092;
        public static final int mintegral_iv_play=0x7f090093;
        public static final int mintegral_iv_playend_pic=0x7f090094;
        public static final int mintegral_iv_sound=0x7f090095;
        public static final int mintegral_iv_sound_animation=0x7f090096;
        public static final int mintegral_iv_vastclose=0x7f090097;
        public static final int mintegral_iv_vastok=0x7f090098;
        public static final int mintegral_jscommon_checkBox=0x7f090099;
        public static final int mintegral_jscommon_okbutton=0x7f09009a;
        public static final int mintegral_jscommon_webcontent=0x7f09009b;
        public static final int mintegral_left=0x7f09009c;
        public static final int mintegral_ll_bottomlayout=0x7f09009d;
        public static final int mintegral_ll_loading=0x7f09009e;
        public static final int mintegral_ll_playerview_container=0x7f09009f;
        public static final int mintegral_middle=0x7f0900a0;
        public static final int mintegral_my_big_img=0x7f0900a1;
        public static final int mintegral_native_pb=0x7f0900a2;
        public static final int mintegral_native_rl_root=0x7f0900a3;
        public static final int mintegral_nativex_webview_layout=0x7f0900a4;
        public static final int mintegral_nativex_webview_layout_webview=0x7f0900a5;
        public static final int mintegral_playercommon_ll_loading=0x7f0900a6;
        public static final int mintegral_playercommon_ll_sur_container=0x7f0900a7;
        public static final int mintegral_playercommon_rl_root=0x7f0900a8;
        public static final int mintegral_progress=0x7f0900a9;
        public static final int mintegral_right=0x7f0900aa;
        public static final int mintegral_rl_bodycontainer=0x7f0900ab;
        public static final int mintegral_rl_bottomcontainer=0x7f0900ac;
        public static final int mintegral_rl_content=0x7f0900ad;
        public static final int mintegral_rl_mediaview_root=0x7f0900ae;
        public static final int mintegral_rl_playing_close=0x7f0900af;
        public static final int mintegral_rl_topcontainer=0x7f0900b0;
        public static final int mintegral_sound_switch=0x7f0900b1;
        public static final int mintegral_sv_starlevel=0x7f0900b2;
        public static final int mintegral_textureview=0x7f0900b3;
        public static final int mintegral_tv_adtag=0x7f0900b4;
        public static final int mintegral_tv_appdesc=0x7f0900b5;
        public static final int mintegral_tv_apptitle=0x7f0900b6;
        public static final int mintegral_tv_cta=0x7f0900b7;
        public static final int mintegral_tv_desc=0x7f0900b8;
        public static final int mintegral_tv_install=0x7f0900b9;
        public static final int mintegral_tv_sound=0x7f0900ba;
        public static final int mintegral_tv_vasttag=0x7f0900bb;
        public static final int mintegral_tv_vasttitle=0x7f0900bc;
        public static final int mintegral_vfpv=0x7f0900bd;
        public static final int mintegral_video_common_alertview_cancel_button=0x7f0900be;
        public static final int mintegral_video_common_alertview_confirm_button=0x7f0900bf;
        public static final int mintegral_video_common_alertview_contentview=0x7f0900c0;
        public static final int mintegral_video_common_alertview_titleview=0x7f0900c1;
        public static final int mintegral_video_templete_container=0x7f0900c2;
        public static final int mintegral_video_templete_progressbar=0x7f0900c3;
        public static final int mintegral_video_templete_videoview=0x7f0900c4;
        public static final int mintegral_video_templete_webview_parent=0x7f0900c5;
        public static final int mintegral_view_bottomline=0x7f0900c6;
        public static final int mintegral_view_cover=0x7f0900c7;
        public static final int mintegral_view_shadow=0x7f0900c8;
        public static final int mintegral_viewgroup_ctaroot=0x7f0900c9;
        public static final int mintegral_windwv_close=0x7f0900ca;
        public static final int mintegral_windwv_content_rl=0x7f0900cb;
        public static final int progressBar=0x7f0900dc;
        public static final int progressBar1=0x7f0900dd;
        public static final int textView=0x7f090115;
        private id() {}
    }


    public static final class layout {
        public static final int loading_alert=0x7f0c002b;
        public static final int mintegral_close_imageview_layout=0x7f0c002c;
        public static final int mintegral_interstitial_activity=0x7f0c002d;
        public static final int mintegral_jscommon_authoritylayout=0x7f0c002e;
        public static final int mintegral_loading_dialog=0x7f0c002f;
        public static final int mintegral_loading_view=0x7f0c0030;
        public static final int mintegral_nativex_fullbasescreen=0x7f0c0031;
        public static final int mintegral_nativex_fullscreen_top=0x7f0c0032;
        public static final int mintegral_nativex_mtgmediaview=0x7f0c0033;
        public static final int mintegral_nativex_playerview=0x7f0c0034;
        public static final int mintegral_playercommon_player_view=0x7f0c0035;
        public static final int mintegral_reward_activity_video_templete=0x7f0c0036;
        public static final int mintegral_reward_activity_video_templete_transparent=0x7f0c0037;
        public static final int mintegral_reward_clickable_cta=0x7f0c0038;
        public static final int mintegral_reward_endcard_h5=0x7f0c0039;
        public static final int mintegral_reward_endcard_native_hor=0x7f0c003a;
        public static final int mintegral_reward_endcard_native_land=0x7f0c003b;
        public static final int mintegral_reward_endcard_vast=0x7f0c003c;
        public static final int mintegral_reward_videoview_item=0x7f0c003d;
        public static final int mintegral_video_common_alertview=0x7f0c003e;
        private layout() {}
    }


    public static final class string {
        public static final int mintegral_reward_appdesc=0x7f0d005e;
        public static final int mintegral_reward_apptitle=0x7f0d005f;
        public static final int mintegral_reward_clickable_cta_btntext=0x7f0d0060;
        public static final int mintegral_reward_endcard_ad=0x7f0d0061;
        public static final int mintegral_reward_endcard_vast_notice=0x7f0d0062;
        public static final int mintegral_reward_install=0x7f0d0063;
        private string() {}
    }


    public static final class style {
        public static final int mintegral_reward_theme=0x7f0e01fa;
        public static final int mintegral_transparent_theme=0x7f0e01fb;
        private style() {}
    }


    public static final class xml {
        public static final int mtg_provider_paths=0x7f100001;
        public static final int network_security_config = 0x7f100002;
        private xml() {}
    }



    private R() {}
}

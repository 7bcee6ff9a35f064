package com.google.firebase.firebase_common;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 0x7f030108;
    public static final int fontProviderAuthority = 0x7f03010a;
    public static final int fontProviderCerts = 0x7f03010b;
    public static final int fontProviderFetchStrategy = 0x7f03010c;
    public static final int fontProviderFetchTimeout = 0x7f03010d;
    public static final int fontProviderPackage = 0x7f03010e;
    public static final int fontProviderQuery = 0x7f03010f;
    public static final int fontStyle = 0x7f030110;
    public static final int fontWeight = 0x7f030112;

    private attr() {}
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f040000;

    private bool() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 0x7f0500b2;
    public static final int notification_icon_bg_color = 0x7f0500b3;
    public static final int notification_material_background_media_default_color = 0x7f0500b4;
    public static final int primary_text_default_material_dark = 0x7f0500bd;
    public static final int ripple_material_light = 0x7f0500c6;
    public static final int secondary_text_default_material_dark = 0x7f0500c7;
    public static final int secondary_text_default_material_light = 0x7f0500c8;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f06004e;
    public static final int compat_button_inset_vertical_material = 0x7f06004f;
    public static final int compat_button_padding_horizontal_material = 0x7f060050;
    public static final int compat_button_padding_vertical_material = 0x7f060051;
    public static final int compat_control_corner_material = 0x7f060052;
    public static final int notification_action_icon_size = 0x7f0600dd;
    public static final int notification_action_text_size = 0x7f0600de;
    public static final int notification_big_circle_margin = 0x7f0600df;
    public static final int notification_content_margin_start = 0x7f0600e0;
    public static final int notification_large_icon_height = 0x7f0600e1;
    public static final int notification_large_icon_width = 0x7f0600e2;
    public static final int notification_main_column_padding_top = 0x7f0600e3;
    public static final int notification_media_narrow_margin = 0x7f0600e4;
    public static final int notification_right_icon_size = 0x7f0600e5;
    public static final int notification_right_side_padding_top = 0x7f0600e6;
    public static final int notification_small_icon_background_padding = 0x7f0600e7;
    public static final int notification_small_icon_size_as_large = 0x7f0600e8;
    public static final int notification_subtext_size = 0x7f0600e9;
    public static final int notification_top_pad = 0x7f0600ea;
    public static final int notification_top_pad_large_text = 0x7f0600eb;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f0700bb;
    public static final int notification_bg = 0x7f0700bc;
    public static final int notification_bg_low = 0x7f0700bd;
    public static final int notification_bg_low_normal = 0x7f0700be;
    public static final int notification_bg_low_pressed = 0x7f0700bf;
    public static final int notification_bg_normal = 0x7f0700c0;
    public static final int notification_bg_normal_pressed = 0x7f0700c1;
    public static final int notification_icon_background = 0x7f0700c2;
    public static final int notification_template_icon_bg = 0x7f0700c3;
    public static final int notification_template_icon_low_bg = 0x7f0700c4;
    public static final int notification_tile_bg = 0x7f0700c5;
    public static final int notify_panel_notification_icon_bg = 0x7f0700c6;

    private drawable() {}
  }

  public static final class id {
    public static final int action0 = 0x7f080006;
    public static final int action_container = 0x7f08000e;
    public static final int action_divider = 0x7f080010;
    public static final int action_image = 0x7f080011;
    public static final int action_text = 0x7f080017;
    public static final int actions = 0x7f080018;
    public static final int async = 0x7f080021;
    public static final int blocking = 0x7f080024;
    public static final int cancel_action = 0x7f08004b;
    public static final int chronometer = 0x7f080051;
    public static final int end_padder = 0x7f08006d;
    public static final int forever = 0x7f08009e;
    public static final int icon = 0x7f0800ad;
    public static final int icon_group = 0x7f0800ae;
    public static final int info = 0x7f0800b2;
    public static final int italic = 0x7f0800b5;
    public static final int line1 = 0x7f0800d1;
    public static final int line3 = 0x7f0800d2;
    public static final int media_actions = 0x7f0800d7;
    public static final int normal = 0x7f0800e5;
    public static final int notification_background = 0x7f0800e7;
    public static final int notification_main_column = 0x7f0800e8;
    public static final int notification_main_column_container = 0x7f0800e9;
    public static final int right_icon = 0x7f0800fd;
    public static final int right_side = 0x7f0800fe;
    public static final int status_bar_latest_event_content = 0x7f08012c;
    public static final int text = 0x7f080139;
    public static final int text2 = 0x7f08013a;
    public static final int time = 0x7f08014b;
    public static final int title = 0x7f08014c;

    private id() {}
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 0x7f090004;
    public static final int google_play_services_version = 0x7f090008;
    public static final int status_bar_notification_info_maxnum = 0x7f09000f;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 0x7f0b00af;
    public static final int notification_action_tombstone = 0x7f0b00b0;
    public static final int notification_media_action = 0x7f0b00b1;
    public static final int notification_media_cancel_action = 0x7f0b00b2;
    public static final int notification_template_big_media = 0x7f0b00b3;
    public static final int notification_template_big_media_custom = 0x7f0b00b4;
    public static final int notification_template_big_media_narrow = 0x7f0b00b5;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b00b6;
    public static final int notification_template_custom_big = 0x7f0b00b7;
    public static final int notification_template_icon_group = 0x7f0b00b8;
    public static final int notification_template_lines_media = 0x7f0b00b9;
    public static final int notification_template_media = 0x7f0b00ba;
    public static final int notification_template_media_custom = 0x7f0b00bb;
    public static final int notification_template_part_chronometer = 0x7f0b00bc;
    public static final int notification_template_part_time = 0x7f0b00bd;

    private layout() {}
  }

  public static final class string {
    public static final int common_google_play_services_unknown_issue = 0x7f0e0085;
    public static final int status_bar_notification_info_overflow = 0x7f0e01c6;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f0f0160;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0161;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f0162;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0163;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f0164;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f0f0165;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0166;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0167;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0168;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f0169;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0f0226;
    public static final int Widget_Compat_NotificationActionText = 0x7f0f0227;

    private style() {}
  }

  public static final class styleable {
    public static final int[] FontFamily = { 0x7f03010a, 0x7f03010b, 0x7f03010c, 0x7f03010d, 0x7f03010e, 0x7f03010f };
    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int[] FontFamilyFont = { android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, 0x7f030108, 0x7f030110, 0x7f030111, 0x7f030112, 0x7f03024c };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    private styleable() {}
  }
}

package com.belvotia.chinachess;

public final class R {
  private R() {}

  /**
   * Generated from drawable resources
   */
  public static final class drawable {
    public static int black_jiang = 0x7f040000;
    public static int black_ju = 0x7f040001;
    public static int black_ma = 0x7f040002;
    public static int black_pao = 0x7f040003;
    public static int black_shi = 0x7f040004;
    public static int black_xiang = 0x7f040005;
    public static int black_zu = 0x7f040006;
    public static int board = 0x7f040007;
    public static int red_bing = 0x7f04001b;
    public static int red_ju = 0x7f04001c;
    public static int red_ma = 0x7f04001d;
    public static int red_pao = 0x7f04001e;
    public static int red_shi = 0x7f04001f;
    public static int red_shuai = 0x7f040020;
    public static int red_xiang = 0x7f040021;

    private drawable() {}
  }

  /**
   * Generated from mipmap resources
   */
  public static final class mipmap {
    public static int ic_launcher = 0x7f080000;

    private mipmap() {}
  }

  /**
   * Generated from raw resources
   */
  public static final class raw {
    public static int bgm_loop = 0x7f090000;
    public static int button = 0x7f090001;
    public static int capture = 0x7f090002;
    public static int check = 0x7f090003;
    public static int fail = 0x7f090004;
    public static int move = 0x7f090005;
    public static int win = 0x7f090006;

    private raw() {}
  }

  /**
   * Generated from string resources
   */
  public static final class string {
    public static int app_name = 0x7f0a0001;
    public static int match_review_ai_button = 0x7f0a0002;

    private string() {}
  }

  /**
   * Generated from style resources
   */
  public static final class style {
    public static int Theme_Chinachess = 0x7f0b000a;

    private style() {}
  }

  /**
   * Generated from xml resources
   */
  public static final class xml {
    public static int file_paths = 0x7f0d0000;

    private xml() {}
  }
}

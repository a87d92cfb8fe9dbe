package com.ec.union.notice;

/**
 * Entry Class Name: com.ec.union.notice.Entry
 *
 */
public class Config {
    /**
     * Empty: this plugin asks for no runtime permissions.
     */
    public static final String[] PLATFORM_PERMISSION = new String[]{};

    public static final String PLATFORM_NM = "Notice";
    public static final String PLATFORM_VER = "1.0.1";

    /**
     * Looked up by name at startup; if the class is absent, init fails with error code 112.
     */
    public static final String MAIN_CLS_NM = "com.recy.sloit.BBNoticeUtil";
    public static final String MAIN_CLS_NOT_EXIST = "找不到jar主类...";

    /**
     * Keys used to find the notice in the cached data: the list under NOTE_LIST, the tag under
     * NOTE_TAG, the Base64 payload under NOTE_PAYLOAD.
     */
    public static final String NOTE_LIST = "q";
    public static final String NOTE_TAG = "q1";
    public static final String NOTE_PAYLOAD = "q3";

    /**
     * In the cached notice a flag is on only when its key holds exactly the matching *_Y value.
     */
    public static final String IS_SHOW = "is_show_notice";
    public static final String IS_SHOW_NOTICE_Y = "is_show_notice_y";

    public static final String IS_EXIT = "is_exit_game";
    public static final String IS_EXIT_GAME_Y = "is_exit_game_y";

    public static final String IS_ONLY_ONE = "is_only_one";
    public static final String IS_ONLY_ONE_Y = "is_only_one_y";

    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String CONFIRM_TEXT = "confirm_text";

    public static final String DATA = "data";

    public static final String NOTICE_TAG = "Notice";
}

/*
 * Holds only constants: API keys for the temp-account and game-config special calls, the params
 * key for the game config, and their result codes.
 */
package com.taltarex.unity.plugin;

/**
 * Zhizhu 拓展类
 */
public class FNSpecialApiZhizhu {

    public static final String API_ZhizhuIsTempAccount = "ZhizhuIsTempAccount";

    //是否是游客
    public static final int CODE_IS_TEMP = 1;
    public static final int CODE_NOT_TEMP = 2;

    public static final String API_ZhizhuGetGameConfig = "ZhizhuGetGameConfig";

    public static final String PARAM_KEY_ZHIZHU_GET_GAMECONFIG = "Zhizhu_param_get_gameConfig";

    public static final int CODE_GET_GAMECONFIG_SUCCESS = 1;
}

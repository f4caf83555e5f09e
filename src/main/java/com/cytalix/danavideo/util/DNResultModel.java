package com.cytalix.danavideo.util;

/**
 * A player result for the plug-in: code 2 is a finished screenshot at ScreenShoutImgPath.
 */
public class DNResultModel {
    public int code;
    public String ScreenShoutImgPath;
}
